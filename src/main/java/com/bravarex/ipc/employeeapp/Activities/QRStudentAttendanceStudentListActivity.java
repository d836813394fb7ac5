/*
 * Lists the students of one course for today and takes attendance by scanning student QR codes in
 * a full-height bottom sheet. onCreate reads the course from the intent, sets up the toolbar and
 * the date, and starts GetCourseStudentsTask, which POSTs the course fields and fills the students
 * list and adapter. Tapping the scanner icon checks camera permission before setUpQRSheet runs.
 * Each scan is decoded from Base64 JSON and looked up by student id in studentsMap, which changes
 * only through putStudent and removeStudent; the matched student then joins the live result list.
 * Tasks registered through addQRTask are cancelled, and the camera is released, when the sheet is
 * dismissed or the activity pauses.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRCourse;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRCourseStudentsListAdapter;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRCourseStudentsResponse;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRLiveStudentsResultAdapter;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRStudent;
import com.bravarex.ipc.employeeapp.Utils.StudentQRModel;
import com.bravarex.ipc.employeeapp.codescanner.CodeScanner;
import com.bravarex.ipc.employeeapp.codescanner.CodeScannerView;
import com.bravarex.ipc.employeeapp.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;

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
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class QRStudentAttendanceStudentListActivity extends AppCompatActivity {
    Context context;
    DialogSheet QRscannerSheet;
    QRCourseStudentsListAdapter studentsAdapter;
    /**
     * Maps a student id to its QRStudent. A scanned code's student id is looked up here to decide
     * whether the student belongs to the course.
     */
    HashMap<String, QRStudent> studentsMap;
    QRCourse course;
    /**
     * Holds the tasks added by addQRTask so that stopAndKillAllQRTasks can cancel them all when
     * the sheet closes.
     */
    ArrayList<AsyncTask> liveQRTasks;
    /**
     * students holds the course list from the server, which notifyStudentAttendanceUpdated
     * searches. liveQRStudents holds the scan results shown in the sheet and is recreated each
     * time the sheet opens.
     */
    ArrayList<QRStudent> students, liveQRStudents;
    private String token, lang;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog pd;
    Toolbar toolbar;
    TextView dateTV;
    RecyclerView studentsRV;
    LinearLayout rootLayout;
    /**
     * True from show until dismiss. onResume and continueCameraPreview check it so the preview
     * only restarts while the sheet is open.
     */
    boolean isSheetShowing = false;
    ImageView QRscannerIV;
    /**
     * Request code sent with the camera permission request and matched in
     * onRequestPermissionsResult.
     */
    private static int CAMERA_PERMISSION_CODE = 1;
    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_qrstudent_attendance_student_list);
        // The course arrives as the "course_name_qr" extra. Its name becomes the title and its
        // fields become the request parameters, so the activity can't start without it.
        course = (QRCourse) getIntent().getExtras().get("course_name_qr");
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // bindLayouts must run first, because the toolbar is used on the next line.
        bindLayouts();
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(course.getCRS_NAME());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // No locale is passed here, so the displayed date follows the device default: full month
        // name, two-digit day, four-digit year.
        DateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Date date = new Date();
        dateTV.setText(dateFormat.format(date));
        QRscannerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check Camera Permission For Android Marshmallow And Higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If permission is already granted the sheet opens at once. Otherwise a dialog
                    // explains the need, and only its OK button requests permission, with the
                    // answer handled in onRequestPermissionsResult. Cancel just closes the dialog.
                    if (ActivityCompat.checkSelfPermission(QRStudentAttendanceStudentListActivity.this, android.Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        setUpQRSheet();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.camera_permission_for_qr_clinical);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(QRStudentAttendanceStudentListActivity.this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.create().show();
                    }
                } else {//lower than Marshmallow version
                    setUpQRSheet();
                }
            }
        });
        studentsRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Views of type 1 are never kept in the recycled pool, so each one is created anew instead
        // of being reused.
        studentsRV.getRecycledViewPool().setMaxRecycledViews(1, 0);
        liveQRTasks = new ArrayList<>();
        studentsMap = new HashMap<>();
        // Runs on the thread-pool executor rather than AsyncTask's default serial one, so it isn't
        // queued behind other AsyncTasks.
        new GetCourseStudentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds or replaces the entry under the student's id. A later scan of that id counts as a
     * course member.
     */
    public void putStudent(QRStudent student) {
        studentsMap.put(student.getStudent_id(), student);
    }

    /**
     * Drops the entry under the student's id, so a later scan of that id takes the not-in-course
     * path.
     */
    public void removeStudent(QRStudent student) {
        studentsMap.remove(student.getStudent_id());
    }

    /**
     * Builds and shows the scanner sheet, but only when the network is available; otherwise it
     * just shows a toast. Each call makes a new sheet, a new empty live list and a new
     * CodeScanner, so earlier scan results are not carried over.
     */
    public void setUpQRSheet() {
        if (Constants.isNetworkAvailable(context)) {
            QRscannerSheet = new DialogSheet(context, true);
            QRscannerSheet.setView(R.layout.qr_students_attendance_scanner_sheet);
            liveQRStudents = new ArrayList<>();
            // The live adapter gets the root layout, the preferences and the course along with the
            // live list it displays.
            QRLiveStudentsResultAdapter liveQRStdAdapter = new QRLiveStudentsResultAdapter(context, liveQRStudents, rootLayout, mySharedPreferences, course);
            View view = QRscannerSheet.getInflatedView();
            RecyclerView liveQRRV = view.findViewById(R.id.live_qr_rv);
            liveQRRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            liveQRRV.setAdapter(liveQRStdAdapter);
            CodeScannerView scannerView = view.findViewById(R.id.scanner_view);
            mCodeScanner = new CodeScanner(this, scannerView);
            mCodeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(final Result result) {
                    // The decode result is handled on the main thread, where the live list and its
                    // adapter are changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Network is checked again on every scan, since the sheet can stay
                            // open after the connection drops.
                            if (Constants.isNetworkAvailable(context)) {
                                Gson gson = new Gson();
                                StudentQRModel studentQRModel;
                                try {
                                    // The QR text is Base64-decoded, read as UTF-8 and parsed as
                                    // StudentQRModel JSON. Any failure at either step leaves the
                                    // model null, which leads to the not-valid-QR toast below.
                                    studentQRModel = gson.fromJson(new String(Base64.decode(result.getText(), Base64.DEFAULT), StandardCharsets.UTF_8), StudentQRModel.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    studentQRModel = null;
                                }
                                if (studentQRModel != null) {
                                    // For a known student, the operation flag becomes START_TASK
                                    // unless attendance is already "Y". A student already in the
                                    // live list only has that row refreshed, so repeat scans add
                                    // no duplicates.
                                    if (studentsMap.get(studentQRModel.getStudent_id()) != null) {
                                        QRStudent student = studentsMap.get(studentQRModel.getStudent_id());
                                        if (!student.getAttendance_flag().equals("Y"))
                                            student.setOperationFlag(QRStudent.START_TASK);
                                        if (!liveQRStudents.contains(student)) {
                                            liveQRStudents.add(student);
                                            liveQRStdAdapter.notifyItemInserted(liveQRStudents.size() - 1);
                                        } else
                                            liveQRStdAdapter.notifyItemChanged(liveQRStudents.indexOf(student));
                                    }
                                    else{
                                        // A student missing from studentsMap gets a temporary
                                        // entry holding the name in the current language ("ar"
                                        // picks the Arabic name, anything else the English one),
                                        // the ERROR flag and a not-in-course message. Whether a
                                        // repeat scan matches this entry depends on QRStudent's
                                        // equality.
                                        QRStudent student = new QRStudent();
                                        if (lang.equals("ar"))
                                            student.setStudent_name(studentQRModel.getStudent_name_ar());
                                        else
                                            student.setStudent_name(studentQRModel.getStudent_name_en());
                                        student.setOperationFlag(QRStudent.ERROR);
                                        student.setErrorDesc(context.getResources().getString(R.string.student_not_in_course));
                                        if (!liveQRStudents.contains(student)) {
                                            liveQRStudents.add(student);
                                            liveQRStdAdapter.notifyItemInserted(liveQRStudents.size() - 1);
                                        } else
                                            liveQRStdAdapter.notifyItemChanged(liveQRStudents.indexOf(student));
                                    }
                                } else
                                    Constants.showToast(getResources().getString(R.string.not_valid_qr), context);
                            } else
                                Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                            // The preview restarts after every scan, whatever the outcome, so the
                            // next code can be read without a tap.
                            if (mCodeScanner != null)
                                mCodeScanner.startPreview();

                        }
                    });
                }
            });
            // Tapping the camera view also restarts the preview, as a manual way to resume
            // scanning.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCodeScanner.startPreview();
                }
            });
            mCodeScanner.startPreview();
            // Closing the sheet cancels all tracked tasks, frees the camera and clears
            // isSheetShowing, so onResume won't restart a preview for a closed sheet.
            QRscannerSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopAndKillAllQRTasks();
                    if (mCodeScanner != null)
                        mCodeScanner.releaseResources();
                    isSheetShowing = false;
                }
            });

            // The sheet's view is stretched to the full display height before showing. If the view
            // has no layout params yet, it keeps its default height.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int windowHeight = getWindowHeight();
            if (params != null) {
                params.height = windowHeight;
            }
            QRscannerSheet.show();
            isSheetShowing = true;
        } else
            Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
    }

    /**
     * Returns heightPixels from the default display's metrics.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the camera back after a pause only while the sheet is open; onPause below
        // releases it.
        if (QRscannerSheet != null && isSheetShowing && mCodeScanner != null)
            mCodeScanner.startPreview();
    }

    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);
        dateTV = findViewById(R.id.date_tv);
        studentsRV = findViewById(R.id.students_rv);
        rootLayout = findViewById(R.id.root_layout);
        QRscannerIV = findViewById(R.id.qr_scanner);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grant array, as when the request is interrupted, counts as denied and shows
            // the permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setUpQRSheet();
            } else {
                Constants.showToast(getString(R.string.permission_msg), context);
            }
        }
    }

    /**
     * Finds the student's row in the server list by indexOf. This only works after
     * GetCourseStudentsTask has set students and studentsAdapter.
     */
    public void notifyStudentAttendanceUpdated(QRStudent student) {
        studentsAdapter.notifyItemChanged(students.indexOf(student));
    }

    /**
     * Uses the same three conditions as onResume, so calling it with no open sheet does nothing.
     */
    public void continueCameraPreview() {
        if (QRscannerSheet != null && isSheetShowing && mCodeScanner != null)
            mCodeScanner.startPreview();
    }

    public void addQRTask(QRLiveStudentsResultAdapter.UpdateStudentAttendanceTask task) {
        liveQRTasks.add(task);
    }

    /**
     * Cancels every tracked task, with interruption allowed, and then empties the list so no
     * finished or cancelled task is kept.
     */
    public void stopAndKillAllQRTasks() {
        for (AsyncTask asyncTask : liveQRTasks)
            asyncTask.cancel(true);
        liveQRTasks.clear();
    }

    public void removeTask(QRLiveStudentsResultAdapter.UpdateStudentAttendanceTask task) {
        liveQRTasks.remove(task);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground, even while the sheet is
        // open; onResume starts the preview again.
        if (mCodeScanner != null)
            mCodeScanner.releaseResources();
    }

    /**
     * Fetches the course's students while the progress dialog is shown. It POSTs form-encoded
     * fields and parses the JSON reply into QRCourseStudentsResponse, and any failure comes back
     * as null.
     */
    public class GetCourseStudentsTask extends AsyncTask<Void, Void, QRCourseStudentsResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected QRCourseStudentsResponse doInBackground(Void... voids) {
            QRCourseStudentsResponse result = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL("https://staff-portal.example/qr_course_students_list");
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setDoInput(true);
                con.setDoOutput(true);
                String device_id = Constants.getDeviceSerial(context);
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                // Locale.US keeps the day/month/year digits in ASCII whatever the device locale;
                // the on-screen date uses the default locale instead.
                String todayDateStr = dateFormat.format(date);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("lang", lang);
                // The term, course number, section, day number and start time all come from the
                // course passed in the intent.
                params.put("term", course.getCLASS_YYT());
                params.put("course_no", course.getCRS_NO());
                params.put("section", course.getSECTION());
                params.put("day_no", course.getDAY_NO());
                params.put("from", course.getFROM_TIME());
                params.put("date", todayDateStr);
                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                // Constants.getQuery turns the map into the request body, which is written in
                // Constants.CHARSET. The stream must be closed before the response is read.
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();
                con.connect();
                InputStream is = con.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(streamReader);
                String resultStr = "";
                String line;
                // Lines are joined with no separator, which is enough for Gson to parse the JSON.
                while ((line = reader.readLine()) != null)
                    resultStr += line;
                Log.e("asd", resultStr);
                Gson gson = new Gson();
                result = gson.fromJson(resultStr, QRCourseStudentsResponse.class);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released on success and on failure alike.
                if (con != null)
                    con.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(QRCourseStudentsResponse result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (result != null) {
                // On success the students list and its adapter are created here, and
                // notifyStudentAttendanceUpdated relies on both.
                if (result.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    students = result.getMessage();
                    studentsAdapter = new QRCourseStudentsListAdapter(context, students);
                    studentsRV.setAdapter(studentsAdapter);
                } else {
                    // On a failed result the server's message is shown. A code listed in
                    // Constants.blockCodes logs the user out, and code "8" closes the screen.
                    Toast.makeText(context, result.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(result.getCode()))
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    else if (result.getCode().equals("8"))
                        finish();
                    if (pd != null)
                        pd.dismiss();
                }
            } else {
                // A null result means the request or the parsing failed, so a generic message is
                // shown.
                Constants.showToast(getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null)
                    pd.dismiss();
            }
        }
    }
}
