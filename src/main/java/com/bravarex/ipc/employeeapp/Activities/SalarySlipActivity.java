/*
 * Shows one month's salary slip, first from a JSON message cached in shared preferences and then
 * from the server whenever the user taps a month. onCreate reads the stored token, language and
 * cached message, fills the year button and the horizontal month list, and shows the cached slip.
 * The year picker refills the month list in place, and tapping a month posts the chosen year and
 * month to the server through GetSalarySlipAsync. The export menu item posts the same year and
 * month to the PDF endpoint through GetSalarySlipPDFAsync, which either reports a JSON error or
 * saves the returned file and opens it in a viewer. Both tasks share one progress dialog and the
 * selected_year and selected_month fields.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.BonuseDiscountAdapter;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.BonuseDiscountObject;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.MonthAdapter;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.SalarySlipMessage;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.SalarySlipResponse;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.SalarySlipSummary;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.SimpleDividerItemDecoration;
import com.bravarex.ipc.employeeapp.Utils.SalarySlip.YearAndMonths;
import com.demogorgorn.monthpicker.MonthPickerDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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

import org.apache.commons.io.IOUtils;

/**
 * This is a salary slip activity. an activity page where we can see the selected month(from recycle view months)
 * their details income such as salary amount, total bouses, total salary and its details.
 * <p>
 *     Details as:
 *         (1)other bouses, (2)other additions, (3)advances, (4)deductions, (5)income tax, (6)retirement,
 *         (7)whole salary and (8)paid in bank details
 * </p>
 */
public class SalarySlipActivity extends AppCompatActivity {

    /**
     * Holds the token, the language, the cached salary slip message and the logout flag written on
     * blocking error codes.
     */
    private SharedPreferences mySharedPreferences;
    private String token, lang;
    Context context;

    //Main toolbar
    Toolbar toolbar;

    //layout items view
    MaterialButton yearPicker;
    private MaterialButton earningsDetailsBtn, discountsDetailsBtn;
    RecyclerView monthsRecyclerView;
    LinearLayoutManager linearLayoutManager;
    //TextViews that will display the salary data
    private TextView wholeSalaryTV, paidInBankTV, basicSalaryTv, bonusesTv, totalSalaryTv, otherBonusesTv,
            otherAdditionsTv, advancesTv, deductionsTv, incomeTaxTv, retirementTv;

    //Year and months rv
    private ArrayList<String> months;
    /**
     * The code treats index 0 as the latest year (initial selection and picker maximum) and the
     * last index as the earliest (picker minimum), so the list must be non-empty and ordered that
     * way.
     */
    private ArrayList<YearAndMonths> slipDates;
    MonthAdapter monthAdapter;

    //Data
    private int selected_month, selected_year;
    /**
     * Lists of the slip currently on screen, replaced on each successful load and read by the two
     * detail sheets.
     */
    private ArrayList<BonuseDiscountObject> discounts, bonuses;

    // Progress Dialog
    private ProgressDialog pd;

    /**
     * Startup order matters: the language is applied before setContentView, views are bound before
     * the toolbar is used, and the cached message must hold at least one year with at least one
     * month or the get(0) calls fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        //Read the token and language from shared preferences
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // Called before setContentView so the layout is inflated after the stored language has
        // been applied.
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_salary_slip);

        // Progress Dialog
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));

        bindLayouts();

        Gson gson = new Gson();
        //get the saved data and initialize views
        SalarySlipMessage msg = gson.fromJson(mySharedPreferences.getString("salary_slip_message", "{}"), SalarySlipMessage.class);
        slipDates = msg.getSalary_slip_dates();
        // Copied into a new list because this list is later cleared and refilled when the year
        // changes.
        months = new ArrayList<>(slipDates.get(0).getMonths());
        selected_year = Integer.parseInt(slipDates.get(0).getYear());
        // The first month of the latest year starts as the selection; no request is sent for it,
        // since the cached slip is shown instead.
        selected_month = Integer.parseInt(months.get(0));


        // Toolbar Settings
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle("");

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.dashboard_salary_slip_label));

        setSupportActionBar(toolbar);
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

        yearPicker.setText(String.valueOf(selected_year));
        yearPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDateSet only records the year; the month list has already been switched by
                // onYearChanged while the user scrolled the picker.
                MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(context, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        yearPicker.setText(Integer.toString(selectedYear));
                        selected_year = selectedYear;
                    }
                }, selected_year, 0);

                // The picker range spans the first and last entries of slipDates; with three
                // years, index 2 gives the minimum and index 0 the maximum.
                int minYear = Integer.parseInt(slipDates.get(slipDates.size() - 1).getYear());
                int maxYear = Integer.parseInt(slipDates.get(0).getYear());
                builder.setMinYear(minYear)
                        .setMaxYear(maxYear)
                        .showYearOnly()
                        .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                            @Override
                            public void onYearChanged(int selectedYear) {
                                // The list is cleared and refilled in place rather than replaced,
                                // so the adapter built from this list sees the new months. If the
                                // chosen year has no entry, the previous year's months stay.
                                // selected_month is not changed here, so it keeps the old month
                                // until one is tapped.
                                if (selectedYear != selected_year) {
                                    selected_year = selectedYear;
                                    for (YearAndMonths yearAndMonths : slipDates) {
                                        if (String.valueOf(selectedYear).equals(yearAndMonths.getYear())) {
                                            months.clear();
                                            months.addAll(yearAndMonths.getMonths());
                                            monthAdapter.setYear(selectedYear + "");
                                            // Minus one clears the highlight, since no month of
                                            // the new year has been loaded yet.
                                            monthAdapter.setSelection(-1);
                                        }
                                    }
                                }

                            }
                        }).build().show();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        //Controller of the months recycler view
        monthAdapter = new MonthAdapter(selected_year + "", months, this);
        monthsRecyclerView = findViewById(R.id.month_rv);
        monthsRecyclerView.setHasFixedSize(true);
        monthsRecyclerView.setLayoutManager(linearLayoutManager);
        monthsRecyclerView.setAdapter(monthAdapter);
        monthsRecyclerView.smoothScrollToPosition(0);

        monthAdapter.setOnItemClickLitener(new MonthAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                monthAdapter.setSelection(position);
                // An offset of zero puts the tapped month at the start of the visible row.
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                // Updated before the network check, so even offline the stored month changes while
                // the figures on screen stay from the last load.
                selected_month = Integer.parseInt(months.get(position));

                if (Constants.isNetworkAvailable(SalarySlipActivity.this))
                    new GetSalarySlipAsync().execute();
                else
                    Constants.showToast(
                            getResources().getString(R.string.no_internet_msg),
                            SalarySlipActivity.this
                    );
            }
        });

        // Highlights the first month to match the cached slip shown at the end of onCreate.
        monthAdapter.setSelection(0);

        earningsDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both detail sheets inflate the same layout and differ only in title and in which
                // list is given to the adapter.
                DialogSheet dialog = new DialogSheet(SalarySlipActivity.this, true)
                        .setTitle(R.string.salary_slip_activity_bonuses)
                        .setView(R.layout.salary_slip_custom_bottomsheet_bonuses_discounts)
                        .setTitleTextSize(20)
                        .setCancelable(true)
                        .setRoundedCorners(true)
                        .setBackgroundColor(Color.WHITE);
                View view = dialog.getInflatedView();
                TextView total = view.findViewById(R.id.bonus_discount_total_tv);
                RecyclerView rv = view.findViewById(R.id.bonuses_rv);

                rv.setHasFixedSize(true);
                rv.addItemDecoration(new SimpleDividerItemDecoration(view.getContext()));
                // Uses the bonuses field as set by the latest call to setSalaryDataIntoViews.
                rv.setAdapter(new BonuseDiscountAdapter(bonuses, view.getContext(), total));
                dialog.show();
            }
        });
        discountsDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSheet dialog = new DialogSheet(SalarySlipActivity.this, true)
                        .setTitle(R.string.salary_slip_activity_discounts)
                        .setView(R.layout.salary_slip_custom_bottomsheet_bonuses_discounts)
                        .setTitleTextSize(20)
                        .setCancelable(true)
                        .setRoundedCorners(true)
                        .setBackgroundColor(Color.WHITE);
                View view = dialog.getInflatedView();
                TextView total = view.findViewById(R.id.bonus_discount_total_tv);
                RecyclerView rv = view.findViewById(R.id.bonuses_rv);

                rv.setHasFixedSize(true);
                rv.addItemDecoration(new SimpleDividerItemDecoration(view.getContext()));
                rv.setAdapter(new BonuseDiscountAdapter(discounts, view.getContext(), total));
                dialog.show();
            }
        });


        // These locals shadow the bonuses and discounts fields; setSalaryDataIntoViews copies them
        // into the fields so the detail sheets have data before any request runs.
        SalarySlipSummary summary = msg.getSalary_slip().getSummary();
        ArrayList<BonuseDiscountObject> bonuses = msg.getSalary_slip().getBonuses();
        ArrayList<BonuseDiscountObject> discounts = msg.getSalary_slip().getDiscounts();
        setSalaryDataIntoViews(summary, bonuses, discounts);
    }


    /**
     * Must run after setContentView, since findViewById searches the inflated layout, and before
     * onCreate touches toolbar or yearPicker.
     */
    private void bindLayouts() {
        toolbar = findViewById(R.id.toolbar);

        yearPicker = findViewById(R.id.month_year_picker_b);

        wholeSalaryTV = findViewById(R.id.whole_salary_tv);
        paidInBankTV = findViewById(R.id.paid_in_bank_tv);

        basicSalaryTv = findViewById(R.id.basic_salary_tv);
        bonusesTv = findViewById(R.id.bonuses_tv);
        totalSalaryTv = findViewById(R.id.total_salary_tv);
        otherBonusesTv = findViewById(R.id.other_bonuses_tv);
        otherAdditionsTv = findViewById(R.id.other_additions_tv);
        advancesTv = findViewById(R.id.advances_tv);
        deductionsTv = findViewById(R.id.deductions_tv);
        incomeTaxTv = findViewById(R.id.income_tax_tv);
        retirementTv = findViewById(R.id.retirement_tv);

        earningsDetailsBtn = findViewById(R.id.earnings_details_b);
        discountsDetailsBtn = findViewById(R.id.discounts_details_b);
    }


    /**
     * The up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.salary_slip_menu, menu);
        return true;
    }

    /**
     * Export sends whatever selected_year and selected_month hold at that moment, which after a
     * year change without a month tap is the new year with the previous month. Every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_export) {
            new GetSalarySlipPDFAsync().execute();
        }
        return true;
    }

    // Failed or Error Operations
    private void performFailedOperation(SalarySlipResponse response) {
        Toast.makeText(this, response.getError_message(), Toast.LENGTH_LONG).show();
        if (Constants.blockCodes.contains(response.getCode())) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("logout_flag_key", true);
            // commit writes synchronously, so the flag is stored before the activity finishes.
            editor.commit();
            finish();
        } else if (response.getCode().equals("8")) {
            finish();
        }
    }

    // Success Operation
    private void performSuccessOperation(SalarySlipResponse response) {
        setSalaryDataIntoViews(
                response.getMessage().getSalary_slip().getSummary(),
                response.getMessage().getSalary_slip().getBonuses(),
                response.getMessage().getSalary_slip().getDiscounts()
        );
    }

    /**
     * The summary strings are shown exactly as received, with no formatting. The two lists are
     * kept for the detail sheets rather than shown here.
     */
    private void setSalaryDataIntoViews(SalarySlipSummary summary, ArrayList<BonuseDiscountObject> bonuses, ArrayList<BonuseDiscountObject> discounts) {
        basicSalaryTv.setText(summary.getSalary_amount());
        bonusesTv.setText(summary.getTotal_bonus());
        totalSalaryTv.setText(summary.getTotal_salary());

        otherBonusesTv.setText(summary.getOther_bonus());
        otherAdditionsTv.setText(summary.getOther_b_account());

        advancesTv.setText(summary.getTotal_loan());
        deductionsTv.setText(summary.getTotal_discount());

        incomeTaxTv.setText(summary.getTax());
        retirementTv.setText(summary.getRetirement());

        wholeSalaryTV.setText(summary.getSalary_down());
        paidInBankTV.setText(summary.getPaid_amount());

        this.discounts = discounts;
        this.bonuses = bonuses;
    }

    /**
     * Fetches the slip for the current selection. Any exception yields null, and then
     * onPostExecute only dismisses the dialog and shows nothing.
     */
    private class GetSalarySlipAsync extends AsyncTask<Void, Void, SalarySlipResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show Progress Dialog
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected SalarySlipResponse doInBackground(Void... voids) {
            URL url;
            try {
                url = new URL("https://employee-portal.example/salary_slip");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String serial = Constants.getDeviceSerial(SalarySlipActivity.this);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", serial);
                // The app version is always sent as "1".
                params.put("version_app", "1");
                params.put("lang", lang);

                // Read on the background thread when the task runs, so a tap made meanwhile can
                // change what is sent.
                params.put("year", "" + selected_year);
                params.put("month", "" + selected_month);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                // The form body is built from the map by Constants.getQuery and written in
                // Constants.CHARSET.
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                // getOutputStream has already opened the connection, so this call has no further
                // effect.
                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader responseReader = new BufferedReader(isr);
                String responseString, response = "";
                // readLine drops line endings, so the lines are joined with no separators, which
                // is harmless for JSON.
                while ((responseString = responseReader.readLine()) != null) {
                    response += responseString;
                }
                Log.e("asd", response);

                Gson gson = new Gson();
                // Gson returns null for an empty body, which is treated the same as a failed
                // request.
                return gson.fromJson(response, SalarySlipResponse.class);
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
        protected void onPostExecute(SalarySlipResponse response) {
            super.onPostExecute(response);

            // Dismiss Progress Dialog
            if (pd != null) {
                pd.dismiss();
            }

            // A null response, from an exception or an empty body, leaves the current figures
            // unchanged.
            if (response != null) {
                // Response Check
                if (response.getResult().equals(Constants.RESPONSE_FAILED)) {
                    performFailedOperation(response);
                } else {
                    performSuccessOperation(response);
                }
            }
        }
    }

    /**
     * Posts the selection to the PDF endpoint. A JSON body is returned as a response, while a body
     * Gson cannot parse is saved as a PDF and opened, after which null is returned.
     */
    private class GetSalarySlipPDFAsync extends AsyncTask<Void, Void, SalarySlipResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show Progress Dialog
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected SalarySlipResponse doInBackground(Void... voids) {
            URL url;
            try {
                url = new URL("https://employee-portal.example/salary_slip_pdf");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String serial = Constants.getDeviceSerial(SalarySlipActivity.this);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", serial);
                params.put("version_app", "1");
                params.put("lang", lang);

                params.put("year", "" + selected_year);
                params.put("month", "" + selected_month);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                // The whole body is copied into memory so it can be read twice: once as text for
                // the JSON attempt and again as raw bytes for the file.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                IOUtils.copy(in, bos);
                byte[] json_bytes = bos.toByteArray();

                InputStream json_in = new ByteArrayInputStream(json_bytes);
                InputStreamReader isr = new InputStreamReader(json_in);
                BufferedReader responseReader = new BufferedReader(isr);
                String responseString, response = "";
                while ((responseString = responseReader.readLine()) != null) {
                    response += responseString;
                }
                Log.e("asd", response);
                // The branch depends on whether parsing throws: a parsed body is an error or
                // status response, and a throw means the bytes are written as the PDF.
                try {
                    Gson gson = new Gson();
                    return gson.fromJson(response, SalarySlipResponse.class);
                } catch (Exception e) {
                    // Not a JSON response: the body is the PDF, save it to the cache
                    e.printStackTrace();
                    // The cached file is deleted first; opening the stream with append false would
                    // also truncate it.
                    File exportSalarySlipFile = new File(getExternalCacheDir(), "salary_slip.pdf");
                    if (exportSalarySlipFile.exists()) {
                        Log.e("asd", "exists");
                        if (exportSalarySlipFile.delete()) {
                            Log.e("asd", "deleted");
                        }
                    }
                    exportSalarySlipFile = new File(getExternalCacheDir(), "salary_slip.pdf");

                    // The file sits in the app's external cache and is overwritten on every
                    // export.
                    FileOutputStream out = new FileOutputStream(exportSalarySlipFile, false);

                    byte[] buffer = new byte[1024];
                    int size;
                    if (in != null) {
                        // A fresh stream over the buffered bytes, since the first one was consumed
                        // by the text reader.
                        json_in = new ByteArrayInputStream(json_bytes);
                        // The bytes are copied in 1024-byte chunks: a 2500-byte body is written as
                        // 1024, 1024 and 452 bytes, then read returns -1 and the loop stops.
                        while ((size = json_in.read(buffer)) > 0) {
                            out.write(buffer, 0, size);
                        }
                        out.close();
                        // Hands control to onProgressUpdate on the UI thread so the viewer can be
                        // started from there. It runs before onPostExecute, which then receives
                        // null and only dismisses the dialog.
                        publishProgress();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
                // Must name the same cache path that doInBackground wrote.
                File exportSalarySlipFile = new File(getExternalCacheDir(), "salary_slip.pdf");
                // The authority is the package name plus ".fileprovider" and has to match the
                // provider declared for the app, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", exportSalarySlipFile);

                Log.e("asd", contentUri.toString());

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, "application/pdf");
                // Grants the chosen viewer read access to the content URI, because the file itself
                // is private to the app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick which installed app opens the PDF.
                startActivity(Intent.createChooser(intent, getString(R.string.open_with_text)));
        }

        @Override
        protected void onPostExecute(SalarySlipResponse response) {
            super.onPostExecute(response);

            // Dismiss Progress Dialog
            if (pd != null) {
                pd.dismiss();
            }

            // Same failure handling as performFailedOperation, except that code "8" leaves the
            // activity open here.
            if (response != null) {
                // Response Check
                if (response.getResult().equals(Constants.RESPONSE_FAILED)) {
                    Toast.makeText(SalarySlipActivity.this, response.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(response.getCode())) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        finish();
                    } else if (response.getCode().equals("8")) {

                    }
                }
            }
        }
    }


}
