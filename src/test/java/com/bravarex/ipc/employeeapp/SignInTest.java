/*
 * Tests the sign-in form. An empty form is flagged locally, and a wrong password shows the
 * server's message. The right password opens the dashboard and stores the token and menu ids.
 * Offline, the form reports it and sends nothing. prefs opens the same preferences file the app
 * uses, and other test classes also call it to read or plant the token and language.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.bravarex.ipc.employeeapp.Activities.MainActivity;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void emptyIdAndPasswordAreBothFlagged() {
        Activity login = AppDriver.next(AppDriver.launch());
        // Both fields are empty, so each must carry the required-field error and no /login request
        // may be made.
        login.findViewById(R.id.sign_in_button).performClick();

        String required = login.getString(R.string.required_field);
        assertEquals(required, ((EditText) login.findViewById(R.id.Staff_ID)).getError().toString());
        assertEquals(required, ((EditText) login.findViewById(R.id.Staff_PW)).getError().toString());
        assertTrue(AppDriver.calls("/login").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = AppDriver.next(AppDriver.launch());
        AppDriver.type(login, R.id.Staff_ID, "1001");
        AppDriver.type(login, R.id.Staff_PW, "not-it");
        login.findViewById(R.id.sign_in_button).performClick();

        // The expected text comes from the server's reply rather than a string resource, so every
        // shown text is searched; the reply is asynchronous, hence the polling.
        assertTrue(AppDriver.waitFor(() -> AppDriver.shownTexts(login.getWindow().getDecorView())
                .contains("الرقم الوظيفي أو كلمة المرور غير صحيحة")));
        // No started activity means the dashboard was not opened after the rejected attempt.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs(login).getString("token", ""));
    }

    @Test
    public void rightPasswordOpensDashboardWithTheEmployeesName() {
        Activity main = AppDriver.signIn("1001", "staff-pass");

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("سلمى", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The stored token must be the one in the /login reply, checked as a substring of that
        // reply.
        assertTrue(AppDriver.calls("/login").get(0).reply.contains(prefs(main).getString("token", "?")));
        // Constants.getMenuIds reads the menu ids kept in the preferences at sign-in; the vacation
        // code being among them shows the menu was stored.
        assertTrue(Constants.getMenuIds(prefs(main)).contains(Constants.MENU_VACATION_CODE));
    }

    @Test
    public void offlineSignInSaysSoAndCallsNothing() {
        Activity login = AppDriver.next(AppDriver.launch());
        // Going offline only after the form is open, so the click itself must find there is no
        // connection.
        AppDriver.goOffline();
        AppDriver.type(login, R.id.Staff_ID, "1001");
        AppDriver.type(login, R.id.Staff_PW, "staff-pass");
        login.findViewById(R.id.sign_in_button).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.shownTexts(login.getWindow().getDecorView())
                .contains(login.getString(R.string.no_internet_msg))));
        assertTrue(AppDriver.calls("/login").isEmpty());
    }

    /**
     * MODE_PRIVATE with the app's own file name gives the exact preferences the activities read
     * and write.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
