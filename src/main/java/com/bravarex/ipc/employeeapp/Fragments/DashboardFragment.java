/*
 * Builds a three-column grid of launcher tiles from menu ids stored in shared preferences, then
 * appends four fixed tiles: room lookup, admission gate, news and the academic calendar.
 * onViewCreated sets the context and preferences, fills the tile lists through notifyMenuChanged,
 * and only then creates the adapter over those lists. Later calls to notifyMenuChanged refill the
 * lists in place and notify the adapter. openAttendanceActivityOnVacations uses the tile position
 * recorded during that fill to click the tile that holds the vacation menu item. A separate layout
 * item opens the Gmail app when it can be launched.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AcademicCalendarActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.ScientificDegreesActivity;
import com.bravarex.ipc.employeeapp.Activities.MainActivity;
import com.bravarex.ipc.employeeapp.Activities.NewsActivity;
import com.bravarex.ipc.employeeapp.Activities.RoomSearchActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.MainScreenAdapter;
import com.bravarex.ipc.employeeapp.Utils.Menu.ActivityAndMenu;
import com.bravarex.ipc.employeeapp.Utils.MenuKeys;
import com.bravarex.ipc.employeeapp.swipeselector.SwipeSelector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dashboard grid of tiles. The three lists activityName, activityImage and activityClass run in
 * parallel: index n in each describes tile n, so every add must go to all three in the same order.
 */
public class DashboardFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context context;
    private ArrayList<Integer> activityImage;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<String> menu_ids;
    private ArrayList<String> activityName;
    private MainScreenAdapter mainScreenAdapter;
    private SharedPreferences mySharedPreferences;
    private SwipeSelector swipeSelector;
    private HashMap<String, ActivityAndMenu> activityForMenu;
    private String activities = "";
    private ProgressDialog pd;
    /**
     * Adapter position of the menu tile whose items include the vacation code, set in
     * notifyMenuChanged. It keeps its previous value (0 at first) when a fill builds no such tile.
     */
    int vacationsActivityIndex;
    /**
     * Holds a null entry for the apply-vacation tile, which has no activity of its own.
     */
    private ArrayList<Class> activityClass = new ArrayList<>();

    private ArrayList<ActivityAndMenu> dashboardList;

    /**
     * Returns the context stored by onViewCreated or setContext rather than the host's, and null
     * before either has run.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DashboardFragment() {
        dashboardList = new ArrayList<>();
    }

    /**
     * Ids given here are used by onViewCreated instead of reading them from preferences.
     */
    public DashboardFragment(ArrayList<String> menuIds) {
        menu_ids = menuIds;
        if (activityName == null) {
            activityName = new ArrayList<>();
        }
        if (activityImage == null) {
            activityImage = new ArrayList<>();
        }
        if (activityClass == null) {
            activityClass = new ArrayList<>();
        }
    }

    public ArrayList<String> getMenu_ids() {
        return menu_ids;
    }

    public void setMenu_ids(ArrayList<String> menu_ids) {
        this.menu_ids = menu_ids;
    }

    /**
     * Rebuilds the tile lists from two JSON entries in preferences: all_menu_key, parsed into
     * MenuKeys and passed to Constants.initMenuCodes, and menu_key, an array of menu ids in
     * display order. It needs context and mySharedPreferences, so it can only run after
     * onViewCreated has set them.
     */
    public void notifyMenuChanged() {
        Gson gson = new Gson();
        MenuKeys menuKeys = gson.fromJson(
                mySharedPreferences.getString("all_menu_key", "{}"),
                MenuKeys.class
        );
        Log.e("asd1", mySharedPreferences.getString("all_menu_key", "{}"));
        Log.e("asd2", mySharedPreferences.getString("menu_key", "{}"));

        ArrayList<String> menuIDs = gson.fromJson(
                mySharedPreferences.getString("menu_key", "[]"),
                new TypeToken<List<String>>() {
                }.getType()
        );

        Constants.initMenuCodes(menuKeys);
        activityName.clear();
        activityImage.clear();
        activityClass.clear();
        // activities collects each added label followed by "-". i counts accepted menu tiles, so
        // it equals the current tile's adapter position as long as no earlier apply-vacation tile
        // has been inserted.
        activities = "";
        int i = 0;
        // This For Loop for reorganizing Dashboard Main Icons
        for (String menuId : menuIDs) {
            // Ids with no mapped activity give null here and get no tile.
            ActivityAndMenu cur = Constants.activityForMenu.get(Constants.menuCodeIndex.get(menuId));
            if (cur != null) {
                boolean valid = true;

                // Skips a menu whose label is already shown. For example, after "A-B-" the split
                // gives A and B, so a later id resolving to label B adds nothing. On the first
                // pass, splitting the empty string gives one empty piece, which matches no label.
                String[] activityNames = activities.split("-");
                for (String activityName : activityNames)
                    if (activityName.equals(context.getResources().getString(cur.getLabel_id())))
                        valid = false;

                if (!valid) continue;

                activityName.add(context.getResources().getString(cur.getLabel_id()));
                activityImage.add(cur.getIcon_id());
                activityClass.add(cur.getActivity());

                // A menu containing the vacation item gets an extra apply-vacation tile right
                // after its own, with a null class. The recorded index is the menu tile's, not the
                // extra tile's. For ids A then B, where only B has vacation: A is at 0, B at 1,
                // apply-vacation at 2, and vacationsActivityIndex is 1.
                if (cur.getMenu_items().containsKey(Constants.MENU_VACATION_CODE)) {
                    vacationsActivityIndex = i;
                    activityName.add(context.getResources().getString(R.string.apply_vacation));
                    activityImage.add(R.drawable.ic_apply_vacation);
                    activityClass.add(null);
                }

                activities += context.getResources().getString(cur.getLabel_id()) + "-";
                i++;
            }
        }
        // The four fixed tiles always follow the menu tiles, added in the same order to each list.
        activityName.add(context.getResources().getString(R.string.dashboard_room_lookup_label));
        activityName.add(context.getResources().getString(R.string.dashboard_admission_gate_label));
        activityName.add(context.getResources().getString(R.string.dashboard_news_label));
        activityName.add(context.getResources().getString(R.string.dashboard_academic_calendar_label));
        activityImage.add(R.drawable.ic_room_main);
        activityImage.add(R.drawable.ic_dashboard_admission_gate);
        activityImage.add(R.drawable.ic_news_main);
        activityImage.add(R.drawable.ic_acad_calendar_main);
        activityClass.add(RoomSearchActivity.class);
        activityClass.add(ScientificDegreesActivity.class);
        activityClass.add(NewsActivity.class);
        activityClass.add(AcademicCalendarActivity.class);

        // Null on the first call from onViewCreated, because the adapter is created there only
        // after the lists are filled.
        if (mainScreenAdapter != null)
            mainScreenAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Context and preferences must be set before notifyMenuChanged, which reads both.
        context = view.getContext();
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        recyclerView = view.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        activityName = new ArrayList<>();
        activityImage = new ArrayList<>();
        activityClass = new ArrayList<>();


        // Constructor ids take precedence over the stored ones. These ids go to the adapter, while
        // the tiles themselves come from menu_key, which notifyMenuChanged reads.
        if (menu_ids == null)
            menu_ids = Constants.getMenuIds(mySharedPreferences);
        notifyMenuChanged();


        // Built over the same list objects that notifyMenuChanged clears and refills.
        mainScreenAdapter = new MainScreenAdapter(context, activityName, activityImage, activityClass, menu_ids);
        recyclerView.setAdapter(mainScreenAdapter);

        Constants.setFragmentLanguage(context, mySharedPreferences.getString("language", "ar"));

        LinearLayout email_img = view.findViewById(R.id.gmail);

        email_img.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // getLaunchIntentForPackage gives null when Gmail has no launch
                            // intent. Starting with null then throws, and the catch shows the
                            // toast instead.
                            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(context, "Sorry...You don't have Gmail app on your device.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Simulates a tap on the vacation menu tile after storing redirect_to_vacations as true.
     * findViewHolderForAdapterPosition gives null when that position is not laid out, so
     * holder.itemView throws and the catch ends the call before any dialog appears.
     */
    public void openAttendanceActivityOnVacations(){
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(vacationsActivityIndex);
            View itemView = holder.itemView;

            // The non-cancelable progress dialog is handed to the host via addDialog, so the host
            // must be a MainActivity; any other host makes the cast throw into the catch.
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(context.getString(R.string.progress_dialog_msg));
            pd.show();
            ((MainActivity)context).addDialog(pd);

            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("redirect_to_vacations", true);
            // commit writes synchronously, so the flag is already stored when performClick runs
            // the tile's click handler.
            editor.commit();

            itemView.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
