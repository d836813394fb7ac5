/*
 * Shows a list of class sections as RecyclerView rows. Tapping a row while online starts a
 * background form POST that asks the server for that section's students; on success they open in a
 * rounded sheet backed by CourseStudentsAdapter. The constructor reads token and language from
 * shared preferences once and builds a single ProgressDialog, which each request shows before it
 * starts and hides when it ends. The term field goes into every request, so setTerm must run
 * before rows are tapped, or the term value sent is null. Failure replies show the server's
 * message and may end the session or close the screen.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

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

import com.bravarex.ipc.employeeapp.Activities.CourseEvaluationDetailsActivity;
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

public class CourseItemAdapter extends RecyclerView.Adapter<CourseItemAdapter.CourseViewHolder> {
    Context context;
    ArrayList<CourseItem> courses;
    /**
     * Shared by all taps, so overlapping requests show and hide the same dialog. It is not
     * cancelable, which keeps back presses from dismissing it while a request runs.
     */
    private ProgressDialog pd;
    /**
     * Read once in the constructor: token falls back to an empty string and lang to "ar". A later
     * change to the preferences is not seen by an adapter that already exists.
     */
    private String lang, token;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Sent as the term parameter in each student request.
     */
    String term;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * context must be an Activity: the ProgressDialog needs a window to show in, and reply code
     * "8" casts context to Activity.
     */
    public CourseItemAdapter(Context context, ArrayList<CourseItem> courses) {
        this.context = context;
        this.courses = courses;
        this.mySharedPreferences = mySharedPreferences;
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // Kept in the field because the logout call in onPostExecute takes these preferences.
        mySharedPreferences = context.getSharedPreferences(
                Constants.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

    }

    /**
     * Inflates with the parent but attachToRoot false, so the row gets the parent's layout params
     * while the RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.preview_academic_load_course_item, parent, false);
        return new CourseViewHolder(view);
    }

    /**
     * Fills all eleven views from the item at this position. A null value shows as empty text.
     */
    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // Final so the click listener can capture it. Each bind sets a new listener, replacing the
        // one left from the view's previous item.
        final CourseItem courseItem = courses.get(position);
        holder.courseNoTV.setText(courseItem.getCRS_NO());
        holder.courseNameTV.setText(courseItem.getCRS_A_NAME());
        holder.sectionTV.setText(courseItem.getCLASS_NO());
        holder.noOfStudentsTV.setText(courseItem.getCLASS_REG());
        holder.timingTV.setText(courseItem.getCLASS_DAY_TIMES());
        holder.roomTV.setText(courseItem.getROOM_NO());
        holder.typeTV.setText(courseItem.getCLASS_TYPE());
        holder.creditHrsTV.setText(courseItem.getCRS_CR_HOURS());
        holder.consideredHrsTV.setText(courseItem.getAC_L_CRS_CR_HRS());
        holder.thesisTV.setText(courseItem.getSUPERVISION_THESIS());
        holder.otherTV.setText(courseItem.getSUPERVISION_OTHERS());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs before the task is created, so when offline no dialog
                // appears and no request starts.
                if (Constants.isNetworkAvailable(context)) {
                    // THREAD_POOL_EXECUTOR runs tasks in parallel instead of queueing them on
                    // AsyncTask's default serial executor. Two quick taps therefore start two
                    // requests at once.
                    new GetCourseStudents_Task(courseItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Shows the section's students in a rounded sheet.
     */
    private void setUpDialog(ArrayList<CourseStudentItem> students) {
        // Inflated without a parent, so the root's layout params from XML are not applied at this
        // point.
        View sheetDialog = LayoutInflater.from(context).inflate(R.layout.academic_load_prev_students_list_sheet, null);

        RecyclerView studentsRV = sheetDialog.findViewById(R.id.students_rv);

        CourseStudentsAdapter adapter = new CourseStudentsAdapter(context, students);
        // A vertical, non-reversed list. Without a layout manager the RecyclerView would draw no
        // rows.
        studentsRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        studentsRV.setAdapter(adapter);

        // A new sheet is built on every call, so each successful reply opens its own sheet.
        DialogSheet dialogSheet = new DialogSheet(context);

        dialogSheet
                .setView(sheetDialog)
                .setRoundedCorners(true)
                .show();
    }

    /**
     * Looks up the eleven views once per inflated row, so binding does not search the view tree
     * again.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView courseNoTV, courseNameTV, sectionTV, noOfStudentsTV, timingTV, roomTV,
                typeTV, creditHrsTV, consideredHrsTV, thesisTV, otherTV;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            courseNoTV = itemView.findViewById(R.id.course_no_tv);
            courseNameTV = itemView.findViewById(R.id.course_name_tv);
            sectionTV = itemView.findViewById(R.id.section_tv);
            noOfStudentsTV = itemView.findViewById(R.id.students_no_tv);
            timingTV = itemView.findViewById(R.id.time_tv);
            roomTV = itemView.findViewById(R.id.location_tv);
            typeTV = itemView.findViewById(R.id.course_type_tv);
            creditHrsTV = itemView.findViewById(R.id.credit_hrs_tv);
            consideredHrsTV = itemView.findViewById(R.id.considered_hrs_tv);
            thesisTV = itemView.findViewById(R.id.thesis_tv);
            otherTV = itemView.findViewById(R.id.other_tv);
        }
    }

    /**
     * Non-static inner class: it reads the adapter's pd, token, lang, term and context, while each
     * instance carries the section that was tapped.
     */
    public class GetCourseStudents_Task extends AsyncTask<Void, Void, CourseStudentsResponse> {
        CourseItem courseItem;

        public GetCourseStudents_Task(CourseItem courseItem) {
            this.courseItem = courseItem;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the blocking dialog is up before
            // the request starts.
            pd.show();
        }

        @Override
        protected CourseStudentsResponse doInBackground(Void... data) {
            // Declared outside the try so the finally block can disconnect it on every path.
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://staff-portal.example/acad_load_report/acad_list_student/");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                String deviceID = Constants.getDeviceSerial(context);

                // Constants.getQuery form-encodes this map into the body. The four section keys
                // plus term name the section being asked for.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", deviceID);
                params.put("lang", lang);
                params.put("course_no", courseItem.getCRS_NO());
                params.put("course_seq", courseItem.getCRS_SEQ());
                params.put("class_no", courseItem.getCLASS_NO());
                params.put("class_type_no", courseItem.getCLASS_TYPE_CODE());
                params.put("term", term);
                // Writing to getOutputStream already opens the connection, so the later connect()
                // call has no further effect. The body must be fully written and closed before the
                // response is read.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                // For an HTTP error status such as 500, getInputStream throws an IOException,
                // which is caught below so the task returns null.
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader buf = new BufferedReader(isr);
                // Lines are joined without separators. JSON keeps its meaning, since line breaks
                // between its tokens are insignificant.
                String res = "";
                String line;
                while ((line = buf.readLine()) != null) {
                    res += line;
                }
                Log.e("asd", res);
                Gson gson = new Gson();
                // Gson maps the JSON keys onto CourseStudentsResponse fields. An empty body parses
                // to null, which takes the generic-error branch.
                return gson.fromJson(res, CourseStudentsResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after the return value is computed, so the parsed response is returned
                // while the connection is still released.
                if (conn != null)
                    conn.disconnect();
            }
            // Reached after any caught failure, including a JSON syntax error from Gson.
            // onPostExecute reports null as a generic error.
            return null;
        }

        /**
         * Runs on the main thread. The dialog is dismissed first, so every outcome clears it.
         */
        @Override
        protected void onPostExecute(CourseStudentsResponse response) {
            super.onPostExecute(response);
            pd.dismiss();
            if (response != null) {
                // Only a result equal to Constants.RESPONSE_SUCCESS opens the sheet. In that case
                // getMessage carries the student list.
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    setUpDialog(response.getMessage());
                } else {
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                    // Codes in blockCodes end the session through Constants.logout. Code "8" closes
                    // the screen that lists the courses, as its own requests do.
                    if (Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, context, lang, token, mySharedPreferences);

                    } else if (response.getCode().equals("8")) {
                        ((android.app.Activity) context).finish();
                    }
                    if (pd != null)
                        pd.dismiss();
                }
            } else {
                // Null means the request or the parse failed, so a generic message is shown
                // instead of any server text.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null)
                    pd.dismiss();
            }

        }
    }
}
