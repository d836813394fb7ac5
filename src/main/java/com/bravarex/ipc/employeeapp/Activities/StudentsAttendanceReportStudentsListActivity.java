/*
 * Shows the students of one class and course in the attendance report, loaded from the server.
 * onCreate reads the class number, course number and course name from the intent extras. It titles
 * the toolbar with the course name, attaches the adapter to an empty list and, when online, starts
 * GetCourseStudentListForAttendanceReportTask. The task POSTs form-encoded parameters and parses
 * the JSON reply with Gson. On success, onPostExecute refills the shared list in place. On failure
 * it shows the server's message and, for some codes, logs out or reports a revoked service to the
 * calling screen through serviceRevoked.
 */
package com.bravarex.ipc.employeeapp.Activities;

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
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.Student;
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.StudentsListAdapter;
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.StudentsListResponse;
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

public class StudentsAttendanceReportStudentsListActivity extends AppCompatActivity {

    RecyclerView studentsRV;
    StudentsListAdapter studentsListAdapter;
    ArrayList<Student> studentsList;
    Toolbar toolbar;
    private ProgressDialog pd;
    Context context;

    private SharedPreferences mySharedPreferences;
    private String token, lang;
    String class_no,course_no,course_name;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context  =  this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_students_attendance_report_students_list);

        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        //Bind Widgets
        bindLayouts();

        //Receive extras
        class_no  =   getIntent().getExtras().getString(Constants.STUDENTS_ATTENDANCE_REPORT_CLASS_NO_KEY, "");
        course_no  =   getIntent().getExtras().getString(Constants.STUDENTS_ATTENDANCE_REPORT_COURSE_NO_KEY, "");
        course_name  =   getIntent().getExtras().getString(Constants.STUDENTS_ATTENDANCE_REPORT_CLASS_NAME_KEY, "");

        //Toolbar
        TextView toolbarTV = toolbar.findViewById(R.id.toolbar_title);
        toolbarTV.setText(course_name);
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

        // The adapter keeps this exact list instance. onPostExecute clears and refills it, so
        // replacing the field with a new list would leave the adapter showing stale data.
        studentsList = new ArrayList<>();
        studentsRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        studentsListAdapter  =   new StudentsListAdapter(context, studentsList, mySharedPreferences, course_no);
        studentsRV.setAdapter(studentsListAdapter);

        // Offline, a toast is shown and the list stays empty; nothing retries the load later.
        if(Constants.isNetworkAvailable(context)) {
            GetCourseStudentListForAttendanceReportTask getCourseStudentListTask = new GetCourseStudentListForAttendanceReportTask();
            // executeOnExecutor runs the task on the thread pool, so it does not queue behind
            // other AsyncTasks on the default serial executor.
            getCourseStudentListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else{
            Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
        }
    }

    private void bindLayouts(){
        toolbar = findViewById(R.id.toolbar);
        studentsRV = findViewById(R.id.courses_list_rv);
    }


    /**
     * doInBackground does the network work off the main thread and returns null on any exception.
     * onPostExecute runs on the main thread and updates the views.
     */
    public class GetCourseStudentListForAttendanceReportTask extends AsyncTask<Void, Void, StudentsListResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen is blocked until onPostExecute dismisses
            // it.
            pd.show();
        }

        @Override
        protected StudentsListResponse doInBackground(Void... voids) {
            StudentsListResponse response = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://employee-portal.example/stud_attend_report/studentt_list");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The body carries the token, device serial, a fixed version "1", the language,
                // and the class and course numbers. Constants.getQuery encodes them and the writer
                // uses Constants.CHARSET.
                String device_id = Constants.getDeviceSerial(context);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put(Constants.STUDENTS_ATTENDANCE_REPORT_CLASS_NO_KEY, class_no);
                params.put(Constants.STUDENTS_ATTENDANCE_REPORT_COURSE_NO_KEY, course_no);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));

                // The request body must be flushed and closed before the response is read. Reading
                // the input stream afterwards sends the request and waits for the reply.
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();
                // For HTTP error statuses, getInputStream throws an IOException, so such replies
                // also end as a null response.
                InputStream it = urlConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(it);
                BufferedReader reader = new BufferedReader(isr);
                String data = "";
                String line = null;
                // The lines are joined without separators; for a JSON reply this leaves its
                // meaning unchanged.
                while ((line = reader.readLine()) != null) {
                    data = data + line;
                }
                Log.e("asd", data);
                // Gson returns null for an empty body, which onPostExecute handles the same way as
                // a failed request.
                response = new Gson().fromJson(data, StudentsListResponse.class);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released in finally, whether the request succeeded or failed.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return response;
        }

        @Override
        protected void onPostExecute(StudentsListResponse response){
            super.onPostExecute(response);
            pd.dismiss();

            if (response != null) {
                // On success the list is replaced in place: it is cleared, the server's message
                // list is added, and the adapter is notified once.
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    studentsList.clear();
                    studentsList.addAll(response.getMessage());
                    studentsListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                    // Block codes log the user out; code "8" reports the revocation to the report
                    // screen and closes this one. Any other failure code leaves just the toast.
                    if (Constants.blockCodes.contains(response.getCode())){
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    }else if (response.getCode().equals("8")){
                        serviceRevoked();
                    }
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

            } else {
                // A null response means the network call or parsing failed, so a generic error
                // toast is shown instead of a server message.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Returns RESULT_CANCELED with REVOKED set to "8" and closes. A caller that started this
     * screen for a result, such as StudentAttendanceReportActivity, reads that marker in
     * onActivityResult and closes too.
     */
    public void serviceRevoked(){
        Intent intent = new Intent();
        intent.putExtra("REVOKED", "8");
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
