package com.bravarex.ipc.employeeapp;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric, follows every screen it opens, and prints what
 * each one shows. Given -Dapp.user and -Dapp.password, it signs in on the sign-in form.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = AppDriver.launch();
        while (true) {
            print(screen);
            if (screen.findViewById(R.id.sign_in_button) != null && System.getProperty("app.user") != null) {
                AppDriver.type(screen, R.id.Staff_ID, System.getProperty("app.user"));
                AppDriver.type(screen, R.id.Staff_PW, System.getProperty("app.password", ""));
                System.out.println("-- signing in as " + System.getProperty("app.user"));
                screen.findViewById(R.id.sign_in_button).performClick();
                Activity form = screen;
                AppDriver.waitFor(() -> form.isFinishing(), 3000);
                print(screen);
            }
            Intent next = AppDriver.nextIntent(screen);
            if (next == null) {
                break;
            }
            screen = AppDriver.start(next);
        }
    }

    /** Prints the screen's name and shown texts, once its loading has had time to finish. */
    static void print(Activity screen) {
        AppDriver.waitFor(() -> false, 1500);
        System.out.println("== Screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        print(screen.getWindow().getDecorView(), "    ");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() == 0 ? "(hint) " + text.getHint()
                    : text.getTransformationMethod() instanceof PasswordTransformationMethod ? "(hidden)" : text.getText().toString();
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
