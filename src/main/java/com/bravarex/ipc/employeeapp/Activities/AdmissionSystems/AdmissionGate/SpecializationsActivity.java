/*
 * Shows the specializations offered by the college passed in the launching intent, loaded from the
 * server on a background task. onCreate reads the saved token, binds the views and toolbar, and
 * builds an adapter over specs_list. If the network is up, it then starts GetSpecializationsTask
 * on the thread pool. The task shows the progress dialog, posts the language and the college and
 * degree ids as a form, records the connection date in preferences, and parses the JSON reply.
 * onPostExecute then routes the reply to performFailedOperation or performSuccessOperation on the
 * UI thread.
 */
package com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.College;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.Specialization;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.SpecializationAdapter;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.SpecializationsListResponse;
import com.bravarex.ipc.employeeapp.Utils.Constants;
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
import java.util.Calendar;
import java.util.HashMap;

public class SpecializationsActivity extends AppCompatActivity {
    RecyclerView specializationsRV;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    String token, lang;
    Context context;
    ProgressDialog pd;
    TextView collegeNameTV;
    /**
     * Set in onCreate before the task starts; the background task reads its ids.
     */
    College college;
    SpecializationAdapter adapter;
    /**
     * The same list instance the adapter holds, so it is refilled in place and never reassigned.
     */
    ArrayList<Specialization> specs_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // An empty string when no token was saved; it is only handed to Constants.logout.
        token = mySharedPreferences.getString("token", "");
        // Fixed to "ar" here rather than read from preferences; it is sent to the server and used
        // for logout.
        lang = "ar";
        context = this;
        Constants.setFragmentLanguage(this, lang);
        setContentView(R.layout.activity_specializations);
        bindLayouts();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The intent must carry a College under "college"; with no extras at all, getExtras()
        // returns null and this line throws.
        college = (College) getIntent().getExtras().get("college");

        collegeNameTV.setText(college.getCOLG_NAME());

        specs_list = new ArrayList<>();
        adapter = new SpecializationAdapter(context, specs_list);
        specializationsRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        specializationsRV.setAdapter(adapter);
        // Created before the task starts, because onPreExecute shows it.
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        pd.setCancelable(false);

        // Without a network nothing is requested, so the list stays empty and the empty-list
        // dialog never appears.
        if (Constants.isNetworkAvailable(context)) {
            new GetSpecializationsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Constants.showNoInternetToast(context);
        }
    }

    private void bindLayouts() {
        specializationsRV = findViewById(R.id.specializations_list_rv);
        collegeNameTV = findViewById(R.id.college_name);
    }

    /**
     * Returns the college read in onCreate; it is null before onCreate has run.
     */
    public College getCollege() {
        return college;
    }

    /**
     * Codes in Constants.blockCodes log the user out and show the server message; any other code
     * only gets the message toast after the dialog is dismissed.
     */
    private void performFailedOperation(SpecializationsListResponse response) {
        if (Constants.blockCodes.contains(response.getCode())) {
            Constants.logout(null, context, lang, token, mySharedPreferences);
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
        } else if (response.getCode().equals("8")) {

        }

        if (pd != null) pd.dismiss();
        // A blocked code's message was shown above already.
        if (!Constants.blockCodes.contains(response.getCode()))
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the list contents with the server's message list and redraws the adapter. An empty
     * result opens a dialog whose OK button closes this screen.
     */
    private void performSuccessOperation(SpecializationsListResponse response) {
        specs_list.clear();
        specs_list.addAll(response.getMessage());
        adapter.notifyDataSetChanged();

        if (specs_list.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.no_progs_available);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * A non-static inner task, so it reads the activity's college, lang, preferences and dialog
     * directly.
     */
    private class GetSpecializationsTask extends AsyncTask<Void, Void, SpecializationsListResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.show();
        }

        @Override
        protected SpecializationsListResponse doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constants.STUDENT_MAIN_URL + "spec_prog_list");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                Constants.getDeviceSerial(context);

                // Encoded by Constants.getQuery into the form body; HashMap order decides the
                // field order.
                HashMap<String, String> data = new HashMap<>();
                data.put("lang", SpecializationsActivity.this.lang);
                data.put("college_id", college.getCOLG_NO());
                data.put("degree_id", college.getDegree_id());

                // The body is written and closed before the response is read, as HttpURLConnection
                // requires.
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(data));
                writer.flush();
                writer.close();
                os.close();

                connection.connect();

                // For an HTTP error status this throws IOException, which ends in the null return
                // below.
                InputStream is = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String line = "", result = "";

                // Lines are joined without separators, which leaves JSON content unchanged.
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Log.e("asd", result);

                // MONTH is zero-based, hence the +1. No zero padding is added, so day 5 of the
                // third month is stored as "5-3-" followed by the year.
                Calendar calendar = Calendar.getInstance();

                String day = "", month = "", year = "";
                day += "" + calendar.get(Calendar.DAY_OF_MONTH);
                month += "" + (calendar.get(Calendar.MONTH) + 1);
                year += "" + calendar.get(Calendar.YEAR);

                editor = mySharedPreferences.edit();
                editor.putString("last_connection", day + "-" + month + "-" + year);
                // commit writes synchronously, which is acceptable on this background thread.
                editor.commit();

                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(result));
                // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names.
                jsonReader.setLenient(true);
                return gson.fromJson(jsonReader, SpecializationsListResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so the connection is always released.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SpecializationsListResponse response) {
            super.onPostExecute(response);
            // Skipped while the activity is finishing, so the dialog is not touched on a closing
            // window.
            if (pd != null && pd.isShowing() && !isFinishing()) {
                pd.dismiss();
            }

            if (response != null) {
                // Only an exact match with RESPONSE_FAILED counts as failure; any other result is
                // treated as success.
                if (response.getResult().equals(Constants.RESPONSE_FAILED)) {
                    performFailedOperation(response);
                } else {
                    performSuccessOperation(response);
                }
            } else {
                // A null reply means the request or the parsing threw in doInBackground.
                Constants.showSomethingWentWrongToast(context);
            }
        }
    }
}
