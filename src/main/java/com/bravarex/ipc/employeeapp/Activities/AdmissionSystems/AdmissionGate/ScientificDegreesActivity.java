/*
 * Fetches and shows the list of scientific degrees. onCreate reads the saved token, fixes the
 * language to "ar", sets up the toolbar, and binds a RecyclerView to an adapter that holds the
 * `degrees` list. It then starts GetDegreesTask once if a network is available; nothing here
 * starts it again. The task posts only the language to the degree list endpoint, saves the date of
 * the last connection and parses the JSON reply. Back on the UI thread, a failed result goes to
 * performFailedOperation, which may log out, and any other result goes to performSuccessOperation,
 * which fills the list.
 */
package com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.ScientificDegree;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.ScientificDegreesAdapter;
import com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate.ScientificDegreesResponse;
import com.bravarex.ipc.employeeapp.Utils.Constants;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ScientificDegreesActivity extends AppCompatActivity {

    RecyclerView degreesRV;
    /**
     * Loading dialog shown by the task's onPreExecute and dismissed in onPostExecute; it is built
     * in onCreate before the task starts.
     */
    ProgressDialog pd;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences mySharedPreferences;
    /**
     * The same list instance the adapter was given; results are copied into it so the adapter sees
     * them.
     */
    ArrayList<ScientificDegree> degrees;
    ScientificDegreesAdapter adapter;
    /**
     * lang is fixed in onCreate and sent as a form field; token is kept only for the logout call.
     */
    String lang, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = "ar";
        //Setting language of the context
        context = this;
        // Called before setContentView, so the layout is inflated only after the language has been
        // set.
        Constants.setFragmentLanguage(this, lang);
        setContentView(R.layout.activity_scientific_degrees);
        // Must follow setContentView, because findViewById searches the inflated content view.
        bindLayouts();

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back
        );

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.scientific_degrees));


        if (getSupportActionBar() != null) {
            // The built-in title is hidden because the title text goes into the custom
            // toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button press here
                ScientificDegreesActivity.this.finish();
            }
        });
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //Settings up loading dialog
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        String progressDialogMsg = context.getString(R.string.progress_dialog_msg);
        pd.setMessage(progressDialogMsg);
        pd.setCancelable(false);
        degrees = new ArrayList<>();
        adapter = new ScientificDegreesAdapter(context, degrees);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        degreesRV.setLayoutManager(llm);
        degreesRV.setAdapter(adapter);
        // Without a network only a toast is shown; since no refresh is wired here, the screen must
        // be reopened to load again.
        if (Constants.isNetworkAvailable(context)) {
            new GetDegreesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Constants.showNoInternetToast(context);
        }
    }

    private void bindLayouts() {
        degreesRV = findViewById(R.id.degrees_rv);

    }

    /**
     * Started with THREAD_POOL_EXECUTOR so it runs in parallel instead of waiting in AsyncTask's
     * default serial queue.
     */
    private class GetDegreesTask extends AsyncTask<Void, Void, ScientificDegreesResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }


        @Override
        protected ScientificDegreesResponse doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.STUDENT_MAIN_URL + "degree_list");
                conn = (HttpURLConnection) url.openConnection();
                // Output must be enabled before getOutputStream so that the form body can be
                // written with POST.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String deviceSerial = Constants.getDeviceSerial(context);

                //Request Parameters
                HashMap<String, String> formdata = new HashMap<>();
                // lang is the only field sent, so the list does not depend on any earlier choice.
                formdata.put("lang", lang);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(formdata));
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

                // For an HTTP error status getInputStream throws IOException, which ends as a null
                // result.
                InputStream in = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader br = new BufferedReader(isr);
                String res = "";
                String line;
                // readLine drops line breaks, so the reply is joined into one string without them.
                while ((line = br.readLine()) != null) {
                    res += line;
                }

                Log.e("asd", res);


                // Stores today's date as day-month-year without zero padding; Calendar.MONTH
                // counts from zero, so the +1 saves month index 0 as 1.
                Calendar calendar = Calendar.getInstance();
                String newDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
                String newMonth = (calendar.get(Calendar.MONTH) + 1) + "";
                String newYear = calendar.get(Calendar.YEAR) + "";
                editor = mySharedPreferences.edit();

                editor.putString("last_connection", newDay + "-" + newMonth + "-" + newYear);
                editor.commit();


                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(res));
                // Lenient mode accepts slightly malformed JSON; a reply that still cannot be
                // parsed throws and is caught below.
                reader.setLenient(true);
                return gson.fromJson(reader, ScientificDegreesResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on every caught failure, so the connection is always
                // released.
                if (conn != null)
                    conn.disconnect();
            }
            // Reached only after a caught exception; null makes onPostExecute show the generic
            // error toast.
            return null;
        }

        @Override
        protected void onPostExecute(ScientificDegreesResponse response) {
            super.onPostExecute(response);


            if (pd != null) {
                // The isFinishing check keeps the dialog from being dismissed while the activity
                // is closing.
                if (pd.isShowing() && !isFinishing()) {
                    pd.dismiss();
                }
            }
            // Any result other than RESPONSE_FAILED is treated as success.
            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_FAILED))
                    performFailedOperation(response);
                else
                    performSuccessOperation(response);

            } else
                Constants.showSomethingWentWrongToast(context);
        }

    }

    /**
     * Codes listed in blockCodes log the user out with the stored token and show the server's
     * message; the final check keeps that message from being shown twice.
     */
    private void performFailedOperation(ScientificDegreesResponse response) {
        if (Constants.blockCodes.contains(response.getCode())) {
            Constants.logout(null, context, lang, token, mySharedPreferences);
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
        } else {
            if (response.getCode().equals("8")) {

            } else {

            }

        }
        if (pd != null) {
            pd.dismiss();
        }

        // A blocked code's message was shown above already.
        if (!Constants.blockCodes.contains(response.getCode()))
            Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
    }

    /**
     * clear then addAll keeps the adapter's list instance, so notifyDataSetChanged redraws it with
     * the new degrees.
     */
    private void performSuccessOperation(ScientificDegreesResponse response) {

        degrees.clear();
        degrees.addAll(response.getMessage());
        adapter.notifyDataSetChanged();
    }

}
