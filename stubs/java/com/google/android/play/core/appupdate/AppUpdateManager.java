/*
 * Plain stand-in for AppUpdateManager of Google Play's in-app update library
 * (com.google.android.play:core), which cannot reach a Play Store here. It holds only what the
 * splash screen calls.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Answers update checks without a Play Store: the availability is
 * AppUpdateManagerFactory.fakeAvailability, and no update flow is ever started.
 */
public class AppUpdateManager {

    AppUpdateManager() {
    }

    /**
     * An already completed task; its listeners run on the main thread. It fails with
     * AppUpdateManagerFactory.fakeFailure when a test set one.
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (AppUpdateManagerFactory.fakeFailure != null) {
            return Tasks.forException(AppUpdateManagerFactory.fakeFailure);
        }
        return Tasks.forResult(new AppUpdateInfo(AppUpdateManagerFactory.fakeAvailability));
    }

    /**
     * Starts nothing, since there is no Play Store to run the flow, and returns false; the
     * activity gets no result.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
