/*
 * Shows one row per scanned student and, for each row marked to start, sends a background POST
 * that records that student as attended for the given course session on today's date.
 * onBindViewHolder checks each QRStudent's operationFlag, and for START_TASK it creates an
 * UpdateStudentAttendanceTask, registers it with the hosting activity and runs it on the thread
 * pool. The task moves the model to PENDING, posts the session and student fields, and parses the
 * JSON reply. It then sets the model to DONE or ERROR, redraws the affected rows and unregisters
 * itself. The context must be a QRStudentAttendanceStudentListActivity, since it is cast to one
 * for task bookkeeping and camera control.
 */
package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceStudentListActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class QRLiveStudentsResultAdapter extends RecyclerView.Adapter<QRLiveStudentsResultAdapter.LiveStudentViewHolder> {
    Context context;
    ArrayList<QRStudent> qrStudents;
    LinearLayout rootLayout;
    private String token, lang;
    SharedPreferences mySharedPreferences;
    /**
     * Session whose term, course, section, day and start time are sent with every update.
     */
    QRCourse course;

    public QRLiveStudentsResultAdapter(Context context, ArrayList<QRStudent> qrStudents, LinearLayout rootLayout, SharedPreferences mySharedPreferences, QRCourse course) {
        this.context = context;
        this.qrStudents = qrStudents;
        this.rootLayout = rootLayout;
        this.mySharedPreferences = mySharedPreferences;
        this.course = course;
        // Token and language are read once here, so later changes to the preferences do not reach
        // requests from this adapter; language falls back to "ar".
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
    }

    @Override
    public LiveStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.qr_live_scan_student_attendance_result, parent, false);
        return new QRLiveStudentsResultAdapter.LiveStudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QRLiveStudentsResultAdapter.LiveStudentViewHolder holder, int position) {
        QRStudent qrStudent = qrStudents.get(position);

        holder.studentNameTV.setText(qrStudent.getStudent_name());

        // executeOnExecutor runs onPreExecute at once on this thread, and that sets the model to
        // PENDING, so a later bind of the same row takes the else path instead of sending a second
        // request.
        if (qrStudent.getOperationFlag() == QRStudent.START_TASK) {
            UpdateStudentAttendanceTask updateStudentAttendanceTask = new UpdateStudentAttendanceTask(holder, qrStudent);
            ((QRStudentAttendanceStudentListActivity) context).addQRTask(updateStudentAttendanceTask);
            updateStudentAttendanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (qrStudent.getOperationFlag() == QRStudent.ERROR) {
            // Failed rows hide the spinner and show the exclamation icon, which toasts the stored
            // error text when tapped.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_exclamation_mark));
            holder.statusIV.setVisibility(View.VISIBLE);
            holder.statusIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showToast(qrStudent.getErrorDesc(), context);
                }
            });
        } else {
            // Rows that are neither starting nor failed show the tick once attended, and the
            // hourglass while their request runs. attendance_flag must not be null here.
            if (qrStudent.getAttendance_flag().equals(QRStudent.ATTENDED)) {
                holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_green));
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusIV.setOnClickListener(null);
            } else if (qrStudent.getOperationFlag() == QRStudent.PENDING) {
                holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_grey));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusIV.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return qrStudents.size();
    }


    /**
     * Caches the status icon, name label and spinner of one row so binding skips repeated view
     * lookups.
     */
    class LiveStudentViewHolder extends RecyclerView.ViewHolder {

        ImageView statusIV;

        TextView studentNameTV;

        ProgressBar progressBar;

        public LiveStudentViewHolder(View itemView) {
            super(itemView);
            statusIV = itemView.findViewById(R.id.status);
            studentNameTV = itemView.findViewById(R.id.student_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }


    /**
     * Runs one attendance update for one student, updating the model and the holder it was bound
     * to at start.
     */
    public class UpdateStudentAttendanceTask extends AsyncTask<Void, Void, LiveStudentQRAttendanceUpdateResponse> {
        LiveStudentViewHolder holder;
        QRStudent qrStudent;

        /**
         * The student's attendance flag as it stood before the request, captured in onPreExecute.
         */
        String originalAttendanceFlag;


        public UpdateStudentAttendanceTask(LiveStudentViewHolder holder, QRStudent qrStudent) {
            this.holder = holder;
            this.qrStudent = qrStudent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Shows the spinner and hourglass at once, so the row looks busy before the network
            // call starts.
            holder.progressBar.setVisibility(View.VISIBLE);

            originalAttendanceFlag = qrStudent.getAttendance_flag();

            // Setting PENDING here is what keeps rebinding from starting this student's request
            // again.
            qrStudent.setOperationFlag(QRStudent.PENDING);
            holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_grey));
            holder.statusIV.setVisibility(View.VISIBLE);
            ((QRStudentAttendanceStudentListActivity) context).continueCameraPreview();
        }

        @Override
        protected LiveStudentQRAttendanceUpdateResponse doInBackground(Void... voids) {
            HttpURLConnection con = null;
            try {
                // Form-encoded POST: parameters go in the body as a query string, not in the URL.
                URL url = new URL("https://staff-app.example/qr_update_attendance");
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setDoInput(true);
                con.setDoOutput(true);

                String deviceId = Constants.getDeviceSerial(context);

                Date date = new Date();
                // Locale.US keeps the date in Western digits whatever language the device uses, so
                // the server gets the same dd/MM/yyyy text everywhere.
                String todayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);

                // Term, course, section, day number and start time, plus the date, name the
                // lecture. Status is always ATTENDED, because this task only marks students
                // present. Constants.getQuery turns the map into the request body.
                HashMap params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", deviceId);
                params.put("lang", lang);
                params.put("term", course.getCLASS_YYT());
                params.put("course_no", course.getCRS_NO());
                params.put("section", course.getSECTION());
                params.put("day_no", course.getDAY_NO());
                params.put("from", course.getFROM_TIME());
                params.put("date", todayDate);
                params.put("student_id", qrStudent.getStudent_id());
                params.put("status", QRStudent.ATTENDED);

                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));

                writer.flush();
                writer.close();
                os.close();

                con.connect();
                InputStream in = con.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String receivedMsg = "";
                String line;
                // Lines are joined without separators, which leaves a JSON reply intact.
                while ((line = bufferedReader.readLine()) != null) {
                    receivedMsg += line;
                }

                Log.e("asd", receivedMsg);
                Gson gson = new Gson();

                // An empty body makes Gson return null, which onPostExecute handles as a generic
                // failure.
                return gson.fromJson(receivedMsg, LiveStudentQRAttendanceUpdateResponse.class);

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
        protected void onPostExecute(LiveStudentQRAttendanceUpdateResponse updateResponse) {
            super.onPostExecute(updateResponse);

            // The spinner is hidden in every outcome, including a null response.
            holder.progressBar.setVisibility(View.INVISIBLE);

            if (updateResponse != null) {
                if (updateResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    // A success result whose message is "0" means the server accepted the call but
                    // recorded no attendance, so the row becomes an error with a localized
                    // explanation.
                    if (updateResponse.getMessage().equals("0")) {
                        qrStudent.setOperationFlag(QRStudent.ERROR);
                        qrStudent.setErrorDesc(context.getResources().getString(R.string.attendance_not_registered));
                        holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_exclamation_mark));
                        holder.statusIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Constants.showToast(qrStudent.getErrorDesc(), context);
                            }
                        });

                    } else {
                        // Success: the model records the attendance and drops any old error text,
                        // the row shows the green tick, and the activity is told so it can update
                        // its own student list.
                        qrStudent.setOperationFlag(QRStudent.DONE);
                        qrStudent.setAttendance_flag(QRStudent.ATTENDED);
                        qrStudent.setErrorDesc("");
                        holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_green));
                        holder.statusIV.setOnClickListener(null);
                        ((QRStudentAttendanceStudentListActivity) context).notifyStudentAttendanceUpdated(qrStudent);
                    }
                } else {
                    // For a failed result the server's message is toasted, and the row shows it as an
                    // error that a new scan retries. Codes in Constants.blockCodes log the user out,
                    // and code "8" closes the activity.
                    Toast.makeText(context, updateResponse.getError_message(), Toast.LENGTH_LONG).show();
                    qrStudent.setOperationFlag(QRStudent.ERROR);
                    qrStudent.setErrorDesc(updateResponse.getError_message());
                    if (Constants.blockCodes.contains(updateResponse.getCode()))
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    else if (updateResponse.getCode().equals("8")) {
                        ((Activity) context).finish();
                    }
                }
            } else {
                // A null response can come from an exception, an empty body or unparseable JSON.
                // All three get the same generic toast and error text.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                qrStudent.setOperationFlag(QRStudent.ERROR);
                qrStudent.setErrorDesc(context.getResources().getString(R.string.something_went_wrong_msg));
            }

            // The holder may show another student by now, when the list scrolled while the
            // request ran: both rows are drawn again from their models.
            int shown = holder.getAdapterPosition();
            // indexOf matches by student_id through QRStudent.equals, so it finds this student's
            // current row even if the list changed order.
            int own = qrStudents.indexOf(qrStudent);
            notifyItemChanged(own);
            // getAdapterPosition gives -1 for a holder that is no longer bound, so only a live row
            // that now shows another student is redrawn again.
            if (shown >= 0 && shown != own)
                notifyItemChanged(shown);

            ((QRStudentAttendanceStudentListActivity) context).removeTask(UpdateStudentAttendanceTask.this);
        }

    }


}
