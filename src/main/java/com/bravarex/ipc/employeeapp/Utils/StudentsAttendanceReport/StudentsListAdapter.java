/*
 * Lists the students of one course with their attended and total day counts. A row tap fetches
 * that student's daily attendance from the server and shows it in a bottom dialog. The tap checks
 * connectivity and then runs GetStudentAttendancesReportTask, which posts a form request on a
 * background thread and parses the JSON reply with Gson. Back on the UI thread, it either opens
 * the dialog through setUpDialog or handles the error code. One progress dialog, built in the
 * constructor, is shared by every task this adapter starts.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.StudentsAttendanceReportStudentsListActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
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

public class StudentsListAdapter extends RecyclerView.Adapter<StudentsListAdapter.StudentViewHolder> {

    Context context;
    ArrayList<Student> studentsList;
    /**
     * Preferences passed in by the caller. setUpDialog reads the title language from here, while
     * the constructor reads token and lang from the named preferences file.
     */
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog pd;
    private String token;
    private String lang;
    String course_no;

    public StudentsListAdapter(Context context, ArrayList<Student> studentsList, SharedPreferences mySharedPreferences, String course_no) {
        this.context = context;
        this.studentsList = studentsList;
        this.mySharedPreferences = mySharedPreferences;
        this.pd = new ProgressDialog(context);
        this.pd.setCancelable(false);
        this.pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // Read once here, so a token or language saved later reaches requests only through a new
        // adapter. A missing token becomes an empty string and a missing language becomes "ar".
        SharedPreferences pref = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.token = pref.getString("token", "");
        this.lang = pref.getString("language", "ar");
        this.course_no = course_no;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.students_attendance_report_students_list_item, parent, false);
        return new StudentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        Student student = studentsList.get(position);
        // Row numbers count from one, so position 0 shows "1".
        holder.noTV.setText("" + (position + 1));
        holder.studentNameTV.setText(student.getSTUD_NAME());
        holder.studentNoTV.setText(student.getSTUD_ID());
        holder.absentsTV.setText(student.getATTEND_DAY() + "/" + student.getALL_DAYS());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.isNetworkAvailable(context)) {
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of waiting on the default serial executor. The student captured at bind time
                    // is the one queried.
                    new GetStudentAttendancesReportTask(student).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // An offline tap only shows a toast: no request starts and the progress dialog
                    // is not shown.
                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return studentsList.size();
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        TextView noTV, studentNameTV, studentNoTV, absentsTV;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.noTV = itemView.findViewById(R.id.no_tv);
            this.studentNameTV = itemView.findViewById(R.id.student_name_tv);
            this.studentNoTV = itemView.findViewById(R.id.student_no_tv);
            this.absentsTV = itemView.findViewById(R.id.absents_tv);
        }

    }

    /**
     * Builds and shows the bottom sheet for one student, with a title and a vertical list of the
     * given records through StudentsAttendanceReportDialogAdapter. It is called on the UI thread
     * from onPostExecute.
     */
    private void setUpDialog(Student student, ArrayList<StudentAttendance> messages) {
        View content = LayoutInflater.from(context).inflate(R.layout.student_attendance_report_bottom_dialog, null);
        String language = mySharedPreferences.getString("language", "ar");


        // For a student named X the title is "X <attendance word>", and when the language is "ar"
        // it becomes "<attendance word> X".
        String title = student.getSTUD_NAME() + " " + context.getResources().getString(R.string.attendance_word);
        if (language.equals("ar")) {
            title = context.getResources().getString(R.string.attendance_word) + " " + student.getSTUD_NAME();
        }

        TextView titleTV = content.findViewById(R.id.title_tv);
        titleTV.setText(title);


        RecyclerView rv = content.findViewById(R.id.students_attendance_report_rv);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(new StudentsAttendanceReportDialogAdapter(context, messages));

        new DialogSheet(context)
                .setView(content)
                .setRoundedCorners(true)
                .show();
    }

    /**
     * Fetches one student's attendance for that student's own course number. A new instance is
     * created for each tap, since an AsyncTask can run only once.
     */
    public class GetStudentAttendancesReportTask extends AsyncTask<Void, Void, StudentAttendancesResponse> {
        Student student;

        public GetStudentAttendancesReportTask(Student student) {
            super();
            this.student = student;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts and dismissed in onPostExecute on every
            // outcome.
            pd.show();
        }

        @Override
        protected StudentAttendancesResponse doInBackground(Void... voids) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://staff-app.example/stud_attend_report/studentt_attendance");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                // The form fields are token, device_id and lang, plus the student id and course
                // number taken from the Student under keys from Constants. Constants.getQuery
                // turns them into the body text.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("lang", lang);
                params.put(Constants.STUDENTS_ATTENDANCE_REPORT_STUDENT_ID_KEY, student.getSTUD_ID());
                params.put(Constants.STUDENTS_ATTENDANCE_REPORT_COURSE_NO_KEY, student.getCRS_NO());

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();
                connection.connect();

                // getInputStream throws IOException for an error HTTP status, which ends in the
                // catch blocks and a null result.
                InputStream responseInputStream = connection.getInputStream();
                InputStreamReader responseInputStreamReader = new InputStreamReader(responseInputStream);
                BufferedReader reader = new BufferedReader(responseInputStreamReader);
                String inputLine;
                String result = "";

                while ((inputLine = reader.readLine()) != null) {
                    result += inputLine;
                }

                Log.e("asd", result);

                Gson gson = new Gson();

                // Gson matches JSON keys to field names. Malformed JSON throws and is caught
                // below, and an empty body makes fromJson return null, so both cases end as a null
                // result.
                return gson.fromJson(result, StudentAttendancesResponse.class);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }

            // Reached only when an exception was caught, and onPostExecute treats null as a
            // general failure.
            return null;
        }

        @Override
        protected void onPostExecute(StudentAttendancesResponse result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it never stays on screen after any outcome.
            pd.dismiss();
            if (result != null) {
                // Success opens the dialog with the response's record list. Any other result shows
                // the server's error message and then checks the code.
                if (result.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    setUpDialog(student, result.getMessage());
                } else {
                    Toast.makeText(context, result.getError_message(), Toast.LENGTH_LONG).show();
                    // A code in Constants.blockCodes logs the user out. Otherwise code "8" calls
                    // serviceRevoked, which needs the context to be a
                    // StudentsAttendanceReportStudentsListActivity or the cast throws.
                    if (Constants.blockCodes.contains(result.getCode())) {
                        Constants.logout(null,context, lang, token, mySharedPreferences);
                    } else if (result.getCode().equals("8")) {
                        ((StudentsAttendanceReportStudentsListActivity) context).serviceRevoked();
                    }
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            } else {
                // Null means the request or the parsing failed, so only a general message is
                // shown.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }
}
