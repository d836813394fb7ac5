/*
 * Shows a manager a list of employees and, when a row is tapped, that employee's vacation archive
 * in a bottom sheet. Loading is started from outside through initEmployeesList, which posts the
 * saved token, device id and language as a form body on an AsyncTask, parses the JSON reply with
 * Gson and refills staffArrayList, the list the adapter draws from. A successful list is also
 * handed to VacationsManagementActivity and saved as JSON in shared preferences under
 * "employees_list". A row tap fetches that employee's archive when online, stores it on the
 * Employee and saves the list again; when offline it reuses the archive already stored on that
 * employee. The progress dialog pd is created only in initEmployeesList, so the online tap path
 * relies on that method having run first.
 */
package com.bravarex.ipc.employeeapp.Fragments.Manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.Manager.VacationsManagementActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.Employee;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.EmployeesListAdapter;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.EmployeesListResponse;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.EmployeesVacationsArchiveAdapter;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.VacationsArchiveItem;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.VacationsArchiveResponse;
import com.google.android.material.chip.ChipGroup;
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

public class ManagerVacationEmployeesListFragment extends Fragment {
    /**
     * Set in onCreateView from the inflater; the click handler, the archive task and the failure
     * branches all use it.
     */
    private Context context;
    private ChipGroup chipGroup;
    private final ArrayList<String> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Backing list handed by reference to the adapter; it is cleared and refilled in place so the
     * adapter sees changes, and adapter positions index straight into it.
     */
    private final ArrayList<Employee> staffArrayList = new ArrayList<>();
    EmployeesListAdapter employeesListAdapter;
    SharedPreferences mySharedPreferences;

    String token;
    String lang;
    /**
     * Created in initEmployeesList, shown before each download and dismissed in each task's
     * onPostExecute.
     */
    ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Token defaults to "" and language to "ar" when not yet saved; both are sent with every
        // request.
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        return inflater.inflate(R.layout.fragment_vacations_management_employees_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayouts(view);

        recyclerView.setHasFixedSize(true);
        // The adapter receives the same list instance, so later notifyDataSetChanged calls reflect
        // whatever staffArrayList holds.
        employeesListAdapter = new EmployeesListAdapter(staffArrayList);
        recyclerView.setAdapter(employeesListAdapter);

        employeesListAdapter.setOnEntryClickListener(new EmployeesListAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(View v, int position) {

                // Online taps always fetch a fresh archive; offline taps fall back to the archive
                // already stored on the employee, or a no-internet toast when that archive is
                // empty.
                if (Constants.isNetworkAvailable(context)) {
                    pd.show();
                    // Only the index is passed; the task reads staffArrayList.get(position) in the
                    // background, so the row it fetches is whatever sits at that index when the
                    // task runs.
                    new GetEmployeesVacationsArchiveAsync(position).execute();
                } else {
                    // Offline: fall back to the archive cached on the employee, if any
                    if (staffArrayList.get(position).getVacationsArchive().size() > 0)
                        setVacationsArchive(staffArrayList.get(position).getVacationsArchive());
                    else
                        Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                }

            }
        });

    }


    private void bindLayouts(View view) {
        chipGroup = view.findViewById(R.id.chipGroup);
        recyclerView = view.findViewById(R.id.vacationsRequestList);
    }



    /**
     * Re-reads token and language from the given context's preferences, then, only when the
     * network is available, shows a non-cancelable progress dialog and starts the list download;
     * when offline it does nothing and the current list stays on screen.
     */
    public void initEmployeesList(SharedPreferences mySharedPreferences, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        lang = sharedPreferences.getString("language", "ar");

        if (Constants.isNetworkAvailable(context)) {
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage(context.getString(R.string.progress_dialog_msg));
            pd.show();

            new GetEmployeesListAsync(context).execute();
        }

    }

    /**
     * Downloads the employee list off the main thread and applies it on the main thread; its own
     * context field is the one passed to the constructor, not the fragment's.
     */
    class GetEmployeesListAsync extends AsyncTask<Void, Void, EmployeesListResponse> {
        Context context;

        public GetEmployeesListAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EmployeesListResponse doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://staff-app.example/employees_list");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                // The request carries its parameters as a url-encoded form body rather than in the
                // URL.
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> param = new HashMap<>();
                param.put("token", token);
                param.put("device_id", device_id);
                // The app version is always sent as "1".
                param.put("version_app", "1");
                param.put("lang", lang);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                // Constants.getQuery turns the parameter map into the form body; the stream is
                // flushed and closed before the response is read.
                writer.write(Constants.getQuery(param));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                // For error HTTP statuses getInputStream throws an IOException, which lands in the
                // catch blocks below and makes the task return null.
                InputStream is = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader in = new BufferedReader(reader);

                // Lines are concatenated without separators, which is fine for a JSON body.
                String data = "";
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    data += inputLine;
                }
                Gson gson = new Gson();
                EmployeesListResponse employeesListResponse = gson.fromJson(data, EmployeesListResponse.class);
                // Logs the last employee in the reply, when there is one.
                if (employeesListResponse.getMessage().size() > 0) {
                    Log.e("asd", employeesListResponse.getMessage().get(employeesListResponse.getMessage().size() - 1).toString());
                }
                return employeesListResponse;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            // A null result is shown as the generic error toast in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(EmployeesListResponse result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getResult().equals(Constants.RESPONSE_SUCCESS)) {

                    ((VacationsManagementActivity) context).setEmployeesList(result.getMessage());


                    // On an empty reply the previously shown employees are left untouched and only
                    // a toast is shown.
                    if (result.getMessage().size() > 0) {
                        staffArrayList.clear();
                        staffArrayList.addAll(result.getMessage());
                        employeesListAdapter.notifyDataSetChanged();

                        Gson gson = new Gson();
                        // The whole list is saved as JSON; commit writes synchronously on the main
                        // thread.
                        String json = gson.toJson(staffArrayList);

                        SharedPreferences.Editor mySharedPreferencesEditor = mySharedPreferences.edit();
                        mySharedPreferencesEditor.putString("employees_list", json);
                        mySharedPreferencesEditor.commit();

                    } else {
                        Constants.showToast(context.getString(R.string.empty_employees_list), context);
                    }

                } else {
                    // A failed result shows the server's error text; codes listed in
                    // Constants.blockCodes also set the logout flag and close the host activity.
                    Toast.makeText(context, result.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(result.getCode())) {
                        SharedPreferences.Editor mySharedPreferencesEditor = mySharedPreferences.edit();
                        mySharedPreferencesEditor.putBoolean("logout_flag_key", true);
                        mySharedPreferencesEditor.commit();
                        ((Activity) context).finish();
                    }
                }
            } else {
                // Null means the request or parsing failed in doInBackground.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
            // Dismissed on every path, so the dialog does not stay up after a failure.
            if (pd != null) {
                pd.dismiss();
            }
        }
    }


    /**
     * Fetches the vacation archive for the employee at the tapped position; it uses the fragment's
     * context field.
     */
    class GetEmployeesVacationsArchiveAsync extends AsyncTask<Void, Void, VacationsArchiveResponse> {
        int position;

        public GetEmployeesVacationsArchiveAsync(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VacationsArchiveResponse doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://staff-app.example/employees_vacations");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                String device_id = Constants.getDeviceSerial(context);

                HashMap<String, String> param = new HashMap<>();
                param.put("token", token);
                param.put("device_id", device_id);
                param.put("version_app", "1");
                param.put("lang", lang);
                // Identifies the tapped employee to the server by employee number.
                param.put("employee_number", staffArrayList.get(position).getEmployee_number());


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(param));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream is = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader in = new BufferedReader(reader);

                String data = "";
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    data += inputLine;
                }
                // Logs the raw reply body before parsing.
                Log.e("asd", data);
                Gson gson = new Gson();
                return gson.fromJson(data, VacationsArchiveResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(VacationsArchiveResponse result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    if (result.getMessage().size() > 0) {
                        // Shows the sheet first, then stores the archive on the employee so later
                        // offline taps can show it without a request.
                        setVacationsArchive(result.getMessage());
                        staffArrayList.get(position).setVacationsArchive(result.getMessage());

                        Gson gson = new Gson();
                        // Re-saving the whole list keeps the stored archives in the
                        // "employees_list" cache as well.
                        String json = gson.toJson(staffArrayList);

                        SharedPreferences.Editor mySharedPreferencesEditor = mySharedPreferences.edit();
                        mySharedPreferencesEditor.putString("employees_list", json);
                        mySharedPreferencesEditor.commit();
                    } else {
                        // An empty archive reuses the empty-list message rather than opening an
                        // empty sheet.
                        Constants.showToast(context.getString(R.string.empty_employees_list), context);
                    }


                } else {
                    // Same failure handling as the list task: server error text, and for block
                    // codes the logout flag is set and the activity closes.
                    Toast.makeText(context, result.getError_message(), Toast.LENGTH_LONG).show();
                    if (Constants.blockCodes.contains(result.getCode())) {
                        SharedPreferences.Editor mySharedPreferencesEditor = mySharedPreferences.edit();
                        mySharedPreferencesEditor.putBoolean("logout_flag_key", true);
                        mySharedPreferencesEditor.commit();
                        ((Activity) context).finish();
                    }
                }
            } else {
                // Generic error when the archive request or its parsing failed.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    /**
     * Builds a cancelable, rounded, white bottom sheet from the archive layout, binds the given
     * items to the RecyclerView inside it with vertical dividers, and shows it; getContext()
     * requires the fragment to still be attached.
     */
    private void setVacationsArchive(ArrayList<VacationsArchiveItem> vacationsArchive) {
        DialogSheet dialogSheet = new DialogSheet(getContext(), true)
                .setTitle(R.string.manager_vacations_management_employees_vacations_archive)
                .setTitleTextSize(20)
                .setView(R.layout.manager_vacations_management_custom_bottomsheet_vacations_archive)
                .setCancelable(true)
                .setRoundedCorners(true)
                .setBackgroundColor(Color.WHITE);

        // The sheet's custom view is already inflated here, so the RecyclerView can be looked up
        // before show().
        View v = dialogSheet.getInflatedView();

        EmployeesVacationsArchiveAdapter adapter = new EmployeesVacationsArchiveAdapter(vacationsArchive);
        RecyclerView list = v.findViewById(R.id.vacationArchiveList);
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter.notifyDataSetChanged();

        dialogSheet.show();
    }


}
