/*
 * Shows the courses available for taking student attendance. The list comes from a JSON response
 * cached in shared preferences, not from the network. onCreate applies the saved language, sets up
 * a toolbar with a back arrow, parses the cached JSON with Gson, and gives the course list and a
 * colour array to StudentAttendanceAdapter. Both the toolbar arrow and the hardware Back key close
 * the screen.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.CoursesForAttendanceResponse;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourse;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.StudentAttendanceAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class StudentAttendanceActivity extends AppCompatActivity {

    Context context;
    String token,lang;
    ProgressDialog pd;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<AttendanceCourse> coursesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        // The language must be set before setContentView so the layout and toolbar title use it.
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_student_attendance);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's own title is replaced by the custom toolbar_title text view; the action
        // bar title is switched off below so the two do not show together.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView toolbarTV = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        toolbarTV.setText(getResources().getString(R.string.student_attendance));

        // getSupportActionBar is checked because it can be null if no action bar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // This lets vector drawables referenced from resources, such as the back icon, load
        // through the compat loader.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        pd = new ProgressDialog(StudentAttendanceActivity.this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));

        // The course list is read from the cache under COURSES_LIST_FOR_ATTENDANCE_KEY. When
        // nothing is cached, the "{}" default still parses into an empty response object instead
        // of making Gson fail.
        CoursesForAttendanceResponse response = new Gson().fromJson(mySharedPreferences.getString(Constants.COURSES_LIST_FOR_ATTENDANCE_KEY, "{}"), CoursesForAttendanceResponse.class);
        coursesList = response.getMessage();
        RecyclerView stdRecyclerView = findViewById(R.id.stdRv);

        stdRecyclerView.setLayoutManager(new LinearLayoutManager(StudentAttendanceActivity.this));
        stdRecyclerView.setHasFixedSize(true);
        // The bar_color string array is copied into a mutable list and passed with the courses, so
        // the adapter gets its colours from resources.
        ArrayList<String> colors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bar_color)));

        RecyclerView.Adapter adapter = new StudentAttendanceAdapter(StudentAttendanceActivity.this, coursesList, colors);
        stdRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and only finishes this screen; it
        // does not navigate to a declared parent.
        if (id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the screen; returning true consumes it. Other keys do what they always do.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        super.onKeyDown(keyCode, event);
        finish();
        return true;
    }
}
