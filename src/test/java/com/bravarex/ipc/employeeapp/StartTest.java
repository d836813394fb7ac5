package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravarex.ipc.employeeapp.Activities.LoginActivity;
import com.bravarex.ipc.employeeapp.Activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenSignInForm() {
        Activity splash = AppDriver.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());

        Activity login = AppDriver.next(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.Staff_ID));
        assertNotNull(login.findViewById(R.id.Staff_PW));
        assertTrue(login.findViewById(R.id.sign_in_button).isShown());
    }
}
