/*
 * Tests of the vacations tab, driven through Robolectric. Each test signs in with
 * AttendanceTest.open and selects the tab with vacations(). It then finds a request's row by its
 * date text with row(), which scrolls the RecyclerView, and reads the row's views with text().
 * Clicking a row opens a details sheet as a Dialog. Cancelling goes from that sheet's button to a
 * confirmation AlertDialog, then to a toast and a changed status. The request is checked as
 * StandInServer recorded it. A second account with no requests is checked only by its toast.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/** The vacations tab: the requests with their status and notes, and cancelling a pending one. */
public class VacationsTest extends AppTest {

    @Test
    public void listShowsEachRequestsStatusAndARequestItsNotes() {
        Activity screen = vacations(AttendanceTest.open("1001", "staff-pass"));
        View approved = row(screen, "10/03/2024 - 14/03/2024");
        // shownTexts is compared as an ordered list, so this fixes both what the row shows and the
        // order of its texts: type, status, dates, duration.
        assertEquals(Arrays.asList("سنوية", "Approved", "10/03/2024 - 14/03/2024", "5 days"), AppDriver.shownTexts(approved));
        assertEquals("Rejected", text(row(screen, "06/10/2024 - 07/10/2024"), R.id.vacation_status));

        approved.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shownTexts(sheet.getWindow().getDecorView())
                .containsAll(Arrays.asList("Vacation Details", "زيارة عائلية", "موافق، إجازة سعيدة")));
        // The sheet holds the cancel button even for an approved request, but it is gone. The
        // pending test below clicks the same id.
        assertEquals(View.GONE, sheet.findViewById(R.id.cancelBtn_pending).getVisibility());
    }

    @Test
    public void aPendingRequestIsCancelledAfterConfirming() {
        Activity screen = vacations(AttendanceTest.open("1001", "staff-pass"));
        assertEquals("Pending", text(row(screen, "14/07/2030 - 18/07/2030"), R.id.vacation_status));
        row(screen, "14/07/2030 - 18/07/2030").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cancelBtn_pending).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared with the string resource rather than a literal, so the check
        // follows whichever text the app's resources give.
        assertEquals(screen.getString(R.string.cancel_vacation_confirm_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The result of waitFor is asserted, so a sheet that never closes fails here and not at
        // the toast or status checks.
        assertTrue(AppDriver.waitFor(() -> !sheet.isShowing()));
        assertEquals("ألغي طلبك", ShadowToast.getTextOfLatestToast());
        // The row is looked up afresh rather than by reusing the earlier View, because row()
        // rescans the views the list holds now.
        assertEquals("Cancelled", text(row(screen, "14/07/2030 - 18/07/2030"), R.id.vacation_status));
        StandInServer.Request cancel = AppDriver.calls("/cancel_vacation").get(0);
        // The server sees the parameters as strings. The 2030 request is sent as year "2030" and
        // sequence "1".
        assertEquals(Arrays.asList("2030", "1"), Arrays.asList(cancel.params.get("year"), cancel.params.get("sequence")));
    }

    @Test
    public void anEmptyListSaysSoWhenItsTabFirstShows() {
        // Nothing is read from the list here. The toast shown when the tab first appears is the
        // whole check.
        vacations(AttendanceTest.open("1002", "second-pass"));

        assertEquals("You have no vacation requests.", ShadowToast.getTextOfLatestToast());
    }

    /** Selects the vacations tab of the attendance and vacations screen. */
    static Activity vacations(Activity screen) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // The condition is true at once and the result is ignored, so this call only serves
        // whatever waitFor does before its first check.
        AppDriver.waitFor(() -> true);
        return screen;
    }

    /** The row of the vacation with these dates, scrolled into sight. */
    static View row(Activity screen, String dates) {
        RecyclerView list = screen.findViewById(R.id.rvVacationList);
        // A large upward scroll puts the search at the top of the list, whatever position an
        // earlier call left it in.
        list.scrollBy(0, -100_000);
        // At most 20 passes. With each pass scrolling half a list height, that covers about ten
        // screens before the AssertionError below.
        for (int i = 0; i < 20; i++) {
            for (View row : AppDriver.rows(list)) {
                if (text(row, R.id.vacation_dates).equals(dates)) {
                    return row;
                }
            }
            // Half a height per step means successive passes overlap, so no row is skipped between
            // the views seen on one pass and the next.
            list.scrollBy(0, list.getHeight() / 2);
        }
        throw new AssertionError("No vacation " + dates);
    }

    /**
     * Assumes the id names a TextView inside the row. An id the row lacks gives a
     * NullPointerException here.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
