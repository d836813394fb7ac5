/*
 * Lists the courses for the students' attendance report, using a JSON response cached in shared
 * preferences. onCreate applies the saved language and inflates the layout. It then binds widgets,
 * because the toolbar setup that follows needs the bound toolbar. Next it parses the cached
 * courses with Gson and shows them through CoursesListAdapter. onActivityResult lets a child
 * screen close this one by returning a revocation marker.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.Course;
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.CoursesListAdapter;
import com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport.CoursesListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class StudentAttendanceReportActivity extends AppCompatActivity {

    RecyclerView coursesRV;
    CoursesListAdapter coursesListAdapter;
    ArrayList<Course> coursesList;
    Toolbar toolbar;
    private ProgressDialog pd;
    Context context;

    private SharedPreferences mySharedPreferences;
    private String token,lang;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context  =  this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        // The language is applied before inflation so labels resolve in the saved language.
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_student_attendance_report);

        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        //Bind Widgets
        bindLayouts();

        //Toolbar
        TextView toolbarTV = toolbar.findViewById(R.id.toolbar_title);
        toolbarTV.setText(getResources().getString(R.string.dashboard_students_attendance_report_label));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The navigation arrow closes this screen directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cached courses are read under this literal key. A missing entry falls back to "{}",
        // which parses into an empty response instead of throwing.
        CoursesListResponse coursesListResponse = new Gson().fromJson(mySharedPreferences.getString("students_attendance_report_courses_list_message", "{}"), CoursesListResponse.class);
        coursesList = coursesListResponse.getMessage();

        // The list is vertical and not reversed, so courses appear in the order they were cached.
        coursesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        coursesListAdapter  =   new CoursesListAdapter(context, coursesList);
        coursesRV.setAdapter(coursesListAdapter);
    }

    private void bindLayouts(){
        toolbar = findViewById(R.id.toolbar);
        coursesRV = findViewById(R.id.courses_list_rv);
    }


    //Close when a child screen reports the service as revoked
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A plain Back from a child that did not call setResult gives RESULT_CANCELED with null
        // data, so this screen stays. It closes only when the extras carry REVOKED "8", as
        // serviceRevoked in StudentsAttendanceReportStudentsListActivity sets.
        if (resultCode == RESULT_CANCELED){
            if (data != null && data.getExtras().getString("REVOKED", "").equals("8")){
                finish();
            }
        }
    }
}
