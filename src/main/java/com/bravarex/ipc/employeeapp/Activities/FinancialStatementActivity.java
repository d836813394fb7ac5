/*
 * Shows one year's financial statement as a list of entries and a total. It starts from a
 * FinancialStatementMessage stored as JSON under "financial_statement_message" and takes the first
 * of its years as the initial year. When the user picks another year in a year-only
 * MonthPickerDialog, GetFinancialStatementAsync posts the token, device serial, language and year
 * to the server. Its onPostExecute routes the parsed FinancialStatementResponse to
 * performSuccessOperation, which replaces the message and redraws through
 * setFinancialStatementIntoViews, or to performFailedOperation, which restores the previous year
 * label and may finish the activity. The info menu item opens a bottom sheet listing the same
 * entries.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.FinancialStatement.FinancialStatementBottomSheetAdapter;
import com.bravarex.ipc.employeeapp.Utils.FinancialStatement.FinancialStatementEntriesAdapter;
import com.bravarex.ipc.employeeapp.Utils.FinancialStatement.FinancialStatementItem;
import com.bravarex.ipc.employeeapp.Utils.FinancialStatement.FinancialStatementMessage;
import com.bravarex.ipc.employeeapp.Utils.FinancialStatement.FinancialStatementResponse;
import com.demogorgorn.monthpicker.MonthPickerDialog;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;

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
import java.util.Calendar;
import java.util.HashMap;

public class FinancialStatementActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView financialStatementRV;
    private MaterialButton yearPicker;
    private MaterialTextView totalTv;
    private SharedPreferences mySharedPreferences;
    private String lang;
    private String token;
    ArrayList<String> years;
    /**
     * The same list object is handed to the entries adapter and to each bottom-sheet adapter, and
     * is cleared and refilled in place rather than reassigned.
     */
    ArrayList<FinancialStatementItem> financialStatement;
    private ProgressDialog pd;
    Context context;
    /**
     * The year most recently picked, sent as the "year" parameter; it is set before the fetch
     * starts and put back to shown_year when the fetch fails.
     */
    String selected_year;
    /** The year of the statement on screen, which the label goes back to when another fails to come. */
    String shown_year;
    private FinancialStatementEntriesAdapter financialStatementEntriesAdapter;
    /**
     * The statement on screen; only a successful response replaces it.
     */
    FinancialStatementMessage financialStatementMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_financial_statement);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));
        Constants.setFragmentLanguage(this, lang);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setSupportActionBar(toolbar);
        years = new ArrayList<>();
        bindLayouts();
        // onCreate needs a stored message with at least one year, because getYears().get(0) is
        // read right after; a "{}" fallback gives an object whose years list may be unset.
        financialStatementMessage = new Gson().fromJson(mySharedPreferences.getString("financial_statement_message", "{}"), FinancialStatementMessage.class);
        financialStatement = new ArrayList<>();
        years.addAll(financialStatementMessage.getYears());
        // The first entry is treated as the newest year: it is the initial selection and later the
        // picker's maximum, while the last entry is the minimum. For years listed as A, B, C, A is
        // selected first and the picker allows C through A.
        selected_year = financialStatementMessage.getYears().get(0);
        yearPicker.setText(selected_year);
        yearPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar currentYear = Calendar.getInstance();
                int maxYear = currentYear.get(Calendar.YEAR);
                int chosenYear[] = {maxYear};
                MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(context, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        // The label and selected_year change before the request returns, while
                        // shown_year still holds the year on screen so a failure can restore both.
                        yearPicker.setText(Integer.toString(selectedYear));
                        chosenYear[0] = selectedYear;
                        selected_year = "" + selectedYear;
                        // Without network only a toast is shown and no request is started.
                        if (Constants.isNetworkAvailable(FinancialStatementActivity.this)) {
                            new GetFinancialStatementAsync().execute();
                        } else {
                            Constants.showToast(getResources().getString(R.string.no_internet_msg), FinancialStatementActivity.this);
                        }
                    }

                }, Integer.parseInt(financialStatementMessage.getYears().get(financialStatementMessage.getYears().size() - 1)), 0);
                builder.setMinYear(Integer.parseInt(financialStatementMessage.getYears().get(financialStatementMessage.getYears().size() - 1)));
                builder.setMaxYear(Integer.parseInt(financialStatementMessage.getYears().get(0)));
                // Only a year is chosen, so selectedMonth in onDateSet is ignored.
                builder.showYearOnly();
                builder.build().show();
            }
        });
        financialStatementEntriesAdapter = new FinancialStatementEntriesAdapter(financialStatement, this);
        financialStatementRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A pool size of zero for FinancialStatementItem.VIEW_TYPE keeps no recycled views of that
        // type, so each such row gets a newly created view instead of a reused one.
        financialStatementRV.getRecycledViewPool().setMaxRecycledViews(FinancialStatementItem.VIEW_TYPE, 0);
        financialStatementRV.setAdapter(financialStatementEntriesAdapter);
        // Draws the stored statement and sets shown_year to the initial year, which a failed first
        // fetch falls back to.
        setFinancialStatementIntoViews();
    }


    private void bindLayouts() {
        financialStatementRV = findViewById(R.id.financial_statement_entries_rv);
        yearPicker = findViewById(R.id.month_year_picker_btn);
        totalTv = findViewById(R.id.total_tv);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.financial_statement_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sheet's inflated view is fetched after setView so the RecyclerView in that layout
        // can be found and filled with the current entries before the sheet is shown.
        if (item.getItemId() == R.id.action_info) {
            DialogSheet sheet = new DialogSheet(FinancialStatementActivity.this, true)
                    .setTitle(R.string.financial_statement_sheet_title)
                    .setView(R.layout.financial_statement_bottom_sheet_info)
                    .setTitleTextSize(20)
                    .setCancelable(true)
                    .setRoundedCorners(true)
                    .setBackgroundColor(Color.WHITE);
            View vg = sheet.getInflatedView();
            FinancialStatementBottomSheetAdapter adapter = new FinancialStatementBottomSheetAdapter(financialStatement, FinancialStatementActivity.this);
            RecyclerView rv = vg.findViewById(R.id.financial_statement_dialog_sheet_rv);
            rv.setLayoutManager(new LinearLayoutManager(FinancialStatementActivity.this, LinearLayoutManager.VERTICAL, false));
            rv.setAdapter(adapter);
            sheet.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Runs the request off the main thread and applies the result on it; the non-cancelable
     * progress dialog covers the screen from onPreExecute until onPostExecute.
     */
    private class GetFinancialStatementAsync extends AsyncTask<Void, Void, FinancialStatementResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected FinancialStatementResponse doInBackground(Void... voids) {
            String url = "https://staff-app.example/financial_statement";
            try {
                URL requestUrl = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                String serial = Constants.getDeviceSerial(FinancialStatementActivity.this);
                /** Preparing the data to be sent. **/
                HashMap<String, String> post_data = new HashMap();
                post_data.put("token", token);
                post_data.put("device_id", serial);
                post_data.put("version_app", "1");
                post_data.put("lang", lang);
                // selected_year holds the year just picked in the dialog.
                post_data.put("year", selected_year + "");
                OutputStream os = httpURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                // The map is turned into a form body by Constants.getQuery and written in
                // Constants.CHARSET, matching the form-urlencoded Content-Type set above.
                writer.write(Constants.getQuery(post_data));
                writer.flush();
                writer.close();
                os.close();
                httpURLConnection.connect();
                // HttpURLConnection throws an IOException here for HTTP error statuses, which
                // lands in the catch blocks and yields null.
                InputStream is = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                String json = "";
                // readLine drops line breaks, so the lines are joined without separators into one
                // JSON string.
                while ((line = reader.readLine()) != null) {
                    json += line;
                }
                Log.e("asd", json);
                Gson gson = new Gson();
                // A malformed body makes Gson throw, which is caught below; an empty body makes
                // fromJson return null, handled like a failure.
                return gson.fromJson(json, FinancialStatementResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every exception ends here. A null result closes the dialog, says something went
            // wrong, and leaves the current data on screen, under its own year.
            return null;
        }

        @Override
        protected void onPostExecute(FinancialStatementResponse financialStatementResponse) {
            super.onPostExecute(financialStatementResponse);
            // The dialog is dismissed before any branch so it closes on success, server failure
            // and null alike.
            if (pd != null) {
                pd.dismiss();
            }
            if (financialStatementResponse != null) {
                // Only a result equal to Constants.RESPONSE_FAILED counts as failure; any other
                // value is handled as success.
                if (financialStatementResponse.getResult().equals(Constants.RESPONSE_FAILED)) {
                    performFailedOperation(financialStatementResponse);
                } else {
                    performSuccessOperation(financialStatementResponse);
                }
            } else {
                Constants.showSomethingWentWrongToast(FinancialStatementActivity.this);
                selected_year = shown_year;
                yearPicker.setText(shown_year);
            }
        }
    }

    /**
     * Shows the server's error message and puts the label and selected_year back to the year on
     * screen. A code in Constants.blockCodes stores logout_flag_key and closes the activity, code
     * "8" closes it without the flag, and any other code leaves the screen open.
     */
    private void performFailedOperation(FinancialStatementResponse financialStatementResponse) {
        Toast.makeText(this, financialStatementResponse.getError_message(), Toast.LENGTH_LONG).show();
        selected_year = shown_year;
        yearPicker.setText(shown_year);
        if (Constants.blockCodes.contains(financialStatementResponse.getCode())) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("logout_flag_key", true);
            // commit writes synchronously, so the flag is saved before the activity finishes.
            editor.commit();
            finish();
        } else if (financialStatementResponse.getCode().equals("8")) {
            finish();
        }
    }

    private void performSuccessOperation(FinancialStatementResponse financialStatementResponse) {
        // The message from the server replaces the stored one for this screen only; nothing is
        // written back to shared preferences.
        financialStatementMessage = financialStatementResponse.getMessage();
        setFinancialStatementIntoViews();
    }

    /**
     * Refills the shared list in place and notifies the adapter, then shows the total; it runs
     * once for the stored data and again after each successful fetch.
     */
    private void setFinancialStatementIntoViews() {
        financialStatement.clear();
        financialStatement.addAll(financialStatementMessage.getFinancial_statement());
        financialStatementEntriesAdapter.notifyDataSetChanged();
        totalTv.setText(financialStatementMessage.getTotal());
        // Because selected_year was set by the picker before the fetch, this makes the newly drawn
        // year the one to fall back to.
        shown_year = selected_year;
    }


    @Override
    public void onClick(View v) {

    }

}
