/*
 * Shows the main menu as RecyclerView rows and, when a row is tapped, either starts a network load
 * for that feature or opens its screen from cached data. The adapter holds parallel lists (labels,
 * icons, target activity classes) indexed by adapter position, plus a list of menu codes that
 * decides which loads a tile may run. The constructor reads the token and language from shared
 * preferences once, and every tap passes them to a Constants async task together with a loading
 * dialog registered with MainActivity. The context must be a MainActivity, because taps cast it to
 * reach addDialog and showApplyVacationDialog. A static lock flag blocks repeat taps across all
 * adapter instances until a branch clears it.
 */
package com.bravarex.ipc.employeeapp.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.MainActivity;
import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Row adapter over parallel lists. The label list sets the row count, so the image and class lists
 * need at least as many entries or binding and tapping throw IndexOutOfBoundsException.
 */
public class MainScreenAdapter extends RecyclerView.Adapter<MainScreenAdapter.MyViewHolder> implements AdapterView.OnItemClickListener {


    /**
     * Used for preferences, resources, dialogs and starting activities. The click handler casts it
     * to MainActivity and Activity, so any other context type makes a tap throw
     * ClassCastException.
     */
    Context context;
    ArrayList<String> activityName;
    /**
     * Drawable ids serve two roles: each row shows its icon, and the same id picks the click
     * branch.
     */
    ArrayList<Integer> activityImage;
    /**
     * Target screen per position. Async tasks receive it to open once loading finishes, and
     * offline branches skip navigation when the entry is null.
     */
    ArrayList<Class> activityClass;
    /**
     * Codes of the menus the user may use. Branches only test them with contains, so order and
     * duplicates have no effect.
     */
    ArrayList<String> menuIds;
    public static boolean lock = false;
    /**
     * Replaced each time a loading dialog is created in a tap, so it always holds the dialog made
     * most recently across all rows.
     */
    ProgressDialog pd;
    SharedPreferences mySharedPreferences;
    /**
     * Token and language are read once at construction, with defaults "" and "ar". Later changes
     * to the preferences are not seen until a new adapter is built.
     */
    String token;
    String lang;

    /**
     * Every holder created in onCreateViewHolder is appended here, and none is removed in this
     * class.
     */
    ArrayList<MyViewHolder> viewHolders;


    /**
     * Keeps references to the caller's lists without copying them, so later changes to those lists
     * show up here after a notify call.
     */
    public MainScreenAdapter(Context c, ArrayList<String> names, ArrayList<Integer> images, ArrayList<Class> activityClass,
                             ArrayList<String> menuIds) {

        this.context = c;
        this.activityName = names;
        this.activityImage = images;
        this.activityClass = activityClass;
        this.menuIds = menuIds;

        this.pd = pd;

        // Same private preferences file that the offline branches read cached responses from.
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        viewHolders = new ArrayList<>();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // inflate the item Layout
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself. Attaching it
        // here would add it to the parent twice.
        View v = layoutInflater.inflate(R.layout.item_main_screen, viewGroup, false);

        // Creating viewHolders
        MyViewHolder myViewHolder = new MyViewHolder(v);
        viewHolders.add(myViewHolder);

        return myViewHolder;
    }


    /**
     * Runs for every bind, including recycled holders, so the listener is replaced each time and
     * always captures the current position i.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

        // assign name and image
        myViewHolder.name.setText(activityName.get(i));
        // Icon ids come from drawable resources; this same value later chooses the switch branch.
        myViewHolder.image.setImageResource(activityImage.get(i));


        // set onClick listener
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static, so it is shared by every adapter instance. It blocks repeat
                // taps while a request is starting. Offline branches and the default case clear it
                // here; branches that start an async task leave it set.
                if (!lock) {
                    lock = true;

                    // When online, a loading dialog is shown before the switch so that the async
                    // task started below receives a dialog that is already visible. Offline
                    // branches that open a screen create their own dialog.
                    if (Constants.isNetworkAvailable(context)) {
                        pd = Constants.getLoadingDialog(context);
                        ((MainActivity) context).addDialog(pd);
                        pd.show();
                    }

                    // The branch is chosen by the item's image resource id, so the image list also
                    // decides behaviour. Two items with the same icon get the same handling, and
                    // an icon not listed below opens activityClass.get(i) directly.
                    switch (activityImage.get(i)) {
                        case R.drawable.ic_leave_late:

                            if (Constants.isNetworkAvailable(context)) {

                                // Leave data takes priority. With both codes present the leave
                                // task gets true, which lets it also handle late data. With only
                                // the late code, GetLateBriefAsync runs instead.
                                if (menuIds.contains(Constants.MENU_LEAVE_BRIEF_CODE)) {

                                    if (menuIds.contains(Constants.MENU_LATE_BRIEF_CODE)) {
                                        new Constants.GetLeaveBriefAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i), true).execute();
                                    } else {
                                        new Constants.GetLeaveBriefAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i), false).execute();
                                    }
                                } else if (menuIds.contains(Constants.MENU_LATE_BRIEF_CODE)) {
                                    new Constants.GetLateBriefAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                                }

                            } else {

                                // Offline, the screen can still open if an earlier load cached
                                // either list. An empty string for both counts as nothing cached.
                                String leaveMessage = mySharedPreferences.getString(Constants.LEAVE_LIST_KEY, "");
                                String lateMessage = mySharedPreferences.getString(Constants.LATE_LIST_KEY, "");

                                // Cleared before the checks so that the toast path and the
                                // navigation path both leave the menu tappable again.
                                lock = false;
                                if (lateMessage.equals("") && leaveMessage.equals("")) {
                                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                                } else {
                                    // A null target class means no screen is opened, though the
                                    // lock has already been cleared above.
                                    if (activityClass.get(i) != null) {
                                        // The dialog is registered with MainActivity before it is
                                        // shown, so the activity tracks it while the new screen
                                        // starts.
                                        pd = Constants.getLoadingDialog(context);
                                        ((MainActivity) context).addDialog(pd);
                                        pd.show();
                                        Intent intent = new Intent(context, activityClass.get(i));
                                        ((Activity) context).startActivity(intent);
                                    }
                                }
                            }

                            break;

                        case R.drawable.ic_attendance_main:
                            // Same pattern as the leave/late tile. The attendance code takes
                            // priority, and its boolean says whether vacation data is also
                            // allowed.
                            if (Constants.isNetworkAvailable(context)) {
                                if (menuIds.contains(Constants.MENU_ATTENDANCE_CODE)) {
                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);
                                    // Calendar.MONTH is zero-based, so it needs +1. In March it
                                    // returns 2, and the task receives 3.
                                    int month = calendar.get(Calendar.MONTH) + 1;

                                    if (menuIds.contains(Constants.MENU_VACATION_CODE)) {
                                        new Constants.GetAttendanceAsync(pd, context, lang, token, year, month, mySharedPreferences, activityClass.get(i), true).execute();
                                    } else {
                                        new Constants.GetAttendanceAsync(pd, context, lang, token, year, month, mySharedPreferences, activityClass.get(i), false).execute();
                                    }

                                } else if (menuIds.contains(Constants.MENU_VACATION_CODE)) {
                                    new Constants.GetVacationsListAsync(pd, context, lang, token, 2013, 1, mySharedPreferences, activityClass.get(i)).execute();
                                }

                            } else {

                                // Offline fallback checks two cache keys. Either one being
                                // non-empty is enough to open the screen.
                                String attendanceMessage = mySharedPreferences.getString(Constants.ATTENDANCE_MESSAGE_KEY, "");
                                String vacationsMessage = mySharedPreferences.getString(Constants.VACATION_LIST_MESSAGE_KEY, "");

                                lock = false;

                                if (attendanceMessage.equals("") && vacationsMessage.equals("")) {
                                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                                } else {
                                    if (activityClass.get(i) != null) {
                                        pd = Constants.getLoadingDialog(context);
                                        ((MainActivity) context).addDialog(pd);
                                        pd.show();
                                        Intent intent = new Intent(context, activityClass.get(i));
                                        ((Activity) context).startActivity(intent);
                                    }
                                }
                            }

                            break;

                        case R.drawable.ic_courses_main:
                            // The courses tile has no menu-code check. Online it always starts the
                            // courses task.
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetCoursesAsync(pd, context, lang, token, 2013, 1, mySharedPreferences, activityClass.get(i)).execute();
                            } else {

                                // A single cache key decides the offline outcome: empty shows the
                                // no-internet toast, anything else opens the screen.
                                String coursesMessage = mySharedPreferences.getString(Constants.COURSES_LIST_MESSAGE_KEY, "");

                                lock = false;

                                if (coursesMessage.equals(""))
                                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                                else {
                                    if (activityClass.get(i) != null) {
                                        pd = Constants.getLoadingDialog(context);
                                        ((MainActivity) context).addDialog(pd);
                                        pd.show();
                                        Intent intent = new Intent(context, activityClass.get(i));
                                        ((Activity) context).startActivity(intent);
                                    }
                                }

                            }
                            break;

                        // This tile and the similar ones below have no cached fallback. Offline
                        // they only clear the lock and show the no-internet toast.
                        case R.drawable.ic_attendance_std:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetCoursesListForAttendanceAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // QR-based attendance loads its own course list through a separate task
                        // from the plain student-attendance tile above.
                        case R.drawable.ic_attendance_std_qr:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetAttendanceCoursesList_QRTrainingAttendance(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;


                        // Online path starts the evaluation-results task, which receives the
                        // target class to open.
                        case R.drawable.ic_courses_evaluation_results:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetCoursesEvaluationResults(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // Preview and approve academic-load tiles call different tasks, but both
                        // pass the same context, token, language and target class.
                        case R.drawable.ic_prev_academic_load:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetAcademicYearsAndTerms_PreviewAcademicLoad(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        case R.drawable.ic_approve_my_academic_load:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetAcademicYearsAndTerms_ApproveAcademicLoad(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // Profile keeps a cached copy under its own key, so offline it behaves
                        // like the courses tile.
                        case R.drawable.ic_profile_main:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetProfileDataAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {

                                String profileMessage = mySharedPreferences.getString(Constants.EMPLOYEE_PROFILE_MESSAGE_KEY, "");

                                lock = false;

                                if (profileMessage.equals(""))
                                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                                else {
                                    if (activityClass.get(i) != null) {
                                        pd = Constants.getLoadingDialog(context);
                                        ((MainActivity) context).addDialog(pd);
                                        pd.show();
                                        Intent intent = new Intent(context, activityClass.get(i));
                                        ((Activity) context).startActivity(intent);
                                    }
                                }


                            }

                            break;

                        // Financial statement has no offline copy. Offline it only shows the
                        // toast.
                        case R.drawable.ic_financial_statement:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetFinancialStatementAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // Assets follows the courses pattern: an online task, or the cached
                        // message under ASSETS_MESSAGE_KEY when offline.
                        case R.drawable.ic_assets_main:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetAssetsAsync(pd, context, lang, token, 2013, 1, mySharedPreferences, activityClass.get(i)).execute();
                            } else {

                                String assetsMessage = mySharedPreferences.getString(Constants.ASSETS_MESSAGE_KEY, "");

                                lock = false;

                                if (assetsMessage.equals(""))
                                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                                else {
                                    if (activityClass.get(i) != null) {
                                        pd = Constants.getLoadingDialog(context);
                                        ((MainActivity) context).addDialog(pd);
                                        pd.show();
                                        Intent intent = new Intent(context, activityClass.get(i));
                                        ((Activity) context).startActivity(intent);
                                    }
                                }

                            }
                            break;

                        // Student attendance report starts its course-list task online, otherwise
                        // clears the lock and shows the toast.
                        case R.drawable.ic_students_attendance_report:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetStudentsAttendanceReportCoursesList(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // Final exams tile has no cached fallback, so offline it only clears the
                        // lock and shows the toast.
                        case R.drawable.ic_dashboard_final_exams:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetFinalExams(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // Vacation management loads requests and statistics together in one task
                        // when online.
                        case R.drawable.ic_vacation_managment:
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetVacationsRequestsAndStatisticsAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                            }
                            break;

                        // No async task starts here. The lock stays set when online and is cleared
                        // when offline, and MainActivity shows the apply-vacation dialog in both
                        // cases.
                        case R.drawable.ic_apply_vacation:
                            lock = Constants.isNetworkAvailable(context);
                            ((MainActivity) context).showApplyVacationDialog();
                            break;

                        // Salary slip follows the online-task-or-toast pattern like the tiles
                        // above.
                        case R.drawable.ic_salary_slip:
                            Log.e("asd", "asd1");
                            if (Constants.isNetworkAvailable(context)) {
                                new Constants.GetSalarySlipAsync(pd, context, lang, token, mySharedPreferences, activityClass.get(i)).execute();
                            } else {
                                lock = false;
                                Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);

                            }
                            break;

                        // Icons without a case open their target activity at once with no network
                        // check. The lock is cleared first, so the next tap is not blocked.
                        default:
                            lock = false;

                            // Uses the plain Context method, so this path needs no Activity cast,
                            // unlike the offline navigation branches.
                            context.startActivity(new Intent(context, activityClass.get(i)));
                            break;
                    }

                }
            }
        });
    }


    /**
     * Row count comes from the label list alone.
     */
    @Override
    public int getItemCount() {
        return activityName.size();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. It caches the two
     * views so binding avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        public MyViewHolder(View v) {
            super(v);
            // Both ids must exist in item_main_screen, or these fields stay null and binding
            // throws NullPointerException.
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }

}
