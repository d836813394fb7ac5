/*
 * Shows an academic calendar as three semester tabs, each a list of term items in a RecyclerView.
 * onCreate binds and styles the views, then posts initView through an empty AsyncTask. When a
 * network is available, initView starts a server fetch. Offline, it loads cached semesters "1",
 * "2" and "3" from the local database. In both cases it then picks a tab from the current month.
 * The fetch posts the language, stores the three parsed lists in the database, and then rebuilds
 * the adapter from the database for current_semester. The tab listener swaps in a fresh adapter
 * per tab and sets current_semester, which the fetch's completion step reads.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.AcademicCalendarAdapter;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.AcademicCalendarResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.AcademicTermItem;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.model.Orientation;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.DatabaseHandler;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AcademicCalendarActivity extends AppCompatActivity {
    public static final String EXTRA_ORIENTATION = "EXTRA_ORIENTATION";
    public static final String EXTRA_WITH_LINE_PADDING = "EXTRA_WITH_LINE_PADDING";
    Context context;
    /**
     * The list the current adapter displays; most paths replace it with a new list instead of
     * editing it in place.
     */
    private List<AcademicTermItem> mDataList = new ArrayList<>();
    /**
     * Per-semester caches filled by the fetch, by the offline path or lazily on tab selection; the
     * tab listener treats an empty list as not yet loaded.
     */
    private List<AcademicTermItem> first_sem_list = new ArrayList<>();
    private List<AcademicTermItem> second_sem_list = new ArrayList<>();
    private List<AcademicTermItem> summer_sem_list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Only assigned in onRestoreInstanceState; while null, getLinearLayoutManager falls back to
     * vertical.
     */
    private Orientation mOrientation;
    /**
     * Never assigned in this class, so it stays false for every adapter built here.
     */
    private boolean mWithLinePadding;
    private AcademicCalendarAdapter mAcademicCalendarAdapter;
    private SharedPreferences mySharedPreferences;
    private String lang;
    private Toolbar toolbar;
    private TextView mTitle;
    private DatabaseHandler db_handler;
    private AcademicCalendarRSSRetrieverTask task;
    private DisplayMetrics metrics;
    private ProgressBar p_bar;
    /**
     * Holds 1, 2 or 3, matching the database keys "1", "2" and "3"; written by the tab listener
     * and read when the fetch completes.
     */
    private int current_semester = 1;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to "ar" when no language is stored; the same value is sent as the lang form
        // field to the server.
        lang = mySharedPreferences.getString("language","ar");
        Constants.setFragmentLanguage(AcademicCalendarActivity.this,lang);
        setContentView(R.layout.activity_timeline);
        // Must run before the toolbar, title, tabs and progress bar are touched below, since it
        // assigns those fields.
        BindLayouts();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        setSupportActionBar(toolbar);
        mTitle.setText(getResources().getString(R.string.academic_calendar_title));
        if (getSupportActionBar() !=null){
            // The built-in title is hidden because the title is shown in the custom mTitle view
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        db_handler = new DatabaseHandler(this);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccentStaff));
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, e.g. density 2.0 gives (int)(5 * 2.0) = 10 px for the indicator
        // height.
        int pixels = (int) (5 * scale);
        tabLayout.setSelectedTabIndicatorHeight(pixels);
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"), getResources().getColor(R.color.colorAccentStaff));
        p_bar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#1883c0"), android.graphics.PorterDuff.Mode.MULTIPLY);
        p_bar.setVisibility(View.GONE);
        metrics = getResources().getDisplayMetrics();
        // mDataList starts as the same object as first_sem_list, so the first adapter shows that
        // list directly.
        mDataList = first_sem_list;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // mDataList may still be the same object as first_sem_list, in which case
                        // this clear empties that cache too and the size check below reloads it
                        // from the database.
                        mDataList.clear();
                        if (first_sem_list.size() == 0) {
                            first_sem_list = new ArrayList(db_handler.getAcademicCalendar("1"));
                        }
                        // Copies the cache so a later clear of mDataList leaves first_sem_list
                        // intact.
                        mDataList = new ArrayList(first_sem_list);
                        // A new adapter is built for each tab switch instead of updating the old
                        // one's data.
                        mAcademicCalendarAdapter = new AcademicCalendarAdapter(mDataList, mOrientation, mWithLinePadding);
                        mRecyclerView.setAdapter(mAcademicCalendarAdapter);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        current_semester = 1;
                        break;
                    case 1:
                        mDataList.clear();
                        if (second_sem_list.size() == 0) {
                            second_sem_list = new ArrayList(db_handler.getAcademicCalendar("2"));
                        }
                        mDataList = new ArrayList(second_sem_list);
                        mAcademicCalendarAdapter = new AcademicCalendarAdapter(mDataList, mOrientation, mWithLinePadding);
                        mRecyclerView.setAdapter(mAcademicCalendarAdapter);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        current_semester = 2;
                        break;
                    case 2:
                        mDataList.clear();
                        if (summer_sem_list.size() == 0)
                            summer_sem_list = new ArrayList(db_handler.getAcademicCalendar("3"));
                        mDataList = new ArrayList(summer_sem_list);
                        mAcademicCalendarAdapter = new AcademicCalendarAdapter(mDataList, mOrientation, mWithLinePadding);
                        mRecyclerView.setAdapter(mAcademicCalendarAdapter);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        current_semester = 3;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs before onRestoreInstanceState, so mOrientation is still null here and the list is
        // laid out vertically.
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        // Its background step is empty, so this only runs initView on the main thread after
        // onCreate has returned.
        new InitViewAsyncTask().execute();
    }

    void BindLayouts(){
        toolbar =  findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        tabLayout = findViewById(R.id.tabLayout);
        p_bar = findViewById(R.id.acad_cal_p_bar);
        firstSum = findViewById(R.id.firstSem);
        secondSem = findViewById(R.id.secondSem);
        summerSem = findViewById(R.id.summerSem);
        mRecyclerView =  findViewById(R.id.recyclerView);
    }
    private class InitViewAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            initView();
        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

    }

    private LinearLayoutManager getLinearLayoutManager() {
        // Any value other than HORIZONTAL, including null, gives a vertical list.
        if (this.mOrientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }

    private void initView() {

        // mDataList here is the object set in onCreate or by a tab switch that has already
        // happened.
        mAcademicCalendarAdapter = new AcademicCalendarAdapter(mDataList, mOrientation, mWithLinePadding);

        mRecyclerView.setAdapter(mAcademicCalendarAdapter);

        // When online, the database is not read here; the fetch's onPostExecute fills the list
        // later.
        if(Constants.isNetworkAvailable(this))
            new AcademicCalendarRSSRetrieverTask().execute();
        else {
            // Offline with an empty database, the list stays empty and nothing else is shown.
            if(!db_handler.isAcademicCalendarEmptyy()){
                first_sem_list = new ArrayList(db_handler.getAcademicCalendar("1"));
                second_sem_list = new ArrayList(db_handler.getAcademicCalendar("2"));
                summer_sem_list = new ArrayList(db_handler.getAcademicCalendar("3"));
                mDataList.clear();
                // Fills the existing list object instead of replacing it, so the adapter bound
                // above sees the rows after notifyDataSetChanged.
                mDataList.addAll(first_sem_list);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // select the current tab
        Date d = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
        int month = cal.get(Calendar.MONTH)+1;

        // Months 2–5 select tab 1, months 9–12 and 1 select tab 0, and months 6–8 select tab 2;
        // e.g. month 3 selects tab 1. Selecting the tab that is already selected fires only
        // onTabReselected, which is empty here.
        if(month>=2 && month<=5) // second semester
            tabLayout.getTabAt(1).select();
        else if(month>=9 || month==1) // first semester
            tabLayout.getTabAt(0).select();
        else // summer semester
            tabLayout.getTabAt(2).select();
    }

    /**
     * Declared here but assigned in BindLayouts and first used in onCreate.
     */
    private TabLayout tabLayout;
    private TabItem firstSum,secondSem,summerSem;


    /**
     * Returns true only when there is an active network that reports connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches all three semesters from the server and stores them in the database, with the
     * progress bar shown for the whole run.
     */
    class AcademicCalendarRSSRetrieverTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            InputStream is = null;
            try {
                URL url = new URL("https://app.example/" + "calendar");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // setDoOutput must be true before getOutputStream is called, or the form body
                // cannot be written.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The only form field is lang, so the server reply follows the chosen language.
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("lang", lang);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));

                writer.write(Constants.getQuery(postDataParams));
                writer.flush();
                // The body is written and its streams closed before the response stream is opened.
                writer.close();
                os.close();

                conn.connect();
                is = conn.getInputStream();
                InputStreamReader in = new InputStreamReader(is);

                BufferedReader reader = new BufferedReader(in);

                String line;
                String result = "";

                // readLine strips line breaks, so result is the body joined into one string, which
                // does not change the JSON.
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Log.e("asd", result);
                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(result));
                // Lenient mode lets Gson accept JSON that strict parsing would reject.
                jsonReader.setLenient(true);

                AcademicCalendarResponse mResponse = gson.fromJson(jsonReader, AcademicCalendarResponse.class);
                mDataList = new ArrayList<>();
                // Reply entries 0, 1 and 2 map to database keys "1", "2" and "3". If the reply has
                // fewer than three entries, the index error is caught below after the earlier
                // semesters have already been stored.
                first_sem_list = new ArrayList<>(mResponse.getMessage().get(0));
                db_handler.addToAcadamicCalendar(first_sem_list, "1");
                second_sem_list = new ArrayList<>(mResponse.getMessage().get(1));
                db_handler.addToAcadamicCalendar(second_sem_list, "2");
                summer_sem_list = new ArrayList<>(mResponse.getMessage().get(2));
                db_handler.addToAcadamicCalendar(summer_sem_list, "3");
            } catch (Exception e) {
                Log.e("Exception", "" + e.getCause());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            p_bar.setVisibility(View.GONE);
            // Reads from the database rather than the freshly parsed lists. For example, with the
            // second tab showing, current_semester is 2 and key "2" is loaded.
            if (current_semester == 1) {
                mDataList = new ArrayList<>();
                mDataList = db_handler.getAcademicCalendar("1");
            } else if (current_semester == 2) {
                mDataList = new ArrayList<>();
                mDataList = db_handler.getAcademicCalendar("2");
            } else if (current_semester == 3) {
                mDataList = new ArrayList<>();
                mDataList = db_handler.getAcademicCalendar("3");
            }

            mAcademicCalendarAdapter = new AcademicCalendarAdapter(mDataList, mOrientation, mWithLinePadding);
            // Sets the layout manager again, so an orientation restored after onCreate takes
            // effect here.
            mRecyclerView.setLayoutManager(getLinearLayoutManager());
            mRecyclerView.setAdapter(mAcademicCalendarAdapter);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-null orientation is saved, so the restore check below may find no key.
        if (this.mOrientation != null) {
            outState.putSerializable(EXTRA_ORIENTATION, this.mOrientation);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ORIENTATION)) {
            // Called after onCreate, so this value reaches the layout only through a later
            // getLinearLayoutManager call.
            this.mOrientation = (Orientation) savedInstanceState.getSerializable(EXTRA_ORIENTATION);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        super.onKeyDown(keyCode, event);

        // Back closes the activity, and returning true marks the key event as handled.
        finish();
        return true;
    }
}
