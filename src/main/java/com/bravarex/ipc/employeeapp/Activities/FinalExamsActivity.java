/*
 * Shows a read-only list of final exam courses from JSON already stored in shared preferences
 * under "final_exams", without any network call. onCreate reads the token and language, applies
 * the language, inflates the layout and parses the stored JSON with Gson into a
 * FinalExamsResponse. It then binds the toolbar and RecyclerView and hands the response's message
 * list to FinalExamsAdapter in a vertical list. The toolbar's navigation button finishes the
 * activity.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.FinalExams.FinalExamsAdapter;
import com.bravarex.ipc.employeeapp.Utils.FinalExams.FinalExamsResponse;
import com.bravarex.ipc.employeeapp.Utils.FinalExams.FinalScheduleCourse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FinalExamsActivity extends AppCompatActivity {

    RecyclerView finalScheduleRV;
    FinalExamsAdapter adapter;
    ArrayList<FinalScheduleCourse> scheduleCourses;
    Toolbar toolbar;
    FinalExamsResponse response;
    private String lang;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog pd;
    Context context;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // Called before setContentView, so whatever it changes is already in place when the layout
        // and its strings are inflated.
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_final_exams);
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // When nothing is stored, the "{}" default still parses to a FinalExamsResponse object
        // rather than null, so the calls below run on an empty response.
        response = new Gson().fromJson(mySharedPreferences.getString("final_exams", "{}"), FinalExamsResponse.class);
        // Must run before the toolbar title is set below, because bindLayouts is what assigns
        // toolbar and finalScheduleRV.
        bindLayouts();
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.dashboard_final_exams_label));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinalExamsActivity.this.finish();
            }
        });
        scheduleCourses = response.getMessage();
        adapter = new FinalExamsAdapter(scheduleCourses, context);
        // A vertical, non-reversed layout, so courses appear top to bottom in the adapter's order.
        finalScheduleRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        finalScheduleRV.setAdapter(adapter);
    }

    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);
        finalScheduleRV = findViewById(R.id.final_schedule_rv);
    }
}
