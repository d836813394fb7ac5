/*
 * Plain stand-in for AppUpdateManagerFactory of Google Play's in-app update library
 * (com.google.android.play:core), which cannot reach a Play Store here. It holds only what the
 * splash screen calls.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Makes the AppUpdateManager, which always reports the availability held in fakeAvailability.
 */
public class AppUpdateManagerFactory {

    /**
     * What every update check reports, read at each check. Production code never changes it, so
     * the app always hears "no update available"; only tests set it (to
     * UpdateAvailability.UPDATE_AVAILABLE, say) and must set it back afterwards.
     */
    public static volatile int fakeAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    /**
     * What every update check fails with, when set; null, so that checks answer, unless a test
     * sets it (as when no Play Store is installed) and sets it back afterwards.
     */
    public static volatile Exception fakeFailure;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
