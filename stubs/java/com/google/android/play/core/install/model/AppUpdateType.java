/*
 * Plain stand-in for AppUpdateType of Google Play's in-app update library
 * (com.google.android.play:core), with the library's documented values.
 */
package com.google.android.play.core.install.model;

/**
 * How an update is offered: FLEXIBLE in the background, IMMEDIATE blocking the app.
 */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
