/*
 * Shows attendance and vacation tabs, chosen by the menu codes stored in shared preferences, and
 * lets the user apply for a vacation through a two-page bottom sheet. Tapping the apply menu item
 * runs GetApplyVacationInfoAsync, which fetches vacation types, replacement employees and balances
 * and then calls createAndShowDialog to build the form. Picking an end date runs
 * GetNoOfVacationDaysAsync to show the day count. Submitting runs ApplyVacationAsync, which on
 * success refreshes the vacations tab and clears the form. All three tasks post form-encoded
 * requests to one endpoint, differ only in the "type" parameter, and share the token, language and
 * applied_* fields held on the activity.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravarex.ipc.employeeapp.Fragments.AttendanceFragment;
import com.bravarex.ipc.employeeapp.Fragments.VacationsFragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.ApplyVacationInfoResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.CancelVacationResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationApplyMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationApplyResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationItem;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationReplacementEmployee;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationType;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The class relies on ProgressDialog and AsyncTask, both deprecated in the Android SDK, so their
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings("deprecation")
public class AttendanceVacationsActivity extends AppCompatActivity {

Context context;
/**
 * A new sheet is built on each call to createAndShowDialog; the cancel button and a successful
 * ApplyVacationAsync dismiss it.
 */
DialogSheet dialogSheet;

/**
 * True while the sheet shows its first page: the next button then switches pages; when false the
 * same button validates and submits.
 */
private Boolean goNext;
private Toolbar toolbar;
TabLayout tabLayout;
private ViewPager viewPager;
VacationsFragment vacationsFragment;
MaterialSpinner typeSpinner, alternativeSpinner;
private TextView mTitle, place_of_vacation_errTV, number_of_days;
/**
 * Dates are written as dd/MM/yyyy with Locale.US, so digits stay ASCII whatever the app language;
 * the end-date listener splits the start text on "/" and depends on this exact layout.
 */
private SimpleDateFormat sdf;
private ViewSwitcher viewSwitcher;
private TextInputEditText startEditText, endEditText, backToWorkEditText;
private MaterialButton nextBtn, backBtn;
/**
 * Null until the user picks an item in the type spinner; read both when an end date is chosen and
 * when the form is submitted.
 */
private VacationType selectedVacationType;
/**
 * Null means no replacement was picked, which submission sends as office_emp_id "0".
 */
private VacationReplacementEmployee selectedReplacementEmployee;
RadioGroup vacationPlaceRG;
private DatePickerDialog.OnDateSetListener startDatePicker, btwDatePicker, endDatePicker;
/**
 * Each calendar keeps the last date picked in its field and seeds the picker's initial date the
 * next time that field is tapped.
 */
private Calendar startCalendar, backToWorkCalendar, endCalendar;

 SharedPreferences mySharedPreferences;
 SharedPreferences.Editor editor;
 /**
  * Read once in onCreate and sent with every request; token falls back to "" and language to "ar"
  * when not stored.
  */
 String token, lang;
 /**
  * Makes the empty-vacation-list toast appear at most once per activity instance, on the first
  * selection of the vacation page.
  */
 boolean firstTimeShowVacation = true;
 /**
  * The applied_* strings are the form values sent by ApplyVacationAsync; "" means not set. Only
  * type, from date and to date are checked before sending, and all nine are reset by the cancel
  * button or by a successful application.
  */
 String applied_vacation_type_id = "";
 String applied_office_emp_id = "";
 String applied_vacation_place_id = "";
 String applied_vacation_from_date = "";
 String applied_vacation_to_date = "";
 String applied_vacation_returned_date = "";
 String applied_vacation_address = "";
 String applied_phone_no = "";
 String applied_note = "";
 /**
  * One progress dialog shared by the info request and the submit; each task dismisses it in its
  * onPostExecute.
  */
 ProgressDialog pd;
 /**
  * Menu codes that decide which tabs exist, which title is shown and whether the apply item is
  * visible.
  */
 ArrayList<String> menu_ids;
 MenuItem applyVacationB;
 /**
  * Filled by GetApplyVacationInfoAsync on success just before createAndShowDialog, which reads it
  * without a null check, so the dialog must only be built after that task succeeds.
  */
 ApplyVacationInfoMessage applyVacationInfoMessage;
 /**
  * Cached list read from preferences; this class only checks whether it is empty.
  */
 ArrayList<VacationItem> vacationModelList;



/**
 * Order matters: preferences are read and the language applied before setContentView, and menu_ids
 * must be loaded before setupViewPager, the title logic and setupTabIcons, which all consult it.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = AttendanceVacationsActivity.this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_attendance_vacations);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));
        // The "[]" default makes a missing key parse to an empty list rather than null, so the
        // later contains calls are always safe to make.
        menu_ids = new Gson().fromJson(mySharedPreferences.getString("menu_key", "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
        // Gson builds an ArrayList when asked for a List type, which is what lets the result be
        // stored in the ArrayList field.
        vacationModelList = new Gson().fromJson(mySharedPreferences.getString(Constants.VACATION_LIST_MESSAGE_KEY, "[]"),
                new TypeToken<List<VacationItem>>() {}.getType());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and up-button flags are only set when
        // it exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // When both codes are present attendance wins, matching the adapter, which puts attendance
        // at page 0.
        if(menu_ids.contains(Constants.MENU_ATTENDANCE_CODE)){
            mTitle.setText(getResources().getString(R.string.attendance));
        }else if (menu_ids.contains(Constants.MENU_VACATION_CODE)){
            mTitle.setText(getResources().getString(R.string.vacations));
        }

        // Besides the adapter pages, a fragment of the first tab's kind is committed straight into
        // the pager's container; commitNow applies the transaction at once instead of queuing it.
        if(menu_ids.contains(Constants.MENU_ATTENDANCE_CODE)){
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.viewpager, new AttendanceFragment()).commitNow();
                    // add the fragment if none is attached to the pager yet
                    if (fragmentManager.findFragmentById(R.id.viewpager)  == null ) {
                        AttendanceFragment attendanceFragment = new AttendanceFragment();
                        fragmentManager.beginTransaction().add(R.id.viewpager, attendanceFragment).commit();
                    }
                }
        else if (menu_ids.contains(Constants.MENU_VACATION_CODE)  ){
                    // The field keeps the pager's tab, which setupViewPager made: that is the list
                    // that a vacation applied for refreshes.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.viewpager, new VacationsFragment()).commitNow();
                    // add the fragment if none is attached to the pager yet
                    if (fragmentManager.findFragmentById(R.id.viewpager)  == null   ) {
                        fragmentManager.beginTransaction().add(R.id.viewpager, new VacationsFragment()).commit();
                    }
                }
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it
        // or getTabAt would find no tabs.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        // Page index 1 is the vacations page only when both tabs exist; with vacations alone its
        // page is 0, so the jump is limited to the two-tab case. onResume clears the flag after
        // this read.
        if (mySharedPreferences.getBoolean("redirect_to_vacations",false) && menu_ids.contains(Constants.MENU_VACATION_CODE) && menu_ids.contains(Constants.MENU_ATTENDANCE_CODE)){
            viewPager.setCurrentItem(1);
        }
}

/**
 * Builds the apply form from applyVacationInfoMessage: a ViewSwitcher with two pages,
 * next/back/cancel buttons, three date pickers, two spinners and a place radio group, then shows
 * the sheet. Fresh calendars and widgets are made on each call, but the applied_* fields survive
 * between calls unless cancel or a successful submit cleared them.
 */
@SuppressLint("SimpleDateFormat")
private void createAndShowDialog(){
        dialogSheet = new DialogSheet(this);
        dialogSheet.setTitle(getResources().getString(R.string.apply_vacation_dialog_title))
        .setView(R.layout.custom_dialog_apply_vacation)
        .setCancelable(false)
        .setRoundedCorners(true);
        View v = dialogSheet.getInflatedView();
        viewSwitcher = v.findViewById(R.id.viewSwitcher1);
        View view1 = v.findViewById(R.id.view1);
        View view2 = v.findViewById(R.id.view2);
        nextBtn = v.findViewById(R.id.nextBtn);
        backBtn = v.findViewById(R.id.backBtn);
        TextView annualVacTV = v.findViewById(R.id.annualVacTV);
        TextView sickVacTV = v.findViewById(R.id.sickVacTV);
        EditText phoneNoET = v.findViewById(R.id.phoneNo);
        EditText notesET = v.findViewById(R.id.notes);
        EditText addressET = v.findViewById(R.id.address);
        // Balances are shown exactly as the server returned them, with no local arithmetic.
        annualVacTV.setText(applyVacationInfoMessage.getTotal_days_holiday().getTotal_yearly_vacation());
        sickVacTV.setText(applyVacationInfoMessage.getTotal_days_holiday().getTotal_sick_vacation());
        // Resets the page flag so the new sheet starts in its first-page behaviour.
        goNext = true;

        // On the first page the button advances and becomes the submit button; on the second it
        // validates the required fields and starts the submit request.
        nextBtn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        if (goNext) {
        viewSwitcher.showNext();
        backBtn.setVisibility(View.VISIBLE);
        nextBtn.setText(getResources().getString(R.string.apply_vacation_submit_label));
        goNext = false;

 // The back listener is set again on every advance; it returns to the first page, hides itself and
 // restores the next label and flag.
 backBtn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        viewSwitcher.showPrevious();
        backBtn.setVisibility(View.INVISIBLE);
        nextBtn.setText(getResources().getString(R.string.apply_vacation_next_label));
        goNext = true;

        }
        });
        } else {
        // The connectivity check runs before validation, so with no network only the no-internet
        // toast appears.
        if(Constants.isNetworkAvailable(AttendanceVacationsActivity.this)){

                 // Without a spinner pick the type id keeps its current value, which is "" on a
                 // form that was cleared.
                 if (selectedVacationType != null) {
                         applied_vacation_type_id = selectedVacationType.getVacation_code();
                        }
                        if (selectedReplacementEmployee != null) {
                            applied_office_emp_id = selectedReplacementEmployee.getEmployee_code();
                        }else{
                                applied_office_emp_id = "0";
                            }
                        // Only type, from date and to date are required; place, return date,
                        // address, phone and note may go out empty. Each missing field gets its
                        // own error mark, followed by one toast.
                        if (applied_vacation_type_id.equals("") || applied_vacation_from_date.equals("") ||
                        applied_vacation_to_date.equals(""))
                            {

                                if (applied_vacation_type_id.equals("")) {
                                    typeSpinner.setError(
                                    getResources().getString(R.string.required_field));
                                    }
                                if (applied_vacation_from_date.equals("")){
                                    startEditText.setError(getResources().getString(R.string.required_field));
                                }
                                if (applied_vacation_to_date.equals("")){
                                endEditText.setError(getResources().getString(R.string.required_field));
                                }
                                Toast.makeText(AttendanceVacationsActivity.this, getResources().getString(R.string.apply_vacation_missing_fields_msg), Toast.LENGTH_SHORT).show();

                    }
                        else {
                                // The return date, address, phone and note fields are read only at
                                // submit time, so their last typed values are the ones sent.
                                applied_vacation_returned_date = backToWorkEditText.getText().toString();
                                applied_vacation_address = addressET.getText().toString();
                                applied_phone_no = phoneNoET.getText().toString();
                                applied_note = notesET.getText().toString();
                                pd.setCancelable(false);
                                pd.setCanceledOnTouchOutside(false);
                                pd.show();
                                // The thread-pool executor lets this request run beside any other
                                // task still running, instead of waiting behind it on AsyncTask's
                                // serial default.
                                new ApplyVacationAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                    }
            else {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg), AttendanceVacationsActivity.this);
                }
            }
        }
    });
        MaterialButton cancelBtn = v.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Cancel empties the form state, the type and the replacement chosen included, so the
        // next dialog starts blank, then closes the sheet.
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
        }
     });

        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        startCalendar = Calendar.getInstance();
        startEditText = v.findViewById(R.id.startDate);
        // Choosing a start date clears the end date and the day count and resets endCalendar to
        // today, so any change to the start forces the end to be picked again and recounted.
        startDatePicker = new DatePickerDialog.OnDateSetListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onDateSet(DatePicker view, int year, int month,
                int dayOfMonth) {
                startCalendar.set(Calendar.YEAR, year);
                startCalendar.set(Calendar.MONTH, month);
                startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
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

        // TYPE_NULL keeps the soft keyboard closed, so a tap on the field only opens the date
        // picker.
        startEditText.setInputType(InputType.TYPE_NULL);
        startEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 new DatePickerDialog(AttendanceVacationsActivity.this, R.style.DialogTheme, startDatePicker, startCalendar
                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH))
                 .show();
                 }
         });
        endCalendar = Calendar.getInstance();
        endEditText = v.findViewById(R.id.endDate);
        number_of_days = v.findViewById(R.id.days);
        place_of_vacation_errTV = v.findViewById(R.id.place_of_vacation_err_tv);
        // Rejects an end date earlier than the start by comparing year, then month, then day. For
        // example, with a start of day 10 in month index 2 of a given year, picking day 8 in month
        // index 2 of that year is rejected, while day 8 in month index 3 passes because the day is
        // only compared when the month is not later. A rejection clears the to date and resets
        // endCalendar to today.
        endDatePicker = new DatePickerDialog.OnDateSetListener() {

@Override
public void onDateSet(DatePicker view, int year, int month,
        int dayOfMonth) {
       endCalendar.set(Calendar.YEAR, year);
       endCalendar.set(Calendar.MONTH, month);
       endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
       endEditText.setError(null);
       // The start is parsed back from the field text, not from startCalendar: parts[0] is the
       // day, parts[1] the 1-based month (reduced by one to match the DatePicker's 0-based month)
       // and parts[2] the year.
       String[] parts = startEditText.getText().toString().split("/");
       int startyear = Integer.valueOf(parts[2]);
       int startmonth = Integer.valueOf(parts[1])-1;
       int startday = Integer.valueOf(parts[0]);
       if (year<startyear ){
           applied_vacation_to_date = "";
           endCalendar = Calendar.getInstance();
           Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg), AttendanceVacationsActivity.this);
       }else {
       if (year == startyear && month < startmonth ){

         applied_vacation_to_date = "";
         endCalendar = Calendar.getInstance();
         Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg), AttendanceVacationsActivity.this);
           }
       else {
       if (year == startyear && dayOfMonth < startday && month <= startmonth){
        applied_vacation_to_date = "";
        endCalendar = Calendar.getInstance();
        Constants.showToast(getResources().getString(R.string.apply_vacation_end_date_less_than_start_date_msg), AttendanceVacationsActivity.this);
       }
       else if (startEditText.getText().toString().matches("")){
        applied_vacation_to_date = "";
        endCalendar = Calendar.getInstance();
        Toast.makeText(AttendanceVacationsActivity.this, getResources().getString(R.string.apply_vacation_select_first_date_msg), Toast.LENGTH_SHORT).show();

           }
       else{
       // The type id is refreshed here because the day-count request sends it along with the two
       // dates.
       if (selectedVacationType != null) {
       applied_vacation_type_id = selectedVacationType.getVacation_code();
                 }
        endEditText.setText(sdf.format(endCalendar.getTime()));
        applied_vacation_to_date = sdf.format(endCalendar.getTime());
        // If the type or the from date is still missing, the end date just written is wiped again,
        // so the user must pick it once more after filling in the rest.
        if (applied_vacation_type_id.equals("") || applied_vacation_from_date.equals("") ||
        applied_vacation_to_date.equals(""))
            {
                if (applied_vacation_type_id.equals("")) {
                    typeSpinner.setError(
                    getResources().getString(R.string.required_field));
                    }
                if (applied_vacation_from_date.equals("")){
                    startEditText.setError(getResources().getString(R.string.required_field));
                }
                if (applied_vacation_to_date.equals("")){
                   endEditText.setError(getResources().getString(R.string.required_field));
                }
                Toast.makeText(AttendanceVacationsActivity.this, getResources().getString(R.string.apply_vacation_missing_fields_msg), Toast.LENGTH_SHORT).show();
                endEditText.setText("");
                applied_vacation_to_date = "";

            }
            else {
                // The day count arrives asynchronously; GetNoOfVacationDaysAsync writes it into
                // number_of_days on success.
                new GetNoOfVacationDaysAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
                }
            }

          }
         }
        };
        endEditText.setInputType(InputType.TYPE_NULL);
        endEditText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new DatePickerDialog(AttendanceVacationsActivity.this, R.style.DialogTheme, endDatePicker, endCalendar
                    .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                    endCalendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        }

        });

        typeSpinner = v.findViewById(R.id.typeSpinner);
        // The spinner items come straight from the info response; a pick stores the item and
        // clears the spinner's required-field error.
        ArrayList<VacationType> vacationTypes = applyVacationInfoMessage.getVacation_types_apply();
        typeSpinner.setItems(vacationTypes);
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<VacationType>() {
                @Override public void onItemSelected(MaterialSpinner view, int position, long id, VacationType item) {
                    selectedVacationType = item;
                    typeSpinner.setError(null);

                }
        });

        alternativeSpinner = v.findViewById(R.id.alternativeSpinner);
        // Replacement employees also come from the info response; a pick only stores the item, and
        // nothing requires one before submitting.
        ArrayList<VacationReplacementEmployee> vacationReplEmps = applyVacationInfoMessage.getOffice_emps_replacement_apply();
        alternativeSpinner.setItems(vacationReplEmps);
        alternativeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<VacationReplacementEmployee>() {
        @Override public void onItemSelected(MaterialSpinner view, int position, long id, VacationReplacementEmployee item) {
                   selectedReplacementEmployee = item;
                   alternativeSpinner.setError(null);

                }
        });

        View vv = getLayoutInflater().inflate(R.layout.custom_dialog_apply_vacation, null);
        RadioButton externRDB = vv.findViewById(R.id.ExternRDB);
        RadioButton internRDB = vv.findViewById(R.id.InternRDB);
        vacationPlaceRG = v.findViewById(R.id.vacation_place_rg);
        // vacation place id: "2" for external, "1" for internal
        vacationPlaceRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
        place_of_vacation_errTV.setText("");
        if(checkedId == R.id.ExternRDB)
        applied_vacation_place_id = "2";
        else
        applied_vacation_place_id = "1";
        }
        });
        externRDB.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            applied_vacation_place_id = "2";
            }
        });
        internRDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applied_vacation_place_id = "1";
            }
        });
        vacationPlaceRG = vv.findViewById(R.id.vacation_place_rg);

        // The return-to-work date is only shown in its field; its text is read at submit time, so
        // it is sent as dd/MM/yyyy and never compared with the other two dates.
        backToWorkCalendar = Calendar.getInstance();
        backToWorkEditText = v.findViewById(R.id.back_toWork);
        btwDatePicker = new DatePickerDialog.OnDateSetListener() {

@Override
public void onDateSet(DatePicker view, int year, int month,
        int dayOfMonth) {
        backToWorkCalendar.set(Calendar.YEAR, year);
        backToWorkCalendar.set(Calendar.MONTH, month);
        backToWorkCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        backToWorkEditText.setText(sdf.format(backToWorkCalendar.getTime()));
            }
        };
        backToWorkEditText.setInputType(InputType.TYPE_NULL);
        backToWorkEditText.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        new DatePickerDialog(AttendanceVacationsActivity.this, R.style.DialogTheme, btwDatePicker, backToWorkCalendar
        .get(Calendar.YEAR), backToWorkCalendar.get(Calendar.MONTH),
        backToWorkCalendar.get(Calendar.DAY_OF_MONTH))
        .show();
        }
        });
        dialogSheet.show();


    }
/**
 * Builds the adapter with up to two pages in a fixed order, attendance then vacations, each added
 * only when its menu code is present. Page indices therefore shift: with both codes vacations is
 * page 1, with only the vacation code it is page 0. The page listener maps positions back to
 * titles on that basis.
 */
private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(menu_ids.contains(Constants.MENU_ATTENDANCE_CODE)){
            adapter.addFragment(new AttendanceFragment(), getString(R.string.attendance));
            }
        if(menu_ids.contains(Constants.MENU_VACATION_CODE)){
            // ApplyVacationAsync refreshes this tab.
            vacationsFragment = new VacationsFragment();
            adapter.addFragment(vacationsFragment, getString(R.string.vacations));
        }
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With both codes position 0 takes this branch; the third branch is reached at
            // position 0 only when attendance is absent, where page 0 is vacations.
            if (position == 0 && menu_ids.contains(Constants.MENU_ATTENDANCE_CODE))
                mTitle.setText(getResources().getString(R.string.attendance));
            else if (position == 1 && menu_ids.contains(Constants.MENU_VACATION_CODE)){
                // The first time a vacation page is selected, a toast tells the user when the
                // cached list is empty; later selections only set the title.
                if (firstTimeShowVacation) {
                    firstTimeShowVacation =false;
                    if (vacationModelList.size() == 0){
                        Constants.showToast(getString(R.string.empty_vacations_list), AttendanceVacationsActivity.this);
                    }
                }
                mTitle.setText(getResources().getString(R.string.vacations));
                }
            else if (position == 0 && menu_ids.contains(Constants.MENU_VACATION_CODE)) {
                if (firstTimeShowVacation) {
                    firstTimeShowVacation = false;
                    if (vacationModelList.size() == 0) {
                        Constants.showToast(getString(R.string.empty_vacations_list), AttendanceVacationsActivity.this);
                    }
                }
                    mTitle.setText(getResources().getString(R.string.vacations));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    });
    }

/**
 * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
 * each refers to the same page, and getCount follows the fragment list. All pages are added before
 * setAdapter in setupViewPager.
 */
class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
         super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
}

/**
 * Sets icons by tab index in the same order the adapter used; with neither code present no tab is
 * touched. The 5-pixel padding is applied to each tab view's first child.
 */
private void setupTabIcons() {
        if(menu_ids.contains(Constants.MENU_ATTENDANCE_CODE)){
            tabLayout.getTabAt(0).setIcon(R.drawable.ic_attendance);
            tabLayout.getTabAt(0).view.getChildAt(0).setPadding(5, 5, 5, 5);
            if(menu_ids.contains(Constants.MENU_VACATION_CODE)){
                tabLayout.getTabAt(1).setIcon(R.drawable.ic_vacations);
                tabLayout.getTabAt(1).view.getChildAt(0).setPadding(5, 5, 5, 5);
            }
        }else if(menu_ids.contains(Constants.MENU_VACATION_CODE)){
            tabLayout.getTabAt(0).setIcon(R.drawable.ic_vacations);
            tabLayout.getTabAt(0).view.getChildAt(0).setPadding(5, 5, 5, 5);
        }
}

/**
 * Assumes the apply item is the first item of the menu resource; it is hidden unless the vacation
 * code is present.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        applyVacationB = menu.getItem(0); applyVacationB.setVisible(false);
        if(menu_ids.contains(Constants.MENU_VACATION_CODE)) applyVacationB.setVisible(true);
                    return true;
}

/**
 * Home closes the activity. The apply item shows the progress dialog and fetches the form data,
 * and GetApplyVacationInfoAsync dismisses the dialog on every outcome. execute() runs on
 * AsyncTask's serial default executor, unlike the other two tasks.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.apply_vacation_item:
                if (Constants.isNetworkAvailable(this)) {
                    pd.show();
                    new GetApplyVacationInfoAsync().execute();
                }
                else {
                    Constants.showToast(getResources().getString(R.string.no_internet_msg),this);
                }

                    break;
                }
        return true;
}

 /**
  * Posts type "num holidays" with the type id and both dates and parses the reply into
  * CancelVacationResponse. On success the reply's message becomes the day-count text. Any
  * exception makes doInBackground return null, and onPostExecute then does nothing.
  */
 class GetNoOfVacationDaysAsync extends AsyncTask<Void, Void, CancelVacationResponse> {


@Override
protected void onPreExecute() {
        super.onPreExecute();
}

@Override
protected CancelVacationResponse doInBackground(Void... params) {
    // The body is the map encoded by Constants.getQuery and written in Constants.CHARSET.
    // getOutputStream already opens the connection, so the later connect() call has no further
    // effect.
    try {
        URL url = new URL("https://employee-portal.example/apply_vacation");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        String deviceSerial = Constants.getDeviceSerial(AttendanceVacationsActivity.this);
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("token", token);
        params1.put("device_id", deviceSerial);
        params1.put("version_app", "1");
        params1.put("lang", lang);
        params1.put("type", "num holidays");
        params1.put("vacation_type_id", applied_vacation_type_id);
        params1.put("vacation_from_date", applied_vacation_from_date);
        params1.put("vacation_to_date", applied_vacation_to_date);
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
        writer.write(Constants.getQuery(params1));
        writer.flush();
        writer.close();
        os.close();
        conn.connect();
        InputStream is = conn.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line,result = "";
        // Response lines are joined without separators, which suits a JSON reply.
        while ((line = br.readLine()) != null) {result += line;}
         Log.e("asd", result);
         Gson gs = new Gson();
         return gs.fromJson(result, CancelVacationResponse.class);
        }
    catch (MalformedURLException e) {e.printStackTrace();}
    catch (ProtocolException e) {e.printStackTrace();}
    catch (IOException e) {e.printStackTrace();}
    catch (Exception e) {e.printStackTrace();}
    return null;
}

@Override
protected void onPostExecute(CancelVacationResponse cancelVacationResponse) {
        super.onPostExecute(cancelVacationResponse);
        if (cancelVacationResponse != null) {
            String result = cancelVacationResponse.getResult();
          if (result.equals(Constants.RESPONSE_SUCCESS)) {
               number_of_days.setText(cancelVacationResponse.getMessage());

          }
          else {
              Toast.makeText(AttendanceVacationsActivity.this,
              cancelVacationResponse.getError_message(), Toast.LENGTH_LONG).show();
              // A code found in Constants.blockCodes stores logout_flag_key as true with a
              // synchronous commit before finishing, so the flag is written before the activity
              // closes.
              if (Constants.blockCodes.contains(cancelVacationResponse.getCode())) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("logout_flag_key", true);
                editor.commit();
                finish();
                }
              if (pd != null) {
                   pd.dismiss();
                   }
               }
        }
    }
}


/**
 * Sends every form field with type "apply vacation". A success reply always shows its description,
 * but the vacations tab is refreshed, the sheet dismissed and the form cleared only when
 * vacation_flag is "1"; otherwise the sheet stays open with the entered values.
 */
class ApplyVacationAsync extends AsyncTask<Void, Void, VacationApplyResponse> {


@Override
protected void onPreExecute() {
        super.onPreExecute();
}

@Override
protected VacationApplyResponse doInBackground(Void... params) {
    try {
        URL url = new URL("https://employee-portal.example/apply_vacation");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        String deviceSerial = Constants.getDeviceSerial(AttendanceVacationsActivity.this);
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("token", token);
        params1.put("device_id", deviceSerial);
        params1.put("version_app", "1");
        params1.put("lang", lang);
        params1.put("type", "apply vacation");
        params1.put("vacation_type_id", applied_vacation_type_id);
        params1.put("office_emp_id", applied_office_emp_id);
        params1.put("vacation_place_id", applied_vacation_place_id);
        params1.put("vacation_from_date", applied_vacation_from_date);
        params1.put("vacation_to_date", applied_vacation_to_date);
        params1.put("vacation_returned_date", applied_vacation_returned_date);
        params1.put("vacation_address", applied_vacation_address);
        params1.put("phone_no", applied_phone_no);
        params1.put("note", applied_note);

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));

        writer.write(Constants.getQuery(params1));
        writer.flush();
        writer.close();
        os.close();
        conn.connect();
        InputStream is = conn.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line,result = "";
        while ((line = br.readLine()) != null) {result += line;}
         Log.e("asd", result);
         Gson gs = new Gson();
         return gs.fromJson(result, VacationApplyResponse.class);
        }
    catch (MalformedURLException e) {e.printStackTrace();}
    catch (ProtocolException e) {e.printStackTrace();}
    catch (IOException e) {e.printStackTrace();}
    catch (Exception e) {e.printStackTrace();}
    return null;
}

@Override
protected void onPostExecute(VacationApplyResponse vacationApplyResponse) {
        super.onPostExecute(vacationApplyResponse);
        if (vacationApplyResponse != null) {
            String result = vacationApplyResponse.getResult();
          if (result.equals(Constants.RESPONSE_SUCCESS)) {
               VacationApplyMessage vacationApplyMessage = vacationApplyResponse.getMessage();
               Constants.showToast(vacationApplyResponse.getMessage().getVacation_description(), AttendanceVacationsActivity.this);
               if (vacationApplyMessage.getVacation_flag().equals("1")) {
                    // vacationsFragment is set in setupViewPager only when the vacation code is
                    // present, which is also the only case in which the apply menu item is
                    // visible. The progress dialog is passed to the refresh.
                    vacationsFragment.refreshVacationList(pd);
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
                   }
          }
          else {
              Toast.makeText(AttendanceVacationsActivity.this,
              vacationApplyResponse.getError_message(), Toast.LENGTH_LONG).show();
              // As in the other tasks, a blocking code sets the logout flag and closes the
              // activity.
              if (Constants.blockCodes.contains(vacationApplyResponse.getCode())) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("logout_flag_key", true);
                editor.commit();
                finish();
                }
          }
        } else {
            // A null result covers every network or parsing exception caught in doInBackground.
            Constants.showToast(getResources().getString(R.string.something_went_wrong_msg),AttendanceVacationsActivity.this);
            if (pd != null) pd.dismiss();
        }
        // Final guard: dismisses the progress dialog if it is still up, except while the activity
        // is finishing.
        if (pd != null && pd.isShowing() && (!isFinishing())) {
            pd.dismiss();
        }
    }
}


/**
 * Posts type "apply info" with no form fields. On success it stores the message and opens the
 * form; on an error reply it shows the server's message and finishes the activity for a blocking
 * code or for code "8". The progress dialog is dismissed on every path.
 */
class GetApplyVacationInfoAsync extends AsyncTask<Void, Void, ApplyVacationInfoResponse> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected ApplyVacationInfoResponse doInBackground(Void... params) {
        try {
            URL url = new URL("https://employee-portal.example/apply_vacation");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            String deviceSerial = Constants.getDeviceSerial(AttendanceVacationsActivity.this);
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("token", token);
            params1.put("device_id", deviceSerial);
            params1.put("version_app", "1");
            params1.put("lang", lang);
            params1.put("type", "apply info");
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
            writer.write(Constants.getQuery(params1));
            writer.flush();
            writer.close();
            os.close();
            conn.connect();
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line,result = "";
            while ((line = br.readLine()) != null) {result += line;}
             Log.e("asd", result);
             Gson gs = new Gson();
             return gs.fromJson(result, ApplyVacationInfoResponse.class);
        }
        catch (MalformedURLException e) {e.printStackTrace();}
        catch (ProtocolException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}
        catch (Exception e) {e.printStackTrace();}
        return null;
    }
    @Override
    protected void onPostExecute(ApplyVacationInfoResponse applyVacInfoRes) {
        super.onPostExecute(applyVacInfoRes);
        if (applyVacInfoRes != null) {
            String result = applyVacInfoRes.getResult();
            if (result.equals(Constants.RESPONSE_SUCCESS)) {
                // The message must be stored before createAndShowDialog runs, because the dialog
                // reads balances and spinner items from it.
                applyVacationInfoMessage = applyVacInfoRes.getMessage();
                createAndShowDialog();
            }
          else {
              Toast.makeText(AttendanceVacationsActivity.this,applyVacInfoRes.getError_message(), Toast.LENGTH_LONG).show();
              if (Constants.blockCodes.contains(applyVacInfoRes.getCode())) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("logout_flag_key", true);
                editor.commit();
                finish();
                }
          else if(applyVacInfoRes.getCode().equals("8")) {
                finish();
                }
              if (pd != null) {
                   pd.dismiss();
                  }
               }

        } else {
            Constants.showToast(getResources().getString(R.string.something_went_wrong_msg),AttendanceVacationsActivity.this);
            if (pd != null) {pd.dismiss();
                            }
        }
        if (pd != null) {
            pd.dismiss();
        }


    }
}




/**
 * Clears the redirect flag that onCreate has just read, since onResume follows onCreate; a later
 * recreation therefore opens on the first page unless the flag is set again.
 */
@Override
protected void onResume() {
        super.onResume();
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("redirect_to_vacations", false);
        editor.commit();

}

/**
 * Adds nothing beyond the superclass call.
 */
@Override
protected void onPause() { super.onPause();

}
}
