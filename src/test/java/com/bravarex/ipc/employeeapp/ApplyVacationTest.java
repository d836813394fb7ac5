package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravarex.ipc.employeeapp.Activities.AttendanceVacationsActivity;
import com.bravarex.ipc.employeeapp.Activities.RoomSearchActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Applying for a vacation, from the dashboard's tile and from the attendance and vacations screen. */
public class ApplyVacationTest extends AppTest {

    /**
     * Two-digit day and month with a four-digit year. The tests build a row's date range with it,
     * as start, space, hyphen, space, end, and then look that row up in the vacations list.
     */
    private static final DateTimeFormatter FORM = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void fromTheDashboardTheRequestIsRecordedAndTheVacationsTabShowsIt() {
        // The type and replacement lists are checked before anything is chosen, as the form shows
        // them once the server's data has arrived.
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Apply for Vacation");
        Dialog form = awaitForm();
        assertEquals(Arrays.asList("سنوية", "مرضية", "بدون راتب"), items(form, R.id.typeSpinner));
        assertEquals(Arrays.asList("خالد", "رنا"), items(form, R.id.alternativeSpinner));

        // The first Sunday on or after two weeks from today. With the end two days later the range
        // runs Sunday to Tuesday, so fill's wait for a day count of 3 holds.
        LocalDate start = LocalDate.now().plusWeeks(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        apply(form, start, start.plusDays(2));

        // Sending from the dashboard opens the attendance and vacations screen on its second tab,
        // index 1, where the new row must read Pending.
        Activity screen = AppDriver.next(main);
        assertEquals(AttendanceVacationsActivity.class, screen.getClass());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        String dates = start.format(FORM) + " - " + start.plusDays(2).format(FORM);
        assertEquals("Pending", VacationsTest.text(VacationsTest.row(screen, dates), R.id.vacation_status));
        // The dashboard's form posts to the staff host. The checked values are the first type, the
        // first replacement, the abroad button and the note that fill typed.
        StandInServer.Request sent = last("staff-portal.example");
        assertEquals(Arrays.asList("apply vacation", "1", "1002", "2", "Family wedding"), Arrays.asList(sent.params.get("type"),
                sent.params.get("vacation_type_id"), sent.params.get("office_emp_id"), sent.params.get("vacation_place_id"), sent.params.get("note")));
    }

    @Test
    public void fromTheScreensMenuTheListShowsTheRequestAlsoWhenOpenedOffline() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Attendance and Vacations");
        Activity screen = AppDriver.next(main);
        // From the screen's menu the same form opens, but its request goes to the employee host,
        // as the check through last below shows.
        shadowOf(screen).clickMenuItem(R.id.apply_vacation_item);
        LocalDate start = LocalDate.now().plusWeeks(3).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        apply(awaitForm(), start, start.plusDays(2));

        String dates = start.format(FORM) + " - " + start.plusDays(2).format(FORM);
        VacationsTest.vacations(screen);
        // Waiting for a second /vacation_list call makes sure the list was fetched again after
        // sending, so the row is read from the new data.
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/vacation_list").size() == 2));
        assertEquals("Pending", VacationsTest.text(VacationsTest.row(screen, dates), R.id.vacation_status));
        assertEquals("apply vacation", last("employee-portal.example").params.get("type"));

        // With the screen closed and the network gone, the reopened screen must still list the
        // request, so the row cannot come from a fresh server reply.
        screen.finish();
        AppDriver.goOffline();
        AppDriver.tapTile(main, "Attendance and Vacations");
        Activity offline = VacationsTest.vacations(AppDriver.next(main));
        assertEquals("Pending", VacationsTest.text(VacationsTest.row(offline, dates), R.id.vacation_status));
    }

    @Test
    public void theDashboardsFormSendsNoReplacementChosenInACancelledForm() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Apply for Vacation");
        Dialog cancelled = awaitForm();
        // A replacement picked in a form that is then cancelled must not carry over into the next
        // form.
        choose(cancelled, R.id.alternativeSpinner, 0);
        cancelled.findViewById(R.id.cancelBtn).performClick();

        AppDriver.tapTile(main, "Apply for Vacation");
        // Until the tile's task opens the new form, the cancelled dialog is still the latest, and
        // awaitForm would take it.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != cancelled);
        Dialog form = awaitForm();
        LocalDate start = LocalDate.now().plusWeeks(4).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        fill(form, start, start.plusDays(2), false);
        form.findViewById(R.id.nextBtn).performClick();
        assertTrue(AppDriver.waitFor(() -> !form.isShowing()));
        // The second form was filled with no replacement, so the replacement id sent must be 0.
        assertEquals("0", last("staff-portal.example").params.get("office_emp_id"));
    }

    @Test
    public void aVacationsOnlyEmployeesRequestGoesOnceWithoutACancelledFormsReplacementAndShowsInTheirList() {
        Activity main = AppDriver.signIn("1005", "fifth-pass");
        AppDriver.tapTile(main, "Attendance and Vacations");
        Activity screen = AppDriver.next(main);
        shadowOf(screen).clickMenuItem(R.id.apply_vacation_item);
        Dialog cancelled = awaitForm();
        // The same cancel-then-apply sequence as the dashboard test, this time from the screen's
        // menu for user 1005.
        choose(cancelled, R.id.alternativeSpinner, 0);
        cancelled.findViewById(R.id.cancelBtn).performClick();

        shadowOf(screen).clickMenuItem(R.id.apply_vacation_item);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != cancelled);
        Dialog form = awaitForm();
        LocalDate start = LocalDate.now().plusWeeks(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        fill(form, start, start.plusDays(2), false);
        form.findViewById(R.id.nextBtn).performClick();
        // Right after the send click, a progress dialog must be the latest dialog and be showing,
        // before the form has closed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.waitFor(() -> !form.isShowing()));

        assertEquals("0", last("employee-portal.example").params.get("office_emp_id"));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The list is looked up in the view of the fragment that the pager's adapter gives for the
        // tab now shown.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = shown.getView().findViewById(R.id.rvVacationList);
        // Exactly one item must be listed. A request sent twice, or a list that was never
        // refreshed, fails here.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(Arrays.asList(start.format(FORM) + " - " + start.plusDays(2).format(FORM)), AppDriver.allItems(list, R.id.vacation_dates));
    }

    @Test
    public void theDashboardsFormChecksTheTypeAndTheDates() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Apply for Vacation");
        checkTypeAndDates(awaitForm());
    }

    @Test
    public void theScreensFormChecksTheTypeTheDatesAndTheBalance() {
        // After the checks shared with the dashboard's form, this form is also tested against the
        // remaining balance.
        Activity screen = AttendanceTest.open("1001", "staff-pass");
        shadowOf(screen).clickMenuItem(R.id.apply_vacation_item);
        Dialog form = awaitForm();
        checkTypeAndDates(form);

        // Six weeks of Sundays to Thursdays in 2029, for which nothing has been asked: 30 days, over the 21 left.
        form.findViewById(R.id.backBtn).performClick();
        pickDate(form, R.id.startDate, LocalDate.of(2029, 1, 7));
        pickDate(form, R.id.endDate, LocalDate.of(2029, 2, 15));
        // The form fills in the day count itself, and 30 counts only working days, not every
        // calendar day the range spans.
        assertTrue(AppDriver.waitFor(() -> "30".equals(text(form, R.id.days))));
        form.findViewById(R.id.nextBtn).performClick();
        // The first click moves to the form's second step and the second one sends. The send is
        // refused because 30 is more than the 21 days left, and the form stays open.
        form.findViewById(R.id.nextBtn).performClick();
        assertTrue(AppDriver.waitFor(() -> "رصيدك 21 يوما لا يكفي لـ 30 يوما".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isShowing());
    }

    @Test
    public void theApplyTileOfflineLeavesTheOtherTilesWorking() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        // settle first lets the sign-in's background tasks finish, so going offline cannot cut
        // into them.
        AppDriver.settle();
        AppDriver.goOffline();
        AppDriver.tapTile(main, "Apply for Vacation");
        // Offline, the apply tile only shows the no-internet toast.
        assertEquals(main.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());

        AppDriver.tapTile(main, "Room Lookup");
        // The room tile must still open its screen. Only the intent it starts is checked, and that
        // activity is never built.
        assertEquals(RoomSearchActivity.class.getName(), AppDriver.nextIntent(main).getComponent().getClassName());
    }

    /**
     * An end date with no type, then an end before the start, then sending without an end date:
     * each shows its message and leaves the end date empty.
     */
    private static void checkTypeAndDates(Dialog form) {
        // A fixed start far ahead keeps these checks independent of today's date.
        LocalDate start = LocalDate.of(2029, 3, 4);
        pickDate(form, R.id.startDate, start);
        pickDate(form, R.id.endDate, start.plusDays(2));
        assertEquals("Please choose the vacation type, the start date and the end date.", ShadowToast.getTextOfLatestToast());
        // The required error is set on the type spinner and read through a TextView cast.
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.typeSpinner)).getError().toString());
        assertEquals("", text(form, R.id.endDate));

        choose(form, R.id.typeSpinner, 0);
        pickDate(form, R.id.endDate, start.minusDays(1));
        assertEquals("The end date cannot be before the start date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.endDate));

        // Two clicks on next with no end date must add exactly one toast, the missing-field
        // message, and mark the end date as required.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.nextBtn).performClick();
        form.findViewById(R.id.nextBtn).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please choose the vacation type, the start date and the end date.", ShadowToast.getTextOfLatestToast());
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.endDate)).getError().toString());
    }

    /** The apply form, once the server's data has filled it. */
    private static Dialog awaitForm() {
        Dialog[] form = new Dialog[1];
        // The latest dialog counts only once it is showing and has a next button, so a date picker
        // or a progress dialog is not taken for the form. Before any dialog exists it is null, and
        // the wait goes on.
        assertTrue(AppDriver.waitFor(() -> (form[0] = ShadowDialog.getLatestDialog()) != null
                && form[0].isShowing() && form[0].findViewById(R.id.nextBtn) != null));
        return form[0];
    }

    /** Asks for an annual vacation from start to end (three working days), Khaled standing in, abroad, and sends it. */
    private static void apply(Dialog form, LocalDate start, LocalDate end) {
        fill(form, start, end, true);
        form.findViewById(R.id.nextBtn).performClick();
        // The form must close, and the toast the app shows after sending must be the latest.
        assertTrue(AppDriver.waitFor(() -> !form.isShowing()));
        assertEquals("أرسل طلبك إلى مديرك", ShadowToast.getTextOfLatestToast());
    }

    /** Fills in an annual vacation from start to end (three working days) abroad, with the first replacement or none. */
    private static void fill(Dialog form, LocalDate start, LocalDate end, boolean replacement) {
        choose(form, R.id.typeSpinner, 0);
        pickDate(form, R.id.startDate, start);
        pickDate(form, R.id.endDate, end);
        // The count the form computes. For the Sunday-to-Tuesday ranges the tests pass, it is 3.
        assertTrue(AppDriver.waitFor(() -> "3".equals(text(form, R.id.days))));
        // Next moves to the second step, where the replacement spinner, the abroad button and the
        // notes are filled.
        form.findViewById(R.id.nextBtn).performClick();
        // Without a replacement the spinner is left untouched, and the tests then expect 0 as the
        // replacement id sent.
        if (replacement) {
            choose(form, R.id.alternativeSpinner, 0);
        }
        form.findViewById(R.id.ExternRDB).performClick();
        ((EditText) form.findViewById(R.id.notes)).setText("Family wedding");
    }

    private static void pickDate(Dialog form, int field, LocalDate date) {
        form.findViewById(field).performClick();
        // Clicking the field opens a DatePickerDialog, which is then the latest dialog. updateDate
        // takes a zero-based month, hence the minus one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close, so the field holds the date before the caller reads it.
        AppDriver.waitFor(() -> !picker.isShowing());
    }

    private static void choose(Dialog form, int spinner, int position) {
        // Clicks the item at this position in the spinner's list through its shadow, without
        // opening the drop-down.
        shadowOf(((MaterialSpinner) form.findViewById(spinner)).getListView()).performItemClick(position);
    }

    private static List<Object> items(Dialog form, int spinner) {
        List<Object> items = ((MaterialSpinner) form.findViewById(spinner)).getItems();
        // Turns each item into its text, so the list compares equal to Arrays.asList of strings.
        return Arrays.asList(items.stream().map(Object::toString).toArray());
    }

    private static String text(Dialog form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The last apply_vacation call to the host. */
    private static StandInServer.Request last(String host) {
        // calls returns a new list, so removing the other host's calls leaves the server's record
        // as it was. If the host got no call, the get below throws.
        List<StandInServer.Request> calls = AppDriver.calls("/apply_vacation");
        calls.removeIf(call -> !call.host.equals(host));
        return calls.get(calls.size() - 1);
    }
}
