/*
 * Shows the staff member's courses for one semester as a list filtered by weekday. On creation it
 * reads a cached courses message from shared preferences and fills a semester dropdown from it.
 * When the cache holds both semesters and courses, it preselects today's day chip and attaches a
 * CoursesAdapter. Picking a semester stores its term and starts GetCoursesAsync, which posts the
 * token, device id, language and term, and on success rebuilds the adapter and repeats the day
 * preselection. Tapping a day chip re-filters the current adapter, and tapping a course opens
 * CoursesDetailsActivity with that course, guarded by the static lock.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Courses.CoursesAdapter;
import com.bravarex.ipc.employeeapp.Utils.Courses.CoursesListMessage;
import com.bravarex.ipc.employeeapp.Utils.Courses.CoursesListResponse;
import com.bravarex.ipc.employeeapp.Utils.Courses.MyCourseForSemester;
import com.bravarex.ipc.employeeapp.Utils.Courses.TermItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CoursesActivity extends AppCompatActivity implements CoursesAdapter.CourseAdapterListener, View.OnClickListener {

    /**
     * Replaced by a new CoursesAdapter on every successful fetch; onClick filters whichever
     * instance is current, so chip taps after a fetch act on the new list.
     */
    private CoursesAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * Courses handed to the adapter, assigned from the cached message in onCreate and replaced by
     * the courses of each successful response.
     */
    private List<MyCourseForSemester> coursesList;
    private ProgressDialog pd;
    private HorizontalScrollView horizontalScrollView;

    private MaterialSpinner
            semesterSpinner;

    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;

    private String token;

    private TextView mTitle;
    private Toolbar toolbar;
    Context context;

    private String lang;
    private AutoCompleteTextView semesterET;
    /**
     * Backs the semester dropdown; the dropdown's click position indexes into this list to find
     * the chosen term, and a successful fetch clears and refills this same list object.
     */
    private ArrayList<TermItem> semester_list;

    private ChipGroup chipGroup;
    private Chip allChip;
    private Chip
            satChip;
    private Chip
            sunChip;
    private Chip
            monChip;
    private Chip
            tueChip;
    private Chip
            wenChip;
    private Chip
            theChip;
    private Chip
            friChip;
    /**
     * Term code sent with each request; it stays empty until a semester is picked, because the
     * fetch is only started from the dropdown's click listener.
     */
    private String term = "";
    private String activeTerm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Token and language are read and setFragmentLanguage is called before setContentView, so
        // the layout is inflated after the language call has run; the language defaults to "ar"
        // when none is stored.
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language","ar");
        Constants.setFragmentLanguage(context,lang);
        setContentView(R.layout.activity_courses);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Not cancellable, so the user can't dismiss it while GetCoursesAsync is running; it is
        // shown in onPreExecute and dismissed in onPostExecute.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        mTitle.setText(getResources().getString(R.string.my_courses));

        if (getSupportActionBar() != null) {
            // The title is shown by the custom mTitle view inside the toolbar, so the action bar's
            // own title is hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Must run before the listener calls below, since it assigns the chip fields they use.
        bindLayouts();
        allChip.setOnClickListener(this);
        satChip.setOnClickListener(this);
        sunChip.setOnClickListener(this);
        monChip.setOnClickListener(this);
        tueChip.setOnClickListener(this);
        wenChip.setOnClickListener(this);
        theChip.setOnClickListener(this);
        friChip.setOnClickListener(this);

        ArrayList<String> myColor_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bar_color)));

        semesterET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes semester_list, the same list given to the dropdown's
                // ArrayAdapter below, so position 0 is the first semester.
                term = semester_list.get(position).getTerm();
                // With no network the term is still stored but nothing is fetched, so the user has
                // to pick a semester again to load it.
                if(Constants.isNetworkAvailable(CoursesActivity.this)){
                    new GetCoursesAsync().execute();
                } else {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), CoursesActivity.this);
                }
            }
        });
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);



         // Courses are first shown from the list cached in preferences, with no network call. With
         // no cached entry, the "{}" default parses to a message whose lists are empty.
         CoursesListMessage message = new Gson().fromJson(mySharedPreferences.getString(Constants.COURSES_LIST_MESSAGE_KEY, "{}"), CoursesListMessage.class);
         semester_list = message.getMy_semesters();
         coursesList = message.getMy_courses();
         activeTerm = message.getActive_term_description();

       // This assigns the adapter field; the ArrayAdapter local declared below shadows that name,
       // which is why the day-filter code that follows uses this.adapter.
       adapter = new CoursesAdapter(this, coursesList, this::onCourseSelected, myColor_list);


        ArrayAdapter<TermItem> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, semester_list);
        semesterET.setAdapter(adapter);
        // The dropdown starts on the first cached semester's description; passing false to setText
        // keeps the AutoCompleteTextView from filtering its suggestions.
        int current_term_index = 0;
        if (semester_list.size() > 0)
            semesterET.setText(semester_list.get(current_term_index).getTerm_desc(), false);
        // The list is attached to the RecyclerView only when the cache holds at least one semester
        // and one course; otherwise it has no adapter until a fetch succeeds.
        if(semester_list.size() > 0 && coursesList.size() > 0) {

        // preselect today's chip and filter the courses by its day code
        try {
            // Day codes are Saturday S, Sunday N, Monday M, Tuesday T, Wednesday W and Thursday R,
            // and the final else covers the only remaining day, Friday, with F. For example, on a
            // Thursday DAY_OF_WEEK equals Calendar.THURSDAY, so theChip is checked and the filter
            // receives R.
            Calendar c = Calendar.getInstance();
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                satChip.setChecked(true);
                this.adapter.getFilter().filter("S");
            } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                sunChip.setChecked(true);
                this.adapter.getFilter().filter("N");
            } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                monChip.setChecked(true);
                this.adapter.getFilter().filter("M");
            } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                tueChip.setChecked(true);
                this.adapter.getFilter().filter("T");
            } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                wenChip.setChecked(true);
                this.adapter.getFilter().filter("W");
            } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                theChip.setChecked(true);
                this.adapter.getFilter().filter("R");
            } else {
                friChip.setChecked(true);
                this.adapter.getFilter().filter("F");
            }

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(this.adapter);
        }catch (Exception ex){
        }
    }
    }

    /**
     * Finds every view field that onCreate and onClick use; semesterET is the AutoCompleteTextView
     * with the semester_spi id.
     */
    private void bindLayouts(){
        chipGroup = findViewById(R.id.chipGroup);
        allChip = findViewById(R.id.allChip);
        satChip = findViewById(R.id.satChip);
        sunChip = findViewById(R.id.sunChip);
        monChip = findViewById(R.id.monChip);
        tueChip = findViewById(R.id.tueChip);
        wenChip = findViewById(R.id.wenChip);
        theChip = findViewById(R.id.theChip);
        friChip = findViewById(R.id.friChip);

        recyclerView = findViewById(R.id.recyclerView);

        semesterET = findViewById(R.id.semester_spi);
       horizontalScrollView = findViewById(R.id.horizontalView);

    }

   /**
    * Static, so every instance shares it. The first course tap sets it and later taps are ignored
    * until onResume clears it, which stops a quick double tap from starting two detail screens.
    */
   public static boolean lock = false;
    @Override
    public void onCourseSelected(MyCourseForSemester course) {
       if(!lock) {
           lock = true;


           Intent intent = new Intent(CoursesActivity.this, CoursesDetailsActivity.class);
           // CoursesDetailsActivity reads this back with getExtras().get("course") and casts it to
           // MyCourseForSemester.
           intent.putExtra("course", course);
           startActivity(intent);
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears lock whenever this screen becomes visible again, for example after returning from
        // the detail screen, so the next tap opens a course.
        lock = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar back arrow closes this screen; every item returns true, whether it is
            // handled or not.
            case (android.R.id.home):
                finish();
                break;

        }


        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadCourses(){
    }




    /**
     * Each chip id maps to the same one-letter day code used for the preselection, so a tap and
     * the automatic choice filter the same way; the all chip sends an empty constraint, and how a
     * constraint is matched is decided by CoursesAdapter's filter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allChip: {
                adapter.getFilter().filter("");
                break;
            }
            case R.id.friChip: {
                adapter.getFilter().filter("F");
                break;
            }
            case R.id.monChip: {
                adapter.getFilter().filter("M");
                break;
            }
            case R.id.satChip: {
                adapter.getFilter().filter("S");
                break;
            }
            case R.id.sunChip: {
                adapter.getFilter().filter("N");
                break;
            }
            case R.id.theChip: {
                adapter.getFilter().filter("R");
                break;
            }
            case R.id.tueChip: {
                adapter.getFilter().filter("T");
                break;
            }
            case R.id.wenChip: {
                adapter.getFilter().filter("W");
                break;
            }
        }
    }

    /**
     * Fetches the courses for the chosen term off the main thread and rebuilds the list on the
     * main thread, with the progress dialog shown for the whole call.
     */
    private class GetCoursesAsync extends AsyncTask<Void, Void, CoursesListResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

        }

        @Override
        protected CoursesListResponse doInBackground(Void... voids) {
            try {
                String urlString = "https://staff-api.example/courses";
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A POST with a form-encoded body: setDoOutput allows writing the request body and
                // setDoInput allows reading the reply.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String deviceSerial = Constants.getDeviceSerial(CoursesActivity.this);

                // The request fields are the stored token, the device serial from Constants, a
                // fixed app version "1", the current language and the chosen term.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("device_id", deviceSerial);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put("term", term);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                // Constants.getQuery turns the map into the body string, which is written in
                // Constants.CHARSET; the writer and stream are closed before the reply is read.
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String result = "";
                String line;
                // Lines are joined with no separator, so a multi-line JSON reply becomes one
                // string; Gson still parses it because whitespace between JSON tokens carries no
                // meaning.
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                Log.e("asd", result);
                // Any exception on the way, including the IOException that getInputStream throws
                // for an HTTP error status, falls through to return null.
                return new Gson().fromJson(result, CoursesListResponse.class);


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
        protected void onPostExecute(CoursesListResponse response) {
            super.onPostExecute(response);
            // A null response means the request or the parsing failed, and the only action is
            // dismissing the dialog.
            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {

                    // semester_list is refilled in place, keeping the object the dropdown's
                    // ArrayAdapter was built with, while coursesList and adapter are replaced by
                    // new objects.
                    semester_list.clear();
                    semester_list.addAll(response.getMessage().getMy_semesters());
                    coursesList = response.getMessage().getMy_courses();
                    ArrayList<String> myColor_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bar_color)));

                    adapter = new CoursesAdapter(CoursesActivity.this, coursesList, CoursesActivity.this::onCourseSelected, myColor_list);

                    // Applies the same day preselection as onCreate to the new adapter before
                    // attaching it; this also attaches a list when onCreate attached none because
                    // the cache was empty.
                    try {
                        Calendar c = Calendar.getInstance();
                        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                            satChip.setChecked(true);
                            adapter.getFilter().filter("S");
                        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            sunChip.setChecked(true);
                            adapter.getFilter().filter("N");
                        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                            monChip.setChecked(true);
                            adapter.getFilter().filter("M");
                        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                            tueChip.setChecked(true);
                            adapter.getFilter().filter("T");
                        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                            wenChip.setChecked(true);
                            adapter.getFilter().filter("W");
                        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                            theChip.setChecked(true);
                            adapter.getFilter().filter("R");
                        } else {
                            friChip.setChecked(true);
                            adapter.getFilter().filter("F");
                        }

                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    } catch (Exception ex) {
                    }

                } else {

                    // On an error result the server's message is shown first, then the code
                    // decides whether this screen closes.
                    Toast.makeText(CoursesActivity.this, response.getError_message(), Toast.LENGTH_LONG).show();

                    // A code listed in Constants.blockCodes stores logout_flag_key as true with a
                    // synchronous commit and then finishes; code "8" finishes without setting the
                    // flag, and any other code keeps the screen open.
                    if (Constants.blockCodes.contains(response.getCode())) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        finish();
                    } else if (response.getCode().equals("8")) {
                        finish();
                    }

                    if (pd != null)
                        pd.dismiss();

                }
                // The dialog is dismissed here only while the activity isn't finishing and the
                // dialog is still showing, so the error branch's earlier dismiss isn't repeated.
                if (!isFinishing()) {
                    if (pd != null) {
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                }
            } else if (!isFinishing() && pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }

    }
}
