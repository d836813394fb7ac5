/*
 * Checks the financial statement screen through its UI. The first test reads 2024's total and
 * sections, expands and collapses a section, and opens the summary sheet from the info menu. It
 * then rebinds a section to check that its order is kept, and picks other years through
 * SalarySlipTest.pickYear. The second expands a section and taps near the left edge of its entry
 * list to move to the next entry.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.FinancialStatementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class FinancialStatementTest extends AppTest {

    @Test
    public void aYearsSectionsExpandedAndCollapsedTheSummaryThenAnotherYear() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Financial Statement");
        Activity statement = AppDriver.next(main);
        assertEquals(FinancialStatementActivity.class, statement.getClass());
        RecyclerView sections = statement.findViewById(R.id.financial_statement_entries_rv);
        AppDriver.rows(sections);
        // The screen opens on 2024, with its total and two main sections.
        assertEquals("2024", ((TextView) statement.findViewById(R.id.month_year_picker_btn)).getText().toString());
        assertEquals("4035.50", ((TextView) statement.findViewById(R.id.total_tv)).getText().toString());
        assertEquals(Arrays.asList("الرواتب", "السلف"), AppDriver.column(sections, R.id.main_entry_tv));

        View salaries = sections.getChildAt(0);
        View transactions = salaries.findViewById(R.id.entry_layout);
        // A section's transactions are hidden until its title is tapped.
        assertFalse(transactions.isShown());
        salaries.findViewById(R.id.main_entry_tv).performClick();
        // Expansion is done once the transactions have height and no pending layout.
        AppDriver.waitFor(() -> transactions.getHeight() > 0 && !transactions.isLayoutRequested());
        assertTrue(AppDriver.shownTexts(transactions).containsAll(Arrays.asList("2024-03-31", "1535.50", "2900.00", "4435.50", "راتب آذار")));
        salaries.findViewById(R.id.main_entry_tv).performClick();
        // A second tap on the title hides them again.
        assertTrue(AppDriver.waitFor(() -> !transactions.isShown()));

        // The info menu item opens a sheet with one summary row per section.
        shadowOf(statement).clickMenuItem(R.id.action_info);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView summary = sheet.findViewById(R.id.financial_statement_dialog_sheet_rv);
        AppDriver.rows(summary);
        assertEquals(Arrays.asList("4435.50", "-400.00"), AppDriver.column(summary, R.id.sheet_entry_current_balance));
        assertEquals(Arrays.asList("0.00", "200.00"), AppDriver.column(summary, R.id.sheet_entry_total_debit));

        // A section drawn again, as on a scroll, keeps its transactions' order.
        RecyclerView.ViewHolder row = sections.getAdapter().createViewHolder(sections, 1);
        ((RecyclerView.Adapter) sections.getAdapter()).bindViewHolder(row, 0);
        // A holder of view type 1 is bound at position 0 and the inner adapter's private list is
        // read; a second bind must leave that list in the same order.
        String order = ReflectionHelpers.getField(((RecyclerView) row.itemView.findViewById(R.id.entry_rv)).getAdapter(), "list").toString();
        ((RecyclerView.Adapter) sections.getAdapter()).bindViewHolder(row, 0);
        assertEquals(order, ReflectionHelpers.getField(((RecyclerView) row.itemView.findViewById(R.id.entry_rv)).getAdapter(), "list").toString());

        // A year with no statement leaves the one shown, under its own year.
        SalarySlipTest.pickYear(statement, R.id.month_year_picker_btn, 2022);
        // 2022 has no statement, so after the toast the year button and total still show 2024.
        AppDriver.settle();
        assertEquals("لا يوجد كشف مالي لهذه السنة", ShadowToast.getTextOfLatestToast());
        assertEquals("2024", ((TextView) statement.findViewById(R.id.month_year_picker_btn)).getText().toString());
        assertEquals("4035.50", ((TextView) statement.findViewById(R.id.total_tv)).getText().toString());

        SalarySlipTest.pickYear(statement, R.id.month_year_picker_btn, 2023);
        AppDriver.settle();
        // Index 2 is the third /financial_statement call: the opening load, then 2022, then 2023.
        assertEquals("2023", AppDriver.calls("/financial_statement").get(2).params.get("year"));
        assertEquals("2023", ((TextView) statement.findViewById(R.id.month_year_picker_btn)).getText().toString());
        assertEquals("2920.00", ((TextView) statement.findViewById(R.id.total_tv)).getText().toString());
        AppDriver.rows(sections);
        // 2023 brings its own total and a different second section.
        assertEquals(Arrays.asList("الرواتب", "العمل الإضافي"), AppDriver.column(sections, R.id.main_entry_tv));
    }

    @Test
    public void aTapOnAnArrowMovesToTheNextEntry() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Financial Statement");
        RecyclerView sections = AppDriver.next(main).findViewById(R.id.financial_statement_entries_rv);
        View salaries = AppDriver.rows(sections).get(0);
        salaries.findViewById(R.id.main_entry_tv).performClick();
        RecyclerView entries = salaries.findViewById(R.id.entry_rv);
        AppDriver.waitFor(() -> entries.getHeight() > 0 && !entries.isLayoutRequested());
        LinearLayoutManager layout = (LinearLayoutManager) entries.getLayoutManager();
        // The expanded list starts with entry 0 fully visible.
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());

        // The arrow to the next entry is on the left in Arabic.
        assertTrue(entries.canScrollHorizontally(-1));
        // The touch lands 10 dp in from the left edge, halfway down the list.
        float x = 10 * entries.getResources().getDisplayMetrics().density, y = entries.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap.
        entries.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        entries.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap must end with entry 1 fully visible and the scroll at rest.
        assertTrue(AppDriver.waitFor(() -> layout.findFirstCompletelyVisibleItemPosition() == 1
                && entries.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
    }
}
