/*
 * Shows the user's vacations in a one-column RecyclerView, filled at first from a JSON list cached
 * in shared preferences under the vacation-list key. Tapping a row opens a details sheet with the
 * employee and manager notes. For some statuses the sheet also has a cancel button; after the user
 * confirms, CancelVacationAsync posts that row's year and sequence. GetVacationsListAsync, started
 * through refreshVacationList, posts the token, device serial and language, rewrites the cached
 * JSON and refills vacationModelList in place. Both tasks use the progress dialog, and either can
 * finish the host activity on some server error codes.
 */
package com.bravarex.ipc.employeeapp.Fragments;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.CancelVacationResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationItem;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.adapter.VacationAdapter;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.util.FixedGridLayoutManager;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import java.util.List;

public class VacationsFragment extends Fragment {

    private View rootView;
    /**
     * Progress dialog created in onCreateView and made non-cancelable there; CancelVacationAsync
     * shows and dismisses this same instance.
     */
    private ProgressDialog pd;
    /**
     * Taken from the inflated root view in onCreateView, so the click handler and both tasks need
     * onCreateView to have run first.
     */
    private Context context;

    private RecyclerView rvVacationList;

    SharedPreferences mySharedPreferences;
    /**
     * Read once in onCreateView; token defaults to an empty string and lang to "ar" when nothing
     * is stored.
     */
    String token,lang;
    SharedPreferences.Editor editor;
    ArrayList<VacationItem> vacation_list;

    /**
     * The initial empty list is replaced in onViewCreated by the Gson result; after that the list
     * is only cleared, refilled or edited in place.
     */
    private List<VacationItem> vacationModelList = new ArrayList<>();
    VacationAdapter vacationAdapter;

    /**
     * Set when the cancel button is pressed and read later by CancelVacationAsync, so only the
     * most recently tapped row and sheet are acted on.
     */
    private DialogSheet dialogToDismiss;
    private VacationItem vacationToCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vacations, container, false);
        context = rootView.getContext();

        // Get the shared preferences
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        // Built here so it exists before any task or refresh can show it.
        pd = new ProgressDialog(rootView.getContext());
        pd.setCancelable(false);
        pd.setMessage(rootView.getContext().getString(R.string.progress_dialog_msg));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvVacationList = view.findViewById(R.id.rvVacationList);

        // Get the data
        String json = mySharedPreferences.getString(Constants.VACATION_LIST_MESSAGE_KEY, "[]");
        // The TypeToken supplies the generic List<VacationItem> type, which Gson cannot infer from
        // a class literal; the "[]" default yields an empty list on a first launch with nothing
        // cached.
        vacationModelList = new Gson().fromJson(json, new TypeToken<List<VacationItem>>() {}.getType());
        // Setup our recycler view
        setUpRecyclerView();
    }

    /**
     * Shows the given dialog if it is not already showing, then fetches the list; the task
     * dismisses that dialog in onPostExecute. It relies on context and mySharedPreferences, which
     * are set in onCreateView.
     */
    public void refreshVacationList(ProgressDialog pd) {
        if(!pd.isShowing())
            pd.show();

        new GetVacationsListAsync(pd, context, lang, token, mySharedPreferences).execute();
    }

    /**
     * Binds vacationModelList to a new adapter, so it must run after onViewCreated has assigned
     * the list; a single column makes the grid manager lay rows out as a plain list.
     */
    private void setUpRecyclerView() {
        vacationAdapter = new VacationAdapter(context, vacationModelList);
        FixedGridLayoutManager layoutManager = new FixedGridLayoutManager();
        layoutManager.setTotalColumnCount(1);
        rvVacationList.setLayoutManager(layoutManager);
        rvVacationList.setAdapter(vacationAdapter);
        rvVacationList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Rows report taps to onItemClickListener, which opens the details sheet for the tapped
        // item.
        vacationAdapter.setOnItemClickListener(onItemClickListener);

    }

    private void prepareData() {

    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold its ViewHolder; the adapter position is used
            // directly as an index into vacationModelList.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            VacationItem vi = vacationModelList.get(position);

            DialogSheet dialogSheet = new DialogSheet(context)
                    .setTitle(context.getString(R.string.vacations_list_vacation_details_dialog_title))
                    .setView(R.layout.custom_dialog_vacation_details)
                    .setCancelable(true)
                    .setRoundedCorners(true);

            // The sheet is shown before getInflatedView is read to fill the notes and find the
            // cancel button.
            dialogSheet.show();

            View infView = dialogSheet.getInflatedView();
            TextView myNotes = infView.findViewById(R.id.myNotes);
            TextView directorNotes = infView.findViewById(R.id.directorNotes);
            myNotes.setText(vi.getVacation_employee_notes());
            directorNotes.setText(vi.getVacation_manager_notes());

            final MaterialButton cancelBtn = infView.findViewById(R.id.cancelBtn_pending);

            // Only status "2" or "3" shows the cancel button; any other status hides it and
            // returns before a listener is attached.
            if (vi.getVacation_status().equals("2") || vi.getVacation_status().equals("3"))
                cancelBtn.setVisibility(View.VISIBLE);
            else {
                cancelBtn.setVisibility(View.GONE);
                return;
            }

            cancelBtn.setOnClickListener(view -> {
                // Both are saved before the network check, because CancelVacationAsync takes the
                // item and the sheet from these fields rather than from parameters.
                vacationToCancel = vi;
                dialogToDismiss = dialogSheet;

                // Without a connection only a toast appears and no confirmation dialog is built.
                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), context);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.cancel_vacation_confirm_msg));
                builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive answer starts the cancel request; the negative button
                        // has no listener and just closes the dialog.
                        new CancelVacationAsync().execute();
                    }
                });

                builder.setNegativeButton(context.getResources().getString(R.string.no), null);
                AlertDialog dialog = builder.create();
                dialog.show();

                // The buttons are fetched after show() so that they exist to be recolored.
                Button btnpos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnneg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnpos.setTextColor(getResources().getColor(R.color.colorPrimaryStaff));
                btnpos.setBackgroundColor(Color.WHITE);
                btnneg.setTextColor(getResources().getColor(R.color.colorPrimaryStaff));
                btnneg.setBackgroundColor(Color.WHITE);
            });
        }
    };

    /**
     * Fetches the vacation list, saves the returned list in preferences, refreshes the adapter,
     * and may finish the host activity for certain error codes.
     */
    private class GetVacationsListAsync extends AsyncTask<Void, Void, ApplyVacationInfoResponse> {
        /**
         * These fields shadow the fragment's fields of the same names; onPostExecute uses this
         * task's own preferences and editor.
         */
        Context context;
        ProgressDialog pd;
        String lang,token;
        SharedPreferences mySharedPreferences;
        SharedPreferences.Editor editor;

        public GetVacationsListAsync(ProgressDialog pd, Context context, String lang, String token, SharedPreferences mySharedPreferences) {
            this.pd = pd;
            this.context = context;
            this.lang = lang;
            this.token = token;
            this.mySharedPreferences = mySharedPreferences;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ApplyVacationInfoResponse doInBackground(Void... voids) {
            // Get the shared preferences
            mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Token and language are read from preferences again here, so the values passed to the
            // constructor are replaced by the latest stored ones.
            token = mySharedPreferences.getString("token", "");
            lang = mySharedPreferences.getString("language", "ar");

            HttpURLConnection con = null;
            try {
                URL url = new URL("https://staff-portal.example/vacation_list");
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                // The request is a form-encoded POST; the parameters go in the body, not in the
                // URL.
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setDoInput(true);
                con.setDoOutput(true);

                String serial = Constants.getDeviceSerial(context);

                HashMap<String,String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", serial);
                // version_app is always sent as "1".
                params.put("version_app", "1");
                params.put("lang",lang);

                // The body is written and its streams closed before connect() and getInputStream()
                // read the response.
                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                con.connect();
                InputStream is = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader rd = new BufferedReader(isr);

                // Lines are joined with no separator, which is enough because the response is
                // parsed as JSON.
                String line, result = "";
                while ((line = rd.readLine()) != null)
                {
                    result += line;
                }
                Log.e("asd", result);

                Gson gson = new Gson();
                // Any exception in the request or the parsing is caught below and makes the method
                // return null, so onPostExecute only dismisses the dialog.
                return gson.fromJson(result, ApplyVacationInfoResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null)
                    con.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ApplyVacationInfoResponse applyVacationInfoResponse) {
            super.onPostExecute(applyVacationInfoResponse);

            // A null response (request or parse failure) skips both branches and reaches only the
            // final dismiss, with no message.
            if (applyVacationInfoResponse != null) {
                if (applyVacationInfoResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    // Save data locally
                    ApplyVacationInfoMessage message = applyVacationInfoResponse.getMessage();
                    // The list is saved as JSON under the same key that onViewCreated reads, so
                    // the next view creation starts from this data.
                    String json = new Gson().toJson(message.getVacation_list());
                    editor = mySharedPreferences.edit();
                    editor.putString(Constants.VACATION_LIST_MESSAGE_KEY, json);
                    editor.apply();

                    // Update UI
                    vacationModelList.clear();
                    // The list is cleared and refilled in place rather than replaced, so the
                    // adapter is told to redraw.
                    vacationModelList.addAll(message.getVacation_list());
                    vacationAdapter.notifyDataSetChanged();

                    if (pd != null)
                        pd.dismiss();
                } else {
                    Toast.makeText(context, applyVacationInfoResponse.getError_message(), Toast.LENGTH_LONG).show();

                    // Block codes set the logout flag with commit(), which writes synchronously
                    // before the host activity finishes; code "8" finishes the activity without
                    // setting the flag. Both paths cast the context to Activity.
                    if (Constants.blockCodes.contains(applyVacationInfoResponse.getCode())) {
                        editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        ((Activity) context).finish();
                    }
                    else if (applyVacationInfoResponse.getCode().equals("8")) {
                        ((Activity) context).finish();
                    }

                    if (pd != null)
                        pd.dismiss();
                }
            }

            // Runs on every path, including a null response, so the dialog never stays open after
            // the task ends.
            if (pd != null)
                pd.dismiss();
        }
    }

    /**
     * Reads the fragment's own fields directly (pd, context, token, lang, vacationToCancel,
     * dialogToDismiss), so those must be set before execute().
     */
    private class CancelVacationAsync extends AsyncTask<Void, Void, CancelVacationResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed neither by back press nor by touching outside it while
            // the request runs.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected CancelVacationResponse doInBackground(Void... voids) {
            try {
                URL url = new URL("https://staff-portal.example/cancel_vacation");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setDoInput(true);
                con.setDoOutput(true);

                String serial = Constants.getDeviceSerial(context);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("device_id", serial);
                params.put("version_app", "1");
                params.put("lang",lang);
                // Year and sequence, taken from the item chosen in the details sheet, identify the
                // vacation to cancel on the server.
                params.put("year", vacationToCancel.getVacation_year());
                params.put("sequence", vacationToCancel.getVacation_sequence());

                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));

                writer.flush();
                writer.close();
                os.close();

                con.connect();
                InputStream is = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader rd = new BufferedReader(isr);

                String line, result = "";
                while ((line = rd.readLine()) != null)
                {
                    result += line;
                }
                Log.e("asd", result);

                Gson gson = new Gson();
                // A failed request or parse reaches the catch blocks and returns null, which
                // onPostExecute turns into a generic error toast.
                CancelVacationResponse response = gson.fromJson(result, CancelVacationResponse.class);

                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                }
                return response;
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
        protected void onPostExecute(CancelVacationResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // On success the details sheet closes and the in-memory item's status becomes "6"
                // with no list fetch; the cached JSON in preferences keeps the old status until
                // the next GetVacationsListAsync.
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();

                    // Dismissing the details dialog
                    dialogToDismiss.dismiss();

                    // Update the local list
                    vacationToCancel.setVacation_status("6");
                    vacationAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();

                    // Block codes store the logout flag synchronously and finish the host
                    // activity; unlike the list task, code "8" gets no separate handling here.
                    if (Constants.blockCodes.contains(response.getCode())) {
                        editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        ((Activity) context).finish();
                    }

                    if (pd != null)
                        pd.dismiss();
                }

                pd.dismiss();
            } else {
                // A null response means the request or parsing failed, so a generic message is
                // shown instead of a server one.
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);

                if (pd != null)
                    pd.dismiss();
            }

            if (pd != null)
                pd.dismiss();
        }
    }
}
