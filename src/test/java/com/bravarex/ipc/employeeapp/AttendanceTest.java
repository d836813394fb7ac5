/*
 * Drives the attendance calendar through the app's UI. Each test signs in with open, takes the
 * visible calendar from calendar, and moves between months with the arrows or with pickMonth. It
 * then calls awaitMonth, which waits for the matching recorded /attendance request and for the
 * calendar to show that month, and returns the request. assertColoured parses that request's JSON
 * reply and checks every listed day's fill, locating each day's view by its CalendarDay tag
 * through day and reading its colour through fill.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AttendanceVacationsActivity;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.MaterialCalendarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The attendance calendar: this month from the dashboard, a day's times, other months by arrow and picker. */
public class AttendanceTest extends AppTest {

    @Test
    public void tileOpensThisMonthInTheServersColoursAndADayShowsItsTimes() {
        // Opening the screen loads the current month, so the first recorded /attendance call must
        // carry today's month number and the calendar must sit on the first of this month.
        MaterialCalendarView calendar = calendar(open("1001", "staff-pass"));
        LocalDate today = LocalDate.now();
        // Index 0 holds only because the screen's opening load is the first /attendance call
        // recorded in this test.
        StandInServer.Request thisMonth = AppDriver.calls("/attendance").get(0);
        assertEquals(String.valueOf(today.getMonthValue()), thisMonth.params.get("month"));
        assertEquals(today.withDayOfMonth(1), toJava(calendar.getCurrentDate()));
        assertColoured(calendar, thisMonth);

        // The previous arrow makes a new request for last month; awaitMonth hands back that
        // request, so its reply, not the opening one, is what the colours are checked against.
        calendar.findViewById(R.id.calendar_previous).performClick();
        LocalDate lastMonth = today.minusMonths(1);
        StandInServer.Request shown = awaitMonth(calendar, lastMonth.getYear(), lastMonth.getMonthValue());
        assertColoured(calendar, shown);

        // Employee 1001 comes on Mondays at 08:17, 17 minutes late, and leaves at 15:00.
        day(calendar, lastMonth.with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))).performClick();
        // The tap on a day opens a sheet, which is the latest dialog; 00:17 is the lateness shown
        // beside the arrival and leave times.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The list's rows are fetched first so the time entries are in the view tree that
        // shownTexts walks.
        AppDriver.rows(sheet.findViewById(R.id.recycleViewContainer));
        assertTrue(AppDriver.shownTexts(sheet.getWindow().getDecorView())
                .containsAll(Arrays.asList("Day Details", "08:17", "00:17", "15:00")));

        // A row drawn again, as on a scroll, keeps its icon's size: the first row's is 8 px smaller.
        RecyclerView times = sheet.findViewById(R.id.recycleViewContainer);
        // A fresh holder of view type 0 is made off-screen, so binding it twice in a row acts like
        // a recycled row; size is the icon width from inflation, before any bind.
        RecyclerView.ViewHolder row = times.getAdapter().createViewHolder(times, 0);
        ViewGroup.LayoutParams icon = row.itemView.findViewById(R.id.left_imageview).getLayoutParams();
        int size = icon.width;
        ((RecyclerView.Adapter) times.getAdapter()).bindViewHolder(row, 0);
        ((RecyclerView.Adapter) times.getAdapter()).bindViewHolder(row, 0);
        // Two binds at position 0 must shrink the icon by 8 only once: an icon inflated at 48 px
        // must end at 40 by 40, not 32.
        assertEquals(Arrays.asList(size - 8, size - 8), Arrays.asList(icon.width, icon.height));
        ((RecyclerView.Adapter) times.getAdapter()).bindViewHolder(row, 1);
        // Binding the same holder at position 1 must bring both sides back to the inflated size,
        // so the shrink belongs to the position and does not stick to the holder.
        assertEquals(Arrays.asList(size, size), Arrays.asList(icon.width, icon.height));
    }

    @Test
    public void monthPickerLoadsTheChosenMonthWithItsApprovedVacation() {
        // Employee 1001 is signed in and the picker is set to March 2024 rather than reached by
        // arrows.
        MaterialCalendarView calendar = calendar(open("1001", "staff-pass"));
        pickMonth(calendar, 2024, 3);

        StandInServer.Request march = awaitMonth(calendar, 2024, 3);
        // The 12th lies inside the vacation, and fill returns the colour without alpha, hence the
        // bare RGB value.
        assertColoured(calendar, march);
        // The approved annual vacation of 10 to 14 March 2024 (Sunday to Thursday).
        assertEquals(0x1E88E5, fill(day(calendar, LocalDate.of(2024, 3, 12))));
    }

    @Test
    public void monthsStayBetweenSeptemberBeforeTheFirstYearAndToday() {
        MaterialCalendarView calendar = calendar(open("1001", "staff-pass"));
        // The next arrow on the current month must not move forward, so the calendar stays on the
        // first of this month.
        calendar.findViewById(R.id.calendar_next).performClick();
        assertEquals(LocalDate.now().withDayOfMonth(1), toJava(calendar.getCurrentDate()));

        // 1001's first year is 2021, so the calendar starts in September 2020.
        pickMonth(calendar, 2020, 9);
        // The load of September 2020 must finish before calls are counted, or its own request
        // could land after the count.
        awaitMonth(calendar, 2020, 9);
        // Counting now lets the check below prove that the blocked arrow sends no request.
        int calls = AppDriver.calls("/attendance").size();
        calendar.findViewById(R.id.calendar_previous).performClick();
        // Previous from the first allowed month leaves the calendar on 1 September 2020, and the
        // call count is unchanged.
        assertEquals(LocalDate.of(2020, 9, 1), toJava(calendar.getCurrentDate()));
        assertEquals(calls, AppDriver.calls("/attendance").size());
        // The 31st of August must be in the grid as a neighbouring day, or findViewWithTag returns
        // null and isEnabled throws; it must be disabled while the 1st of September is enabled.
        assertTrue(day(calendar, LocalDate.of(2020, 9, 1)).isEnabled());
        assertFalse(day(calendar, LocalDate.of(2020, 8, 31)).isEnabled());
    }

    /** Signs in and opens attendance and vacations from its dashboard tile. */
    static Activity open(String user, String password) {
        // Signs in, taps the tile, and takes the next started activity, which must be the
        // attendance screen.
        Activity main = AppDriver.signIn(user, password);
        AppDriver.tapTile(main, "Attendance and Vacations");
        Activity screen = AppDriver.next(main);
        assertEquals(AttendanceVacationsActivity.class, screen.getClass());
        return screen;
    }

    /** The calendar that the attendance tab shows (the screen holds hidden copies of the tab too). */
    static MaterialCalendarView calendar(Activity screen) {
        // waitFor re-runs the search until a laid-out calendar appears; the list is cleared on
        // each pass so earlier attempts leave no duplicates, and the first match is returned.
        List<MaterialCalendarView> calendars = new ArrayList<>();
        AppDriver.waitFor(() -> {
            calendars.clear();
            collect(screen.getWindow().getDecorView(), calendars);
            return !calendars.isEmpty();
        });
        return calendars.get(0);
    }

    private static void collect(View view, List<MaterialCalendarView> calendars) {
        // A width of zero marks the hidden copies; a matching calendar is taken without searching
        // its children.
        if (view instanceof MaterialCalendarView && view.getWidth() > 0) {
            calendars.add((MaterialCalendarView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), calendars);
            }
        }
    }

    /**
     * Tapping the month name opens the picker dialog; its first NumberPicker in layout order takes
     * the month and the second the year, then the positive button applies both.
     */
    private static void pickMonth(MaterialCalendarView calendar, int year, int month) {
        calendar.findViewById(R.id.month_name).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), pickers);
        // Month values here are zero-based: March (3) is set as 2.
        pickers.get(0).setValue(month - 1);
        pickers.get(1).setValue(year);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first in child order, so pickers are listed in the order the dialog lays them out.
     */
    private static void collectPickers(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /** Waits until the calendar shows the month and its days from the server's answer, which it returns. */
    private static StandInServer.Request awaitMonth(MaterialCalendarView calendar, int year, int month) {
        // A one-slot array holds the result because the lambda can only capture an effectively
        // final variable; the loop keeps the last matching call.
        StandInServer.Request[] answered = new StandInServer.Request[1];
        assertTrue(AppDriver.waitFor(() -> {
            for (StandInServer.Request call : AppDriver.calls("/attendance")) {
                if (call.params.get("year").equals(String.valueOf(year)) && call.params.get("month").equals(String.valueOf(month))) {
                    answered[0] = call;
                }
            }
            // Done only when the request is recorded, the calendar has moved to that month's first
            // day, and the latest dialog is no longer showing.
            return answered[0] != null && toJava(calendar.getCurrentDate()).equals(LocalDate.of(year, month, 1))
                    && !ShadowDialog.getLatestDialog().isShowing();
        }));
        return answered[0];
    }

    /** Checks that every day of the answer is filled with its colour code. */
    private static void assertColoured(MaterialCalendarView calendar, StandInServer.Request answer) {
        // The reply's message.attendance array lists days; dates split as day-month-year, so
        // "12-03-2024" gives date[2]=2024, date[1]=3, date[0]=12.
        JsonObject message = JsonParser.parseString(answer.reply).getAsJsonObject().getAsJsonObject("message");
        // A non-empty list keeps the loop below from passing with nothing checked.
        assertTrue(message.getAsJsonArray("attendance").size() > 0);
        for (JsonElement element : message.getAsJsonArray("attendance")) {
            JsonObject item = element.getAsJsonObject();
            String[] date = item.get("date").getAsString().split("-");
            View day = day(calendar, LocalDate.of(Integer.parseInt(date[2]), Integer.parseInt(date[1]), Integer.parseInt(date[0])));
            // Masking with 0xFFFFFF drops alpha, so "#FF1E88E5" compares as 0x1E88E5; the item's
            // JSON is the failure message.
            assertEquals(item.toString(), Color.parseColor(item.get("color_code").getAsString()) & 0xFFFFFF, fill(day));
        }
    }

    static View day(MaterialCalendarView calendar, LocalDate date) {
        // Day views carry a CalendarDay tag, and findViewWithTag matches it by equals.
        return calendar.findViewWithTag(CalendarDay.from(date.getYear(), date.getMonthValue(), date.getDayOfMonth()));
    }

    /** The colour a day is filled with, without its transparency; -1 for none. */
    private static int fill(View day) {
        // In a layered background the fill is taken from layer 0.
        Drawable background = day.getBackground();
        if (background instanceof LayerDrawable) {
            background = ((LayerDrawable) background).getDrawable(0);
        }
        // -1 cannot clash with a real colour, since masked colours run from 0 to 0xFFFFFF.
        return background instanceof GradientDrawable
                ? ((GradientDrawable) background).getColor().getDefaultColor() & 0xFFFFFF : -1;
    }

    /**
     * The fields are copied across unchanged, so the comparisons above rest on CalendarDay
     * numbering days and months as LocalDate does.
     */
    private static LocalDate toJava(CalendarDay day) {
        return LocalDate.of(day.getYear(), day.getMonth(), day.getDay());
    }
}
