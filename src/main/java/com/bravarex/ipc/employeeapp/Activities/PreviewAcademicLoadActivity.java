/*
 * Shows an academic-load preview in three steps. A years-and-terms list cached as JSON in shared
 * preferences fills a year dropdown. Picking a year posts that year's code to the server, pushes
 * the summary into two pager fragments, and builds a term dropdown from that year's own terms.
 * Picking a term posts the year and term codes, fills a course list, and shows three totals that
 * the background task sums per course. The tasks share the activity's fields: the two selected
 * positions, the courses list backing the adapter, and the three total strings, which are written
 * off the main thread and read in onPostExecute.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bravarex.ipc.employeeapp.Fragments.PreviewAcademicLoadSummaryFragmentOne;
import com.bravarex.ipc.employeeapp.Fragments.PreviewAcademicLoadSummaryFragmentTwo;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYear;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYearSummary;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYearSummaryResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYearsAndTermsResponse;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.CourseItem;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.CourseItemAdapter;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.Term;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.TermCoursesResponse;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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

public class PreviewAcademicLoadActivity extends AppCompatActivity {
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressDialog pd;
    private String lang;
    private String token;
    Context context;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    AutoCompleteTextView yearsSpinner, termsSpinner;
    TextInputLayout termsLayout;
    ArrayAdapter<AcademicYear> yearsAdapter;
    ArrayAdapter<Term> termsAdapter;
    /**
     * Index of the highlighted row in each dropdown; -1 means nothing is chosen. The adapters'
     * getView compares each row against these. Choosing a new year resets the term index to -1, so
     * no stale term stays highlighted against the new year's term list.
     */
    int years_selected_position = -1, terms_selected_position = -1;
    ArrayList<AcademicYear> years;
    ArrayList<Term> terms;
    AcademicYearsAndTermsResponse response;
    CardView summaryCard;
    ViewPagerAdapter pagerAdapter;

    PreviewAcademicLoadSummaryFragmentOne summaryFragmentOne;
    PreviewAcademicLoadSummaryFragmentTwo summaryFragmentTwo;

    LinearLayout summaryNumbersLayout;
    TextView totalConsideredTV, totalCreditTV, totalNoStudentsTV;

    /**
     * Totals for the last successful term load, kept as display strings.
     * GetTermCoursesSummary.doInBackground writes them and its onPostExecute copies them into the
     * three TextViews. They stay empty until a term has loaded.
     */
    String total_credit = "", total_considered = "", total_no_of_students = "";

    RecyclerView coursesRV;
    ArrayList<CourseItem> courses;
    CourseItemAdapter coursesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // The token defaults to empty and the language to "ar" when nothing is stored. The
        // language is applied before setContentView, so whatever locale setFragmentLanguage sets
        // is already in effect when the layout inflates.
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);

        setContentView(R.layout.activity_preview_academic_load);

        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // The "{}" default makes Gson return an empty response object rather than null when no
        // years-and-terms JSON has been cached.
        response = new Gson().fromJson(mySharedPreferences.getString("academic_load_prev_years_terms", "{}"), AcademicYearsAndTermsResponse.class);

        // All view fields are null until this runs, so it must come before any toolbar or picker
        // setup below.
        bindLayouts();

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.dashboard_preview_academic_load_label));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The visible title comes from the custom toolbar_title TextView set above, so the
            // action bar's own title is hidden.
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

        years = response.getMessage();
        // The adapter wraps the years list itself, so the same AcademicYear objects are read back
        // in the click handler. getView restyles every row because rows are recycled. Without
        // resetting white and black first, a reused view would keep the highlight from the row it
        // showed before.
        yearsAdapter = new ArrayAdapter<AcademicYear>(context, android.R.layout.simple_list_item_1, years) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                return setCentered(view, position);
            }

            private View setCentered(View view, int position) {
                final float scale = context.getResources().getDisplayMetrics().density;
                // Converts dp to pixels with rounding. At density 2.0, vertical padding is
                // (int)(10*2+0.5) = 20 px and horizontal padding is (int)(3*2+0.5) = 6 px.
                int pixels = (int) (10 * scale + 0.5f), pixels_x = (int) (3 * scale + 0.5f);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setPadding(pixels_x, pixels, pixels_x, pixels);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
                if (position == years_selected_position) {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    textView.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        yearsSpinner.setAdapter(yearsAdapter);
        // TYPE_NULL keeps the field from taking typed text, so it acts only as a picker that opens
        // on touch.
        yearsSpinner.setInputType(InputType.TYPE_NULL);
        yearsSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                yearsSpinner.showDropDown();
                Constants.closeKeyboard(context);
                return false;
            }
        });
        yearsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the adapters redraw so the highlight follows the
                // choice. The term selection and the course list are then cleared, because the old
                // term belongs to the previous year.
                years_selected_position = position;
                terms_selected_position = -1;
                termsSpinner.setText("");
                courses.clear();
                coursesAdapter.notifyDataSetChanged();
                coursesRV.setVisibility(View.GONE);

                final AcademicYear academicYear = response.getMessage().get(years_selected_position);
                if (Constants.isNetworkAvailable(context))
                    new GetAcademicYearSummary(academicYear).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);

                // The year picker stays disabled while a request is in flight. Both tasks
                // re-enable it in onPostExecute; offline no task starts, so it stays enabled.
                if (Constants.isNetworkAvailable(context))
                    yearsSpinner.setEnabled(false);

                // The term adapter and both term listeners are rebuilt on every year choice. This
                // way they capture the academicYear just picked, so a later term click always
                // pairs with the latest year.
                terms = academicYear.getTERMS();
                termsAdapter = new ArrayAdapter<Term>(context, android.R.layout.simple_list_item_1, terms) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        return setCentered(view, position);
                    }

                    private View setCentered(View view, int position) {
                        final float scale = context.getResources().getDisplayMetrics().density;
                        int pixels = (int) (10 * scale + 0.5f), pixels_x = (int) (3 * scale + 0.5f);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setPadding(pixels_x, pixels, pixels_x, pixels);
                        textView.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(Color.BLACK);
                        if (position == terms_selected_position) {
                            textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                            textView.setTextColor(Color.WHITE);
                        }
                        return view;
                    }
                };
                // The term picker is enabled only here, after a year has been chosen and its terms
                // are in the adapter.
                termsSpinner.setEnabled(true);
                termsSpinner.setAdapter(termsAdapter);
                termsSpinner.setInputType(InputType.TYPE_NULL);
                termsSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        termsSpinner.showDropDown();
                        Constants.closeKeyboard(context);
                        return false;
                    }
                });
                termsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        terms_selected_position = position;
                        // The term is looked up in the same list that backs termsAdapter, so the
                        // clicked position matches the entry shown.
                        final Term term = academicYear.getTERMS().get(position);

                        courses.clear();
                        coursesAdapter.notifyDataSetChanged();
                        coursesRV.setVisibility(View.GONE);

                        // The card is hidden first. When a request starts, onPreExecute shows it
                        // again; offline, no task runs and the card stays hidden.
                        summaryCard.setVisibility(View.GONE);

                        if (Constants.isNetworkAvailable(context))
                            new GetTermCoursesSummary(academicYear, term).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                    }
                });
                Constants.closeKeyboard(context);
            }
        });

        // These fragments are created once and handed out by ViewPagerAdapter. After a rotation or
        // a restore the pager shows those that the system re-created, tagged "f" and their
        // position, so those are taken. GetAcademicYearSummary pushes data into these same
        // instances.
        Fragment restoredOne = getSupportFragmentManager().findFragmentByTag("f0");
        Fragment restoredTwo = getSupportFragmentManager().findFragmentByTag("f1");
        summaryFragmentOne = restoredOne != null ? (PreviewAcademicLoadSummaryFragmentOne) restoredOne
                : new PreviewAcademicLoadSummaryFragmentOne();
        summaryFragmentTwo = restoredTwo != null ? (PreviewAcademicLoadSummaryFragmentTwo) restoredTwo
                : new PreviewAcademicLoadSummaryFragmentTwo();

        pagerAdapter = new ViewPagerAdapter(this);
        // With two pages and an offscreen limit of 2, the pager keeps both pages alive once
        // created. Both fragments can then exist when summary data is pushed into them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        // Tabs are given no text, so the strip only marks which of the two pages is shown.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText("");
        }).attach();

        // The courses list and its adapter are set up here, after the listeners that use them.
        // This is sound because those listeners only run on user taps, which come after onCreate.
        courses = new ArrayList<>();
        coursesAdapter = new CourseItemAdapter(context, courses);
        coursesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        coursesRV.setAdapter(coursesAdapter);
    }

    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        yearsSpinner = findViewById(R.id.year_picker_b);
        termsSpinner = findViewById(R.id.term_picker_b);
        termsLayout = findViewById(R.id.termSpinnerLayout);

        summaryCard = findViewById(R.id.summary_fragment_layout);

        summaryNumbersLayout = findViewById(R.id.bottom_sumary_layout);
        totalConsideredTV = findViewById(R.id.total_considered_tv);
        totalCreditTV = findViewById(R.id.total_credit_tv);
        totalNoStudentsTV = findViewById(R.id.total_no_of_students_tv);

        coursesRV = findViewById(R.id.courses_rv);
    }

    /**
     * Fetches one year's summary. The form body carries token, device_id, lang and acad_year. The
     * JSON reply is parsed into an AcademicYearSummaryResponse, whose message goes to both summary
     * fragments on success. Any failure along the way comes back as null.
     */
    public class GetAcademicYearSummary extends AsyncTask<Void, Void, AcademicYearSummaryResponse> {

        AcademicYear academicYear;

        public GetAcademicYearSummary(AcademicYear academicYear) {
            this.academicYear = academicYear;
        }

        /**
         * The progress dialog was made non-cancelable in onCreate, so it blocks the screen until
         * onPostExecute dismisses it. The summary card is shown at the start so the pager is
         * visible while loading.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            summaryCard.setVisibility(View.VISIBLE);
        }

        @Override
        protected AcademicYearSummaryResponse doInBackground(Void... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL("https://staff-app.example/acad_load_report/get_summary/");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) is what lets a request body be written; the method is set to
                // POST before the stream is opened.
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("token", token);
                data.put("device_id", device_id);
                data.put("lang", lang);
                data.put("acad_year", academicYear.getACAD_YEAR_CODE());

                OutputStream outputStream = httpURLConnection.getOutputStream();
                // The parameters are form-encoded by Constants.getQuery and written in
                // Constants.CHARSET. The writer is flushed and closed so the whole body is sent
                // before the response stream is read.
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, Constants.CHARSET));
                bufferedWriter.write(Constants.getQuery(data));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line, result = "";
                // Lines are joined without separators. That is harmless for a JSON reply, since
                // line breaks between tokens carry no meaning.
                while ((line = bufferedReader.readLine()) != null)
                    result += line;

                Log.e("asd", result);

                // Any exception is caught, including a network error or a Gson parse failure. It
                // is printed and the method falls through to return null. The finally block
                // disconnects on every path once a connection was opened.
                return new Gson().fromJson(result, AcademicYearSummaryResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException protocolException) {
                protocolException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AcademicYearSummaryResponse response) {
            super.onPostExecute(response);

            pd.dismiss();

            yearsSpinner.setEnabled(true);

            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    summaryFragmentOne.initData(response.getMessage());
                    summaryFragmentTwo.initData(response.getMessage());
                } else {
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(response.getCode()))
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    else if (response.getCode().equals("8"))
                        finish();
                    if (pd != null) pd.dismiss();
                }
            } else {
                summaryCard.setVisibility(View.GONE);
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) pd.dismiss();
            }
            Constants.closeKeyboard(context);
        }
    }

    /**
     * Fetches the course list for one term. It sends the same fields as the year request plus the
     * term code. On a success result it also sums three per-course figures before returning.
     */
    public class GetTermCoursesSummary extends AsyncTask<Void, Void, TermCoursesResponse> {

        AcademicYear academicYear;
        Term term;

        public GetTermCoursesSummary(AcademicYear academicYear, Term term) {
            this.academicYear = academicYear;
            this.term = term;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
            summaryCard.setVisibility(View.VISIBLE);
        }

        @Override
        protected TermCoursesResponse doInBackground(Void... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                // The request setup and body writing match GetAcademicYearSummary; the only body
                // difference is the added "term" parameter.
                URL url = new URL("https://staff-app.example/acad_load_report/show_loaders/");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("token", token);
                data.put("device_id", device_id);
                data.put("lang", lang);
                data.put("acad_year", academicYear.getACAD_YEAR_CODE());
                data.put("term", term.getTERM_CODE());

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, Constants.CHARSET));
                bufferedWriter.write(Constants.getQuery(data));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line, result = "";
                while ((line = bufferedReader.readLine()) != null)
                    result += line;

                Log.e("asd", result);

                TermCoursesResponse response = new Gson().fromJson(result, TermCoursesResponse.class);
                // Totals are summed on the background thread, and only when the result is a
                // success. For example, considered hours "3" and "1.5" sum to 4.5 and display as
                // "4.5", while whole sums display as "3.0" because a double is turned into a
                // string. A non-numeric value throws NumberFormatException. The catch-all block
                // below catches it, so the whole reply is returned as null.
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    double total_credit = 0, total_considered = 0, total_no_of_students = 0;
                    for (CourseItem item : response.getMessage()) {
                        total_considered += Double.parseDouble(item.getAC_L_CRS_CR_HRS());
                        total_no_of_students += Double.parseDouble(item.getCLASS_REG());
                        total_credit += Double.parseDouble(item.getCRS_CR_HOURS());
                    }
                    // These write the activity's fields, not the local sums of the same names.
                    // onPostExecute reads them after this method returns.
                    PreviewAcademicLoadActivity.this.total_credit = total_credit + "";
                    PreviewAcademicLoadActivity.this.total_considered = total_considered + "";
                    PreviewAcademicLoadActivity.this.total_no_of_students = total_no_of_students + "";
                }
                return response;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException protocolException) {
                protocolException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TermCoursesResponse response) {
            super.onPostExecute(response);

            pd.dismiss();

            // The year picker is re-enabled here as well, since a year choice can disable it while
            // a term request is what runs.
            yearsSpinner.setEnabled(true);

            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    coursesRV.setVisibility(View.VISIBLE);
                    courses.clear();
                    courses.addAll(response.getMessage());
                    coursesAdapter.notifyDataSetChanged();
                    // The term code is handed to the adapter only after the list is replaced, so
                    // the adapter holds the current term together with its courses.
                    coursesAdapter.setTerm(term.getTERM_CODE());
                    summaryNumbersLayout.setVisibility(View.VISIBLE);
                    totalCreditTV.setText(total_credit);
                    totalConsideredTV.setText(total_considered);
                    totalNoStudentsTV.setText(total_no_of_students);
                } else {
                    coursesAdapter.setTerm("");
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(response.getCode()))
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    else if (response.getCode().equals("8"))
                        finish();
                    if (pd != null) pd.dismiss();
                }
            } else {
                summaryCard.setVisibility(View.GONE);
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) pd.dismiss();
            }
            Constants.closeKeyboard(context);
        }
    }

    /**
     * Serves the two summary pages. createFragment returns the activity's existing fragment
     * instances rather than new ones. The objects that GetAcademicYearSummary fills are therefore
     * the same ones the pager shows.
     */
    public class ViewPagerAdapter extends FragmentStateAdapter {
        private static final int TAB_COUNT = 2;

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return summaryFragmentOne;
            } else if (position == 1) {
                return summaryFragmentTwo;
            }
            return null;
        }

        public void initData(AcademicYearSummary message) {
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // The page count is fixed at two, one for each summary fragment.
            return TAB_COUNT;
        }
    }
}
