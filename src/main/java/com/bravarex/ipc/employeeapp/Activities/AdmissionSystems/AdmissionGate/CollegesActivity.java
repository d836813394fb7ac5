/*
 * Fetches and shows the list of colleges for one scientific degree, which the launching intent
 * passes as the "degree" extra. onCreate reads the saved token, fixes the language to "ar", sets
 * up the toolbar, and binds a RecyclerView to an adapter that holds the `colleges` list. It then
 * starts GetCollegesTask, and each swipe-to-refresh starts it again. The task posts the language
 * and degree id to the college list endpoint, saves the date of the last connection and parses the
 * JSON reply. Back on the UI thread, the reply goes to performFailedOperation or
 * performSuccessOperation.
 */
package com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate;

import android.app.ProgressDialog;
import android.content.Context;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.College;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.CollegesAdapter;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.CollegesListResponse;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.ScientificDegree;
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

public class CollegesActivity extends AppCompatActivity {


    /**
     * Loading dialog shared by every run of the task: it is shown in onPreExecute and dismissed in
     * onPostExecute, so it must be built in onCreate before the first task starts.
     */
    ProgressDialog pd;
    Context context;
    RecyclerView collegesRV;
    SwipeRefreshLayout refreshLayout;
    SharedPreferences.Editor editor;
    SharedPreferences mySharedPreferences;
    CollegesListResponse collegesListResponse;
    ScientificDegree degree;
    /**
     * The same list instance the adapter was given; results are copied into it rather than
     * assigning a new list, so the adapter keeps reading current data.
     */
    ArrayList<College> colleges;
    CollegesAdapter collegesAdapter;
    /**
     * lang is fixed in onCreate and sent as a form field; token is kept only to pass to the logout
     * call.
     */
    String lang, token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to an empty string when no token has been stored.
        token = mySharedPreferences.getString("token", "");
        lang = "ar";
        //Setting language of the context
        context = this;
        // Called before setContentView, so the layout is inflated only after the language has been
        // set.
        Constants.setFragmentLanguage(this, lang);
        setContentView(R.layout.activity_colleges);
        // Must follow setContentView, because findViewById searches the inflated content view;
        // before it, both list and refresh fields would be null.
        bindLayouts();
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back
        );

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.dashboard_admission_gate_colleges_label));


        if (getSupportActionBar() != null) {
            // The built-in title is hidden because the title text goes into the custom
            // toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button press here
                CollegesActivity.this.finish();
            }
        });
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //Settings up loading dialog
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        String progressDialogMsg = context.getString(R.string.progress_dialog_msg);
        pd.setMessage(progressDialogMsg);
        pd.setCancelable(false);
        // getExtras() returns null when the activity is started without extras, and the cast needs
        // a ScientificDegree under the "degree" key, so the launching code must supply it; the
        // task and getDegreeId both read this field.
        degree = (ScientificDegree) getIntent().getExtras().get("degree");
        colleges = new ArrayList<>();
        collegesAdapter = new CollegesAdapter(context,colleges);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        collegesRV.setLayoutManager(llm);
        collegesRV.setAdapter(collegesAdapter);
        // The first fetch starts only when a network is available; otherwise a toast is shown and
        // the list stays empty until a refresh.
        if (Constants.isNetworkAvailable(context)) {
            new GetCollegesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Constants.showNoInternetToast(context);
        }

        // Each pull starts a fresh task, and its result replaces the list contents rather than
        // appending to them.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshLayout.setRefreshing(true);
                        if (Constants.isNetworkAvailable(context)) {
                            new GetCollegesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Constants.showNoInternetToast(context);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }
        );
    }


    private void bindLayouts() {
        collegesRV = findViewById(R.id.colleges_list_rv);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    /**
     * Started with THREAD_POOL_EXECUTOR so it runs in parallel instead of waiting in AsyncTask's
     * default serial queue; onPreExecute and onPostExecute run on the UI thread.
     */
    private class GetCollegesTask extends AsyncTask<Void, Void, CollegesListResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }


        @Override
        protected CollegesListResponse doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.STUDENT_MAIN_URL + "collage_list");
                conn = (HttpURLConnection) url.openConnection();
                // Output must be enabled before getOutputStream so that the form body can be
                // written with POST.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String deviceSerial = Constants.getDeviceSerial(context);

                //Request Parameters
                HashMap<String, String> formdata = new HashMap<>();
                formdata.put("lang", lang);
                formdata.put("degree_id", degree.getDEGREE_ID());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                // Constants.getQuery turns the map into the form body; HashMap gives no fixed
                // field order.
                writer.write(Constants.getQuery(formdata));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                // For an HTTP error status getInputStream throws IOException, which lands in a
                // catch below and ends as a null result.
                InputStream in = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);
                String res = "";
                String line;
                // readLine drops line breaks, so the reply is joined into one string without them;
                // JSON parses the same either way.
                while ((line = br.readLine()) != null) {
                    res += line;
                }

                Log.e("asd", res);


                // Stores today's date as day-month-year without zero padding; Calendar.MONTH
                // counts from zero, hence the +1, so month index 0 is saved as 1. commit blocks,
                // but this runs on the background thread.
                Calendar calendar = Calendar.getInstance();
                String newDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
                String newMonth = (calendar.get(Calendar.MONTH) + 1) + "";
                String newYear = calendar.get(Calendar.YEAR) + "";
                editor = mySharedPreferences.edit();

                editor.putString("last_connection", newDay + "-" + newMonth + "-" + newYear);
                editor.commit();


                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(res));
                // Lenient mode accepts slightly malformed JSON; a reply that still cannot be
                // parsed throws and is caught by the Exception branch.
                reader.setLenient(true);
                return gson.fromJson(reader, CollegesListResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on every caught failure, so the connection is released
                // either way.
                if (conn != null)
                    conn.disconnect();
            }
            // Reached only after a caught exception; null tells onPostExecute to show the generic
            // error toast.
            return null;
        }

        @Override
        protected void onPostExecute(CollegesListResponse response) {
            super.onPostExecute(response);


            if (pd != null) {
                // The isFinishing check keeps the dialog from being dismissed while the activity
                // is closing.
                if (pd.isShowing() && !isFinishing()) {
                    pd.dismiss();
                }
            }
            // Any result other than RESPONSE_FAILED is treated as success.
            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_FAILED))
                    performFailedOperation(response);
                else
                    performSuccessOperation(response);

            } else
                Constants.showSomethingWentWrongToast(context);
        }

    }

    /**
     * Returns the id of the degree received from the intent, the same value the task sends as
     * degree_id.
     */
    public String getDegreeId() {

        return degree.getDEGREE_ID();

    }

    /**
     * Codes listed in blockCodes log the user out with the stored token and show the server's
     * error message; the final check keeps that message from being shown twice.
     */
    private void performFailedOperation(CollegesListResponse response) {
        if (Constants.blockCodes.contains(response.getCode())) {
            Constants.logout(null, context, lang, token, mySharedPreferences);
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
        } else {
            if (response.getCode().equals("8")) {

            } else {

            }

        }
        if (pd != null) {
            pd.dismiss();
        }

        // A blocked code's message was shown above already.
        if (!Constants.blockCodes.contains(response.getCode()))
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
    }

    /**
     * clear then addAll keeps the adapter's list instance, and notifyDataSetChanged redraws the
     * whole list since every row may have changed.
     */
    private void performSuccessOperation(CollegesListResponse response) {


        colleges.clear();
        colleges.addAll(response.getMessage());
        collegesAdapter.notifyDataSetChanged();
    }
}
