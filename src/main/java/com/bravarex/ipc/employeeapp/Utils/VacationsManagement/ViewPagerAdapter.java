package com.bravarex.ipc.employeeapp.Utils.VacationsManagement;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bravarex.ipc.employeeapp.Fragments.Manager.ManagerVacationDashboardFragment;
import com.bravarex.ipc.employeeapp.Fragments.Manager.ManagerVacationEmployeesListFragment;
import com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics.VacationsRequestsAndStatisticsMessage;

/**
 * Pager with two tabs. Both fragments are built once in the constructor, or taken from those the
 * system re-created, and createFragment hands out those same instances.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
	private static final int TAB_COUNT = 2;
	VacationsRequestsAndStatisticsMessage vacationsRequestsAndStatisticsMessage ;
	ManagerVacationDashboardFragment managerVacationDashboardFragment;
	ManagerVacationEmployeesListFragment managerVacationEmployeesListFragment;

	public ViewPagerAdapter(FragmentActivity fragmentActivity, VacationsRequestsAndStatisticsMessage vacationsRequestsAndStatisticsMessage) {
		super(fragmentActivity);
		this.vacationsRequestsAndStatisticsMessage = vacationsRequestsAndStatisticsMessage ;
		// The dashboard tab gets the statistics message at construction. The list tab is filled
		// later through initEmployeesListFragment. After a rotation or a restore the pager shows the
		// fragments that the system re-created, tagged "f" and their position: those are used.
		Fragment dashboard = fragmentActivity.getSupportFragmentManager().findFragmentByTag("f0");
		Fragment employees = fragmentActivity.getSupportFragmentManager().findFragmentByTag("f1");
		managerVacationDashboardFragment = dashboard != null ? (ManagerVacationDashboardFragment) dashboard
				: new ManagerVacationDashboardFragment(vacationsRequestsAndStatisticsMessage);
		managerVacationEmployeesListFragment = employees != null ? (ManagerVacationEmployeesListFragment) employees
				: new ManagerVacationEmployeesListFragment();
	}

	@Override
	public Fragment createFragment(final int position) {
		// Position 0 is the dashboard and 1 is the employee list. Any other position yields null,
		// but getItemCount keeps positions at 0 and 1.
		return position == 0 ? managerVacationDashboardFragment : (position == 1 ? managerVacationEmployeesListFragment : null);
	}

	@Override
	public int getItemCount() {
		return TAB_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Acts on the same list fragment instance that is shown at position 1.
	 */
	public void initEmployeesListFragment(SharedPreferences sharedPreferences, Context context){
		managerVacationEmployeesListFragment.initEmployeesList(sharedPreferences,context);
	}

}
