/*
 * Shows the launch screen, checks through the Play in-app update service whether the installed
 * build must be updated, and then hands off to LoginActivity. onCreate reads the saved token and
 * language, sets up a full-screen window, and enables content transitions when a token is saved.
 * Offline, it waits one second before moving on; online, it calls checkForUpdate. The offline
 * timer, a store answer of no update, a failed store query and a successful update all end in
 * startActivitySmoothly, which starts LoginActivity and finishes the splash. An available but
 * unfinished update instead leaves the screen showing a message and a retry button.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeImageTransform;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class SplashScreenActivity extends AppCompatActivity {

    private ImageView logo;
    TextView resultTV;
    Button updateB;
    ProgressBar progressBar;
    AppUpdateManager appUpdateManager;
    Task<AppUpdateInfo> appUpdateInfoTask;
    private SharedPreferences mySharedPreferences;
    /**
     * An empty token, which is the default when none is saved, selects the transition behaviour
     * both in onCreate and in startActivitySmoothly; the language defaults to "ar".
     */
    private String token,lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is attached, so these calls and the
        // transition setup below come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        // Content transitions and the shared-element image transition are enabled on this window
        // only when a token is saved.
        if(!token.equals("")) {
            try {
                // requestFeature throws once the window content exists; the catch logs the error
                // and lets startup continue without stopping the activity.
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setSharedElementEnterTransition(new ChangeImageTransform());
            getWindow().setExitTransition(null);
        }


        super.onCreate(savedInstanceState);
        // The language is applied before the layout is inflated, so the splash strings resolve in
        // the saved language.
        Constants.setFragmentLanguage(SplashScreenActivity.this, lang);
        setContentView(R.layout.activity_splash_screen);
        logo = this.findViewById(R.id.aquLogo);

        resultTV = findViewById(R.id.result_tv);
        updateB = findViewById(R.id.update_btn);
        progressBar = findViewById(R.id.progress_bar);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate();
            }
        });

        // Offline there is nothing to ask the store, so the logo stays for 1000 ms and then the
        // app proceeds exactly as after a completed check.
        if(!Constants.isNetworkAvailable(this)) {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    startActivitySmoothly();
                }
            };
            handler.postDelayed(runnable, 1000);
        }else{
            checkForUpdate();
        }

    }


    /**
     * Also bound to the retry button. When the store cannot be asked, the app goes on to sign-in
     * as it does offline.
     */
    private void checkForUpdate(){
        // The spinner stays up until the store answers. Only UPDATE_AVAILABLE stops here; every
        // other availability value goes straight to the login screen.
        progressBar.setVisibility(View.VISIBLE);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE){
                        // The message and retry button are shown before the immediate flow starts,
                        // so they are already visible if the user backs out of it.
                        progressBar.setVisibility(View.GONE);
                        resultTV.setText(R.string.update_app_msg);
                        resultTV.setVisibility(View.VISIBLE);
                        updateB.setVisibility(View.VISIBLE);
                        try {
                        // The immediate flow runs over this activity, and its outcome is delivered
                        // to onActivityResult.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreenActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    } else{
                        startActivitySmoothly();
                    }
                }
            });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    startActivitySmoothly();
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled or failed update, keeps the user on
        // the splash with the retry button. Only RESULT_OK continues to the login screen.
        if (resultCode != RESULT_OK){
            progressBar.setVisibility(View.GONE);
            resultTV.setText(R.string.update_app_msg);
            resultTV.setVisibility(View.VISIBLE);
            updateB.setVisibility(View.VISIBLE);
        }else
            startActivitySmoothly();

    }

    private void startActivitySmoothly(){
        // Every path ends at LoginActivity; the token only decides how the screen is launched.
        Intent mainIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
        // With no saved token, the logo is animated into the login screen as a shared element, and
        // its transition name is passed as "TRANSITION_KEY" so the receiver can match it.
        if(token.equals("")) {
            try {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mainIntent.putExtra("TRANSITION_KEY", ViewCompat.getTransitionName(logo));

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SplashScreenActivity.this, logo, ViewCompat.getTransitionName(logo));
                startActivity(mainIntent, options.toBundle());

            } catch (Exception e) {
                // If the animated launch throws, the same intent is started without options, so
                // navigation still happens.
                startActivity(mainIntent);
            }
        } else{
            startActivity(mainIntent);
        }
        // The splash is finished so Back from the login screen does not return to it.
        finish();
    }
}
