/*
 * Gathers app-wide constants, lookup tables and helpers, together with the background tasks that
 * fetch a dashboard service's data. The static initializer fills daysNames, monthName and
 * activityForMenu with resource ids and tiles. initMenuCodes then maps the server's menu ids to
 * esk keys, so a server id reaches its tile in two lookups. Each PreloadTask posts its parameters
 * through post, stores the reply or part of it in SharedPreferences under its key, and then either
 * starts its next task or opens its target screen, which reads the stored JSON. The tasks share
 * the caller's progress dialog and clear MainScreenAdapter.lock when the chain ends.
 */
package com.bravarex.ipc.employeeapp.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravarex.ipc.employeeapp.Activities.ApproveAcademicLoadActivity;
import com.bravarex.ipc.employeeapp.Activities.AssetsActivity;
import com.bravarex.ipc.employeeapp.Activities.AttendanceVacationsActivity;
import com.bravarex.ipc.employeeapp.Activities.CoursesActivity;
import com.bravarex.ipc.employeeapp.Activities.CoursesEvaluationResultsActivity;
import com.bravarex.ipc.employeeapp.Activities.EmployeeProfileActivity;
import com.bravarex.ipc.employeeapp.Activities.FinalExamsActivity;
import com.bravarex.ipc.employeeapp.Activities.FinancialStatementActivity;
import com.bravarex.ipc.employeeapp.Activities.LeaveLateActivity;
import com.bravarex.ipc.employeeapp.Activities.LoginActivity;
import com.bravarex.ipc.employeeapp.Activities.Manager.VacationsManagementActivity;
import com.bravarex.ipc.employeeapp.Activities.PreviewAcademicLoadActivity;
import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceActivity;
import com.bravarex.ipc.employeeapp.Activities.SalarySlipActivity;
import com.bravarex.ipc.employeeapp.Activities.StudentAttendanceActivity;
import com.bravarex.ipc.employeeapp.Activities.StudentAttendanceReportActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Login.Quote;
import com.bravarex.ipc.employeeapp.Utils.Menu.ActivityAndMenu;
import com.bravarex.ipc.employeeapp.Utils.Menu.MenuItem;
import com.bravarex.ipc.employeeapp.Utils.VoIP.VoIPContactModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Values shared by every screen: the preferences file and its keys, the server's answers, the
 * menu codes and the dashboard table, small helpers, and the tasks that load a service's data
 * before its screen opens.
 */
public final class Constants {

    public static final String SHARED_PREFERENCES_NAME = "employee_app_prefs";
    /**
     * Used both to form-encode parameters in getQuery and to write the request body and read the
     * reply in post, so every byte sent and read is UTF-8.
     */
    public static final String CHARSET = "UTF-8";

    /**
     * Compared as RESPONSE_SUCCESS.equals(result), so a reply with a missing result counts as a
     * failure instead of throwing.
     */
    public static final String RESPONSE_SUCCESS = "success";
    public static final String RESPONSE_FAILED = "failed";

    /**
     * Codes with which the server ends a session: "3" an unknown or expired token, "4" a blocked
     * account or device.
     */
    public static final List<String> blockCodes = Arrays.asList("3", "4");

    public static final String STUDENT_MAIN_URL = "https://students.campus.example/admission/";

    // Service codes, as the server lists them in services_menu.
    public static final String MENU_LEAVE_BRIEF_CODE = "101";
    public static final String MENU_LATE_BRIEF_CODE = "102";
    public static final String MENU_ATTENDANCE_CODE = "103";
    public static final String MENU_VACATION_CODE = "104";

    /** The menu is fetched again on a connectivity change once the stored one is this old. */
    public static final long MENU_INTERVAL = 60 * 60 * 1000;

    // Preference keys of the data each service's screen opens with.
    public static final String LEAVE_LIST_KEY = "leave_list";
    /**
     * Holds the whole late_brief reply as JSON text, since GetLateBriefAsync keeps the entire
     * reply.
     */
    public static final String LATE_LIST_KEY = "late_list";
    /**
     * Holds only the attendance reply's message element, which is the part PreloadTask keeps by
     * default.
     */
    public static final String ATTENDANCE_MESSAGE_KEY = "attendance_message";
    /**
     * Holds just message.vacation_list, an array, not the message object around it.
     */
    public static final String VACATION_LIST_MESSAGE_KEY = "vacation_list_message";
    public static final String COURSES_LIST_MESSAGE_KEY = "courses_list_message";
    /**
     * Holds the whole attendance courses reply, result fields included.
     */
    public static final String COURSES_LIST_FOR_ATTENDANCE_KEY = "courses_list_for_attendance";
    public static final String EMPLOYEE_PROFILE_MESSAGE_KEY = "employee_profile_message";
    public static final String ASSETS_MESSAGE_KEY = "assets_message";

    /** Server menu id → the MenuKeys field ("esk1" … "esk17") that carries it; see initMenuCodes. */
    public static HashMap<String, String> menuCodeIndex = new HashMap<>();

    /** The course_status of a course that is open. */
    public static final String COURSE_STATUS_OPEN = "open";

    /** Names of the attendance report's intent extras, which are also its request parameters. */
    public static final String STUDENTS_ATTENDANCE_REPORT_CLASS_NO_KEY = "class_no";
    public static final String STUDENTS_ATTENDANCE_REPORT_COURSE_NO_KEY = "course_no";
    public static final String STUDENTS_ATTENDANCE_REPORT_CLASS_NAME_KEY = "class_name";
    public static final String STUDENTS_ATTENDANCE_REPORT_STUDENT_ID_KEY = "student_id";

    /** Day number, "0" Saturday to "6" Friday, as the server numbers lecture days → its name. */
    public static HashMap<String, Integer> daysNames = new HashMap<>();

    /** Month token of a date such as "01-JAN-2025", in lower case → the month's name. */
    public static final HashMap<String, Integer> monthName = new HashMap<>();

    /** MenuKeys field → the dashboard tile of that service. */
    public static HashMap<String, ActivityAndMenu> activityForMenu = new HashMap<>();

    static {
        // Index i is the server's day number, so the array must keep its Saturday-first order: key
        // "0" gets saturday_full and "6" gets friday_full. The values are resource ids, so they
        // resolve in whatever language is active when they are read.
        int[] days = {R.string.saturday_full, R.string.sunday_full, R.string.monday_full, R.string.tuesday_full,
                R.string.wednesday_full, R.string.thursday_full, R.string.friday_full};
        for (int i = 0; i < days.length; i++) {
            daysNames.put(String.valueOf(i), days[i]);
        }
        // months and names are parallel arrays of twelve, and index i pairs them, as "jan" with
        // month_january. Reordering either array breaks the pairing.
        String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
        int[] names = {R.string.month_january, R.string.month_february, R.string.month_march, R.string.month_april,
                R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
                R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december};
        for (int i = 0; i < months.length; i++) {
            monthName.put(months[i], names[i]);
        }

        // Leave and late share one tile, which opens the tabs of the briefs the employee has.
        HashMap<String, MenuItem> leaveLateItems = new HashMap<>();
        // Both codes are keys of one item map, so the shared tile carries both services.
        leaveLateItems.put(MENU_LEAVE_BRIEF_CODE, new MenuItem(MENU_LEAVE_BRIEF_CODE));
        leaveLateItems.put(MENU_LATE_BRIEF_CODE, new MenuItem(MENU_LATE_BRIEF_CODE));
        ActivityAndMenu leaveLate = new ActivityAndMenu(LeaveLateActivity.class, R.string.dashboard_leave_late_label,
                R.drawable.ic_leave_late, leaveLateItems);
        // The same ActivityAndMenu instance goes under esk1 and esk2, so both keys resolve to one
        // object, not two equal copies.
        activityForMenu.put("esk1", leaveLate);
        activityForMenu.put("esk2", leaveLate);
        // Attendance and vacations share one screen and one tile, whichever of the two is granted.
        HashMap<String, MenuItem> attendanceVacations = new HashMap<>();
        attendanceVacations.put(MENU_ATTENDANCE_CODE, new MenuItem(MENU_ATTENDANCE_CODE));
        attendanceVacations.put(MENU_VACATION_CODE, new MenuItem(MENU_VACATION_CODE));
        ActivityAndMenu attendanceVacationsTile = new ActivityAndMenu(AttendanceVacationsActivity.class,
                R.string.dashboard_attendance_vacations_label, R.drawable.ic_attendance_main, attendanceVacations);
        // As with leave and late, esk3 and esk4 hold one shared instance.
        activityForMenu.put("esk3", attendanceVacationsTile);
        activityForMenu.put("esk4", attendanceVacationsTile);
        // Single-service tiles get an empty item map, and each of these keys owns its own
        // ActivityAndMenu instance.
        activityForMenu.put("esk5", new ActivityAndMenu(CoursesActivity.class,
                R.string.my_courses, R.drawable.ic_courses_main, new HashMap<>()));
        activityForMenu.put("esk6", new ActivityAndMenu(StudentAttendanceActivity.class,
                R.string.student_attendance, R.drawable.ic_attendance_std, new HashMap<>()));
        activityForMenu.put("esk7", new ActivityAndMenu(QRStudentAttendanceActivity.class,
                R.string.dashboard_qr_students_attendance_label, R.drawable.ic_attendance_std_qr, new HashMap<>()));
        activityForMenu.put("esk8", new ActivityAndMenu(CoursesEvaluationResultsActivity.class,
                R.string.dashboard_courses_evaluation_results_label, R.drawable.ic_courses_evaluation_results, new HashMap<>()));
        activityForMenu.put("esk9", new ActivityAndMenu(PreviewAcademicLoadActivity.class,
                R.string.dashboard_preview_academic_load_label, R.drawable.ic_prev_academic_load, new HashMap<>()));
        activityForMenu.put("esk10", new ActivityAndMenu(ApproveAcademicLoadActivity.class,
                R.string.dashboard_approve_my_academic_load_label, R.drawable.ic_approve_my_academic_load, new HashMap<>()));
        activityForMenu.put("esk11", new ActivityAndMenu(EmployeeProfileActivity.class,
                R.string.dashboard_profile_label, R.drawable.ic_profile_main, new HashMap<>()));
        activityForMenu.put("esk12", new ActivityAndMenu(FinancialStatementActivity.class,
                R.string.dashboard_financial_statement_label, R.drawable.ic_financial_statement, new HashMap<>()));
        activityForMenu.put("esk13", new ActivityAndMenu(AssetsActivity.class,
                R.string.dashboard_assets_label, R.drawable.ic_assets_main, new HashMap<>()));
        activityForMenu.put("esk14", new ActivityAndMenu(StudentAttendanceReportActivity.class,
                R.string.dashboard_students_attendance_report_label, R.drawable.ic_students_attendance_report, new HashMap<>()));
        activityForMenu.put("esk15", new ActivityAndMenu(FinalExamsActivity.class,
                R.string.dashboard_final_exams_label, R.drawable.ic_dashboard_final_exams, new HashMap<>()));
        activityForMenu.put("esk16", new ActivityAndMenu(VacationsManagementActivity.class,
                R.string.dashboard_vacations_management_label, R.drawable.ic_vacation_managment, new HashMap<>()));
        activityForMenu.put("esk17", new ActivityAndMenu(SalarySlipActivity.class,
                R.string.dashboard_salary_slip_label, R.drawable.ic_salary_slip, new HashMap<>()));
    }

    /**
     * No instances: every member is static.
     */
    private Constants() {
    }

    /**
     * Indexes the server's menu ids by the MenuKeys field that carries them, so that a stored
     * services_menu id finds its tile in activityForMenu.
     */
    public static void initMenuCodes(MenuKeys keys) {
        // Clearing first drops ids from an earlier MenuKeys that the new one no longer carries.
        menuCodeIndex.clear();
        // Position sets the key: index i becomes "esk" + (i + 1), so getEsk10() at index 9 maps to
        // "esk10". The getters must stay in this order.
        String[] ids = {keys.getEsk1(), keys.getEsk2(), keys.getEsk3(), keys.getEsk4(), keys.getEsk5(),
                keys.getEsk6(), keys.getEsk7(), keys.getEsk8(), keys.getEsk9(), keys.getEsk10(),
                keys.getEsk11(), keys.getEsk12(), keys.getEsk13(), keys.getEsk14(), keys.getEsk15(),
                keys.getEsk16(), keys.getEsk17()};
        for (int i = 0; i < ids.length; i++) {
            // A null id is skipped, which leaves that esk key unreachable. If two fields carry the
            // same id, the later one wins, so an id shared by esk3 and esk4 maps to "esk4".
            if (ids[i] != null) {
                menuCodeIndex.put(ids[i], "esk" + (i + 1));
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which reads as unavailable.
        // A network that is still connecting also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Applies "ar" or "en" to the context's resources, so that what is inflated or looked up
     * afterwards comes in that language.
     */
    public static void setFragmentLanguage(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Locale.setDefault changes the process-wide default too, so later formatting that uses
        // the default locale, such as String.format, follows the chosen language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only this context's resources change. Views already inflated keep their text until they
        // are recreated, which changeLanguage does by restarting the screen.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Switches between Arabic and English, stores the choice (and the given menu ids), and opens
     * the screen again in the new language.
     */
    public static void changeLanguage(String lang, Activity activity, Class<?> screen,
                                      SharedPreferences preferences, ArrayList<String> menuIds) {
        // A toggle, not a setter: "ar" gives "en" and any other value gives "ar". lang must not be
        // null.
        String newLang = lang.equals("ar") ? "en" : "ar";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("language", newLang);
        // menuIds is optional; null leaves the stored ids as they are.
        if (menuIds != null) {
            setMenuIds(menuIds, editor);
        }
        // commit writes synchronously, so the new language is stored before the restarted screen
        // reads the preferences.
        editor.commit();
        setFragmentLanguage(activity, newLang);
        // Starting the screen anew and finishing this one leaves no old-language copy on the back
        // stack.
        activity.startActivity(new Intent(activity, screen));
        activity.finish();
    }

    /**
     * Ends the session: everything stored for the employee goes but the language, and sign-in
     * opens on a new task.
     */
    public static void logout(ProgressDialog pd, Context context, String lang, String token,
                              SharedPreferences preferences) {
        // pd may be null, as when PreloadTask calls this and dismisses its own dialog afterwards.
        if (pd != null) {
            pd.dismiss();
        }
        // clear removes every key, and the language is put back in the same edit so sign-in keeps
        // the user's language. commit finishes before LoginActivity starts.
        preferences.edit().clear().putString("language", lang).commit();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot reach a signed-in
        // screen. NEW_TASK also lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Only an Activity can be finished; any other context relies on CLEAR_TASK alone.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Form-encodes the parameters as name=value pairs joined with "&". */
    public static String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Pairs follow the map's iteration order, which for a HashMap is unspecified. For example,
        // {"lang": "en", "term": ""} gives "lang=en&term=" or "term=&lang=en", and a space in a
        // value becomes "+".
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator goes before every pair but the first, so there is no leading or
            // trailing "&". An empty map gives "".
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are both encoded. URLEncoder.encode throws NullPointerException on
            // null, so every key and value must be non-null.
            query.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(param.getValue(), CHARSET));
        }
        return query.toString();
    }

    public static String getDeviceSerial(Context context) {
        // Returns the platform's ANDROID_ID, which PreloadTask sends as device_id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setFirstName(String firstNameAr, String firstNameEn, SharedPreferences.Editor editor) {
        // Both names are kept so that getName can answer in either language without another
        // request.
        editor.putString("first_name_ar", firstNameAr);
        editor.putString("first_name_en", firstNameEn);
    }

    public static String getName(SharedPreferences preferences, String lang) {
        // Any lang other than "ar" reads the English name. Returns "" when nothing was stored, as
        // after logout.
        return preferences.getString(lang.equals("ar") ? "first_name_ar" : "first_name_en", "");
    }

    /** Stores the granted service ids under "menu_key", where the dashboard reads them. */
    public static void setMenuIds(ArrayList<String> menuIds, SharedPreferences.Editor editor) {
        // Stored as a JSON array string; apply writes it in the background.
        editor.putString("menu_key", new Gson().toJson(menuIds));
        editor.apply();
    }

    public static ArrayList<String> getMenuIds(SharedPreferences preferences) {
        // The "[]" default gives an empty list, never null, when nothing is stored. The TypeToken
        // keeps the element type that erasure would otherwise lose.
        return new Gson().fromJson(preferences.getString("menu_key", "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void setQuotes(ArrayList<Quote> quotes, SharedPreferences.Editor editor) {
        // Only puts the value: the caller must apply or commit the editor for it to persist.
        editor.putString("quotes", new Gson().toJson(quotes));
    }

    public static ArrayList<Quote> getQuotes(SharedPreferences preferences) {
        // As with getMenuIds, "[]" yields an empty list, and the TypeToken tells Gson to build
        // Quote objects.
        return new Gson().fromJson(preferences.getString("quotes", "[]"),
                new TypeToken<ArrayList<Quote>>() {}.getType());
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showNoInternetToast(Context context) {
        showToast(context.getString(R.string.no_internet_msg), context);
    }

    public static void showSomethingWentWrongToast(Context context) {
        showToast(context.getString(R.string.something_went_wrong_msg), context);
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static ProgressDialog getLoadingDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        // Neither Back nor an outside tap closes it, so it stays until code dismisses it, as
        // PreloadTask.onPostExecute does.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        return pd;
    }

    /** Posts the form-encoded parameters to url and returns the reply's body. */
    private static String post(String url, Map<String, String> params) throws IOException {
        // openConnection on an https URL gives an HttpsURLConnection, which this cast also
        // accepts.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Needed for a request body; without it getOutputStream throws.
        connection.setDoOutput(true);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), CHARSET));
        writer.write(getQuery(params));
        // Closing the writer flushes the encoded body. This must happen before reading, because
        // getInputStream completes the request.
        writer.close();
        // getInputStream throws an IOException for an HTTP error status. Every caller catches it
        // and treats it as a failure.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), CHARSET));
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine drops line breaks, so a multi-line body is joined without them. JSON still
            // parses, because its strings cannot hold raw line breaks.
            body.append(line);
        }
        reader.close();
        return body.toString();
    }

    /**
     * Downloads the VoIP directory in the given language into the local database that the VoIP
     * list reads. A failed download keeps the stored directory.
     */
    public static class GetVoipListAsync extends AsyncTask<Void, Void, Void> {
        private final String lang;
        private final Context context;

        public GetVoipListAsync(String lang, Context context) {
            this.lang = lang;
            // Keeps the application context, which lasts as long as the process, rather than the
            // caller's context.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("lang", lang);
                // A body that is invalid or not a JSON object throws here, and the catch below
                // leaves the stored directory untouched.
                JsonObject reply = JsonParser.parseString(post("https://staff-portal.example/voip_list", params)).getAsJsonObject();
                // The reply is read twice: once as a GeneralResponse for its result, and once
                // below for its message array.
                if (RESPONSE_SUCCESS.equals(new Gson().fromJson(reply, GeneralResponse.class).getResult())) {
                    ArrayList<VoIPContactModel> contacts = new Gson().fromJson(reply.get("message"),
                            new TypeToken<ArrayList<VoIPContactModel>>() {}.getType());
                    new DBHelper(context, DBHelper.DB_NAME, null, DBHelper.DB_VERSION).addVoips(contacts);
                }
            } catch (Exception e) {
                // Any failure, from the network to parsing, is only logged; the task returns null
                // either way and shows nothing to the user.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loads a dashboard service's data before its screen opens: posts the standard parameters (and
     * the task's own) to url, keeps the reply (or the part of it that the screen reads) under key,
     * then runs the next task or opens target. A failure shows the server's message and, for a
     * block code, signs out. The dialog and the dashboard lock are released at the end.
     */
    private abstract static class PreloadTask extends AsyncTask<Void, Void, JsonObject> {
        /**
         * Shared by every task in a chain; only the last task to run dismisses it.
         */
        final ProgressDialog pd;
        final Context context;
        final String lang;
        final String token;
        final SharedPreferences preferences;
        final Class<?> target;
        private final String url;
        /**
         * Fixed per subclass, and names where onPostExecute stores the kept JSON.
         */
        private final String key;
        /**
         * Subclass constructors add their own entries, and doInBackground adds the four standard
         * ones just before posting.
         */
        final HashMap<String, String> params = new HashMap<>();
        /**
         * Runs after this task succeeds. It carries the same dialog and target, so a chain opens
         * one screen, at its end. Null ends the chain.
         */
        PreloadTask next;

        PreloadTask(ProgressDialog pd, Context context, String lang, String token, SharedPreferences preferences,
                    Class<?> target, String url, String key) {
            this.pd = pd;
            this.context = context;
            this.lang = lang;
            this.token = token;
            this.preferences = preferences;
            this.target = target;
            this.url = url;
            this.key = key;
        }

        /** The part of a successful reply that the screen reads: its message, unless overridden. */
        JsonElement toKeep(JsonObject reply) {
            // Subclasses override this to keep the whole reply or one part of its message.
            return reply.get("message");
        }

        @Override
        protected JsonObject doInBackground(Void... voids) {
            try {
                // Put at run time, after the subclass's entries, so these four names always carry
                // the standard values; version_app is always "1".
                params.put("token", token);
                params.put("device_id", getDeviceSerial(context));
                params.put("version_app", "1");
                params.put("lang", lang);
                // The reply must be a JSON object. A body that is not, or any IOException, ends in
                // the catch.
                return JsonParser.parseString(post(url, params)).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
                // null is the one failure signal onPostExecute handles, and it covers network,
                // HTTP status and parse errors alike.
                return null;
            }
        }

        @Override
        protected void onPostExecute(JsonObject reply) {
            // Only a non-null reply is parsed. A parsed result other than "success" takes the
            // server-message branch below.
            GeneralResponse response = reply == null ? null : new Gson().fromJson(reply, GeneralResponse.class);
            if (response != null && RESPONSE_SUCCESS.equals(response.getResult())) {
                // toString writes the kept element as JSON text: the array for the vacation list,
                // or the whole object for a WholeReplyTask.
                preferences.edit().putString(key, toKeep(reply).toString()).apply();
                // Handing on returns early, so the dialog and lock stay held until the last task
                // ends. For a leave brief followed by a late brief: leave stores, late runs, late
                // stores, target opens, and only then does the dialog close.
                if (next != null) {
                    next.execute();
                    return;
                }
                // Only the last task of a chain opens target. A failure anywhere in the chain
                // opens nothing, even if earlier tasks stored data.
                context.startActivity(new Intent(context, target));
            } else if (response == null) {
                showSomethingWentWrongToast(context);
            } else {
                // Shows the server's error_message. For code "3" or "4" it also signs out, and the
                // dialog below is still dismissed.
                showToast(response.getError_message(), context);
                if (blockCodes.contains(response.getCode())) {
                    // pd is passed as null because the dismiss below handles it.
                    logout(null, context, lang, token, preferences);
                }
            }
            pd.dismiss();
            // Reached on every outcome except handing on to next, so the lock is cleared once per
            // chain.
            MainScreenAdapter.lock = false;
        }
    }

    /** Keeps the whole reply, for the screens that read it as a response object. */
    private abstract static class WholeReplyTask extends PreloadTask {
        WholeReplyTask(ProgressDialog pd, Context context, String lang, String token, SharedPreferences preferences,
                       Class<?> target, String url, String key) {
            super(pd, context, lang, token, preferences, target, url, key);
        }

        @Override
        JsonElement toKeep(JsonObject reply) {
            // Keeps the whole object, result and code included, so the screen can parse it as its
            // response class.
            return reply;
        }
    }

    public static class GetLeaveBriefAsync extends WholeReplyTask {
        public GetLeaveBriefAsync(ProgressDialog pd, Context context, String lang, String token,
                                  SharedPreferences preferences, Class<?> target, boolean hasLate) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/leave_brief", LEAVE_LIST_KEY);
            // With hasLate the late brief loads only after the leave brief succeeds. If the leave
            // brief fails, no late brief is fetched and no screen opens.
            if (hasLate) {
                next = new GetLateBriefAsync(pd, context, lang, token, preferences, target);
            }
        }
    }

    public static class GetLateBriefAsync extends WholeReplyTask {
        public GetLateBriefAsync(ProgressDialog pd, Context context, String lang, String token,
                                 SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/late_brief", LATE_LIST_KEY);
        }
    }

    /** The month's attendance; with hasVacation the vacations list is loaded next. */
    public static class GetAttendanceAsync extends PreloadTask {
        public GetAttendanceAsync(ProgressDialog pd, Context context, String lang, String token, int year, int month,
                                  SharedPreferences preferences, Class<?> target, boolean hasVacation) {
            super(pd, context, lang, token, preferences, target, "https://staff-api.example/attendance", ATTENDANCE_MESSAGE_KEY);
            // year and month go as decimal text, in whatever numbering the caller uses; the
            // vacations task gets the same pair.
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
            if (hasVacation) {
                // Built now, but it runs only from onPostExecute after the attendance request
                // succeeds.
                next = new GetVacationsListAsync(pd, context, lang, token, year, month, preferences, target);
            }
        }
    }

    /** Keeps the message's vacation_list, the array that the vacations tab reads. */
    public static class GetVacationsListAsync extends PreloadTask {
        public GetVacationsListAsync(ProgressDialog pd, Context context, String lang, String token, int year, int month,
                                     SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/vacation_list", VACATION_LIST_MESSAGE_KEY);
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
        }

        @Override
        JsonElement toKeep(JsonObject reply) {
            // From a reply such as {"result":"success","message":{"vacation_list":[...]}}, only
            // the array is kept.
            return reply.getAsJsonObject("message").get("vacation_list");
        }
    }

    /** The courses of the active term (an empty term asks for it). */
    public static class GetCoursesAsync extends PreloadTask {
        public GetCoursesAsync(ProgressDialog pd, Context context, String lang, String token, int year, int month,
                               SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-api.example/courses", COURSES_LIST_MESSAGE_KEY);
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
            params.put("term", "");
        }
    }

    public static class GetCoursesListForAttendanceAsync extends WholeReplyTask {
        public GetCoursesListForAttendanceAsync(ProgressDialog pd, Context context, String lang, String token,
                                                SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/attendance_courses_list", COURSES_LIST_FOR_ATTENDANCE_KEY);
        }
    }

    public static class GetAttendanceCoursesList_QRTrainingAttendance extends WholeReplyTask {
        public GetAttendanceCoursesList_QRTrainingAttendance(ProgressDialog pd, Context context, String lang, String token,
                                                             SharedPreferences preferences, Class<?> target) {
            // Its key is a literal with no constant here, so readers must use the same text.
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/qr_courses_list", "qr_attendance_courses_list");
        }
    }

    /** The evaluated courses of the current term (an empty term asks for it). */
    public static class GetCoursesEvaluationResults extends PreloadTask {
        public GetCoursesEvaluationResults(ProgressDialog pd, Context context, String lang, String token,
                                           SharedPreferences preferences, Class<?> target) {
            // Keeps only message, under a literal key that readers must match.
            super(pd, context, lang, token, preferences, target, "https://staff-app.example/list_eval_courses", "courses_evaluation_results_message");
            params.put("term", "");
        }
    }

    public static class GetAcademicYearsAndTerms_PreviewAcademicLoad extends WholeReplyTask {
        public GetAcademicYearsAndTerms_PreviewAcademicLoad(ProgressDialog pd, Context context, String lang, String token,
                                                            SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-app.example/acad_load_report/years_terms/", "academic_load_prev_years_terms");
        }
    }

    public static class GetAcademicYearsAndTerms_ApproveAcademicLoad extends WholeReplyTask {
        public GetAcademicYearsAndTerms_ApproveAcademicLoad(ProgressDialog pd, Context context, String lang, String token,
                                                            SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/acad_load_approve/years_terms", "academic_load_approve_years_terms");
        }
    }

    public static class GetProfileDataAsync extends PreloadTask {
        public GetProfileDataAsync(ProgressDialog pd, Context context, String lang, String token,
                                   SharedPreferences preferences, Class<?> target) {
            // Adds no parameters beyond the standard four, and keeps the message under
            // EMPLOYEE_PROFILE_MESSAGE_KEY.
            super(pd, context, lang, token, preferences, target, "https://staff-app.example/emp_profile", EMPLOYEE_PROFILE_MESSAGE_KEY);
        }
    }

    /** The latest year's statement (an empty year asks for it). */
    public static class GetFinancialStatementAsync extends PreloadTask {
        public GetFinancialStatementAsync(ProgressDialog pd, Context context, String lang, String token,
                                          SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-app.example/financial_statement", "financial_statement_message");
            params.put("year", "");
        }
    }

    public static class GetAssetsAsync extends PreloadTask {
        public GetAssetsAsync(ProgressDialog pd, Context context, String lang, String token, int year, int month,
                              SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/assets_list", ASSETS_MESSAGE_KEY);
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
        }
    }

    public static class GetStudentsAttendanceReportCoursesList extends WholeReplyTask {
        public GetStudentsAttendanceReportCoursesList(ProgressDialog pd, Context context, String lang, String token,
                                                      SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://employee-portal.example/stud_attend_report/courses_list", "students_attendance_report_courses_list_message");
        }
    }

    public static class GetFinalExams extends WholeReplyTask {
        public GetFinalExams(ProgressDialog pd, Context context, String lang, String token,
                             SharedPreferences preferences, Class<?> target) {
            // Keeps the whole reply under the literal key "final_exams".
            super(pd, context, lang, token, preferences, target, "https://staff-app.example/final_exams", "final_exams");
        }
    }

    public static class GetVacationsRequestsAndStatisticsAsync extends PreloadTask {
        public GetVacationsRequestsAndStatisticsAsync(ProgressDialog pd, Context context, String lang, String token,
                                                      SharedPreferences preferences, Class<?> target) {
            // Adds no parameters beyond the standard four, and keeps only message.
            super(pd, context, lang, token, preferences, target, "https://staff-portal.example/vacations_requests_statistics", "vacations_requests_statistics_message");
        }
    }

    /** The latest month's slip (an empty year and month ask for it). */
    public static class GetSalarySlipAsync extends PreloadTask {
        public GetSalarySlipAsync(ProgressDialog pd, Context context, String lang, String token,
                                  SharedPreferences preferences, Class<?> target) {
            super(pd, context, lang, token, preferences, target, "https://employee-portal.example/salary_slip", "salary_slip_message");
            params.put("year", "");
            params.put("month", "");
        }
    }

    /** Keeps the employee's picture (Base64) for the profile to show offline. */
    public static void setImage(String image, SharedPreferences.Editor editor) {
        // Unlike setQuotes, this calls apply itself, so the caller need not save the editor.
        editor.putString("profile_picture", image).apply();
    }

    /** The kept picture, or "" when none was kept. */
    public static String getImage(SharedPreferences preferences) {
        return preferences.getString("profile_picture", "");
    }

    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void closeKeyboard(Context context) {
        // context must be an Activity, since it is cast. With no focused view there is no window
        // token and nothing is hidden.
        View focused = ((Activity) context).getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
