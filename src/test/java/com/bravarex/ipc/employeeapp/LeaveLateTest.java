/*
 * Checks the Leave & Late screen reached from the dashboard tile: its two tabs, one list row per
 * month with a deduction and a balance, and the pie chart of the charted month. The helpers wait
 * for a tab's list to show, rebuild each row from three text columns, and flatten the chart into
 * one string, so each tab is checked with two assertions. Each chart pair sums to 420: the named
 * slice is the charted month's balance and Left is the rest.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.LeaveLateActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LeaveLateTest extends AppTest {

    @Test
    public void theTileOpensTheLeaveAndLateTabsWithAMonthARowAndTheCurrentMonthCharted() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Leave & Late");
        Activity briefs = AppDriver.next(main);
        assertEquals(LeaveLateActivity.class, briefs.getClass());
        TabLayout tabs = briefs.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("Leave", "Late"), Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));

        // The current month is charted from the 8th on; before, the month before it.
        boolean pastTheFirstWeek = LocalDate.now().getDayOfMonth() > 7;
        View leave = tab(briefs, R.id.rvLeaveDetails);
        // Rows run oldest first, from three months ago down to this month, and row builds each
        // expected month name from today, so the test holds in any month.
        assertEquals(Arrays.asList(row(3, "0", "150"), row(2, "30", "450"), row(1, "0", "30"), row(0, "0", "105")),
                rows(leave, R.id.rvLeaveDetails, R.id.txtLeaveDiscount, R.id.txtLeaveEndBalance));
        // From the 8th the slice takes this month's balance of 105, and Left is 420 minus 105,
        // which is 315; before the 8th it takes last month's 30, leaving 390.
        assertEquals(pastTheFirstWeek ? "Left 315, Leave 105" : "Left 390, Leave 30", slices(leave));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Waits for the late list, which shows only once the click above has selected the second
        // tab view in the TabLayout's tab strip, its first child.
        View late = tab(briefs, R.id.rvLateDetails);
        assertEquals(Arrays.asList(row(3, "0", "37"), row(2, "50", "470"), row(1, "0", "15"), row(0, "0", "55")),
                rows(late, R.id.rvLateDetails, R.id.txtDiscountLate, R.id.txtEndBalance));
        // Late follows the same rule: this month's 55 gives Left 365, and last month's 15 gives
        // 405.
        assertEquals(pastTheFirstWeek ? "Left 365, Late 55" : "Left 405, Late 15", slices(late));
    }

    @Test
    public void anEmployeeWithNoMonthYetSeesBothTabsEmpty() {
        Activity main = AppDriver.signIn("1005", "fifth-pass");
        AppDriver.tapTile(main, "Leave & Late");
        Activity briefs = AppDriver.next(main);
        View leave = tab(briefs, R.id.rvLeaveDetails);
        // With no month yet the list has no rows, and the chart still holds the full 420 as Left
        // beside a zero slice.
        assertEquals(0, ((RecyclerView) leave.findViewById(R.id.rvLeaveDetails)).getAdapter().getItemCount());
        assertEquals("Left 420, Leave 0", slices(leave));

        ((ViewGroup) ((TabLayout) briefs.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        View late = tab(briefs, R.id.rvLateDetails);
        assertEquals(0, ((RecyclerView) late.findViewById(R.id.rvLateDetails)).getAdapter().getItemCount());
        assertEquals("Left 420, Late 0", slices(late));
    }

    /** The tab's page, once its list shows. */
    private static View tab(Activity briefs, int listId) {
        AppDriver.waitFor(() -> briefs.findViewById(listId) != null && briefs.findViewById(listId).isShown());
        // The list and the chart share this parent, so the page returned here is where slices
        // finds the chart.
        return (View) briefs.findViewById(listId).getParent();
    }

    private static List<String> row(int monthsAgo, String deduction, String balance) {
        // The full English month name is used to match the row text; for example, monthsAgo 2 in
        // May gives March.
        String month = YearMonth.now().minusMonths(monthsAgo).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        return Arrays.asList(month, deduction, balance);
    }

    private static List<List<String>> rows(View page, int listId, int deductionId, int balanceId) {
        RecyclerView list = page.findViewById(listId);
        List<String> months = AppDriver.allItems(list, R.id.txtMonth);
        List<String> deductions = AppDriver.allItems(list, deductionId);
        List<String> balances = AppDriver.allItems(list, balanceId);
        List<List<String>> rows = new ArrayList<>();
        // The three columns are read separately and zipped by index, so they must be equally long;
        // a shorter deduction or balance column would throw.
        for (int i = 0; i < months.size(); i++) {
            rows.add(Arrays.asList(months.get(i), deductions.get(i), balances.get(i)));
        }
        return rows;
    }

    private static String slices(View page) {
        List<String> slices = new ArrayList<>();
        for (PieEntry entry : ((PieChart) page.findViewById(R.id.pie_chart)).getData().getDataSet().getValues()) {
            // The value is cut to an int, so 105.0 reads as 105.
            slices.add(entry.getLabel() + " " + (int) entry.getValue());
        }
        return String.join(", ", slices);
    }
}
