/*
 * Tests the manager's vacations screen. It covers today's attended, on-leave and absent counts
 * drawn as arcs with their name lists, and pending requests accepted or declined with a note. It
 * also covers request colours by type, an ended session, the employees tab with balances and
 * per-employee archive sheet, offline reuse of a fetched archive, and recreation. open signs in,
 * opens the screen and stores in shownRequests how many requests it showed. The decision tests
 * compare against that count after one request leaves the list. decision reads the last
 * /approve_vacation call with the session parameters removed.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.Manager.VacationsManagementActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

public class VacationsManagementTest extends AppTest {

    /** How many requests the dashboard showed when it opened. */
    private int shownRequests;

    @Test
    public void todaysCountsTheirListsAndAPendingRequestAcceptedWithANote() {
        Activity screen = open();
        ArcProgress attended = screen.findViewById(R.id.attendenceArc);
        // The three arcs show today's attended, on-leave and absent counts: 3, 1 and 1.
        assertEquals(Arrays.asList(3, 1, 1), Arrays.asList(attended.getProgress(),
                ((ArcProgress) screen.findViewById(R.id.vacationsArc)).getProgress(),
                ((ArcProgress) screen.findViewById(R.id.absentArc)).getProgress()));

        attended.performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView names = sheet.findViewById(R.id.arcNamesList);
        assertEquals(Arrays.asList("رامي خليل", "هدى سعيد", "سامي عودة"), AppDriver.allItems(names, R.id.nameTv));
        // Arrival times are shown with a leading space, so the expected strings keep it.
        assertEquals(Arrays.asList(" 07:52", " 08:10", " 07:45"), AppDriver.allItems(names, R.id.inTimeTv));
        ((SearchView) sheet.findViewById(R.id.employees_filter_sv)).setQuery("سامي", false);
        // Setting the query filters the sheet's list asynchronously; the wait ends when only the
        // matching row remains.
        AppDriver.waitFor(() -> names.getChildCount() == 1);
        assertEquals(Arrays.asList("f2045"), AppDriver.column(names, R.id.numberTv));
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.vacationsArc).performClick();
        // The vacations arc's sheet lists the one employee on leave today.
        assertEquals(Arrays.asList("يوسف عامر"), names(ShadowDialog.getLatestDialog(), R.id.arcNamesList, R.id.nameTv));
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView requests = screen.findViewById(R.id.recyclerView);
        request(requests, "إجازة عمرة").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shownTexts(dialog.getWindow().getDecorView()).contains("عمرة مع والديّ"));
        ((EditText) dialog.findViewById(R.id.manager_notes_et)).setText("Enjoy");
        // press always acts on the latest dialog, so the first press answers the request dialog
        // and the second answers the dialog it opens in turn.
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);

        // Both the /approve_vacation call and the list losing one row are awaited, since the row
        // is removed only after the server answers.
        assertTrue(AppDriver.waitFor(() -> !AppDriver.calls("/approve_vacation").isEmpty() && requests.getAdapter().getItemCount() == shownRequests - 1));
        // year is computed as today plus 20 days, so the expected value follows the request's date
        // across a year's end; flag 1 is sent for acceptance, against 5 for declining below.
        assertEquals(Map.of("emp_no", "2042", "vacation_id", "44", "year", String.valueOf(LocalDate.now().plusDays(20).getYear()),
                "notes", "Enjoy", "flag", "1"), decision());
        assertFalse(requestTypes(requests).contains("إجازة عمرة"));
        // The count label is shown with a leading space and must drop by one, e.g. from 4 to " 3"
        // when four requests showed.
        assertEquals(" " + (shownRequests - 1), ((TextView) screen.findViewById(R.id.no_of_requests_tv)).getText().toString());
        assertEquals("تمت الموافقة على طلب الإجازة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestDeclinedWithANoteIsRecordedAndLeavesTheList() {
        Activity screen = open();
        RecyclerView requests = screen.findViewById(R.id.recyclerView);
        request(requests, "إجازة زواج").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.manager_notes_et)).setText("Busy month");
        // The negative button declines; the positive press that follows answers the next dialog.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(AppDriver.waitFor(() -> requests.getAdapter().getItemCount() == shownRequests - 1));
        // A declined request sends flag 5 along with the manager's note.
        assertEquals(Map.of("emp_no", "2045", "vacation_id", "41", "year", String.valueOf(LocalDate.now().plusDays(10).getYear()),
                "notes", "Busy month", "flag", "5"), decision());
        assertFalse(requestTypes(requests).contains("إجازة زواج"));
        assertEquals("تم رفض طلب الإجازة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBereavementLeaveOfARelativeIsColouredByItsTypeId() {
        Activity screen = open();
        View request = request(screen.findViewById(R.id.recyclerView), "إجازة وفاة (قريب)");

        // The background colour comes from the death-leave colour resource, matched by the
        // request's type.
        assertEquals(screen.getResources().getColor(R.color.vacations_management_death_leave),
                ((ColorDrawable) request.findViewById(R.id.typeTv).getBackground()).getColor());
    }

    @Test
    public void anEndedSessionClosesTheScreenAndAsksForSignIn() {
        Activity screen = open();
        // Planting a token the server treats as ended makes the next decision call end the
        // session.
        SignInTest.prefs(screen).edit().putString("token", "ended").commit();
        request(screen.findViewById(R.id.recyclerView), "إجازة سنوية").performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(AppDriver.waitFor(screen::isFinishing));
        // The screen sets logout_flag_key before it finishes, which the assertion reads back from
        // the preferences.
        assertTrue(SignInTest.prefs(screen).getBoolean("logout_flag_key", false));
        assertEquals("انتهت الجلسة، يرجى تسجيل الدخول مجددا", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEmployeesWithTheirBalancesAndAnEmployeesArchive() {
        Activity screen = open();
        RecyclerView employees = employeesTab(screen);
        assertEquals(Arrays.asList("رامي خليل", "هدى سعيد", "يوسف عامر", "نور حمدان", "سامي عودة"), AppDriver.allItems(employees, R.id.name_tv));
        // Balances are shown with a trailing space, as in "14 ".
        assertEquals(Arrays.asList("14 ", "9 ", "5 ", "20 ", "11 "), AppDriver.allItems(employees, R.id.annual_days_tv));
        assertEquals(Arrays.asList("7 ", "10 ", "12 ", "14 ", "3 "), AppDriver.allItems(employees, R.id.sick_days_tv));

        archiveOf(employees, "يوسف عامر");
        // Exactly one archive request was made, for employee number 2043.
        assertEquals(Arrays.asList("2043"), archiveCalls());
        assertEquals(Arrays.asList("إجازة سنوية", "إجازة مرضية", "إجازة سنوية"), names(ShadowDialog.getLatestDialog(), R.id.vacationArchiveList, R.id.typeTv));
        assertEquals(Arrays.asList("5 days", "2 days", "3 days"), names(ShadowDialog.getLatestDialog(), R.id.vacationArchiveList, R.id.durationTv));
    }

    @Test
    public void offlineAnArchiveFetchedBeforeShowsAgainAndAnotherGivesTheNoInternetToast() {
        Activity screen = open();
        RecyclerView employees = employeesTab(screen);
        archiveOf(employees, "يوسف عامر");
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.goOffline();
        archiveOf(employees, "يوسف عامر");
        // Still one call: offline, the archive already fetched for this employee is shown again
        // without a request, with its three entries.
        assertEquals(Arrays.asList("2043"), archiveCalls());
        assertEquals(3, names(ShadowDialog.getLatestDialog(), R.id.vacationArchiveList, R.id.typeTv).size());

        // An employee whose archive was never fetched gets the no-internet toast instead of a
        // sheet.
        AppDriver.item(employees, AppDriver.allItems(employees, R.id.name_tv).indexOf("رامي خليل")).performClick();
        assertEquals(screen.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenStillShowsTodaysCountsAndTheEmployees() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Vacations Management");
        ActivityController<VacationsManagementActivity> controller =
                Robolectric.buildActivity(VacationsManagementActivity.class, AppDriver.nextIntent(main)).setup();
        AppDriver.waitFor(() -> AppDriver.calls("/employees_list").size() == 1);
        AppDriver.settle();

        // Recreating fetches the employees a second time; the counts and the employee list must
        // show again afterwards.
        Activity screen = controller.recreate().get();
        AppDriver.waitFor(() -> AppDriver.calls("/employees_list").size() == 2);
        AppDriver.settle();
        assertEquals(3, ((ArcProgress) screen.findViewById(R.id.attendenceArc)).getProgress());
        assertEquals(5, employeesTab(screen).getAdapter().getItemCount());
    }

    /** Signs in as the manager and opens the screen from its dashboard tile, once the employees are fetched. */
    private Activity open() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Vacations Management");
        Activity screen = AppDriver.next(main);
        assertEquals(VacationsManagementActivity.class, screen.getClass());
        // The employees call and the requests list are both awaited, then settling lets the rows
        // bind before they are counted.
        AppDriver.waitFor(() -> !AppDriver.calls("/employees_list").isEmpty() && screen.findViewById(R.id.recyclerView) != null);
        AppDriver.settle();
        // The count is kept so decision tests can expect exactly one fewer row after acting on a
        // request.
        shownRequests = requestTypes(screen.findViewById(R.id.recyclerView)).size();
        return screen;
    }

    private static RecyclerView employeesTab(Activity screen) {
        ((ViewGroup) ((TabLayout) screen.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView employees = screen.findViewById(R.id.vacationsRequestList);
        AppDriver.waitFor(employees::isShown);
        return employees;
    }

    /** Taps the employee's row and waits for the archive sheet. */
    private static void archiveOf(RecyclerView employees, String name) {
        // The dialog before the tap is kept so the wait can tell the archive sheet from a dialog
        // already open.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.item(employees, AppDriver.allItems(employees, R.id.name_tv).indexOf(name)).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> archiveCalls() {
        // One employee number per archive request, in the order they were made.
        return AppDriver.calls("/employees_vacations").stream().map(call -> call.params.get("employee_number")).toList();
    }

    /** Presses a button of the dialog on top, and lets it answer. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.waitFor(() -> true);
    }

    /** The types of the pending requests shown. */
    private static List<String> requestTypes(RecyclerView requests) {
        return AppDriver.allItems(requests, R.id.typeTv);
    }

    /** The row of the pending request of this type. */
    private static View request(RecyclerView requests, String type) {
        List<String> types = requestTypes(requests);
        if (types.contains(type)) {
            return AppDriver.item(requests, types.indexOf(type));
        }
        // The message lists the shown types so a failing lookup shows what was on screen.
        throw new AssertionError("No request " + type + " in " + requestTypes(requests));
    }

    /** The parameters of the last decision that the server recorded, less the session's. */
    private static Map<String, String> decision() {
        List<StandInServer.Request> calls = AppDriver.calls("/approve_vacation");
        // The params are copied into a HashMap so removing keys below leaves the recorded request
        // as it was.
        Map<String, String> params = new java.util.HashMap<>(calls.get(calls.size() - 1).params);
        // Session parameters differ per run, so only the decision's own fields are compared.
        params.keySet().removeAll(Arrays.asList("token", "device_id", "lang", "version_app"));
        return params;
    }

    private static List<String> names(Dialog sheet, int listId, int id) {
        // The list is looked up inside the given dialog's decor view, so the same ids in the
        // activity are not matched.
        return AppDriver.allItems(sheet.getWindow().getDecorView().findViewById(listId), id);
    }
}
