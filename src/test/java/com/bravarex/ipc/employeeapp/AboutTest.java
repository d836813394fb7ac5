/*
 * Checks the About tab of the main screen. After signing in and selecting the info tab, each
 * contact button must start an intent with the expected target, and the tab's web view must load
 * text that contains the about_app string.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class AboutTest extends AppTest {

    @Test
    public void eachContactButtonStartsItsIntent() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_info);
        // The tab's views exist only after the switch, so the test waits for the email button
        // before it taps anything.
        AppDriver.waitFor(() -> main.findViewById(R.id.about_us_email) != null);

        Intent email = tap(main, R.id.about_us_email);
        // The email button opens a chooser, so the mail intent itself is the chooser's
        // EXTRA_INTENT, and its first recipient is the one checked.
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        Intent message = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("callcenter@campus.example", message.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://www.campus.example", tap(main, R.id.about_us_website).getDataString());
        assertEquals("https://www.facebook.com/example.campus", tap(main, R.id.about_us_facebook).getDataString());
        assertEquals("https://twitter.com/example_campus", tap(main, R.id.about_us_twitter).getDataString());
        assertEquals("https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID", tap(main, R.id.about_us_youtube).getDataString());
        assertEquals("http://instagram.com/_u/example.campus", tap(main, R.id.about_us_instagram).getDataString());
        assertEquals("market://details?id=com.example.staffapp", tap(main, R.id.about_us_playstore).getDataString());

        ShadowWebView.LoadDataWithBaseURL about = shadowOf((WebView) main.findViewById(R.id.about_webv)).getLastLoadDataWithBaseURL();
        // The loaded data is passed as the failure message, so a mismatch shows what the web view
        // actually received.
        assertTrue(about.data, about.data.contains(main.getString(R.string.about_app)));
    }

    /**
     * Clicks the view and returns what AppDriver.nextIntent gives for the activity, which is the
     * intent the asserts check.
     */
    private static Intent tap(Activity main, int button) {
        main.findViewById(button).performClick();
        return AppDriver.nextIntent(main);
    }
}
