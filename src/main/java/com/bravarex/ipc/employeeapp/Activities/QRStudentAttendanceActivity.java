/*
 * Shows the courses cached in shared preferences as a pickable list, or a dialog that closes the
 * screen when there are none. Everything happens in onCreate, in order: it reads the saved token
 * and language, applies the language, sets up the toolbar whose back arrow finishes the activity,
 * then parses the cached JSON with Gson and hands the courses to CoursesListAdapter together with
 * a list of bar colours.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.CoursesListAdapter;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRCourse;
import com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance.QRCoursesListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class QRStudentAttendanceActivity extends AppCompatActivity {
    Context context;
    ArrayList<QRCourse> coursesList;
    String token, lang;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // The language falls back to "ar" when none is stored, and it is applied before
        // setContentView runs, ahead of any layout inflation.
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_qrattendance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The toolbar's own TextView carries the title, which is why the action bar's built-in
        // title is hidden just below.
        title.setText(getResources().getString(R.string.dashboard_qr_students_attendance_label));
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
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        Gson gson = new Gson();
        // When nothing was cached under "qr_attendance_courses_list", the default "{}" is parsed
        // instead. The course list is whatever the parsed response returns from getMessage.
        QRCoursesListResponse coursesListResponse = gson.fromJson(mySharedPreferences.getString("qr_attendance_courses_list", "{}"), QRCoursesListResponse.class);
        coursesList = coursesListResponse.getMessage();
        // With no courses, only the dialog is built: the RecyclerView never gets an adapter, and
        // pressing OK finishes the activity.
        if (coursesList.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.no_lectures_today_msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.create().show();
        } else {
            RecyclerView coursesListRecyclerView = findViewById(R.id.stdRv);
            coursesListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // setHasFixedSize tells the RecyclerView that changes in adapter content don't change
            // its own size.
            coursesListRecyclerView.setHasFixedSize(true);
            // The bar_color string array is copied into an ArrayList and passed to the adapter
            // along with the courses.
            ArrayList<String> barColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bar_color)));
            coursesListRecyclerView.setAdapter(new CoursesListAdapter(context, coursesList, barColors));
        }
    }
}
