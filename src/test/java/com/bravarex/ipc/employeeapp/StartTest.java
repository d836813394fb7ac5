/*
 * Tests the launch path. The launcher activity is the splash screen, which finishes and opens the
 * sign-in form, even when the update check against the store fails. A stored token lets the
 * sign-in screen go straight on to the dashboard.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravarex.ipc.employeeapp.Activities.LoginActivity;
import com.bravarex.ipc.employeeapp.Activities.MainActivity;
import com.bravarex.ipc.employeeapp.Activities.SplashScreenActivity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensSplashThenSignInForm() {
        Activity splash = AppDriver.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());

        Activity login = AppDriver.next(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(splash.isFinishing());
        assertTrue(login.findViewById(R.id.Staff_ID).isShown());
        assertTrue(login.findViewById(R.id.Staff_PW).isShown());
        assertTrue(login.findViewById(R.id.sign_in_button).isShown());
    }

    @Test
    public void aStoreThatCannotBeAskedLetsTheSplashGoOnToSignIn() {
        // The static failure on AppUpdateManagerFactory makes the update check throw; the finally
        // block resets it so later tests in the same JVM run normally.
        AppUpdateManagerFactory.fakeFailure = new IllegalStateException("Install Error(-9): The Play Store app is not installed");
        try {
            assertEquals(LoginActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        } finally {
            AppUpdateManagerFactory.fakeFailure = null;
        }
    }

    @Test
    public void withStoredTokenSignInGoesStraightToDashboard() {
        // Signing in stores the token; finishing the dashboard leaves only that stored session for
        // the next launch.
        AppDriver.signIn("1001", "staff-pass").finish();

        Activity login = AppDriver.next(AppDriver.launch());
        // Nothing is typed here: the stored token alone makes the sign-in screen start the
        // dashboard.
        Activity main = AppDriver.next(login);

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(login.isFinishing());
    }
}
