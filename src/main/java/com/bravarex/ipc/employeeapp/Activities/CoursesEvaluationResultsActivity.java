/*
 * Shows course evaluation results for a chosen term, first from a message cached as JSON in shared
 * preferences and then from the server each time the user picks a term. onCreate reads the token
 * and language, builds the term and course lists from the cached message, and attaches a
 * RecyclerView adapter to the course list and a dropdown adapter to the term list. Picking a term
 * stores its index in selected_position, which both the dropdown highlight and the background
 * request read. The request posts form parameters and parses the JSON reply; on success it refills
 * the same course list the adapter holds, otherwise it shows a toast and may log out or close the
 * screen depending on the reply's code.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.CoursesEvaluationResultsMessage;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.CoursesEvaluationResultsResponse;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.EvaluationCourse;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.EvaluationCoursesAdapter;
import com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults.Term;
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

public class CoursesEvaluationResultsActivity extends AppCompatActivity {

    Context context;
    /**
     * Shared with evaluationCoursesAdapter. A refresh changes its contents with clear and addAll
     * and never replaces the reference, so the adapter keeps showing this same list.
     */
    ArrayList<EvaluationCourse> coursesList;
    /**
     * Backs the term dropdown; selected_position indexes into it.
     */
    ArrayList<Term> termsList;
    EvaluationCoursesAdapter evaluationCoursesAdapter;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;

    private ProgressDialog pd;

    Toolbar toolbar;
    RecyclerView evaluationCoursesRV;
    AutoCompleteTextView termsSpinner;
    ArrayAdapter<Term> termsAdapter;

    /**
     * Index into termsList of the term being shown. It starts at 0, so the first term is
     * highlighted until the user picks another; getView, getTerm and the request all read it.
     */
    int selected_position = 0;
    private String token;
    private String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = CoursesEvaluationResultsActivity.this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // An empty string is used when no token is stored, and it is still sent as the token
        // parameter.
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // Runs before setContentView, so whatever it changes is in place when the layout inflates.
        Constants.setFragmentLanguage(context, lang);

        setContentView(R.layout.activity_courses_evaluation_results);
        pd = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user, so it stays until onPostExecute dismisses
        // it.
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // With the "{}" fallback, Gson sets no fields from JSON, so the two lists read next are
        // whatever the message class itself starts them as.
        String jsonMessage = mySharedPreferences.getString("courses_evaluation_results_message", "{}");
        CoursesEvaluationResultsMessage coursesEvaluationResultsMessage =
                new Gson().fromJson(jsonMessage, CoursesEvaluationResultsMessage.class);

        termsList = coursesEvaluationResultsMessage.getTerm_list();
        coursesList = coursesEvaluationResultsMessage.getCourses();



        // Must run before the toolbar is used on the next line; until it runs, the view fields are
        // null.
        bindLayouts();


        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.dashboard_courses_evaluation_results_label));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The built-in title is hidden because the custom toolbar_title TextView shows it.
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


        // The adapter gets the coursesList reference that onPostExecute later refills in place.
        evaluationCoursesAdapter = new EvaluationCoursesAdapter(coursesList, context);
        evaluationCoursesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        evaluationCoursesRV.setAdapter(evaluationCoursesAdapter);

        // Anonymous adapter that overrides getView to pad and colour each dropdown row.
        termsAdapter = new ArrayAdapter<Term>(context,
                android.R.layout.simple_list_item_1, termsList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                return setCentered(view, position);
            }

            // Pads each row and highlights the currently selected term
            private View setCentered(View view, int position){

                int paddingInDp = 10;

                final float scale = context.getResources().getDisplayMetrics().density;
                // Converts dp to px by multiplying by the screen density and adding 0.5 before
                // truncating, so the result is rounded. For example, density 2.0 gives 10 * 2.0 +
                // 0.5 = 20.5, which truncates to 20 px.
                int paddingInPx = (int) (paddingInDp * scale + 0.5f);

                // The variable is reused for the 3dp side padding. At density 1.5 this gives 3 *
                // 1.5 + 0.5 = 5.0, so 5 px.
                paddingInDp = 3;

                int paddingInPx2 = (int) (paddingInDp * scale + 0.5f);


                TextView holder = view.findViewById(android.R.id.text1);
                // Sets 3dp on the left and right and 10dp on the top and bottom.
                holder.setPadding(paddingInPx2, paddingInPx, paddingInPx2, paddingInPx);
                // Colours are reset on every call because convertView rows are recycled; without
                // this, a recycled row that was once highlighted would keep the highlight at
                // another position.
                holder.setBackgroundColor(Color.WHITE);
                holder.setTextColor(Color.BLACK);
                // The highlight follows selected_position only when getView runs again for that
                // row.
                if (position == selected_position){
                    holder.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    holder.setTextColor(Color.WHITE);
                }

                return view;
            }
        };

        termsSpinner.setAdapter(termsAdapter);
        // TYPE_NULL blocks typing, so the AutoCompleteTextView works as a pick-only dropdown.
        termsSpinner.setInputType(InputType.TYPE_NULL);
        termsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before the task starts because doInBackground reads it to choose the
                // term. It also changes when offline, so the highlight moves even though no new
                // results load.
                selected_position = i;
                if (Constants.isNetworkAvailable(context)) {
                    // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one after
                    // another, so quick repeated picks can each start their own request.
                    new GetCoursesEvaluationResults().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                }

            }
        });

    }

    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);
        evaluationCoursesRV = findViewById(R.id.evaluation_results_rv);
        termsSpinner = findViewById(R.id.term_picker_b);
    }

    /**
     * Returns the term string at selected_position; an empty termsList makes get throw
     * IndexOutOfBoundsException.
     */
    public String getTerm(){
        return termsList.get(selected_position).getTerm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a cancelled result whose extras hold REVOKED equal to "8"; a missing key
        // falls back to "" and does not match.
        if (resultCode == RESULT_CANCELED) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String revoked = bundle.getString("REVOKED", "");
                if (revoked.equals("8")) finish();
            }
        }
    }

    /**
     * Inner class, so it reads the activity's token, lang, termsList and selected_position
     * directly. doInBackground runs off the main thread, while onPreExecute and onPostExecute run
     * on it.
     */
    public class GetCoursesEvaluationResults extends AsyncTask<Void, Void, CoursesEvaluationResultsResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected CoursesEvaluationResultsResponse doInBackground(Void... voids) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://staff-app.example/list_eval_courses");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                // Form fields sent in the POST body.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("version_app", "1");
                params.put("lang", lang);

                // The term is read when the task runs, so it is the most recently picked term.
                params.put("term", termsList.get(selected_position).getTerm());

                // Getting the output stream opens the connection, so the later connect() call does
                // nothing more.
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                connection.connect();

                // For an HTTP error status, getInputStream throws IOException, which the catches
                // below turn into a null result.
                InputStream responseStream = connection.getInputStream();
                // No charset is passed, so the platform default charset decodes the reply.
                InputStreamReader responseReader = new InputStreamReader(responseStream);
                BufferedReader responseBuffer = new BufferedReader(responseReader);
                String responseString = "";
                String buffer = "";

                // readLine drops line breaks, so the lines are joined with nothing between them;
                // JSON parsing is not affected.
                while ((buffer = responseBuffer.readLine()) != null) {
                    responseString += buffer;
                }

                Log.e("asd", responseString);

                // Gson returns null for an empty reply, which onPostExecute handles the same way
                // as a failed request.
                return new Gson().fromJson(responseString, CoursesEvaluationResultsResponse.class);


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The return value is computed before this runs, so the connection is closed on
                // both success and failure.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }


        @Override
        protected void onPostExecute(CoursesEvaluationResultsResponse coursesEvaluationResultsResponse) {
            super.onPostExecute(coursesEvaluationResultsResponse);

            // Dismissed first, so every branch below runs with the dialog already closed.
            pd.dismiss();

            //Hide Keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(termsSpinner.getWindowToken(), 0);

            if (coursesEvaluationResultsResponse != null) {
                // On success, the course list is refilled and the adapter is notified so the
                // RecyclerView redraws.
                if (coursesEvaluationResultsResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {

                    coursesList.clear();
                    coursesList.addAll(coursesEvaluationResultsResponse.getMessage().getCourses());
                    evaluationCoursesAdapter.notifyDataSetChanged();
                    Log.e("asd", coursesList.toString());
                } else {
                    // Shows the server's error text, then logs out for a code in blockCodes or
                    // closes the screen for code "8".
                    Toast.makeText(context, coursesEvaluationResultsResponse.getError_message(), Toast.LENGTH_LONG).show();

                    if (Constants.blockCodes.contains(coursesEvaluationResultsResponse.getCode()))
                        Constants.logout(null, context, lang, token, mySharedPreferences);
                    else if (coursesEvaluationResultsResponse.getCode().equals("8"))
                        finish();


                    if (pd != null)
                        pd.dismiss();
                }

            } else {
                // Reached when doInBackground returned null because of a network, HTTP or parsing
                // failure.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) pd.dismiss();
            }
        }
    }
}
