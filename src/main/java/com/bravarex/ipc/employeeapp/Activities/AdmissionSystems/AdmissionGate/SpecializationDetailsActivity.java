/*
 * Shows the admission details of one program chosen on an earlier screen. onCreate reads the
 * Specialization passed in the intent, shows its college name and, if the network is available,
 * starts GetSpecializationDetailsTask. The task POSTs the language and the program's SPEC_NO,
 * records the date of the call in shared preferences and parses the JSON reply into a
 * SpecializationDetailsResponse. onPostExecute then shows an error dialog that closes the screen,
 * or fills the views, reveals the optional sections and wires them to bottom sheets or browser
 * links. The share menu sends programShareURL, which only a successful reply can change.
 */
package com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.Specialization;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.SpecializationDetailsResponse;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SpecializationDetailsActivity extends AppCompatActivity {

    Context context;
    /**
     * Built once in onCreate; the task shows it in onPreExecute and dismisses it in onPostExecute.
     */
    ProgressDialog pd;
    /**
     * Fixed to "ar" in onCreate; the same value sets the UI language and is sent as the "lang"
     * request parameter.
     */
    String lang;
    String token;

    /**
     * Assigned on the task's background thread each time a reply arrives.
     */
    SharedPreferences.Editor editor;
    SharedPreferences mySharedPreferences;

    TextView program_tv;
    TextView college_tv;
    TextView credit_hours_tv;
    TextView years_of_study_tv;
    TextView degree_tv;
    TextView credit_hours_fees_tv;
    TextView parallel_credit_hours_fees_tv;
    TextView scholar_ships_tv;
    TextView postgraduate_study_opportunities_tv;
    TextView success_stories_tv;
    TextView accreditation_tv;
    TextView scientific_research_tv;
    TextView students_exchange_tv;
    TextView requirements_tv;
    TextView program_site_tv;

    /**
     * Comes from the intent extra; supplies the college name shown at once and the SPEC_NO sent to
     * the server.
     */
    Specialization specialization;

    /**
     * Stays "" unless the reply carries a non-empty share link, so sharing before or without one
     * sends empty text.
     */
    String programShareURL = "";

    /**
     * Made clickable only when the reply has an enrolment link.
     */
    LinearLayout enrolmentLayout;
    ScrollView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        token = mySharedPreferences.getString("token", "");

        // Set before the language call and before setContentView, so both the layout and the later
        // request use the same language.
        lang = "ar";

        context = SpecializationDetailsActivity.this;

        Constants.setFragmentLanguage(this, lang);

        setContentView(R.layout.activity_specialization_details);
        // Must follow setContentView, because findViewById finds nothing before the layout is
        // inflated.
        bindLayouts();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView toolbarTextView = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);

        toolbarTextView.setText(getResources().getString(R.string.specialization_details));

        // get a support action bar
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

        // Not cancelable, so the user cannot close it while the request runs; only onPostExecute
        // dismisses it.
        pd = new ProgressDialog(context);
        pd.setCancelable(false);

        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        pd.setCancelable(false);

        // The launching intent must carry a "specialization" extra; with no extras, getExtras()
        // returns null and this line throws.
        specialization = (Specialization) getIntent().getExtras().get("specialization");

        college_tv.setText(specialization.getCollege_name());

        // Without a network only a toast appears: no request runs, the detail views stay unfilled
        // and programShareURL stays "".
        if(Constants.isNetworkAvailable(context))
            new GetSpecializationDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            Constants.showNoInternetToast(context);

    }

    /**
     * Caches every view that the reply later fills or reveals; the requirements and program-site
     * views use ids whose names differ from their fields.
     */
    private void bindLayouts() {
        program_tv = findViewById(R.id.program_tv);
        college_tv = findViewById(R.id.college_tv);
        credit_hours_tv = findViewById(R.id.credit_hours_tv);
        years_of_study_tv = findViewById(R.id.years_of_study_tv);
        degree_tv = findViewById(R.id.degree_tv);
        credit_hours_fees_tv = findViewById(R.id.credit_hours_fees_tv);
        scholar_ships_tv = findViewById(R.id.scholar_ships_tv);
        postgraduate_study_opportunities_tv = findViewById(R.id.postgraduate_study_opportunities_tv);
        success_stories_tv = findViewById(R.id.success_stories_tv);
        accreditation_tv = findViewById(R.id.accreditation_tv);
        scientific_research_tv = findViewById(R.id.scientific_research_tv);
        students_exchange_tv = findViewById(R.id.students_exchange_tv);
        requirements_tv = findViewById(R.id.adm_requirements_tv);
        program_site_tv = findViewById(R.id.program_page_tv);
        parallel_credit_hours_fees_tv = findViewById(R.id.parallel_credit_hours_fees_tv);
        enrolmentLayout = findViewById(R.id.enrolment_layout);
        mainLayout = findViewById(R.id.main_layout);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Adds the share item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.share_program_details_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Shares whatever programShareURL holds when tapped, as plain text through the system
        // chooser flow.
        if (id == R.id.share_b) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, programShareURL);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the request off the main thread; a null result from doInBackground means any failure,
     * from network to JSON parsing.
     */
    private class GetSpecializationDetailsTask extends AsyncTask<Void, Void, SpecializationDetailsResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected SpecializationDetailsResponse doInBackground(Void... params) {

            HttpURLConnection connection = null;
            try {

                // POSTs a form-encoded body to the admission guide endpoint, built from the
                // student base URL.
                URL url = new URL(Constants.STUDENT_MAIN_URL + "view_admission_guide");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                Constants.getDeviceSerial(context);

                // Constants.getQuery turns this map into the request body; a HashMap gives no
                // fixed order to the two parameters.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("lang", lang);
                parameters.put("spec_prog_id", specialization.getSPEC_NO());

                //setup send
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                //open
                connection.connect();

                //do somehting with response
                InputStream input = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(input); //InputStreamReader reads bytes and translates them into characters according to charset.
                BufferedReader br = new BufferedReader(isr); //allows reading a line at a time for efficiency.
                String oneLine = "";
                String response = "";
                // readLine drops line breaks, so the lines are joined without them; this does not
                // matter for JSON.
                while ((oneLine = br.readLine()) != null)
                {
                    response += oneLine;
                }

                Log.e("asd", response);

                // SAVE LAST CONNECTION DATE
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so the int sum comes first: for March, 2 + 1
                // gives 3, then "" makes it "3". Day and month are not zero-padded, so day 5 of
                // March is stored as "5-3-" followed by the year.
                String current_day = c.get(Calendar.DATE) + "";
                String current_month = c.get(Calendar.MONTH) + 1 + "";
                String current_year = c.get(Calendar.YEAR) + "";

                // Written before the reply is parsed, so a reply that fails to parse still updates
                // last_connection.
                editor  = mySharedPreferences.edit();
                editor.putString("last_connection", current_day+"-"+current_month+"-"+current_year);
                editor.commit();

                Gson gson = new Gson();
                // Lenient mode lets Gson accept JSON that strict parsing would reject; anything it
                // still cannot parse throws and is caught below.
                JsonReader reader = new JsonReader(new StringReader(response));
                reader.setLenient(true);

                return gson.fromJson(reader, SpecializationDetailsResponse.class);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SpecializationDetailsResponse myResponse) {
            super.onPostExecute(myResponse);

            // Skipped if the activity is already finishing, so no dialog is dismissed on a window
            // that is going away.
            if (pd != null && pd.isShowing() && !isFinishing()) {
                pd.dismiss();
            }

            // Three outcomes: a failed result shows the server's message, any other result fills
            // the screen, and null shows a generic error; both error dialogs close the activity on
            // OK.
            if (myResponse != null) {
                if (myResponse.getResult().equals(Constants.RESPONSE_FAILED)) {
                    performFailedOperation(myResponse);
                } else {
                    performSuccessOperation(myResponse);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.something_went_wrong_msg);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Shows the server's error_message in a dialog whose OK button dismisses it and finishes the
     * activity.
     */
    private void performFailedOperation(SpecializationDetailsResponse myResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(myResponse.getError_message());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Fills the always-present fields from the reply's message object, then reveals each optional
     * section only when its text is non-null and non-empty. Sections without content get neither
     * visibility nor a click listener from this method.
     */
    private void performSuccessOperation(final SpecializationDetailsResponse myResponse) {

        mainLayout.setVisibility(View.VISIBLE);
        program_tv.setText(myResponse.getMessage().getAdm_program_name());
        credit_hours_tv.setText(myResponse.getMessage().getAdm_total_credit_hours());
        years_of_study_tv.setText(myResponse.getMessage().getAdm_study_duration());
        degree_tv.setText(myResponse.getMessage().getAdm_degree());
        credit_hours_fees_tv.setText(myResponse.getMessage().getAdm_credit_hour_fees());
        parallel_credit_hours_fees_tv.setText(myResponse.getMessage().getAdm_credit_hour_fees_parallel());

        // Only a non-empty link replaces the "" default.
        if(myResponse.getMessage().getAdm_program_share_link() != null && !myResponse.getMessage().getAdm_program_share_link().equals("")){
            programShareURL = myResponse.getMessage().getAdm_program_share_link();
        }

        // Each optional section follows the same pattern: make the label visible, and on click
        // open a bottom sheet titled with the label's own text and holding the HTML body from the
        // reply.
        if(myResponse.getMessage().getAdm_scholarships() != null && !myResponse.getMessage().getAdm_scholarships().equals("")){
            scholar_ships_tv.setVisibility(View.VISIBLE);
            scholar_ships_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(scholar_ships_tv.getText().toString(), myResponse.getMessage().getAdm_scholarships());
                }
            });
        }

        if(myResponse.getMessage().getAdm_success_stories() != null && !myResponse.getMessage().getAdm_success_stories().equals("")){
            success_stories_tv.setVisibility(View.VISIBLE);
            success_stories_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(success_stories_tv.getText().toString(), myResponse.getMessage().getAdm_success_stories());
                }
            });
        }


        // The accreditation label opens the text returned by getAdm_accreditation_israel.
        if(myResponse.getMessage().getAdm_accreditation_israel() != null && !myResponse.getMessage().getAdm_accreditation_israel().equals("")) {
            accreditation_tv.setVisibility(View.VISIBLE);
            accreditation_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(accreditation_tv.getText().toString(), myResponse.getMessage().getAdm_accreditation_israel());
                }
            });
        }

        if(myResponse.getMessage().getAdm_scientific_research() != null && !myResponse.getMessage().getAdm_scientific_research().equals("")) {
            scientific_research_tv.setVisibility(View.VISIBLE);
            scientific_research_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(scientific_research_tv.getText().toString(), myResponse.getMessage().getAdm_scientific_research());
                }
            });
        }

        if(myResponse.getMessage().getAdm_students_exchange() != null && !myResponse.getMessage().getAdm_students_exchange().equals("")) {
            students_exchange_tv.setVisibility(View.VISIBLE);
            students_exchange_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(students_exchange_tv.getText().toString(), myResponse.getMessage().getAdm_students_exchange());
                }
            });
        }

        // The postgraduate opportunities label shows the after-graduation text.
        if(myResponse.getMessage().getAdm_after_graduation() != null && !myResponse.getMessage().getAdm_after_graduation().equals("")) {
            postgraduate_study_opportunities_tv.setVisibility(View.VISIBLE);
            postgraduate_study_opportunities_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(postgraduate_study_opportunities_tv.getText().toString(), myResponse.getMessage().getAdm_after_graduation());
                }
            });
        }


        // The program-page label opens the college site link in an external viewer with
        // ACTION_VIEW instead of a bottom sheet.
        if(myResponse.getMessage().getAdm_college_site_link() != null && !myResponse.getMessage().getAdm_college_site_link().equals("")) {
            program_site_tv.setVisibility(View.VISIBLE);
            program_site_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myResponse.getMessage().getAdm_college_site_link()));
                    startActivity(intent);
                }
            });
        }

        if(myResponse.getMessage().getAdm_requirement() != null && !myResponse.getMessage().getAdm_requirement().equals("")) {
            requirements_tv.setVisibility(View.VISIBLE);
            requirements_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(requirements_tv.getText().toString(), myResponse.getMessage().getAdm_requirement());
                }
            });
        }

        // As with the sections above, the enrolment link opens only when the server gave one.
        if(myResponse.getMessage().getAdm_enrolment_application() != null && !myResponse.getMessage().getAdm_enrolment_application().equals("")) {
            enrolmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is read when tapped from the reply captured by the listener, so
                    // each tap uses the same response object.
                    String enrolmentURL = myResponse.getMessage().getAdm_enrolment_application();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(enrolmentURL));
                    startActivity(intent);
                }
            });
        }


    }

    /**
     * Inflates the bottom-sheet layout, puts the title in a TextView and renders the body as HTML
     * in a WebView.
     */
    private void showBottomDialog(String title, String body) {
        DialogSheet dialogSheet = new DialogSheet(context);
        dialogSheet.setView(R.layout.admission_gate_program_details_bottom_sheet);
        View dialogView = dialogSheet.getInflatedView();

        TextView titleTV = dialogView.findViewById(R.id.title_tv);
        WebView bodyWebView = dialogView.findViewById(R.id.body_tv);

        // Base64-encoding the HTML and passing "base64" makes loadData decode it as is, so
        // characters such as '#' or '%' in the body are not read as URL syntax.
        bodyWebView.loadData(Base64.encodeToString(body.getBytes(), Base64.DEFAULT), "text/html", "base64");

        titleTV.setText(title);
        dialogSheet.show();
    }
}
