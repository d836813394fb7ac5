/*
 * Shows the staff sign-in screen and exchanges the entered ID and password for a session token. On
 * creation it reads the saved token and language from shared preferences and, when a network is
 * available, starts background fetches of the VoIP list and the room list. If a token is already
 * stored it goes straight to MainActivity. A sign-in click checks both fields, shows a blocking
 * progress dialog and runs LoginAsync, which posts the credentials and saves the token and menu
 * data on success, then opens MainActivity or shows an error. The locked flag keeps a second login
 * from starting while one is in flight.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Login.LoginResponse;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.Room;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.RoomLookupResponse;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Non-cancelable progress dialog shown during a login request; LoginAsync.onPostExecute
     * dismisses it on every outcome.
     */
    ProgressDialog pd;
    private TextInputEditText staffID, staffPW;
    private TextInputLayout staffPW_layout;
    private MaterialButton exitBtn, signInBtn;
    /**
     * staff_id and password are copied from the fields on the main thread before LoginAsync starts
     * and are read by its background thread; lang and token come from shared preferences in
     * onCreate.
     */
    private String lang, staff_id, password, token;
    private View overlay;
    private TextView languageTV;
    /**
     * Set when a login request starts and cleared only when it fails, so further sign-in taps are
     * ignored while the request runs; on success the activity finishes instead.
     */
    boolean locked = false;
    private SharedPreferences mySharedPreferences;
    /**
     * Used by RoomLookupTask.onPostExecute; LoginAsync builds its own local editor.
     */
    private SharedPreferences.Editor spEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features are requested before super.onCreate and setContentView because the
        // framework rejects requestFeature once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        this.getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        // Language defaults to "ar" when none has been saved; it is sent as the lang parameter
        // with every request below.
        lang = mySharedPreferences.getString("language", "ar");
        if (Constants.isNetworkAvailable(this)) {
            // Both fetches use the thread-pool executor, so they run alongside each other instead
            // of queuing on AsyncTask's serial executor. Without a network neither runs, and any
            // room list saved earlier stays in preferences.
            new Constants.GetVoipListAsync(lang, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            new RoomLookupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
        Constants.setFragmentLanguage(this,lang);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));
        // A non-empty saved token means a session already exists, so the screen hands over to
        // MainActivity. finish() only marks the activity to close; the rest of onCreate still runs
        // and inflates the layout.
        if (!token.equals("")) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
        setContentView(R.layout.activity_login);
        final ImageView logo = findViewById(R.id.logo);
        getWindow().setEnterTransition(null);
        getWindow().setAllowEnterTransitionOverlap(false);
        getWindow().setAllowReturnTransitionOverlap(false);
        // The logo takes the transition name the launching screen passed under TRANSITION_KEY, so
        // a shared-element transition can land on it; with no such extra the name is null.
        ViewCompat.setTransitionName(logo, getIntent().getStringExtra("TRANSITION_KEY"));
        overlay = findViewById(R.id.coordinatorLayout);
        initViews();
        staffPW_layout.setPasswordVisibilityToggleTintMode(PorterDuff.Mode.MULTIPLY);
    }

    private void initViews() {
        staffID = findViewById(R.id.Staff_ID);
        staffPW = findViewById(R.id.Staff_PW);
        staffPW_layout = findViewById(R.id.Staff_PW_Layout);
        exitBtn = findViewById(R.id.exit_button);
        signInBtn = findViewById(R.id.sign_in_button);
        languageTV = findViewById(R.id.language);
        exitBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);
        // The language label has its own listener, because onClick handles only the two buttons.
        languageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.changeLanguage(lang, LoginActivity.this, LoginActivity.class, mySharedPreferences, null);

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both fields are checked before deciding, so an empty ID and an empty password each show
        // their error after one tap.
        boolean cancel = false;
        switch (view.getId()) {
            case R.id.sign_in_button:
                staff_id = staffID.getText().toString();
                password = staffPW.getText().toString();
                if (staff_id.equals("")) {
                    staffID.setError(getResources().getString(R.string.required_field));
                    cancel = true;
                }
                if (password.equals("")) {
                    staffPW.setError(getResources().getString(R.string.required_field));
                    getResources().getString(R.string.required_field);
                    cancel = true;
                }

                // Login runs only when both fields are filled and no request is pending. For
                // example, a second tap while the dialog is up finds locked true and does nothing.
                if (cancel == false && locked == false) {
                    // Then login
                    if (Constants.isNetworkAvailable(this)) {
                        pd.setCancelable(false);
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                        // Locked right after the dialog is shown and before the task starts, so
                        // the check above sees it on any later click.
                        locked = true;
                        LoginAsync loginAsync = new LoginAsync();
                        // execute() uses AsyncTask's serial executor; the two fetches from
                        // onCreate run on the thread pool and do not hold it up.
                        loginAsync.execute();
                    } else {
                        // With no network the fields keep their text and locked stays false, so
                        // the user can simply tap again.
                        Constants.showSnackbar(overlay, getResources().getString(R.string.no_internet_msg));
                    }
                }
                break;
            case R.id.exit_button:
                finish();
                break;
        }

    }

    private class RoomLookupTask extends AsyncTask<Void, Void, ArrayList<Room>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Room> doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(" https://students.campus.example/room_location");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // The request body is the form-encoded lang parameter built by Constants.getQuery.
                HashMap<String, String> requestParam = new HashMap<String, String>();
                requestParam.put("lang", lang);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(requestParam));
                // The writer is flushed and closed before the response is read, so the whole body
                // is sent; getInputStream then waits for the reply.
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                String buffer = "";
                // readLine strips line terminators, so a multi-line reply is joined into one
                // string; JSON treats those line breaks only as whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    buffer += line;
                }

                Gson gson = new Gson();

                JsonReader jsonReader = new JsonReader(new StringReader(buffer));
                // Lenient mode lets Gson accept JSON that strict parsing would reject, such as
                // unquoted names.
                jsonReader.setLenient(true);

                RoomLookupResponse resObj = gson.fromJson(jsonReader, RoomLookupResponse.class);
                // Gson yields null for an empty body. That case and a "failed" result both return
                // null, which onPostExecute treats as nothing to store.
                if (resObj == null) {
                    return null;

                } else {
                    if (resObj.getResult().equals("failed")) {
                        return null;
                    } else {
                        return resObj.getMessage();
                    }
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, success or failure.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Room> rooms) {
            super.onPostExecute(rooms);
            // Only a non-empty list overwrites rooms_json; a null or empty result keeps whatever
            // was cached before.
            if (rooms != null && !(rooms.size() == 0)) {
                spEditor = mySharedPreferences.edit();
                spEditor.putString("rooms_json", new Gson().toJson(rooms));
                spEditor.apply();

            }
        }
    }


    /**
     * Runs the sign-in request off the main thread, using the staff_id and password captured in
     * onClick.
     */
    private class LoginAsync extends AsyncTask<Void, Void, LoginResponse> {


        @Override
        protected LoginResponse doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://staff.campus.example/login");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                String deviceSerial = Constants.getDeviceSerial(LoginActivity.this);

                HashMap<String, String> requestParam = new HashMap<String, String>();
                requestParam.put("username", staff_id);
                requestParam.put("password", password);
                requestParam.put("device_id", deviceSerial);
                // Besides the credentials, the request carries the device serial as device_id, a
                // fixed version_app of "1" and the language.
                requestParam.put("version_app", "1");
                requestParam.put("lang", lang);
                Log.e("req", deviceSerial);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(requestParam));
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                String buffer = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer += line;
                }
                Gson gson = new Gson();
                // A blank reply makes Gson return null, so the getResult call below throws. The
                // catch turns that into a null result, which is shown as the generic error.
                LoginResponse resObj = gson.fromJson(buffer, LoginResponse.class);
                if (resObj.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    // apply() updates the in-memory preferences at once, so MainActivity started
                    // in onPostExecute already sees the token. The editor is this task's own, so
                    // the room lookup's, on the main thread, cannot take its place.
                    SharedPreferences.Editor spEditor = mySharedPreferences.edit();
                    spEditor.putString("token", resObj.getMessage().getToken());
                    Constants.setFirstName(resObj.getMessage().getFirst_name_ar(), resObj.getMessage().getFirst_name_en(), spEditor);
                    Constants.setMenuIds(resObj.getMessage().getServices_menu(), spEditor);
                    Constants.setQuotes(resObj.getMessage().getQuotes(), spEditor);

                    // initMenuCodes gets the full menu list directly, alongside the serialized
                    // copy stored under all_menu_key.
                    Constants.initMenuCodes(resObj.getMessage().getAll_list_menu());

                    spEditor.putString("all_menu_key", gson.toJson(resObj.getMessage().getAll_list_menu()));
                    spEditor.putString("menu_key", gson.toJson(resObj.getMessage().getServices_menu()));
                    // The timestamp is milliseconds since the epoch, recorded when the menus were
                    // saved.
                    Date date = new Date();
                    spEditor.putLong("menu_timestamp", date.getTime());
                    spEditor.apply();
                }


                // Failed logins are returned as well, so onPostExecute can show the server's error
                // message; nothing is saved for them.
                return resObj;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(LoginResponse loginResponse) {
            super.onPostExecute(loginResponse);
            // The dialog is dismissed first, whatever the outcome, so it never outlives the
            // request.
            pd.dismiss();
            if (loginResponse != null) {
                // On success the token is already in preferences, so MainActivity starts and this
                // screen closes with locked still set.
                if (loginResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // Server rejected the login: unlocking lets the user correct the fields and
                    // retry, and the server's own error text is shown.
                    locked = false;
                    pd.dismiss();
                    Constants.showSnackbar(overlay, loginResponse.getError_message());
                }
            } else {
                // Null means a network, I/O or parsing failure; the user sees a generic message
                // and can retry.
                locked = false;
                Constants.showSnackbar(overlay, getResources().getString(R.string.something_went_wrong_msg));
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }
}
