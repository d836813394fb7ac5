/*
 * Keeps every part of the calendar's look in fields and redraws it all in render, which each
 * public setter, decorator change and range commit calls. The shown month is kept as its first
 * day, and setMonth is the single path that clamps it to the range and fires the month listener.
 * render walks the 42 cells from the first week day on or before the 1st, tags each cell with its
 * day, sets its enabled state, visibility and colour, then runs the decorators on a fresh facade
 * and layers the selection over the decorated background. The range lives in an immutable State
 * that is changed only through StateBuilder.commit.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarex.ipc.employeeapp.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The app's month calendar, in plain views: the month's name (R.id.month_name) between arrows to
 * the previous and next month, the week days' names, and six weeks of days, each tagged with its
 * CalendarDay. The shown month stays between the minimum and maximum dates of its state; days out
 * of that range cannot be tapped. Tapping a day selects it and tells the OnDateSelectedListener;
 * showing another month, by the arrows, a tapped day of another month or setCurrentDate, tells
 * the OnMonthChangedListener. Decorators are applied, in the order added, to the days they name.
 */
public class MaterialCalendarView extends LinearLayout {

    /** setShowOtherDates flags: days of the months before and after, days out of range. */
    private static final int SHOW_OTHER_MONTHS = 1;
    /**
     * The flags are bits, so they can be combined with OR: 3 shows both the other months' days and
     * out-of-range days, and 0 hides both.
     */
    private static final int SHOW_OUT_OF_RANGE = 2;

    private final TextView title;
    private final TextView previous;
    private final TextView next;
    /**
     * Six rows of seven cover any month: a 31-day month whose 1st falls in the last column needs
     * one cell in the first row, four full rows, and two cells in the sixth.
     */
    private final TextView[] days = new TextView[42];
    /**
     * Read once from the default locale, so a later locale change does not reorder the columns.
     */
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final Drawable defaultSelection = shape(Color.TRANSPARENT, Color.GRAY, getContext());
    /**
     * Both ends start as null, so every date is in range until a StateBuilder commits.
     */
    private State state = new State(null, null);
    private LocalDate currentMonth;
    private CalendarDay selectedDate;
    private int showOtherDates;
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        // Calendar counts months from 0 and LocalDate from 1, hence the +1.
        currentMonth = LocalDate.of(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 1);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The arrows point away from the title, to the side where their month would be.
        boolean rtl = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        previous = arrow(rtl ? "\u203A" : "\u2039", R.id.calendar_previous, -1);
        title = new TextView(context);
        title.setId(R.id.month_name);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        next = arrow(rtl ? "\u2039" : "\u203A", R.id.calendar_next, 1);
        bar.addView(previous);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next);
        addView(bar);

        LinearLayout names = new LinearLayout(context);
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        // With Monday first (value 1), i = 0 gives 1 % 7 + 1 = 2, Monday in DateFormatSymbols.
        // Sunday (value 7) gives 7 % 7 + 1 = 1.
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            // DateFormatSymbols counts Sunday as 1, DayOfWeek counts Monday as 1.
            name.setText(shortWeekdays[firstDayOfWeek.plus(i).getValue() % 7 + 1]);
            names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);

        // Density is rounded to whole pixels: at 2.75 each cell is 40 × 3 = 120 px tall with 6 px
        // margins.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                day.setOnClickListener(v -> onDayTapped((CalendarDay) v.getTag()));
                LayoutParams params = new LayoutParams(0, 40 * dp, 1);
                params.setMargins(2 * dp, 2 * dp, 2 * dp, 2 * dp);
                row.addView(day, params);
                days[week * 7 + i] = day;
            }
            addView(row);
        }
        // Rendering waits until the title, both arrows and all 42 cells exist, because render
        // writes to every one of them.
        render();
    }

    /** A rounded square filled with fill and edged with stroke, as the days' drawables are. */
    public static GradientDrawable shape(int fill, int stroke, Context context) {
        // At density 3 the corners round by 24 px and the edge is 6 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8 * density);
        drawable.setColor(fill);
        drawable.setStroke(Math.round(2 * density), stroke);
        return drawable;
    }

    private TextView arrow(String text, int id, int months) {
        TextView arrow = new TextView(getContext());
        arrow.setId(id);
        arrow.setText(text);
        arrow.setTextDirection(TEXT_DIRECTION_LTR);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        arrow.setPadding(48, 0, 48, 0);
        // At a range end setMonth clamps the step back to the shown month, so the tap changes
        // nothing and fires no listener.
        arrow.setOnClickListener(v -> setMonth(currentMonth.plusMonths(months)));
        return arrow;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    /** Applies the decorators again, after one of them has changed the days it names. */
    public void invalidateDecorators() {
        render();
    }

    public void clearSelection() {
        selectedDate = null;
        render();
    }

    /**
     * Only the highlight moves; the shown month stays and no listener is told.
     */
    public void setSelectedDate(LocalDate date) {
        selectedDate = CalendarDay.from(date);
        render();
    }

    /** Shows the month of date. */
    public void setCurrentDate(LocalDate date) {
        setMonth(date.withDayOfMonth(1));
    }

    /** The first day of the shown month. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(currentMonth);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
        render();
    }

    public State state() {
        return state;
    }

    private void onDayTapped(CalendarDay day) {
        // The selection is stored before setMonth renders, so the new month already shows it. The
        // month listener fires before the date listener.
        selectedDate = day;
        setMonth(day.getDate().withDayOfMonth(1));
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, day, true);
        }
    }

    /** Shows month, brought within the range, and tells the listener if it is another month. */
    private void setMonth(LocalDate month) {
        month = withinRange(month);
        // Compared after clamping, so a step that the range undoes does not count as a change.
        boolean changed = !month.equals(currentMonth);
        currentMonth = month;
        render();
        if (changed && onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, CalendarDay.from(month));
        }
    }

    /**
     * The minimum is compared by its month's first day. The maximum is compared as it stands: with
     * a maximum on the 15th, that month's 1st is not after it and stays, while the next month's
     * 1st is after it and falls back to the maximum's month.
     */
    private LocalDate withinRange(LocalDate month) {
        if (state.minimumDate != null && month.isBefore(state.minimumDate.withDayOfMonth(1))) {
            return state.minimumDate.withDayOfMonth(1);
        }
        if (state.maximumDate != null && month.isAfter(state.maximumDate)) {
            return state.maximumDate.withDayOfMonth(1);
        }
        return month;
    }

    /**
     * Both ends are inclusive; a null end admits every date on that side.
     */
    private boolean inRange(LocalDate date) {
        return (state.minimumDate == null || !date.isBefore(state.minimumDate))
                && (state.maximumDate == null || !date.isAfter(state.maximumDate));
    }

    private void render() {
        Calendar month = Calendar.getInstance();
        month.set(currentMonth.getYear(), currentMonth.getMonthValue() - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        // An arrow is dimmed to 0.3 when clamping would bring its step back to the shown month. It
        // stays clickable, but the tap does nothing.
        previous.setAlpha(withinRange(currentMonth.minusMonths(1)).equals(currentMonth) ? 0.3f : 1f);
        next.setAlpha(withinRange(currentMonth.plusMonths(1)).equals(currentMonth) ? 0.3f : 1f);

        // If the 1st is a Wednesday and Monday comes first, the grid starts two days earlier, on
        // the Monday.
        LocalDate first = currentMonth.with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
        for (int i = 0; i < days.length; i++) {
            LocalDate date = first.plusDays(i);
            CalendarDay day = CalendarDay.from(date);
            // Only the month number is compared; the 42 cells never reach the same month of
            // another year.
            boolean inMonth = date.getMonthValue() == currentMonth.getMonthValue();
            boolean inRange = inRange(date);
            TextView view = days[i];
            view.setTag(day);
            view.setEnabled(inRange);
            // INVISIBLE rather than GONE keeps the hidden cell's width, so the weekday columns
            // stay aligned.
            view.setVisibility((inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                    && (inRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0) ? VISIBLE : INVISIBLE);
            view.setTextColor(inMonth && inRange ? Color.BLACK : Color.GRAY);

            // Each day gets a fresh facade, and decorators run in the order added, so a later
            // decorator's background or selection drawable wins while spans add up.
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
            // Only the selected day gets a selection drawable: a decorator's if one set it, else
            // the grey-edged default.
            Drawable selection = !day.equals(selectedDate) ? null
                    : facade.selection != null ? facade.selection : defaultSelection;
            // When both exist, the selection is layered over the decorated background.
            view.setBackground(selection == null ? facade.background : facade.background == null ? selection
                    : new LayerDrawable(new Drawable[]{facade.background, selection}));
        }
    }

    /** The range of dates the calendar shows; null ends are open. */
    public class State {
        private final LocalDate minimumDate;
        private final LocalDate maximumDate;

        State(LocalDate minimumDate, LocalDate maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        /**
         * The builder starts from the current ends, so setting one end keeps the other.
         */
        public StateBuilder edit() {
            return new StateBuilder(minimumDate, maximumDate);
        }
    }

    /** Changes the range; commit applies it and brings the shown month within it. */
    public class StateBuilder {
        private LocalDate minimumDate;
        private LocalDate maximumDate;

        StateBuilder(LocalDate minimumDate, LocalDate maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            maximumDate = date;
            return this;
        }

        public void commit() {
            // The month is clamped directly rather than through setMonth, so a commit never fires
            // the month listener.
            state = new State(minimumDate, maximumDate);
            currentMonth = withinRange(currentMonth);
            render();
        }
    }
}
