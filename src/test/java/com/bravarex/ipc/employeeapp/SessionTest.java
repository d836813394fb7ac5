/*
 * Tests how a session ends and how the language switch works, by driving the real activities under
 * Robolectric through AppDriver. Each test starts from a fresh launch or a sign-in. It then checks
 * three things: which activity the screen starts next, what the shared preferences from
 * SignInTest.prefs hold, and what requests the server recorded. The language tests read the lang
 * value of each recorded call, to prove that requests made after the switch carry the new
 * language.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bravarex.ipc.employeeapp.Activities.LoginActivity;
import com.bravarex.ipc.employeeapp.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Signing out, by hand and when the server ends the session, and switching the language. */
public class SessionTest extends AppTest {

    @Test
    public void signOutFromTheToolbarAfterConfirming() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        // android.R.id.home is the toolbar's home button; on the dashboard it asks for
        // confirmation before signing out, which the dialog checks below rely on.
        shadowOf(main).clickMenuItem(android.R.id.home);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.sign_out_confirm), shadowOf(confirm).getMessage().toString());
        // Only the positive button signs out; the intent, finishing and cleared token asserted
        // next all follow from this click.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SignInTest.prefs(main).getString("token", ""));
    }

    @Test
    public void aTokenTheServerDoesNotKnowSignsOut() {
        Activity login = AppDriver.next(AppDriver.launch());
        // commit writes synchronously, so the planted token and language are stored before
        // MainActivity is started on the next line.
        SignInTest.prefs(login).edit().putString("token", "expired-token").putString("language", "en").commit();

        Activity main = AppDriver.start(new Intent(login, MainActivity.class));

        Intent next = AppDriver.nextIntent(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server answers the dashboard's first /menu call with code "3" for this token, which
        // shows the sign-out came from the server's reply.
        assertTrue(AppDriver.calls("/menu").get(0).reply.contains("\"code\":\"3\""));
        assertEquals("", SignInTest.prefs(main).getString("token", ""));
        // The language survives the sign-out while the token is cleared, so only the session's key
        // is removed.
        assertEquals("en", SignInTest.prefs(main).getString("language", ""));
    }

    @Test
    public void switchingLanguageOnSignInStoresItAndAsksTheServerInIt() {
        Activity login = AppDriver.next(AppDriver.launch());
        login.findViewById(R.id.language).performClick();

        Activity again = AppDriver.next(login);
        assertEquals(LoginActivity.class, again.getClass());
        assertTrue(login.isFinishing());
        assertEquals("en", SignInTest.prefs(again).getString("language", ""));
        assertEquals("en", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The new screen asks for /voip_list asynchronously, so the check polls; anyMatch still
        // passes if earlier calls went out in the old language.
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/voip_list").stream().anyMatch(call -> call.lang().equals("en"))));
    }

    @Test
    public void switchingLanguageOnDashboardStoresItAndAsksTheServerInIt() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.settle();
        // Clearing the recorded requests after settling drops the sign-in's own calls, so the
        // counts below (one /menu, at least two /voip_list) cover only what the switch caused.
        StandInServer.requests.clear();

        shadowOf(main).clickMenuItem(R.id.main_lang);
        Activity again = AppDriver.next(main);

        SharedPreferences prefs = SignInTest.prefs(again);
        assertEquals(MainActivity.class, again.getClass());
        assertEquals("en", prefs.getString("language", ""));
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/menu").size() == 1 && AppDriver.calls("/voip_list").size() >= 2));
        assertEquals("en", AppDriver.calls("/menu").get(0).lang());
        AppDriver.calls("/voip_list").forEach(call -> assertEquals("en", call.lang()));
        // The title changes to the name's English form, which shows the dashboard reloaded its
        // data in the new language.
        assertEquals("Salma", ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
