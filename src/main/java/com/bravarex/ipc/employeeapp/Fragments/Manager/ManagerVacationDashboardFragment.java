/*
 * Runs a manager's vacation dashboard: three arc widgets show how many employees attended, are on
 * vacation or are absent, and a list shows the pending vacation requests. The statistics come from
 * the constructor argument or, when the fragment is re-created without one, from JSON saved in
 * shared preferences. Tapping a request opens a dialog where, after a second confirmation,
 * accepting or declining starts ApproveOrDeclineVacationRequest, which posts the decision to the
 * server and, on success, removes that request from the list. Tapping an arc highlights it and
 * opens a bottom sheet listing that group's employees. The fields vacationRequests,
 * selectedVacationRequest, pd and the adapter are shared between the dialog callbacks and the
 * background task.
 */
package com.bravarex.ipc.employeeapp.Fragments.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.EmployeeForQuickStatTemplate;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.EmployeeForQuickStatTemplateAdapter;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.VacationRequest;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.VacationsRequestsAdapter;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.VacationsRequestsAndStatisticsMessage;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.VacationActionMessage;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.VacationActionResponse;
import com.github.lzyzsd.circleprogress.ArcProgress;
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
import java.util.HashMap;

/**
 * Implements View.OnClickListener so that all three arcs share one onClick, which tells them apart
 * by view id.
 */
public class ManagerVacationDashboardFragment extends Fragment implements View.OnClickListener {
    private View v;
    private Context context;
    private ProgressDialog pd;
    /**
     * Each arc's progress is set to the size of one employee list from the statistics message, and
     * a click on it opens that list.
     */
    private ArcProgress attendenceArc, vacationsArc, absentArc;
    private RecyclerView recyclerView;
    /**
     * The preferences, token and lang are read in onCreateView and read again in doInBackground
     * before every request.
     */
    SharedPreferences mySharedPreferences;
    String token;
    String lang;
    TextView no_of_requestsTV;
    /**
     * Built over vacationRequests; after onPostExecute removes an entry it calls
     * notifyDataSetChanged on this adapter to redraw the rows.
     */
    VacationsRequestsAdapter vacationsRequestsAdapter;
    private final ArrayList<EmployeeForQuickStatTemplate> staffArrayList = new ArrayList<>();
    /**
     * Filled once per instance, by the constructor or by the shared-preferences fallback in
     * onCreateView; row positions from the adapter index into this list.
     */
    private final ArrayList<VacationRequest> vacationRequests = new ArrayList<>();
    private SearchView employeesFilterSearchView;
    /**
     * Set from a row's position by the accept or decline handler; onPostExecute removes this same
     * object, so it must still point at the request the task was started for.
     */
    private VacationRequest selectedVacationRequest;
    /**
     * Source of the arc counts and of the three employee lists shown in the bottom sheets; null
     * only until onCreateView fills it when the no-argument constructor was used.
     */
    private VacationsRequestsAndStatisticsMessage vacationsRequestsAndStatisticsMessage;

    /**
     * The system re-creates the fragment with this constructor, after a rotation say: onCreateView
     * then reads the statistics that the screen opened with.
     */
    public ManagerVacationDashboardFragment() {
    }

    /**
     * Takes statistics the caller already holds and copies their requests into vacationRequests;
     * because the message is then non-null, onCreateView skips reading shared preferences.
     */
    public ManagerVacationDashboardFragment(VacationsRequestsAndStatisticsMessage vacationsRequestsAndStatisticsMessage) {
        this.vacationsRequestsAndStatisticsMessage=vacationsRequestsAndStatisticsMessage;
        vacationRequests.clear();
        vacationRequests.addAll(vacationsRequestsAndStatisticsMessage.getVacations_requests());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_manager_vacations_management_dashboard, container, false);
        context = v.getContext();

        // Context.MODE_PRIVATE keeps the preferences file readable only by this app.
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // A missing token becomes an empty string and a missing language falls back to "ar"; both
        // are sent with each approval request.
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // A null message means the no-argument constructor was used, so the statistics are parsed
        // from the JSON stored under vacations_requests_statistics_message, with "{}" used when
        // nothing is stored.
        if (vacationsRequestsAndStatisticsMessage == null) {
            vacationsRequestsAndStatisticsMessage = new Gson().fromJson(mySharedPreferences.getString(
                    "vacations_requests_statistics_message", "{}"), VacationsRequestsAndStatisticsMessage.class);
            vacationRequests.addAll(vacationsRequestsAndStatisticsMessage.getVacations_requests());
        }

        // Not cancelable, so the user can't close it while a request is in flight; onPreExecute
        // shows it and onPostExecute dismisses it.
        pd = new ProgressDialog(v.getContext());
        pd.setCancelable(false);
        pd.setMessage(v.getContext().getString(R.string.progress_dialog_msg));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: the lines below and onClick use the arcs, list and counter that
        // bindLayouts looks up.
        bindLayouts(view);

        // Progress is a raw head count, not a percentage; for example, 12 attended employees set
        // the first arc's progress to 12.
        attendenceArc.setProgress(vacationsRequestsAndStatisticsMessage.getAttended_employees().size());
        vacationsArc.setProgress(vacationsRequestsAndStatisticsMessage.getEmployees_on_vacation().size());
        absentArc.setProgress(vacationsRequestsAndStatisticsMessage.getAbsent_employees().size());

        recyclerView.setHasFixedSize(true);
        vacationsRequestsAdapter = new VacationsRequestsAdapter(vacationRequests, getContext());
        recyclerView.setAdapter(vacationsRequestsAdapter);
        // The count is shown with a leading space, so three requests display as " 3";
        // onPostExecute rewrites it the same way after a removal.
        no_of_requestsTV.setText(" "+vacationRequests.size());

        // position is the tapped row's index in vacationRequests; the nested button handlers
        // capture it and read the list only when they fire.
        vacationsRequestsAdapter.setOnEntryClickListener(new VacationsRequestsAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(View view, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                View mView = inflater.inflate(R.layout.manager_vacations_managment_vacation_action_dialog, null);

                TextView employeeNotesTV = mView.findViewById(R.id.employee_notes_tv);
                final EditText managetNotesET = mView.findViewById(R.id.manager_notes_et);

                employeeNotesTV.setText(vacationRequests.get(position).getEmployee_notes());

                builder.setView(mView);

                // Accepting takes two taps: this button only opens a confirmation, and the request
                // is sent from that dialog's "yes".
                builder.setPositiveButton(R.string.vacation_request_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
                        confirmDialog.setMessage(R.string.vacation_approve_msg);

                        confirmDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is picked only when the user confirms, so cancelling
                                // the confirmation leaves selectedVacationRequest unchanged on the
                                // accept path.
                                selectedVacationRequest = vacationRequests.get(position);
                                // The manager's notes are read from the EditText at confirmation
                                // time. THREAD_POOL_EXECUTOR lets the task run in parallel instead
                                // of waiting behind other AsyncTasks on the default serial
                                // executor.
                                new ApproveOrDeclineVacationRequest(selectedVacationRequest.getEmployee_name(),
                                        selectedVacationRequest.getEmployee_number(),
                                        selectedVacationRequest.getYear(), selectedVacationRequest.getVacation_id(),
                                        managetNotesET.getText().toString(), VacationRequest.ACCEPTED_FLAG)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            }
                        });

                        // A null listener just closes the confirmation, and no task is started.
                        confirmDialog.setNegativeButton(R.string.cancel, null);
                        confirmDialog.create().show();
                    }
                });

                builder.setNegativeButton(R.string.vacation_request_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the accept path, the request is picked before the confirmation,
                        // so it stays selected even if the user then cancels.
                        selectedVacationRequest = vacationRequests.get(position);

                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
                        confirmDialog.setMessage(R.string.vacation_decline_msg);

                        confirmDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same request as the accept path, except that REJECTED_FLAG is
                                // sent as the flag parameter.
                                new ApproveOrDeclineVacationRequest(selectedVacationRequest.getEmployee_name(),
                                        selectedVacationRequest.getEmployee_number(),
                                        selectedVacationRequest.getYear(), selectedVacationRequest.getVacation_id(),
                                        managetNotesET.getText().toString(), VacationRequest.REJECTED_FLAG)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });

                        confirmDialog.setNegativeButton(R.string.cancel, null);
                        confirmDialog.create().show();
                    }
                });

                // The neutral button closes the dialog without sending anything.
                builder.setNeutralButton(R.string.vacation_request_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        // All three arcs send their clicks to this fragment's onClick.
        attendenceArc.setOnClickListener(this);
        vacationsArc.setOnClickListener(this);
        absentArc.setOnClickListener(this);
    }

    /**
     * Paints the selected arc in the primary color and the other two in the accent color. 1
     * selects attendance and 2 selects vacations; any other value, such as 3, selects absence.
     */
    private void coloring(int selected) {
        if (selected == 1) {
            attendenceArc.setFinishedStrokeColor(getResources().getColor(R.color.colorPrimaryStaff));
            vacationsArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
            absentArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
        } else if (selected == 2) {
            attendenceArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
            vacationsArc.setFinishedStrokeColor(getResources().getColor(R.color.colorPrimaryStaff));
            absentArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
        } else {
            attendenceArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
            vacationsArc.setFinishedStrokeColor(getResources().getColor(R.color.colorAccentStaff));
            absentArc.setFinishedStrokeColor(getResources().getColor(R.color.colorPrimaryStaff));
        }
    }

    /**
     * Looks up the views used by onViewCreated and onClick; it must run before either of them
     * touches the arcs or the list.
     */
    private void bindLayouts(View view) {
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinator);

        attendenceArc = view.findViewById(R.id.attendenceArc);
        vacationsArc = view.findViewById(R.id.vacationsArc);
        absentArc = view.findViewById(R.id.absentArc);
        recyclerView = view.findViewById(R.id.recyclerView);
        no_of_requestsTV = view.findViewById(R.id.no_of_requests_tv);
    }

    /**
     * Each branch first recolors the arcs, then opens a bottom sheet only if its arc's count is
     * non-zero. The sheet's adapter gets the same index that was passed to coloring.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.attendenceArc) {
            coloring(1);

            // A progress of zero means the attended list is empty, so the arc is highlighted but
            // no sheet opens.
            if (attendenceArc.getProgress() != 0) {
                final DialogSheet dialogSheet = new DialogSheet(getContext(), true)
                        .setTitle(R.string.vacations_management_attendended_employees)
                        .setTitleTextSize(20)
                        .setView(R.layout.manager_vacations_management_custom_bottomsheet_arc_names)
                        .setCancelable(true)
                        .setRoundedCorners(true)
                        .setBackgroundColor(Color.WHITE);

                // The view inflated by DialogSheet from the layout set above; the search view and
                // the list are looked up inside it.
                View view = dialogSheet.getInflatedView();
                employeesFilterSearchView = view.findViewById(R.id.employees_filter_sv);
                // Only the attended branch makes the search view visible and wires it up; the
                // other two sheets show a plain list.
                employeesFilterSearchView.setVisibility(View.VISIBLE);
                // An unlimited maximum width lets the expanded search view fill the sheet.
                // setIconified(false) expands it, and clearFocus then keeps the keyboard closed
                // until the field is tapped.
                employeesFilterSearchView.setMaxWidth(Integer.MAX_VALUE);
                employeesFilterSearchView.setIconified(false);
                employeesFilterSearchView.clearFocus();

                final ArrayList<EmployeeForQuickStatTemplate> staffArrayList = vacationsRequestsAndStatisticsMessage.getAttended_employees();

                final EmployeeForQuickStatTemplateAdapter staffAdapter = new EmployeeForQuickStatTemplateAdapter(staffArrayList, 1);
                RecyclerView arcNamesRecycler = view.findViewById(R.id.arcNamesList);
                arcNamesRecycler.setAdapter(staffAdapter);
                arcNamesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                staffAdapter.notifyDataSetChanged();

                // search_close_btn is the id of AppCompat SearchView's own clear button. Replacing
                // its listener makes it clear the text and restore the full attended list.
                ImageView closeBtn = employeesFilterSearchView.findViewById(R.id.search_close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        employeesFilterSearchView.setQuery("", false);
                        staffAdapter.updateList(vacationsRequestsAndStatisticsMessage.getAttended_employees());
                    }
                });

                employeesFilterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves the submit action to the SearchView's default
                        // handling; the filtering happens on each text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Case-insensitive match of attended employees by name
                        ArrayList<EmployeeForQuickStatTemplate> filteredList = new ArrayList<>();
                        // Each keystroke filters the full attended list, not the list currently
                        // shown, so deleting characters widens the results again. Empty text
                        // matches everyone, because every name contains "". For example, "AN"
                        // matches "Dana" once both are lower-cased.
                        for (EmployeeForQuickStatTemplate employee : vacationsRequestsAndStatisticsMessage.getAttended_employees()) {
                            if (employee.getEmployee_name().toLowerCase().contains(newText.toLowerCase())) {
                                filteredList.add(employee);
                            }
                        }
                        // Replaces the adapter's rows with the matches; the unfiltered list in the
                        // statistics message is kept as it was.
                        staffAdapter.updateList(filteredList);
                        return false;
                    }
                });

                dialogSheet.show();
            }
        } else if (v.getId() == R.id.vacationsArc) {
            coloring(2);

            if (vacationsArc.getProgress() != 0) {
                final DialogSheet dialogSheet = new DialogSheet(getContext(), true)
                        .setTitle(R.string.vacations_management_employees_on_vacation)
                        .setTitleTextSize(20)
                        .setView(R.layout.manager_vacations_management_custom_bottomsheet_arc_names)
                        .setCancelable(true)
                        .setRoundedCorners(true)
                        .setBackgroundColor(Color.WHITE);

                View view = dialogSheet.getInflatedView();
                final ArrayList<EmployeeForQuickStatTemplate> staffArrayList = vacationsRequestsAndStatisticsMessage.getEmployees_on_vacation();


                EmployeeForQuickStatTemplateAdapter staffAdapter = new EmployeeForQuickStatTemplateAdapter(staffArrayList, 2);
                RecyclerView arcNamesRecycler = view.findViewById(R.id.arcNamesList);
                arcNamesRecycler.setAdapter(staffAdapter);
                arcNamesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                staffAdapter.notifyDataSetChanged();
                dialogSheet.show();
            }
        } else if (v.getId() == R.id.absentArc) {
            // Absent employees, handled like the vacations branch, with index 3 for both coloring
            // and the adapter.
            coloring(3);

            if (absentArc.getProgress() != 0) {
                final DialogSheet dialogSheet = new DialogSheet(getContext(), true)
                        .setTitle(R.string.vacations_management_absent_employees)
                        .setTitleTextSize(20)
                        .setView(R.layout.manager_vacations_management_custom_bottomsheet_arc_names)
                        .setCancelable(true)
                        .setRoundedCorners(true)
                        .setBackgroundColor(Color.WHITE);

                View view = dialogSheet.getInflatedView();
                final ArrayList<EmployeeForQuickStatTemplate> staffArrayList = vacationsRequestsAndStatisticsMessage.getAbsent_employees();
                EmployeeForQuickStatTemplateAdapter staffAdapter = new EmployeeForQuickStatTemplateAdapter(staffArrayList, 3);
                RecyclerView arcNamesRecycler = view.findViewById(R.id.arcNamesList);
                arcNamesRecycler.setAdapter(staffAdapter);
                arcNamesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                staffAdapter.notifyDataSetChanged();
                dialogSheet.show();
            }
        }
    }



    private void filter(String newText) {
    }

    /**
     * Sends one accept or reject decision. onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, which does the network call off the main thread.
     */
    private class ApproveOrDeclineVacationRequest extends AsyncTask<Void, Void, VacationActionResponse> {

        String emp_no, year, vacation_id, notes, flag;
        String emp_name;

        /**
         * Takes the request's identifiers, the manager's notes and the accept or reject flag; all
         * of them except emp_name go into the POST body.
         */
        public ApproveOrDeclineVacationRequest(String emp_name, String emp_no, String year, String vacation_id, String notes, String flag) {
            this.emp_name = emp_name;
            this.emp_no = emp_no;
            this.year = year;
            this.vacation_id = vacation_id;
            this.notes = notes;
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected VacationActionResponse doInBackground(Void... voids) {
            // Reads the token and language again just before sending, overwriting the fragment's
            // fields, so the request uses the values stored at that moment.
            mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            token = mySharedPreferences.getString("token", "");
            lang = mySharedPreferences.getString("language", "ar");

            String result = "";
            try {
                URL url = new URL("https://staff-portal.example/approve_vacation");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) allows a request body; combined with POST and the form content
                // type, the parameters travel in the body and not in the URL.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id = Constants.getDeviceSerial(context);

                // Besides the request fields, the body carries the session token, this device's
                // id, the language and a fixed version_app value of "1".
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("lang", lang);
                params.put("version_app", "1");
                params.put("emp_no", emp_no);
                params.put("year", year);
                params.put("vacation_id", vacation_id);
                params.put("notes", notes);
                params.put("flag", flag);

                // The body must be written and the streams closed before the response is read.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                // HttpURLConnection's getInputStream throws IOException for HTTP error statuses,
                // so a server error ends in the catch blocks and the task returns null.
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;

                // Lines are joined without separators, which is fine for a JSON body.
                while ((line = br.readLine()) != null) {
                    result += line;
                }

                Log.e("asd", result);

                // A body that isn't valid JSON makes Gson throw, which the final catch handles; an
                // empty body makes fromJson return null.
                return new Gson().fromJson(result, VacationActionResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result makes onPostExecute only dismiss the progress dialog, with no message
            // to the user.
            return null;
        }

        @Override
        protected void onPostExecute(VacationActionResponse vacationActionResponse) {
            super.onPostExecute(vacationActionResponse);
            // A non-null response has two cases: the server accepted the call (RESPONSE_SUCCESS),
            // or it reports an error with a code.
            if (vacationActionResponse != null) {
                if (vacationActionResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    VacationActionMessage vacationActionMessage = vacationActionResponse.getMessage();
                    if (pd != null) {
                        pd.dismiss();
                    }

                    // The request leaves the list only if the action itself succeeded; otherwise
                    // the list stays as it was and the toast just shows the server's description.
                    if (vacationActionMessage.getAction_result().equals(VacationActionMessage.VACATION_ACTION_RESULT_SUCCEEDED))  {
                        // Removes the request picked in the dialog, then redraws the list and the
                        // counter, so the dashboard updates without reloading the statistics.
                        vacationRequests.remove(selectedVacationRequest);
                        vacationsRequestsAdapter.notifyDataSetChanged();
                        no_of_requestsTV.setText(" "+vacationRequests.size());

                    }
                    Toast.makeText(context, vacationActionMessage.getDescription(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, vacationActionResponse.getError_message(), Toast.LENGTH_LONG).show();
                    // For a code in Constants.blockCodes, the logout flag is committed
                    // synchronously before the activity finishes, so it is already stored when the
                    // screen closes. Code "8" finishes the activity without setting the flag.
                    if (Constants.blockCodes.contains(vacationActionResponse.getCode())) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        ((Activity) context).finish();
                    } else if (vacationActionResponse.getCode().equals("8")) {
                        ((Activity) context).finish();
                    }
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }

            // Runs on every path, including a null response, so the progress dialog is always
            // closed; calling dismiss again after an earlier dismiss is harmless.
            if (pd != null) {
                pd.dismiss();
            }
        }
    }
}
