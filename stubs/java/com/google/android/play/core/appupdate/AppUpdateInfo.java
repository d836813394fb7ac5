/*
 * Plain stand-in for AppUpdateInfo of Google Play's in-app update library
 * (com.google.android.play:core). It holds only what the splash screen calls.
 */
package com.google.android.play.core.appupdate;

/**
 * The answer to an update check: only whether an update is available.
 */
public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /** One of the UpdateAvailability constants. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
