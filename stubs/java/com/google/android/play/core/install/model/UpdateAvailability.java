/*
 * Plain stand-in for UpdateAvailability of Google Play's in-app update library
 * (com.google.android.play:core), with the library's documented values.
 */
package com.google.android.play.core.install.model;

/**
 * Whether an update of the app is available.
 */
public final class UpdateAvailability {
    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;

    private UpdateAvailability() {
    }
}
