/*
 * Checks the dashboard after signing in as 1001: the tile names in order, the menu refetch on a
 * connectivity broadcast, and the Gmail button. The refetch test shifts the stored menu_timestamp
 * back by MENU_INTERVAL so that a second broadcast finds the interval passed. The Gmail tests
 * register, or leave unregistered, a launcher activity for the Gmail package, so the button either
 * starts it or shows a toast.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bravarex.ipc.employeeapp.Utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DashboardTest extends AppTest {

    @Test
    public void servicesWithScreensThenTheFourFixedTiles() {
        Activity main = AppDriver.signIn("1001", "staff-pass");

        // The full tile list in order; it ends with Room Lookup, Admission Guide, News and
        // Academic Calendar.
        assertEquals(Arrays.asList("Leave & Late", "Attendance and Vacations", "Apply for Vacation",
                "My Courses", "Students' Attendance", "QR Attendance", "Course Evaluation Results",
                "My Academic Load", "Approve My Academic Load", "My Profile", "Financial Statement", "My Assets",
                "Attendance Report", "Final Exams", "Vacations Management", "Salary Slip",
                "Room Lookup", "Admission Guide", "News", "Academic Calendar"),
                AppDriver.allItems(main.findViewById(R.id.recyclerView), R.id.name));
    }

    @Test
    public void menuIsFetchedAgainOnAConnectivityChangeOnceTheIntervalHasPassed() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        // The first menu fetch must be done before the broadcasts are counted.
        AppDriver.settle();

        // Right after a fetch the interval has not passed, so waiting a full second must still
        // show one /menu call.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitFor(() -> AppDriver.calls("/menu").size() > 1, 1000);
        assertEquals(1, AppDriver.calls("/menu").size());

        // Moving the stored time back by one MENU_INTERVAL makes the interval count as passed;
        // commit writes it before the next broadcast.
        long fetched = SignInTest.prefs(main).getLong("menu_timestamp", 0);
        SignInTest.prefs(main).edit().putLong("menu_timestamp", fetched - Constants.MENU_INTERVAL).commit();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second fetch must happen and write a fresh timestamp no earlier than the old one.
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/menu").size() == 2
                && SignInTest.prefs(main).getLong("menu_timestamp", 0) >= fetched));
    }

    @Test
    public void gmailOpensTheGmailApp() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        // The Gmail inbox is registered as a launcher activity so the package manager can resolve
        // the app's launch intent.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.Inbox");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(gmail);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(gmail, launcher);

        main.findViewById(R.id.gmail).performClick();

        assertEquals(gmail, AppDriver.nextIntent(main).getComponent());
    }

    @Test
    public void gmailWithoutTheAppShowsItsToast() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        // With nothing registered, the tap shows the toast rather than starting an activity.
        main.findViewById(R.id.gmail).performClick();

        assertEquals("Sorry...You don't have Gmail app on your device.", ShadowToast.getTextOfLatestToast());
    }
}
