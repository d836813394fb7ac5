/*
 * Hosts the signed-in employee's main screen. A bottom navigation bar swaps a dashboard, a VoIP
 * list and an about page inside one container, while AsyncTask subclasses post form-encoded
 * requests and parse the JSON replies with Gson. At start the activity reads the token and
 * language from shared preferences and shows the dashboard. It then fetches the service menu and
 * pushes the new codes into both its own menu_ids list and the dashboard's list; a connectivity
 * receiver refetches the menu once the stored timestamp is old enough. The vacation flow runs in
 * order: an info request fills applyVacationInfoMessage, the two-page dialog collects values into
 * the applied_* fields, a day-count request runs once a type and both dates are set, and the apply
 * request sends them. Server replies with a code in Constants.blockCodes log the user out, and
 * code "8" removes the vacation entry from the menu.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravarex.ipc.employeeapp.Fragments.AboutUsFragment;
import com.bravarex.ipc.employeeapp.Fragments.DashboardFragment;
import com.bravarex.ipc.employeeapp.Fragments.VoIPListFragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.CancelVacationResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationApplyMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationApplyResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationReplacementEmployee;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationType;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.Login.Quote;
import com.bravarex.ipc.employeeapp.Utils.MainScreenAdapter;
import com.bravarex.ipc.employeeapp.Utils.Menu.ServiceMenuResponse;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.Room;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.RoomLookupResponse;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.jaredrummler.materialspinner.MaterialSpinner;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    /**
     * Registered in onResume and unregistered in onPause, both only when no logout is pending.
     */
    private NetworkReciever receiver;
    /**
     * Used for every fragment swap into main_container.
     */
    private FragmentManager fm = getSupportFragmentManager();
    private BottomNavigationView navigation;
    /**
     * Replaced by a new instance for each refetch, because an AsyncTask instance can execute only
     * once. The receiver checks its status so a second fetch is not started while one is running.
     */
    private GetServiceMenuAsync servicesMenuTask;
    private Context context;
    /**
     * Set from the stored logout flag in onResume. onPause reads it to skip unregistering the
     * receiver, which onResume never registered when the flag was set.
     */
    boolean should_logout = false;
    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Menu codes shown on the dashboard. They are updated in place with clear then addAll, so
     * every holder of this same list object sees the new codes.
     */
    private ArrayList<String> menu_ids;
    /**
     * Language code sent with every request. It is replaced from preferences in onCreate and after
     * a language switch, falling back to "ar".
     */
    private String lang = "ar";
    /**
     * Points at the dashboard currently placed. The menu task, revokeService and the apply task
     * cast it to DashboardFragment, so it must only ever hold that type.
     */
    private Fragment dashboardFragment;
    private Fragment voipListFragment;
    private Fragment aboutUsFragment;
    /**
     * Track which tab is showing; both false means the VoIP list. They choose the slide direction
     * and stop the dashboard and about tabs from being re-placed while already shown.
     */
    private boolean isFirstFragment = true;
    private boolean isThirdFragment = false;
    /**
     * Progress dialogs handed in through addDialog; dismissDialogs closes and removes them all.
     */
    private ArrayList<ProgressDialog> dialogs;
    private TextView mTitle;
    private String first_name;
    private String token;
    /**
     * Shared progress dialog built in onCreate. The menu tasks hold it, and the vacation tasks
     * dismiss it on failure.
     */
    public static ProgressDialog pd;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ArrayList<Quote> quotes;

    /**
     * Back from the VoIP or about tab selects the dashboard tab and consumes the key. On the
     * dashboard, or for any other key, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if(navigation.getSelectedItemId() != R.id.navigation_dashboard){
                navigation.setSelectedItemId(R.id.navigation_dashboard);
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the token and language first, because the VoIP and room fetches, the displayed name
     * and the menu request all use lang. The menu codes already in preferences are written back
     * under menu_key and given to the first dashboard, so the screen has a menu before the network
     * fetch returns. The bars, the logout icon and the listeners are set up next. The dashboard is
     * committed, and only then is the menu task started.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        voipListFragment = new VoIPListFragment();


        aboutUsFragment = new AboutUsFragment();

        // The Handler is built here on the main thread, so the work the receiver posts runs on
        // that thread.
        receiver = new NetworkReciever(new Handler());

        dialogs = new ArrayList<>();

        // Initialises ThreeTenABP's time-zone data before any of its java.time backport classes
        // are used.
        AndroidThreeTen.init(this);

        setContentView(R.layout.activity_main);

        context = this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);

        token = mySharedPreferences.getString("token","");

        lang = mySharedPreferences.getString("language","ar");

        // Started once the stored language is known, so both lists come in it.
        if(Constants.isNetworkAvailable(this)){
            Constants.GetVoipListAsync getVoipListAsync = new Constants.GetVoipListAsync(lang,this);
            getVoipListAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            RoomLookupTask roomLookupTask = new RoomLookupTask();
            roomLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

        first_name = Constants.getName(mySharedPreferences,lang);

        Constants.setFragmentLanguage(context,lang);

        // Not cancelable by back or by an outside tap, so it stays up until code dismisses it.
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // Built now but executed only at the end of onCreate, after the dashboard it updates has
        // been committed.
        servicesMenuTask = new GetServiceMenuAsync(pd);
        menu_ids = Constants.getMenuIds(mySharedPreferences);

        Log.e("asd",menu_ids.toString());
        quotes = Constants.getQuotes(mySharedPreferences);

        spEditor = mySharedPreferences.edit();
        Gson gson = new Gson();
        spEditor.putString("menu_key", gson.toJson(menu_ids));
        spEditor.apply();

        dashboardFragment = new DashboardFragment(menu_ids);
        bindLayouts();
        mTitle.setText(first_name);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.main_toolbar_title));
        // The navigation icon acts as the logout button. With home-as-up enabled below, its clicks
        // reach onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_logout);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            // The action bar's own title is hidden; the collapsing layout below shows the title
            // only when the bar is fully collapsed.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        final AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Shows the title only when the app bar is fully collapsed. scrollRange is read once, on
        // the first callback. verticalOffset is 0 when expanded and -scrollRange when collapsed,
        // so with a range of 300 an offset of -300 sets the title and -100 blanks it. isShow makes
        // the blanking happen once per expand rather than on every offset change.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(getString(R.string.main_toolbar_title));
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });



        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);


        // The dashboard is placed before the menu fetch starts, because the fetch's onPostExecute
        // casts dashboardFragment to DashboardFragment and updates it.
        fm
                .beginTransaction()
                .replace(R.id.main_container, dashboardFragment)
                .commit();

        servicesMenuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the views kept in fields, so it must run after setContentView. mTitle is looked up
     * inside the toolbar, not the whole layout.
     */
    private void bindLayouts()
    {
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);

        toolbar = findViewById(R.id.toolbar);

        mTitle = toolbar.findViewById(R.id.toolbar_title);
        navigation = findViewById(R.id.navigation);
    }

    /**
     * First closes any tracked progress dialogs left from before the pause. If the stored logout
     * flag is set, it logs out and returns before the receiver is registered. Otherwise it
     * registers the connectivity receiver, which may refetch the menu.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        dismissDialogs();

        should_logout = mySharedPreferences.getBoolean("logout_flag_key",false);
        if(should_logout)
        {
        Log.e("logout_test","1");
            Constants.logout(null,context,lang,token,mySharedPreferences);
            return;
        }
        else
        {
            registerReceiver(receiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if(servicesMenuTask != null)
            {
                if(servicesMenuTask.getStatus().equals(AsyncTask.Status.RUNNING))
                {
                }
            }
        }

    }

    /**
     * Unregisters only in the case where onResume registered, the two being matched through
     * should_logout.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(!should_logout)
        {
            if(receiver!=null)
            {
                unregisterReceiver(receiver);
            }
        }
    }

    //region Fragments transitions and initialization of BottomNavigtionView
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener()
    {

        // Returns true for the three known items so the bar marks them selected; any other id
        // returns false. Only the dashboard expands the app bar, and the other two tabs collapse
        // it.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.navigation_dashboard:
                {
                    // Re-entering the dashboard builds a new fragment from menu_ids, so later menu
                    // updates reach the fragment now on screen. Re-selecting it while shown does
                    // nothing.
                    if(!isFirstFragment) {
                        dashboardFragment = new DashboardFragment(menu_ids);
                        fm
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.main_container, dashboardFragment)
                                .commit();
                        appBarLayout.setExpanded(true);
                        isFirstFragment = true;
                        isThirdFragment = false;
                    }


                    return true;
                }
                case R.id.navigation_voipList:{

                    // From the about page the VoIP list slides in from the left; from the
                    // dashboard, or from itself, it slides in from the right. It is re-placed even
                    // when it is already shown.
                    if(isThirdFragment){
                        fm
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.main_container, voipListFragment)
                                .commit();
                    }else{
                        fm
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                .replace(R.id.main_container, voipListFragment)
                                .commit();
                    }

                    isFirstFragment = false;
                    isThirdFragment = false;
                    appBarLayout.setExpanded(false);
                    return true;

                }
                case R.id.navigation_info:
                {
                    // The about page is placed only when it is not already showing.
                    if(!isThirdFragment){
                        fm
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                .replace(R.id.main_container, aboutUsFragment)
                                .commit();
                        appBarLayout.setExpanded(false);
                        isFirstFragment = false;
                        isThirdFragment = true;
                    }

                    return true;
                }
            }
            return false;
        }
    };
    //endregion

    private void showDialog()
    {
        // Shows the about dialog with the app logo and a single OK button that only closes it.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder
                .setTitle(getResources().getString(R.string.about_dialog_title))
                .setMessage(getResources().getString(R.string.about_dialog_message))
                .setIcon(R.drawable.ic_logo);

        builder.setPositiveButton(getString(android.R.string.ok),new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates main_menu, which holds the main_lang item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Handles the logout icon (android.R.id.home) and the language item. It returns true for every
     * item, whether or not it was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Asks for confirmation first: only Yes logs out, and No just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.sign_out_confirm));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Constants.logout(null,context,lang,token,mySharedPreferences);
                        //call sign-out function
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no),null);
                final AlertDialog alert = builder.create();
                alert.show();

                // getButton is called after show(), when the dialog's buttons exist.
                Button pButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

                pButton.setTextColor(getResources().getColor(R.color.colorPrimaryStaff));
                pButton.setBackgroundColor(Color.WHITE);

                nButton.setTextColor(getResources().getColor(R.color.colorPrimaryStaff));
                nButton.setBackgroundColor(Color.WHITE);


                break;
            }
            case R.id.main_lang:{
                // Switching language needs the network, because the VoIP list is refetched in the
                // new language right after.
                if (Constants.isNetworkAvailable(context))
                {
                    // The app language is switched using the current lang. The VoIP list and first
                    // name are then reloaded in the new one.
                    Constants.changeLanguage(lang,this,MainActivity.class,mySharedPreferences, menu_ids);
                    // Re-read after changeLanguage so that later requests use the stored value;
                    // falls back to "ar".
                    lang = mySharedPreferences.getString("language","ar");

                    if(Constants.isNetworkAvailable(this)){
                        Constants.GetVoipListAsync getVoipListAsync = new Constants.GetVoipListAsync(lang,this);
                        getVoipListAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Picks the stored first name for the new language; the text "ar" is the
                    // fallback for both keys.
                    if(lang.equals("ar")){
                        first_name = mySharedPreferences.getString("first_name_ar","ar");
                    }else{
                        first_name = mySharedPreferences.getString("first_name_en","ar");
                    }

                }
                else
                {
                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Fetches the service menu for the current token, device and language. pd2 is dismissed after
     * every outcome, including a null result.
     */
    private class GetServiceMenuAsync extends AsyncTask<Void, Void, ServiceMenuResponse>
    {
        ProgressDialog pd2;

        public GetServiceMenuAsync(ProgressDialog pd2)
        {
            this.pd2 = pd2;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ServiceMenuResponse doInBackground(Void... voids)
        {
            // Stays null after any exception, and onPostExecute treats null as no update.
            ServiceMenuResponse smr = null;

            try
            {
                URL url = new URL("https://staff-portal.example/menu");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The device identifier, the token, a fixed version "1" and the language go into
                // one form body.
                String android_id = Constants.getDeviceSerial(MainActivity.this);

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("token", token);
                parameters.put("device_id", android_id);
                parameters.put("version_app", "1");
                parameters.put("lang", lang);

                // The body is written and its stream closed before connect() and getInputStream(),
                // so the request goes out as a POST form.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);

                String line;
                String response = "";

                // Reads the whole reply. readLine drops line breaks, so the lines are joined
                // without separators, which JSON parsing does not need.
                while ((line = reader.readLine()) != null)
                {
                    response += line;
                }

                Log.e("asd","menu service");
                Log.e("asd",response);


                Gson gson = new Gson();

                // An empty body parses to null with Gson. The getResult call then throws into the
                // generic catch, so the task returns null.
                smr = gson.fromJson(response, ServiceMenuResponse.class);

                // A response without a result is treated as a failed request
                smr.getResult().equals(Constants.RESPONSE_SUCCESS);
                return smr;

            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (ProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Reached after any caught exception; onPostExecute then only dismisses pd2.
            return null;
        }

        @Override
        protected void onPostExecute(ServiceMenuResponse smr)
        {
            super.onPostExecute(smr);

            if(smr != null)
            {
                // On success, all_menu_key and menu_key are stored along with the current time as
                // menu_timestamp. NetworkReciever compares that timestamp against MENU_INTERVAL
                // before refetching.
                if(smr.getResult().equals(Constants.RESPONSE_SUCCESS))
                {
                    Gson gson = new Gson();
                    ArrayList<String> newMenu = smr.getMessage().getServices_menu();

                    spEditor.putString("all_menu_key",gson.toJson(smr.getMessage().getAll_list_menu()));
                    spEditor.putString("menu_key",gson.toJson(smr.getMessage().getServices_menu()));

                    Date date = new Date();
                    spEditor.putLong("menu_timestamp",date.getTime());

                    spEditor.apply();

                    // The shared list is changed in place rather than replaced, so revokeService's
                    // later scans and any other holder of the same object see the new codes.
                    menu_ids.clear();
                    menu_ids.addAll(newMenu);

                    // A separate editor, shadowing the field, is handed to setMenuIds.
                    SharedPreferences.Editor spEditor = MainActivity.this.mySharedPreferences.edit();

                    Constants.setMenuIds(newMenu,spEditor);

                    ((DashboardFragment) dashboardFragment).getMenu_ids().clear();
                    ((DashboardFragment) dashboardFragment).getMenu_ids().addAll(newMenu);

                    ((DashboardFragment) dashboardFragment).notifyMenuChanged();

                }
                else
                {
                    // Any other result shows the server's error text, and a code in
                    // Constants.blockCodes also logs the user out.
                    Toast.makeText(context, smr.getError_message(), Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(smr.getCode())){
                        Log.e("logout_test","1");

                        Constants.logout(null,context,lang,token,mySharedPreferences);
                    }
                }
            }
            // Dismissed on every path, even when the response was null.
            if(pd2 != null)
            {
                pd2.dismiss();
            }
        }
    }

    /**
     * Removes one menu code and refreshes the dashboard. The loop keeps the last matching index:
     * for menu_ids [a, v, b] and code v, position is 1 and the list becomes [a, b]. An absent code
     * leaves position at -1 and nothing changes. The vacation tasks call it when the server
     * answers code "8".
     */
    public void revokeService(String vacation_menu_code){
        int index = 0;
        int position = -1;
        for(String code: menu_ids){
            if(vacation_menu_code.equals(code)){
               position = index;
            }
            index++;
        }
        if(position !=-1){
            menu_ids.remove(position);
            // newMenu is a separate list, so clearing the dashboard's list before the refill
            // cannot empty the source it copies from.
            ArrayList<String> newMenu = new ArrayList<>();
            newMenu.addAll(menu_ids);

            // Writes through the spEditor field, which RoomLookupTask may have replaced with a
            // newer editor on the same preferences.
            Constants.setMenuIds(menu_ids,spEditor);
            ((DashboardFragment) dashboardFragment).getMenu_ids().clear();
            ((DashboardFragment) dashboardFragment).getMenu_ids().addAll(newMenu);
            ((DashboardFragment) dashboardFragment).notifyMenuChanged();
        }
    }



    /**
     * Registers a progress dialog for dismissDialogs to close, which happens on resume, after the
     * info request and when a day-count request fails.
     */
    public void addDialog(ProgressDialog pd){
        dialogs.add(pd);
    }

    /**
     * Walks from the last index down, so removing each entry never shifts the entries still to
     * visit. With three dialogs it handles indexes 2, 1 and 0 and leaves the list empty. An empty
     * list skips the loop.
     */
    public void dismissDialogs(){
        int size = dialogs.size();
        for(int i = size; i > 0; i--){
            Log.e("ddd","1");
            dialogs.get(i-1).dismiss();
            dialogs.remove(i-1);
        }
    }

    public void showApplyVacationDialog()
    {
        // Starts the info request only when a network is available; the dialog itself is built in
        // that task's onPostExecute, not here.
        if(Constants.isNetworkAvailable(this))
        {
            GetApplyVacationInfoAsync getApplyVacationInfoAsync = new GetApplyVacationInfoAsync();
            getApplyVacationInfoAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            Constants.showToast(getResources().getString(R.string.no_internet_msg),this);
        }
    }

    /**
     * The open vacation dialog, dismissed by Cancel and by an apply reply whose vacation_flag is
     * "1".
     */
    DialogSheet dialogSheet;
    TabLayout tabLayout;

    /**
     * Builds the two-page vacation dialog from applyVacationInfoMessage, so it must run only after
     * the info request has succeeded. Every listener writes into the activity's applied_* and
     * selected* fields, which the submit step and the day-count request read.
     */
    private void createAndShowDialog()
    {
        dialogSheet = new DialogSheet(this)
                .setTitle(getResources().getString(R.string.apply_vacation_dialog_title))
                .setView(R.layout.custom_dialog_apply_vacation)
                .setCancelable(false)
                .setRoundedCorners(true);
        View dialogView = dialogSheet.getInflatedView();


        applyVacationProgressBar = dialogView.findViewById(R.id.apply_vacation_dialog_pbar);
        applyVacationProgressBar2 = dialogView.findViewById(R.id.apply_vacation_dialog_pbar2);
        viewSwitcher = dialogView.findViewById(R.id.viewSwitcher1);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);


        nextBtn = dialogView.findViewById(R.id.nextBtn);
        backBtn = dialogView.findViewById(R.id.backBtn);

        TextView annualVacTV = dialogView.findViewById(R.id.annualVacTV);

        TextView sickVacTV = dialogView.findViewById(R.id.sickVacTV);

        EditText phoneNo = dialogView.findViewById(R.id.phoneNo);
        EditText notes   = dialogView.findViewById(R.id.notes);
        EditText address = dialogView.findViewById(R.id.address);

        // The yearly and sick vacation balances come from the info reply and are shown as they
        // arrive.
        annualVacTV.setText(applyVacationInfoMessage.getTotal_days_holiday().getTotal_yearly_vacation());
        sickVacTV.setText(applyVacationInfoMessage.getTotal_days_holiday().getTotal_sick_vacation());

        // When goNext is true, the first page is showing and Next advances. When it is false, the
        // second page is showing and the same button submits.
        goNext = true;
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goNext){
                    viewSwitcher.showNext();
                    backBtn.setVisibility(View.VISIBLE);
                    nextBtn.setText(getResources().getString(R.string.apply_vacation_submit_label));
                    goNext = false;
                    // The Back listener is attached on the first advance. It returns to page one
                    // and restores the Next label and goNext.
                    backBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewSwitcher.showPrevious();
                            backBtn.setVisibility(View.INVISIBLE);
                            nextBtn.setText(getResources().getString(R.string.apply_vacation_next_label));
                            goNext = true;
                        }
                    });
                }else{
                    if(Constants.isNetworkAvailable(MainActivity.this)){
                        if(selectedVacationType != null){
                            // The type id is copied from the spinner choice here, because the
                            // spinner listener only stores the object.
                            applied_vacation_type_id = selectedVacationType.getVacation_code();
                        }
                        if(selectedReplacementEmployee != null){
                            applied_office_emp_id = selectedReplacementEmployee.getEmployee_code();
                        }else{
                            // "0" is sent when no replacement employee was chosen.
                            applied_office_emp_id = "0";
                        }

                        // Type, start date and end date are required. The return date, address,
                        // phone and note are read from the views only when these three are set,
                        // and they may be empty.
                        if(!applied_vacation_type_id.equals("") && !applied_vacation_from_date.equals("") && !applied_vacation_to_date.equals("")){
                            applied_vacation_returned_date = backToWorkEditText.getText().toString();
                            applied_vacation_address = address.getText().toString();
                            applied_phone_no = phoneNo.getText().toString();
                            applied_note = notes.getText().toString();

                            //Apply
                            pd.setCancelable(false);
                            pd.setCanceledOnTouchOutside(false);



                            // The request reads the applied_* fields set above on its background
                            // thread.
                            ApplyVacationAsync applyVacationAsync = new ApplyVacationAsync();
                            applyVacationAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }else{
                            // Each missing required field gets its own error, and one toast covers
                            // them all.
                            if(applied_vacation_type_id.equals("")){
                                typeSpinner.setError(getResources().getString(R.string.required_field));
                            }
                            if(applied_vacation_from_date.equals("")){
                                startEditText.setError(getResources().getString(R.string.required_field));
                            }
                            if(applied_vacation_to_date.equals("")){
                                endEditText.setError(getResources().getString(R.string.required_field));
                            }
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.apply_vacation_missing_fields_msg), Toast.LENGTH_SHORT).show();
                        }


                    }else{
                        Constants.showToast(getResources().getString(R.string.no_internet_msg),MainActivity.this);
                    }
                }
            }
        });

        MaterialButton cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Cancel clears every applied_* value, the chosen type and the chosen replacement,
                // so a reopened dialog starts with empty fields.
                applied_vacation_type_id = "";
                applied_office_emp_id = "";
                applied_vacation_place_id = "";
                applied_vacation_from_date = "";
                applied_vacation_to_date = "";
                applied_vacation_returned_date = "";
                applied_vacation_address = "";
                applied_phone_no = "";
                applied_note = "";
                selectedVacationType = null;
                selectedReplacementEmployee = null;
                dialogSheet.dismiss();

                // Also closes the progress dialogs registered through addDialog.
                dismissDialogs();

            }
        });




        // Uses a fixed Locale.US pattern, so the text always has the dd/MM/yyyy shape that the
        // end-date listener splits on "/" and parses back into numbers.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        startCalendar = Calendar.getInstance();
        startEditText = dialogView.findViewById(R.id.startDate);

        // A new start date clears the end date and resets endCalendar to today and the days label
        // to its plain text. The end must then be picked again, and the day count is requested
        // again for the new range.
        startDatePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startCalendar.set(Calendar.YEAR,year);
                startCalendar.set(Calendar.MONTH, month);
                startCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                startEditText.setText(sdf.format(startCalendar.getTime()));
                applied_vacation_from_date = sdf.format(startCalendar.getTime());

                startEditText.setError(null);

                endEditText.setText("");
                applied_vacation_to_date = "";
                endCalendar = Calendar.getInstance();
                number_of_days.setText(getResources().getString(R.string.days));


                endEditText.setEnabled(true);
            }
        };

        // TYPE_NULL keeps the soft keyboard away, so the date is only set through the picker
        // opened on click.
        startEditText.setInputType(InputType.TYPE_NULL);

        startEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker at the last chosen start date, or at today before any choice.
                new DatePickerDialog(MainActivity.this,R.style.DialogTheme, startDatePicker, startCalendar
                        .get(Calendar.YEAR),startCalendar.get(Calendar.MONTH),startCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });




        // Starts at today; rejected end picks reset it to today, so the picker reopens there.
        endCalendar = Calendar.getInstance();
        endEditText = dialogView.findViewById(R.id.endDate);
        number_of_days = dialogView.findViewById(R.id.days);
        place_of_vacation_errTV = dialogView.findViewById(R.id.place_of_vacation_err_tv);
        // Accepts an end date on or after the start date, comparing against the numbers parsed
        // from the start text. The nested tests check year, then month, then day, and a later year
        // or a later month passes the inner tests. Example: with a start at day 15 of month index
        // 2, day 10 of month index 3 in the same year passes, because month 3 > 2 even though 10 <
        // 15. Day 10 of month index 2 fails both terms and is rejected.
        endDatePicker = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                //call GetNoOfVacationDaysAsync to get no of days by vacID, start, end
                endCalendar.set(Calendar.YEAR,year);
                endCalendar.set(Calendar.MONTH, month);
                endCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                endEditText.setError(null);

                String start = startEditText.getText().toString();
                String[] startString = start.split("/");

                int startYear = Integer.parseInt(startString[2]);
                // Calendar months are zero-based, so the month from the text is lowered by one to
                // compare with the picker's month.
                int startMonth = Integer.parseInt(startString[1]) - 1;
                int startDay = Integer.parseInt(startString[0]);

                if(year >= startYear){
                    if(year > startYear || month >= startMonth){
                        if(year > startYear || dayOfMonth >= startDay || month > startMonth)
                        {
                            if(startEditText.getText().toString().matches("")){
                                applied_vacation_to_date = "";
                                endCalendar = Calendar.getInstance();
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.apply_vacation_select_first_date_msg), Toast.LENGTH_SHORT).show();
                            }else{
                                if(selectedVacationType != null){
                                    applied_vacation_type_id = selectedVacationType.getVacation_code();
                                }
                                endEditText.setText(sdf.format(endCalendar.getTime()));
                                applied_vacation_to_date = sdf.format(endCalendar.getTime());

                                // A valid range without a chosen type is refused: errors are set
                                // and the end date is cleared. As a result, the day count is only
                                // requested with a type, a start and an end all present.
                                if(applied_vacation_type_id.equals("") || applied_vacation_from_date.equals("") || applied_vacation_to_date.equals("")){
                                    if(applied_vacation_type_id.equals("")){
                                        typeSpinner.setError(getResources().getString(R.string.required_field));
                                    }
                                    if(applied_vacation_from_date.equals("")){
                                        startEditText.setError(getResources().getString(R.string.required_field));
                                    }
                                    if(applied_vacation_to_date.equals("")){
                                        endEditText.setError(getResources().getString(R.string.required_field));
                                    }
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.apply_vacation_missing_fields_msg), Toast.LENGTH_SHORT).show();
                                    endEditText.setText("");
                                    applied_vacation_to_date = "";

                                }else{
                                    // Sends the type and both dates to get the day count shown in
                                    // number_of_days.
                                    GetNoOfVacationDaysAsync getNoOfVacationDaysAsync = new GetNoOfVacationDaysAsync();
                                    getNoOfVacationDaysAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }else{
                            // Each rejection clears the stored end date and resets endCalendar to
                            // today before the toast.
                            applied_vacation_to_date = "";
                            endCalendar = Calendar.getInstance();
                            Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg),MainActivity.this);
                        }
                    }else{
                        applied_vacation_to_date = "";
                        endCalendar = Calendar.getInstance();
                        Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg),MainActivity.this);
                    }
                }else{
                    applied_vacation_to_date = "";
                    endCalendar = Calendar.getInstance();
                    Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg),MainActivity.this);
                }
            }
        };

        endEditText.setInputType(InputType.TYPE_NULL);

        endEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(MainActivity.this,R.style.DialogTheme, endDatePicker, endCalendar
                        .get(Calendar.YEAR),endCalendar.get(Calendar.MONTH),endCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        typeSpinner = dialogView.findViewById(R.id.typeSpinner);
        ArrayList<VacationType> vacationTypeList = applyVacationInfoMessage.getVacation_types_apply();
        typeSpinner.setItems(vacationTypeList);
        // Stores the chosen type object; its code is copied into applied_vacation_type_id when the
        // end date is set or on submit.
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<VacationType>(){

            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, VacationType selectedType)
            {
                selectedVacationType = selectedType;
                typeSpinner.setError(null);
            }
        });

        alternativeSpinner = dialogView.findViewById(R.id.alternativeSpinner);
        ArrayList<VacationReplacementEmployee> employeesList = applyVacationInfoMessage.getOffice_emps_replacement_apply();
        alternativeSpinner.setItems(employeesList);
        // Stores the chosen replacement; with none chosen, the submit sends "0".
        alternativeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<VacationReplacementEmployee>(){

            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, VacationReplacementEmployee selectedEmployee)
            {
                selectedReplacementEmployee = selectedEmployee;
                alternativeSpinner.setError(null);
            }
        });

        LayoutInflater inflater = getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.custom_dialog_apply_vacation,null);


        RadioButton extern = dialogLayout.findViewById(R.id.ExternRDB);
        RadioButton intern = dialogLayout.findViewById(R.id.InternRDB);
        vacationPlaceRG = dialogView.findViewById(R.id.vacation_place_rg);
        // Checking ExternRDB sets the place id to "2", and any other checked id sets it to "1".
        // Any change clears the place error text.
        vacationPlaceRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                place_of_vacation_errTV.setText("");
                if (checkedId == R.id.ExternRDB) {
                    applied_vacation_place_id = "2";
                } else {
                    applied_vacation_place_id = "1";
                }
            }
        });
        extern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applied_vacation_place_id = "2";
            }
        });
        intern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applied_vacation_place_id = "1";
            }
        });
        vacationPlaceRG = dialogLayout.findViewById(R.id.vacation_place_rg);


        backToWorkCalendar = Calendar.getInstance();
        backToWorkEditText = dialogView.findViewById(R.id.back_toWork);

        // The return-to-work picker only fills its text field; the text is read into
        // applied_vacation_returned_date at submit.
        btwDatePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                backToWorkCalendar.set(Calendar.YEAR,year);
                backToWorkCalendar.set(Calendar.MONTH, month);
                backToWorkCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                backToWorkEditText.setText(sdf.format(backToWorkCalendar.getTime()));
            }
        };

        backToWorkEditText.setInputType(InputType.TYPE_NULL);

        backToWorkEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(MainActivity.this,R.style.DialogTheme, btwDatePicker, backToWorkCalendar
                        .get(Calendar.YEAR),backToWorkCalendar.get(Calendar.MONTH),backToWorkCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dialogSheet.show();

    }


    /**
     * Fetches the room list in the current language and caches it under rooms_json. Only lang is
     * posted, with no token or device id.
     */
    private class RoomLookupTask extends AsyncTask<Void, Void, ArrayList<Room>>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<Room> doInBackground(Void... voids)
        {
            RoomLookupResponse rmr = null;

            try
            {
                URL url = new URL(" https://student-portal.example/room_location");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("lang", lang);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);

                String line;
                String response = "";

                while ((line = reader.readLine()) != null)
                {
                    response += line;
                }

                Log.e("asd",response);

                Gson gson = new Gson();
                // Parsed through a lenient JsonReader, which accepts some malformed JSON that
                // strict parsing would reject.
                JsonReader jsonReader = new JsonReader(new StringReader(response));
                jsonReader.setLenient(true);

                rmr = gson.fromJson(jsonReader, RoomLookupResponse.class);

                if(rmr == null){
                    return null;
                }

                // Any result other than RESPONSE_FAILED returns the message list; a failed result
                // falls through to return null.
                if(!rmr.getResult().equals(Constants.RESPONSE_FAILED))
                {
                    return rmr.getMessage();
                }

            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (ProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Room> roomList)
        {
            super.onPostExecute(roomList);

            // Only a non-empty list is written, so a failed or empty fetch leaves any earlier
            // rooms_json in place.
            if(roomList != null && roomList.size()!=0)
            {
                // Replaces the shared spEditor field with a new editor before writing.
                spEditor = mySharedPreferences.edit();

                spEditor.putString("rooms_json", new Gson().toJson(roomList));
                spEditor.apply();

            }

        }
    }



    /**
     * Submits the vacation request built from the applied_* fields and the selected type and
     * replacement.
     */
    class ApplyVacationAsync extends AsyncTask<Void, Void, VacationApplyResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Next is disabled and the second progress bar is shown while the request runs, so the
            // button cannot send the request twice. Both are restored at the start of
            // onPostExecute.
            nextBtn.setEnabled(false);
            applyVacationProgressBar2.setVisibility(View.VISIBLE);
        }

        @Override
        protected VacationApplyResponse doInBackground(Void... voids)
        {
            VacationApplyResponse applyResponse = null;

            try
            {
                URL url = new URL("https://staff-portal.example/apply_vacation");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String android_id = Constants.getDeviceSerial(MainActivity.this);

                HashMap<String, String> parameters = new HashMap<>();

                parameters.put("token", token);
                parameters.put("device_id", android_id);
                parameters.put("version_app", "1");
                parameters.put("lang", lang);
                // The info, day-count and apply requests all go to one endpoint, and the type
                // value selects which one it is.
                parameters.put("type", "apply vacation");
                parameters.put("vacation_type_id",applied_vacation_type_id);
                parameters.put("office_emp_id",applied_office_emp_id);
                parameters.put("vacation_place_id",applied_vacation_place_id);
                parameters.put("vacation_from_date",applied_vacation_from_date);
                parameters.put("vacation_to_date",applied_vacation_to_date);
                parameters.put("vacation_returned_date",applied_vacation_returned_date);
                parameters.put("vacation_address",applied_vacation_address);
                parameters.put("phone_no",applied_phone_no);
                parameters.put("note",applied_note);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);

                String line;
                String response = "";

                while ((line = reader.readLine()) != null)
                {
                    response += line;
                }

                Log.e("asd",response);
                Gson gson = new Gson();
                applyResponse = gson.fromJson(response, VacationApplyResponse.class);

            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (ProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Null after any exception or when the body is empty.
            return applyResponse;
        }

        @Override
        protected void onPostExecute(VacationApplyResponse applyResponse)
        {
            super.onPostExecute(applyResponse);

            nextBtn.setEnabled(true);
            applyVacationProgressBar2.setVisibility(View.GONE);

            if(applyResponse != null)
            {
                if(applyResponse.getResult().equals(Constants.RESPONSE_SUCCESS))
                {
                    VacationApplyMessage vacationApplyMessage = applyResponse.getMessage();

                    Constants.showToast(applyResponse.getMessage().getVacation_description(),MainActivity.this);

                    // Only vacation_flag "1" closes the dialog, clears every field and calls the
                    // dashboard's openAttendanceActivityOnVacations. Any other flag leaves the
                    // dialog open with its values after the toast.
                    if(vacationApplyMessage.getVacation_flag().equals("1")){
                        //Closing the dialog
                        dialogSheet.dismiss();
                        applied_vacation_type_id = "";
                        applied_office_emp_id = "";
                        applied_vacation_place_id = "";
                        applied_vacation_from_date = "";
                        applied_vacation_to_date = "";
                        applied_vacation_returned_date = "";
                        applied_vacation_address = "";
                        applied_phone_no = "";
                        applied_note = "";
                        selectedVacationType = null;
                        selectedReplacementEmployee = null;

                        ((DashboardFragment)dashboardFragment).openAttendanceActivityOnVacations();

                    }

                }
                else
                {
                    // An error reply shows the server text. A code in blockCodes logs out, and
                    // code "8" removes the vacation menu entry through revokeService.
                    Toast.makeText(context, applyResponse.getError_message(), Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(applyResponse.getCode()))
                    {
                        Constants.logout(null,context,lang,token,mySharedPreferences);
                    }
                    else if(applyResponse.getCode().equals("8"))
                    {
                        revokeService(Constants.MENU_VACATION_CODE);

                    }
                    if(pd!=null)
                    {
                        pd.dismiss();
                    }
                }
            }
            else
            {
                // A null response, from a network error or an empty body, gets a generic message.
                Constants.showToast(getResources().getString(R.string.something_went_wrong_msg), MainActivity.this);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Requests the balances, vacation types and replacement employees the dialog needs; success
     * stores them and builds the dialog.
     */
    class GetApplyVacationInfoAsync extends AsyncTask<Void, Void, ApplyVacationInfoResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ApplyVacationInfoResponse doInBackground(Void... voids)
        {
            ApplyVacationInfoResponse vacInfoResponse = null;

            try
            {
                URL url = new URL("https://staff-portal.example/apply_vacation");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String android_id = Constants.getDeviceSerial(MainActivity.this);

                HashMap<String, String> parameters = new HashMap<>();

                parameters.put("token", token);
                parameters.put("device_id", android_id);
                parameters.put("version_app", "1");
                parameters.put("lang", lang);
                parameters.put("type", "apply info");

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);

                String line;
                String response = "";

                while ((line = reader.readLine()) != null)
                {
                    response += line;
                }

                Log.e("asd",response);
                Gson gson = new Gson();
                vacInfoResponse = gson.fromJson(response, ApplyVacationInfoResponse.class);

            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (ProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return vacInfoResponse;
        }

        @Override
        protected void onPostExecute(ApplyVacationInfoResponse vacInfoResponse)
        {
            super.onPostExecute(vacInfoResponse);
            // Cleared before the result is checked, so the static lock on MainScreenAdapter is
            // released on every outcome, including a null response.
            MainScreenAdapter.lock = false;
            if(vacInfoResponse != null)
            {
                if(vacInfoResponse.getResult().equals(Constants.RESPONSE_SUCCESS))
                {
                    applyVacationInfoMessage = vacInfoResponse.getMessage();

                    createAndShowDialog();
                }
                else
                {
                    Toast.makeText(MainActivity.this, vacInfoResponse.getError_message(), Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(vacInfoResponse.getCode())){
                        Constants.logout(null,context,lang,token,mySharedPreferences);
                    }
                    else if(vacInfoResponse.getCode().equals("8")){
                        revokeService(Constants.MENU_VACATION_CODE);
                    }
                    if(pd!=null){
                        pd.dismiss();
                    }
                }
            }
            else
            {
                Constants.showToast(getResources().getString(R.string.something_went_wrong_msg),MainActivity.this);
                if(pd!=null){
                    pd.dismiss();
                }
            }
            // Whatever the outcome, the shared pd is closed if it is still showing and the
            // activity is not finishing. Every dialog registered through addDialog is then closed.
            if(!MainActivity.this.isFinishing()){
                if(pd != null){
                    if(pd.isShowing()){
                        pd.dismiss();
                    }
                }
            }
            dismissDialogs();
        }
    }

    /**
     * Asks for the number of vacation days between the chosen dates for the chosen type. The reply
     * is parsed as CancelVacationResponse, and its message string is shown as it is.
     */
    class GetNoOfVacationDaysAsync extends AsyncTask<Void, Void, CancelVacationResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The first progress bar marks the day-count request; the apply request uses the
            // second one.
            applyVacationProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected CancelVacationResponse doInBackground(Void... voids)
        {
            CancelVacationResponse daysResponse = null;

            try
            {
                URL url = new URL("https://staff-portal.example/apply_vacation");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String android_id = Constants.getDeviceSerial(MainActivity.this);

                HashMap<String, String> parameters = new HashMap<>();

                parameters.put("token", token);
                parameters.put("device_id", android_id);
                parameters.put("version_app", "1");
                parameters.put("lang", lang);
                parameters.put("type", "num holidays");
                parameters.put("vacation_type_id",applied_vacation_type_id);
                parameters.put("vacation_from_date",applied_vacation_from_date);
                parameters.put("vacation_to_date",applied_vacation_to_date);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(parameters));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream in = conn.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(isw);

                String line;
                String response = "";

                while ((line = reader.readLine()) != null)
                {
                    response += line;
                }

                Log.e("asd",response);
                Gson gson = new Gson();
                daysResponse = gson.fromJson(response, CancelVacationResponse.class);

            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (ProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return daysResponse;
        }

        @Override
        protected void onPostExecute(CancelVacationResponse daysResponse)
        {
            super.onPostExecute(daysResponse);

            applyVacationProgressBar.setVisibility(View.GONE);

            // A null response only hides the progress bar, leaving the days label as it was.
            if(daysResponse != null)
            {
                if(daysResponse.getResult().equals(Constants.RESPONSE_SUCCESS))
                {
                    number_of_days.setText(daysResponse.getMessage());
                }
                else
                {
                    Toast.makeText(MainActivity.this, daysResponse.getError_message(), Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(daysResponse.getCode())){
                        Constants.logout(null,context,lang,token,mySharedPreferences);
                    }
                    else if(daysResponse.getCode().equals("8")){
                        revokeService(Constants.MENU_VACATION_CODE);
                    }
                    if(pd!=null){
                        pd.dismiss();
                    }
                    // A failed reply also closes the dialogs registered through addDialog.
                    dismissDialogs();
                }
            }
        }
    }



    /**
     * Reacts to connectivity broadcasts by refetching the menu when the network is up and the last
     * saved menu is at least Constants.MENU_INTERVAL old.
     */
    public class NetworkReciever extends BroadcastReceiver
    {
        private final Handler handler; // Handler used to execute code on the UI thread

        public NetworkReciever(Handler handler)
        {
            this.handler = handler;
        }

        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // The check is posted to the handler, so it runs on the thread that created the
            // handler in onCreate.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(Constants.isNetworkAvailable(MainActivity.this)){
                        // With no saved timestamp, the default 0 makes the difference equal the
                        // current epoch time in milliseconds. Example: a timestamp 1000 ms before
                        // now gives a difference of 1000, which refetches only if MENU_INTERVAL is
                        // at most 1000.
                        long timeStamp = mySharedPreferences.getLong("menu_timestamp",0);
                        Date date = new Date();
                        long now = date.getTime();

                        long difference = now - timeStamp;

                        Log.e("time",timeStamp + "\n" + now + "\n" + difference);

                        if(difference >= Constants.MENU_INTERVAL){
                            if(servicesMenuTask != null){
                                // A running fetch is left alone. Otherwise a new task is created,
                                // because an AsyncTask instance can execute only once.
                                if(!servicesMenuTask.getStatus().equals(AsyncTask.Status.RUNNING)){
                                    servicesMenuTask = new GetServiceMenuAsync(pd);
                                    servicesMenuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }

                        }
                    }

                }
            });
        }
    }


    /**
     * Spinner choices, null until picked and reset by Cancel or by an apply reply whose flag is
     * "1".
     */
    private VacationType selectedVacationType;
    private VacationReplacementEmployee selectedReplacementEmployee;
    /**
     * Form values sent with the day-count and apply requests. An empty string means not yet set,
     * and the type and both dates are checked for that before sending.
     */
    String applied_vacation_type_id = "";
    String applied_office_emp_id    = "";
    /**
     * Set to "2" or "1" by the place radio group; it stays empty when no place is chosen.
     */
    String applied_vacation_place_id= "";
    String applied_vacation_from_date   = "";
    String applied_vacation_to_date  = "";
    String applied_vacation_returned_date   = "";
    String applied_vacation_address   = "";
    String applied_phone_no         = "";
    String applied_note             = "";


    /**
     * Reply of the info request; createAndShowDialog reads the balances, types and employees from
     * it.
     */
    ApplyVacationInfoMessage applyVacationInfoMessage;


    private MaterialButton nextBtn;
    private MaterialButton backBtn;
    /**
     * Hold the date chosen in each picker, which is also the date the picker reopens at.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar backToWorkCalendar;

    private SimpleDateFormat sdf;

    /**
     * The first bar shows during the day-count request, the second during the apply request.
     */
    ProgressBar applyVacationProgressBar;
    ProgressBar applyVacationProgressBar2;

    private TextInputEditText startEditText;
    private DatePickerDialog.OnDateSetListener startDatePicker;

    private TextInputEditText endEditText;
    private TextView number_of_days;
    private DatePickerDialog.OnDateSetListener endDatePicker;

    private TextInputEditText backToWorkEditText;
    private DatePickerDialog.OnDateSetListener btwDatePicker;

    /**
     * Page flag for the dialog's Next button, set to true each time the dialog is built.
     */
    private Boolean goNext;

    private ViewSwitcher viewSwitcher;

    MaterialSpinner alternativeSpinner;
    MaterialSpinner typeSpinner;

    RadioGroup vacationPlaceRG;

    private TextView place_of_vacation_errTV;

}
