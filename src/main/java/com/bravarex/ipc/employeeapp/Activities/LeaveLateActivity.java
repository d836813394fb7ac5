/*
 * Shows the employee's leave and late briefs as swipeable tabs under a toolbar whose back arrow
 * closes the screen. A tab is built for each brief whose code is among the menu ids kept in the
 * app's shared preferences. The fragment list and the title list are filled side by side, so the
 * same position picks both a page and its tab label. If neither code is present, both lists stay
 * empty and the pager shows no pages.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bravarex.ipc.employeeapp.Fragments.LateFragment;
import com.bravarex.ipc.employeeapp.Fragments.LeaveFragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * The leave and late briefs that the dashboard's leave-and-late tile loaded: a tab for each brief
 * among the employee's services, leave first.
 */
public class LeaveLateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The language is applied before setContentView, so the layout and strings inflate in the
        // saved language, Arabic when none is stored.
        Constants.setFragmentLanguage(this, mySharedPreferences.getString("language", "ar"));
        setContentView(R.layout.activity_leave_late);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.dashboard_leave_late_label);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        ArrayList<String> menuIds = Constants.getMenuIds(mySharedPreferences);
        final List<Fragment> tabs = new ArrayList<>();
        final List<Integer> titles = new ArrayList<>();
        // The leave check runs first, so when both briefs are allowed leave sits at position 0 and
        // late at 1.
        if (menuIds.contains(Constants.MENU_LEAVE_BRIEF_CODE)) {
            tabs.add(new LeaveFragment());
            titles.add(R.string.leave_tab);
        }
        if (menuIds.contains(Constants.MENU_LATE_BRIEF_CODE)) {
            tabs.add(new LateFragment());
            titles.add(R.string.late_tab);
        }

        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Hands back the instance made above for that position rather than building a new
                // one.
                return tabs.get(position);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        // The mediator names each tab from titles at the same index that the adapter used for its
        // fragment.
        new TabLayoutMediator((TabLayout) findViewById(R.id.tabs), viewPager,
                (tab, position) -> tab.setText(titles.get(position))).attach();
    }
}
