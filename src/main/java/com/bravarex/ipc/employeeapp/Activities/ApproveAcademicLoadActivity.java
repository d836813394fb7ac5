/*
 * Shows an employee's academic load for a chosen year and term, and lets them confirm or dispute
 * it. Years and their terms come from JSON cached in shared preferences. Choosing a year fills the
 * term picker, and choosing a term starts two parallel POST requests: one for the course list with
 * its totals, one for the load summary. The two tasks share one progress dialog and two running
 * flags, so the dialog closes only after both finish, and the confirm button appears only when a
 * successful task finds the other already done. The confirm button opens a form whose choice and
 * note are posted by a third task, and tapping the extra load figure fetches its details into a
 * bottom sheet.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYear;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYearsAndTermsResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.AcademicTermSummary;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.AcademicTermSummaryResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.ConfirmLoadResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.CourseItemAdapter;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.ExtraLoadAdapter;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad.ExtraLoadDetailsResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.CourseItem;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.Term;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.TermCoursesResponse;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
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

public class ApproveAcademicLoadActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used by the adapters, dialogs and tasks wherever a
     * Context is needed.
     */
    Context context;

    /**
     * Session token read from shared preferences with an empty default. It is sent as the token
     * parameter in every request and passed to logout when a blocked code comes back.
     */
    private String token;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;

    private Toolbar toolbar;
    private TabLayout tabLayout;

    AutoCompleteTextView yearsSpinner, termsSpinner;
    TextInputLayout termsLayout;
    CardView summaryCard;
    LinearLayout summaryNumbersLayout;
    TextView totalConsideredTV, totalCreditTV, totalNoStudentsTV;
    RecyclerView coursesRV;
    ArrayList<CourseItem> courses;
    CourseItemAdapter coursesAdapter;

    AcademicYearsAndTermsResponse response;
    ArrayList<AcademicYear> years;
    ArrayList<Term> terms;
    ArrayAdapter<AcademicYear> yearsAdapter;
    ArrayAdapter<Term> termsAdapter;

    /**
     * Index of the chosen year in the years list, or -1 before any pick. The year adapter compares
     * each row's position against it to draw the highlight.
     */
    int years_selected_position = -1;
    /**
     * Index of the chosen term. It is reset to -1 on every year pick, so no term row stays
     * highlighted in the new list.
     */
    int terms_selected_position = -1;

    TextView statusTV, teacherLoadTV, administratorLoadTV, extraLoadTV, totalTV;

    /**
     * Hidden whenever a year or term is picked. A successful term task that finds the other term
     * task already finished shows it again.
     */
    ExtendedFloatingActionButton confirmFab;

    private ProgressDialog pd;
    private String lang;

    /**
     * Course totals as text, written by GetTermCoursesSummary on its background thread only when
     * the result is a success. Its onPostExecute puts them into the summary views, and only in the
     * success branch.
     */
    String total_credit = "", total_considered = "", total_no_of_students = "";

    /**
     * Values sent as approve_flag_app: "1" for agreeing with the load and "0" for not agreeing.
     */
    public static String AGREE_ON_ACADEMIC_LOAD = "1";
    public static String DO_NOT_AGREE_ON_ACADEMIC_LOAD = "0";

    /**
     * Each flag is true from its task's onPreExecute until its onPostExecute. Each of the two term
     * tasks reads the other's flag to tell whether it is the last to finish. Both flags are read
     * and written only on the main thread, where those callbacks run.
     */
    boolean courseTermTaskRunning = false, termSummaryTaskRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;
        // Token and language come from the app's private preferences. Language defaults to "ar"
        // when none is stored.
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // Called before setContentView, so it runs before any view of this screen is inflated.
        Constants.setFragmentLanguage(context, lang);

        setContentView(R.layout.activity_approve_academic_load);

        // One progress dialog serves all four tasks. The user cannot cancel it, so it stays up
        // until a task dismisses it.
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // Years and their terms are parsed from JSON cached under this key. When the key is
        // absent, the empty object "{}" is parsed instead.
        response = new Gson().fromJson(mySharedPreferences.getString("academic_load_approve_years_terms", "{}"), AcademicYearsAndTermsResponse.class);

        // Views must be bound here, before the toolbar setup and the adapters below use them.
        bindLayouts();

        //****************Toolbar setup
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle("");
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.dashboard_approve_my_academic_load_label));
        // The toolbar's own title is blanked and the action bar title is hidden, so only the
        // custom toolbar_title text view shows the label.
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        //****************Toolbar setup

        years = response.getMessage();

        // Each row of the year list gets padding, and the chosen year's row gets a highlight.
        yearsAdapter = new ArrayAdapter<AcademicYear>(context, android.R.layout.simple_list_item_1, years)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // getView is overridden so every row that is drawn passes through setCentered.
                return setCentered(super.getView(position, convertView, parent), position);
            }

            // Converts dp to pixels by scaling with the screen density and adding 0.5 before
            // truncating, which rounds to the nearest pixel. At density 2.0, 10dp gives (int)20.5
            // = 20 px and 3dp gives (int)6.5 = 6 px; at 1.5, 10dp gives (int)15.5 = 15 px. Colors
            // are reset to white and black first because row views are reused, and a reused row
            // that was highlighted would otherwise keep its highlight.
            private View setCentered(View v, int position)
            {
                float scale = context.getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (10*scale + 0.5f);
                int dpasAsPixels = (int) (3*scale + 0.5f);
                TextView textView = v.findViewById(android.R.id.text1);
                textView.setPadding(dpasAsPixels, dpAsPixels, dpasAsPixels, dpAsPixels);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
                if(position == years_selected_position){
                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    textView.setTextColor(Color.WHITE);
                }
                return v;
            }
        };

        yearsSpinner.setAdapter(yearsAdapter);
        // TYPE_NULL stops text input, so the field works only as a picker.
        yearsSpinner.setInputType(InputType.TYPE_NULL);
        // Touching the field opens the list and closes the keyboard. Returning false lets the view
        // also handle the touch as usual.
        yearsSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                yearsSpinner.showDropDown();
                Constants.closeKeyboard(context);
                return false;
            }
        });

        yearsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, final long selected_id)
            {
                // Picking a year discards the previous term's results and selection. This stops
                // stale courses, the summary card, the confirm button and the term highlight from
                // carrying over to a term list that no longer matches.
                summaryCard.setVisibility(View.GONE);
                confirmFab.setVisibility(View.GONE);
                courses.clear();
                coursesAdapter.notifyDataSetChanged();
                coursesRV.setVisibility(View.GONE);

                years_selected_position = position;
                terms_selected_position = -1;
                termsSpinner.setText("");

                // The year is read from the response list at the picked position and captured as
                // final. The term listener below therefore always works on this year.
                final AcademicYear academicYear = response.getMessage().get(years_selected_position);
                terms = academicYear.getTERMS();

                // A new term adapter is built on every year pick. It uses the same row styling as
                // the year adapter but highlights terms_selected_position.
                termsAdapter = new ArrayAdapter<Term>(context, android.R.layout.simple_list_item_1, terms) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                return setCentered(super.getView(position, convertView, parent), position);
                            }

                            private View setCentered(View v, int position) {
                                float scale = context.getResources().getDisplayMetrics().density;
                                int dpAsPixels = (int) (10 * scale + 0.5f);
                                int dpasAsPixels = (int) (3 * scale + 0.5f);
                                TextView textView = v.findViewById(android.R.id.text1);
                                textView.setPadding(dpasAsPixels, dpAsPixels, dpasAsPixels, dpAsPixels);
                                textView.setBackgroundColor(Color.WHITE);
                                textView.setTextColor(Color.BLACK);
                                if (position == terms_selected_position) {
                                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                                    textView.setTextColor(Color.WHITE);
                                }
                                return v;
                            }
                        };

                        // The term picker is enabled here, once a year exists to take terms from.
                        termsSpinner.setEnabled(true);
                        termsSpinner.setAdapter(termsAdapter);
                        termsSpinner.setInputType(InputType.TYPE_NULL);
                        termsSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                termsSpinner.showDropDown();
                                Constants.closeKeyboard(context);
                                return false;
                            }
                        });

                // Replaced on every year pick, so a chosen term is always looked up in the year
                // picked last.
                termsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long selected_id) {
                                // Stored before anything else so the term list highlights this row
                                // the next time it draws.
                                terms_selected_position = position;

                                final Term term = academicYear.getTERMS().get(position);

                                courses.clear();
                                coursesAdapter.notifyDataSetChanged();
                                coursesRV.setVisibility(View.GONE);
                                // Shown again, bound to this term, once both requests are done.
                                confirmFab.setVisibility(View.GONE);

                                if(Constants.isNetworkAvailable(context)) {
                                    // Both term tasks run on the thread pool executor rather than
                                    // the default serial one, so the summary and course requests
                                    // proceed at the same time. Each is started only when its own
                                    // network check passes.
                                    new GetAcademicYearSummary(academicYear, term).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }else {
                                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                                }

                                // The year picker stays disabled while term requests run. Either
                                // task's onPostExecute turns it back on; offline none runs.
                                if(Constants.isNetworkAvailable(context))
                                    yearsSpinner.setEnabled(false);

                                if(Constants.isNetworkAvailable(context)) {
                                    new GetTermCoursesSummary(academicYear, term).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }else {
                                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                                }
                            }
                        });
            }
        });

        // The course list and its adapter are created after the listeners are set. The listeners
        // only run on a later user pick, so both exist by then. The tasks change this list in
        // place and then notify the adapter.
        courses = new ArrayList<>();
        coursesAdapter = new CourseItemAdapter(context, courses);
        coursesRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        coursesRV.setAdapter(coursesAdapter);
    }

    /**
     * Looks up every view field from the activity layout. It must run after setContentView, since
     * before that the lookups find no views.
     */
    private void bindLayouts()
    {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        yearsSpinner = findViewById(R.id.year_picker_b);

        termsSpinner = findViewById(R.id.term_picker_b);
        termsLayout = findViewById(R.id.termSpinnerLayout);

        summaryCard = findViewById(R.id.summary_fragment_layout);

        summaryNumbersLayout = findViewById(R.id.bottom_sumary_layout);
        totalConsideredTV = findViewById(R.id.total_considered_tv);
        totalCreditTV = findViewById(R.id.total_credit_tv);
        totalNoStudentsTV = findViewById(R.id.total_no_of_students_tv);

        coursesRV = findViewById(R.id.courses_rv);

        statusTV = findViewById(R.id.status_tv);
        teacherLoadTV = findViewById(R.id.teacher_load_tv);
        administratorLoadTV = findViewById(R.id.administrator_load_tv);
        extraLoadTV = findViewById(R.id.extra_load_tv);
        totalTV = findViewById(R.id.total_tv);

        confirmFab = findViewById(R.id.confirm_fab);
    }

    /**
     * Copies the five summary strings into their views and sets the extra load view's click
     * listener, capturing this year and term. A later summary replaces the listener, so a tap
     * always fetches details for the latest term shown.
     */
    public void setSummaryData(AcademicTermSummary academicTermSummary, final AcademicYear academicYear, final Term term)
    {
        statusTV.setText(academicTermSummary.getAPPROVE_STATUS());
        teacherLoadTV.setText(academicTermSummary.getTCHR_NORMAL_LOAD());
        administratorLoadTV.setText(academicTermSummary.getTCHR_ADMIN_LOAD());
        extraLoadTV.setText(academicTermSummary.getTCHR_EXTRA_LOAD());
        totalTV.setText(academicTermSummary.getTCHR_LOAD());

        extraLoadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.isNetworkAvailable(context)) {
                    new GetExtraLoadDetails(academicYear, term).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                }
            }
        });
    }

    /**
     * Fetches the chosen term's courses and sums three numeric columns across them. It runs
     * alongside GetTermCoursesSummary's partner task and coordinates with it through
     * courseTermTaskRunning.
     */
    public class GetTermCoursesSummary extends AsyncTask<Void, Void, TermCoursesResponse>
    {
        /**
         * Captured at creation, so later picks do not change which term this request and its
         * results belong to.
         */
        AcademicYear academicYear;
        Term term;

        /**
         * The year and term are kept so onPostExecute can bind the confirm button to the same pair
         * the request used.
         */
        public GetTermCoursesSummary(AcademicYear academicYear, Term term) {
            this.academicYear = academicYear;
            this.term = term;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            // Raised on the main thread before the request starts, so the other task sees this one
            // as running from this point.
            courseTermTaskRunning = true;
        }

        @Override
        protected TermCoursesResponse doInBackground(Void... voids) {
            URL url = null;
            try {
                url = new URL("https://staff-portal.example/acad_load_approve/show_loaders");
                // The request is a form-encoded POST, and the parameters go in the body written
                // below.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                // The year and term codes select which load the server returns. Token, device id
                // and language are sent with every request on this screen.
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("token", token);
                postDataParams.put("device_id", device_id);
                postDataParams.put("lang", lang);
                postDataParams.put("acad_year", academicYear.getACAD_YEAR_CODE());
                postDataParams.put("term", term.getTERM_CODE());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                // Constants.getQuery turns the map into the body string, which is written in
                // Constants.CHARSET.
                writer.write(Constants.getQuery(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                // getInputStream throws an IOException when the server answers with an error
                // status. That ends in the catch blocks and a null result.
                InputStream responseStream = conn.getInputStream();
                InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
                BufferedReader reader = new BufferedReader(responseStreamReader);
                String line;
                String response = "";
                // Lines are joined without their line breaks, which the JSON parser does not need.
                while((line = reader.readLine()) != null){
                    response += line;
                }
                Log.e("asd", response);

                TermCoursesResponse courseItemsResponse = new Gson().fromJson(response, TermCoursesResponse.class);

                // Totals are computed here, off the main thread, and only for a successful result.
                if(courseItemsResponse.getResult().equals(Constants.RESPONSE_SUCCESS))
                {
                    // Each field arrives as a string and is parsed as a double. A value that is
                    // not a number throws, and the whole task then returns null. For two courses
                    // with considered hours "3" and "1.5", considered ends at 4.5 and is shown as
                    // "4.5". A whole sum of 3 becomes the text "3.0".
                    double creditHour = 0.0, considered = 0.0, no_of_students = 0.0;
                    for(CourseItem item : courseItemsResponse.getMessage())
                    {
                        considered += Double.parseDouble(item.getAC_L_CRS_CR_HRS());
                        no_of_students += Double.parseDouble(item.getCLASS_REG());
                        creditHour += Double.parseDouble(item.getCRS_CR_HOURS());
                    }
                    total_credit = creditHour+"";
                    total_considered = considered+"";
                    total_no_of_students = no_of_students+"";
                }

                return courseItemsResponse;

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
        protected void onPostExecute(TermCoursesResponse response)
        {
            super.onPostExecute(response);

            // Cleared first so the checks below, and the other task's later onPostExecute, see
            // this task as finished whatever its outcome.
            courseTermTaskRunning = false;

            // The dialog is closed only if the summary task is also done. Otherwise that task
            // closes it when it finishes.
            if(!termSummaryTaskRunning)
            {
                if(pd.isShowing())
                {
                    pd.dismiss();
                }
            }

            // The year picker is re-enabled as soon as either term task finishes.
            yearsSpinner.setEnabled(true);

            if(response != null)
            {
                if(response.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    // On success the list is refilled in place and the adapter is given the term
                    // code. The totals computed in doInBackground are shown below the list.
                    coursesRV.setVisibility(View.VISIBLE);
                    courses.clear();
                    courses.addAll(response.getMessage());
                    coursesAdapter.notifyDataSetChanged();
                    coursesAdapter.setTerm(term.getTERM_CODE());
                    summaryNumbersLayout.setVisibility(View.VISIBLE);
                    totalCreditTV.setText(total_credit);
                    totalConsideredTV.setText(total_considered);
                    totalNoStudentsTV.setText(total_no_of_students);

                    // Both onPostExecute methods run on the main thread, so they never overlap.
                    // The button is shown by a successful task that finds the other already
                    // finished.
                    if(!termSummaryTaskRunning)
                    {
                        // both requests are done, so the load can now be confirmed
                        confirmFab.setVisibility(View.VISIBLE);
                        setConfirmButtonClickListener(academicYear, term);
                    }
                }else {
                    // A failed result clears the adapter's term code before the server's error
                    // message is shown.
                    coursesAdapter.setTerm("");
                    Toast.makeText(context, response.getError_message() , Toast.LENGTH_LONG).show();
                    // Codes in Constants.blockCodes log the user out, and code "8" closes this
                    // screen. Any other code leaves the screen open.
                    if(Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    }else if(response.getCode().equals("8")){
                        finish();
                    }
                    if(pd != null)
                        pd.dismiss();
                }
            }
            else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if(pd != null)
                    pd.dismiss();
            }
            // The keyboard is closed whatever the outcome.
            Constants.closeKeyboard(context);
        }
    }

    /**
     * Replaces the confirm button's listener with one bound to this year and term. Each tap builds
     * a fresh form dialog, so nothing from a previous tap carries over.
     */
    public void setConfirmButtonClickListener(final AcademicYear academicYear, final Term term)
    {
        confirmFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View approveDialogView = LayoutInflater.from(context).inflate(R.layout.approve_academic_load_form_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(approveDialogView);
                final AlertDialog dialog = builder.create();

                CheckBox approve_decision_cb = approveDialogView.findViewById(R.id.approve_decision_cb);
                final RadioGroup agreeTypeRG = approveDialogView.findViewById(R.id.agree_rg);
                final RadioButton agreeB = approveDialogView.findViewById(R.id.agree_rb);
                final RadioButton doNotAgreeB = approveDialogView.findViewById(R.id.dont_agree_rb);
                final EditText notesET = approveDialogView.findViewById(R.id.notes_et);
                Button saveB = approveDialogView.findViewById(R.id.save_b);
                Button cancelB = approveDialogView.findViewById(R.id.cancel_b);

                // The checkbox gates the form. Checking it enables the choices, the note and the
                // save button and colors the save text. Unchecking it disables them and greys the
                // save text.
                approve_decision_cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(approve_decision_cb.isChecked()){
                            agreeB.setEnabled(true);
                            doNotAgreeB.setEnabled(true);
                            notesET.setEnabled(true);
                            saveB.setEnabled(true);
                            saveB.setTextColor(getResources().getColor(R.color.colorPrimaryStaff));
                        }else {
                            agreeB.setEnabled(false);
                            doNotAgreeB.setEnabled(false);
                            notesET.setEnabled(false);
                            saveB.setEnabled(false);
                            saveB.setTextColor(getResources().getColor(R.color.grey));
                        }
                    }
                });

                saveB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Constants.isNetworkAvailable(context)) {
                            // The flag defaults to agree and changes only when the do-not-agree
                            // button is the checked one. With no button checked,
                            // getCheckedRadioButtonId returns -1, and agree is sent.
                            String flag = ApproveAcademicLoadActivity.AGREE_ON_ACADEMIC_LOAD;
                            int id = agreeTypeRG.getCheckedRadioButtonId();

                            if(id == R.id.dont_agree_rb){
                                flag = ApproveAcademicLoadActivity.DO_NOT_AGREE_ON_ACADEMIC_LOAD;
                            }
                            // The dialog is handed to the task so it closes only on success. On
                            // failure it stays open and the user can save again.
                            new ConfirmAcademicLoadTask(academicYear, term, notesET.getText().toString(), flag, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        else {
                            Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                        }
                    }
                });

                cancelB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Posts the user's decision and note for one year and term. The form dialog it holds is
     * dismissed only when the server reports success.
     */
    public class ConfirmAcademicLoadTask extends AsyncTask<Void, Void, ConfirmLoadResponse>
    {
        AcademicYear academicYear;
        Term term;
        String note, flag;
        AlertDialog dialog;

        public ConfirmAcademicLoadTask(AcademicYear academicYear, Term term, String note, String flag, AlertDialog dialog) {
            this.academicYear = academicYear;
            this.term = term;
            this.flag = flag;
            this.note = note;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown for the length of the request.
            pd.show();
        }

        @Override
        protected ConfirmLoadResponse doInBackground(Void... voids) {
            URL url = null;
            try {
                url = new URL("https://staff-portal.example/acad_load_approve/confirm_myload");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("token", token);
                postDataParams.put("device_id", device_id);
                postDataParams.put("lang", lang);
                postDataParams.put("acad_year", academicYear.getACAD_YEAR_CODE());
                postDataParams.put("term", term.getTERM_CODE());
                // The note is sent as typed and may be empty. The flag is "1" or "0" from the
                // form.
                postDataParams.put("emp_note", note);
                postDataParams.put("approve_flag_app", flag);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                InputStream responseStream = conn.getInputStream();
                InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
                BufferedReader reader = new BufferedReader(responseStreamReader);
                String line;
                String response = "";
                while((line = reader.readLine()) != null){
                    response += line;
                }
                Log.e("asd", response);

                // The body is parsed straight into the response type, with no totals computed as
                // in the course task.
                return new Gson().fromJson(response, ConfirmLoadResponse.class);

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
        protected void onPostExecute(ConfirmLoadResponse response)
        {
            super.onPostExecute(response);
            // Dismissed at once, since this task has no partner task sharing the dialog.
            pd.dismiss();

            if(response != null)
            {
                if(response.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    dialog.dismiss();
                    // The server's success message is shown as a toast.
                    Constants.showToast(response.getMessage(), context);
                }else {
                    coursesAdapter.setTerm("");
                    Toast.makeText(context, response.getError_message() , Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    }else if(response.getCode().equals("8")){
                        finish();
                    }
                    if(pd != null)
                        pd.dismiss();
                }
            }
            else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if(pd != null)
                    pd.dismiss();
            }
        }
    }

    /**
     * Fetches the load summary for the chosen term and fills the summary card. It runs alongside
     * GetTermCoursesSummary and coordinates with it through termSummaryTaskRunning.
     */
    public class GetAcademicYearSummary extends AsyncTask<Void, Void, AcademicTermSummaryResponse>
    {
        AcademicYear academicYear;
        Term term;

        public GetAcademicYearSummary(AcademicYear academicYear, Term term) {
            this.academicYear = academicYear;
            this.term = term;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            termSummaryTaskRunning = true;
        }

        @Override
        protected AcademicTermSummaryResponse doInBackground(Void... voids)
        {
            URL url = null;
            try {
                url = new URL("https://staff-portal.example/acad_load_approve/get_summary");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("token", token);
                postDataParams.put("device_id", device_id);
                postDataParams.put("lang", lang);
                postDataParams.put("acad_year", academicYear.getACAD_YEAR_CODE());
                postDataParams.put("term", term.getTERM_CODE());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                InputStream responseStream = conn.getInputStream();
                InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
                BufferedReader reader = new BufferedReader(responseStreamReader);
                String line;
                String response = "";
                while((line = reader.readLine()) != null){
                    response += line;
                }
                Log.e("asd", response);

                return new Gson().fromJson(response, AcademicTermSummaryResponse.class);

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
        protected void onPostExecute(AcademicTermSummaryResponse response)
        {
            super.onPostExecute(response);

            // This mirrors the course task: it clears its own flag, then closes the dialog only if
            // the course task is done too.
            termSummaryTaskRunning = false;

            if(!courseTermTaskRunning)
            {
                if(pd.isShowing())
                {
                    pd.dismiss();
                }
            }

            yearsSpinner.setEnabled(true);

            if(response != null)
            {
                if(response.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    summaryCard.setVisibility(View.VISIBLE);
                    // setSummaryData also binds the extra load tap to this year and term.
                    setSummaryData(response.getMessage(), academicYear, term);

                    if(!courseTermTaskRunning)
                    {
                        // both requests are done, so the load can now be confirmed
                        confirmFab.setVisibility(View.VISIBLE);
                        setConfirmButtonClickListener(academicYear, term);
                    }

                }else {
                    Toast.makeText(context, response.getError_message() , Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    }else if(response.getCode().equals("8")){
                        finish();
                    }
                    if(pd != null)
                        pd.dismiss();
                }
            }
            else {
                // With no usable response the summary card is hidden, so figures from an earlier
                // term are not left on screen.
                summaryCard.setVisibility(View.GONE);
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if(pd != null)
                    pd.dismiss();
            }
            Constants.closeKeyboard(context);
        }
    }

    /**
     * Fetches the breakdown behind the extra load figure when the user taps it, and shows it in a
     * sheet on success.
     */
    public class GetExtraLoadDetails extends AsyncTask<Void, Void, ExtraLoadDetailsResponse>
    {
        AcademicYear academicYear;
        Term term;

        public GetExtraLoadDetails(AcademicYear academicYear, Term term) {
            this.academicYear = academicYear;
            this.term = term;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected ExtraLoadDetailsResponse doInBackground(Void... voids) {
            URL url = null;
            try {
                url = new URL("https://staff-portal.example/acad_load_approve/other_summery_details");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("token", token);
                postDataParams.put("device_id", device_id);
                postDataParams.put("lang", lang);
                postDataParams.put("acad_year", academicYear.getACAD_YEAR_CODE());
                postDataParams.put("term", term.getTERM_CODE());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                InputStream responseStream = conn.getInputStream();
                InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
                BufferedReader reader = new BufferedReader(responseStreamReader);
                String line;
                String response = "";
                while((line = reader.readLine()) != null){
                    response += line;
                }
                Log.e("asd", response);

                return new Gson().fromJson(response, ExtraLoadDetailsResponse.class);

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
        protected void onPostExecute(ExtraLoadDetailsResponse response)
        {
            super.onPostExecute(response);
            // This task runs alone, so the dialog is closed right away.
            pd.dismiss();

            if(response != null)
            {
                if(response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    setUpDialogExtraLoad(response);
                }else {
                    coursesAdapter.setTerm("");
                    Toast.makeText(context, response.getError_message() , Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(response.getCode())) {
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    }else if(response.getCode().equals("8")){
                        finish();
                    }
                    if(pd != null)
                        pd.dismiss();
                }
            }
            else {
                // A null response here also hides the summary card. Only a successful summary
                // request, started by picking a term, shows it again.
                summaryCard.setVisibility(View.GONE);
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if(pd != null)
                    pd.dismiss();
            }
        }
    }

    /**
     * Builds the extra load sheet: the response's message list feeds an ExtraLoadAdapter in a
     * vertical list. The view is inflated with no parent, handed to a DialogSheet through setView,
     * and shown with rounded corners.
     */
    private void setUpDialogExtraLoad(ExtraLoadDetailsResponse responseBody)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.approve_academic_load_extra_load_details_sheet, null);
        RecyclerView extraLoadRV = view.findViewById(R.id.extra_load_rv);
        ExtraLoadAdapter extraLoadAdapter = new ExtraLoadAdapter(context, responseBody.getMessage());
        extraLoadRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        extraLoadRV.setAdapter(extraLoadAdapter);

        DialogSheet dialogSheet = new DialogSheet(context);
        dialogSheet.setView(view)
                .setRoundedCorners(true)
                .show();
    }

}
