package com.bravarex.ipc.employeeapp.Activities.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList.Employee;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.VacationsRequestsAndStatisticsMessage;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A manager's vacations: the dashboard tab shows the statistics and requests that the dashboard
 * tile's preloading task kept, and the employees tab the manager's employees, fetched as the
 * screen opens.
 */
public class VacationsManagementActivity extends AppCompatActivity {
    private ArrayList<Employee> employees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        Constants.setFragmentLanguage(this, mySharedPreferences.getString("language", "ar"));
        setContentView(R.layout.activity_vacations_management);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.dashboard_vacations_management_label);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        VacationsRequestsAndStatisticsMessage message = new Gson().fromJson(
                mySharedPreferences.getString("vacations_requests_statistics_message", "{}"),
                VacationsRequestsAndStatisticsMessage.class);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, message);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        // Both tabs are built at once, so that the employees tab can show the list fetched below.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator((TabLayout) findViewById(R.id.tabs), viewPager, (tab, position) -> tab.setText(
                position == 0 ? R.string.vacations_management_dashboard_tab : R.string.vacations_management_employees_tab)).attach();
        adapter.initEmployeesListFragment(mySharedPreferences, this);
    }

    /** Keeps the employees that the employees tab fetched. */
    public void setEmployeesList(ArrayList<Employee> employees) {
        this.employees = employees;
    }
}
