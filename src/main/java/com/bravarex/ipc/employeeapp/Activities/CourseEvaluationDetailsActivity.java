/*
 * Shows one course's evaluation. Its name and percentage come from the EvaluationCourse passed in
 * the launching intent, and its group breakdown is fetched from the server. onCreate applies the
 * saved language, binds views, reads the "eval_course" and "term" extras, and attaches a
 * GroupsAdapter over an empty list. It then starts GetCourseEvaluationDetails, but only when the
 * network is reported available. The task POSTs the token, device id, language, course identifiers
 * and term, and parses the JSON reply with Gson. On success it refills the list; on failure it
 * shows the server's error and may log the user out or end the screen with a revoked result.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.CourseEvaluationDetailsResponse;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.EvaluationCourse;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.Group;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.GroupsAdapter;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class CourseEvaluationDetailsActivity extends AppCompatActivity {
    Context context;
    private String token;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog pd;
    private String lang;
    String term;
    Toolbar toolbar;
    TextView courseNameTV;
    TextView coursePercentTV;
    RecyclerView groupsRV;

    GroupsAdapter groupsAdapter;
    ArrayList<Group> groupsList;
    EvaluationCourse course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = CourseEvaluationDetailsActivity.this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_course_evaluation_details);
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // bindLayouts must run before the toolbar title lookup below, which dereferences the
        // toolbar field it assigns.
        bindLayouts();

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.dashboard_courses_evaluation_details_label));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CourseEvaluationDetailsActivity.this.finish();
            }
        });

        // The launching intent must carry extras with an EvaluationCourse under "eval_course"; if
        // there are no extras, getExtras() returns null and this line throws. The term defaults to
        // an empty string.
        course = (EvaluationCourse) getIntent().getExtras().get("eval_course");
        term = getIntent().getExtras().getString("term", "");

        courseNameTV.setText(course.getCRS_NAME());
        coursePercentTV.setText(course.getEVAL_PERC());

        // The adapter starts over an empty list. The background task later refills groupsList and
        // notifies the adapter, so the course header is visible before the groups arrive.
        groupsList = new ArrayList<>();
        groupsAdapter = new GroupsAdapter(groupsList, context, mySharedPreferences, course, term);
        groupsRV.setAdapter(groupsAdapter);

        // executeOnExecutor runs the task on the shared thread pool rather than the default serial
        // executor. Without a network, the progress dialog never appears and the list stays empty.
        if (Constants.isNetworkAvailable(context))
            new GetCourseEvaluationDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
    }

    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);
        courseNameTV = findViewById(R.id.course_name_tv);
        coursePercentTV = findViewById(R.id.course_percent_tv);
        groupsRV = findViewById(R.id.groups_rv);

        groupsRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public class GetCourseEvaluationDetails extends AsyncTask<Void, Void, CourseEvaluationDetailsResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog was built non-cancelable, so it blocks the screen until onPostExecute
            // dismisses it.
            CourseEvaluationDetailsActivity.this.pd.show();
        }

        @Override
        protected CourseEvaluationDetailsResponse doInBackground(Void... voids) {

            CourseEvaluationDetailsResponse response = null;

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://staff-api.example/eval_course_details");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Every field is sent as a string. Course codes come straight from the
                // EvaluationCourse getters, and version_app is fixed at "1".
                String deviceID = Constants.getDeviceSerial(context);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", deviceID);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put("class_type_no", course.getCLASS_TYPE_CODE());
                params.put("class_no", course.getCLASS_NO());
                params.put("course_seq", course.getCRS_SEQ());
                params.put("course_no", course.getCRS_NO());
                params.put("term", term);


                // Writing the body through getOutputStream opens the connection itself, so the
                // later connect() call adds nothing. The body is whatever Constants.getQuery
                // builds from params, encoded with Constants.CHARSET.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);
                // readLine strips line terminators, so the body is joined into one string without
                // newlines, which JSON parsing tolerates. A non-2xx status makes getInputStream
                // throw, and control lands in the catch blocks.
                String line, result = "";
                while ((line = reader.readLine()) != null)
                    result += line;

                Log.e("asd", result);
                Gson gson = new Gson();
                response = gson.fromJson(result, CourseEvaluationDetailsResponse.class);
            } catch (MalformedURLException mue) {
                mue.printStackTrace();
            } catch (ProtocolException pe) {
                pe.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                // disconnect runs on both success and failure, releasing the connection.
                if (conn != null)
                    conn.disconnect();
            }

            return response;
        }

        @Override
        protected void onPostExecute(CourseEvaluationDetailsResponse response) {
            super.onPostExecute(response);

            CourseEvaluationDetailsActivity.this.pd.dismiss();
            // Success requires result to equal Constants.RESPONSE_SUCCESS. That branch returns
            // early after the list refresh, so the trailing dismiss below runs only on the error
            // and null paths, where the dialog has already been dismissed.
            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    groupsList.clear();
                    groupsList.addAll(response.getMessage());
                    groupsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Toast.makeText(CourseEvaluationDetailsActivity.this.context, response.getError_message(), Toast.LENGTH_LONG).show();
                    // Codes in Constants.blockCodes log the user out, and code "8" ends this
                    // screen through serviceRevoked. Any other code only shows the toast.
                    if (Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, CourseEvaluationDetailsActivity.this.context, lang, token, mySharedPreferences);
                    } else if (response.getCode().equals("8")) {
                        //Service Revoked
                        serviceRevoked();
                    }
                }
            } else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
            }

            if (CourseEvaluationDetailsActivity.this.pd != null)
                CourseEvaluationDetailsActivity.this.pd.dismiss();
        }
    }

    /**
     * Reports revocation to the calling activity as RESULT_CANCELED with "REVOKED" set to "8",
     * then closes the screen. A caller reading the result data can tell this apart from a plain
     * back press, which carries no extras.
     */
    public void serviceRevoked() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("REVOKED", "8");
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }
}
