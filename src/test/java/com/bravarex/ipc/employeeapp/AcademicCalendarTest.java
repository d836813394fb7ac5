/*
 * Opens the Academic Calendar from a dashboard tile, waits for one calendar request to finish, and
 * then checks each term tab's event titles. It also checks which keys close the screen. After
 * going offline, it starts the screen directly and checks that the event titles for terms 2 and 0
 * still appear.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AcademicCalendarActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AcademicCalendarTest extends AppTest {

    @Test
    public void theThreeTermsAreShownAndKeptForOfflineUse() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Academic Calendar");
        Activity calendar = AppDriver.next(main);
        assertEquals(AcademicCalendarActivity.class, calendar.getClass());
        // Waiting for exactly one call and for the progress bar to be hidden ensures the list has
        // been filled before any tab is read.
        AppDriver.waitFor(() -> AppDriver.calls("/calendar").size() == 1 && !calendar.findViewById(R.id.acad_cal_p_bar).isShown());

        assertEquals(Arrays.asList("بدء الدوام للفصل الثاني", "عطلة الربيع"), titles(calendar, 1));
        assertEquals(Arrays.asList("الفصل الصيفي"), titles(calendar, 2));
        // Tab 0 is selected after tabs 1 and 2, so its titles are read after switching back to the
        // first tab.
        assertEquals(Arrays.asList("بدء الدوام للفصل الأول", "الامتحانات النهائية"), titles(calendar, 0));
        // Volume up must leave the screen open; only back finishes it.
        calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(calendar.isFinishing());
        calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(calendar.isFinishing());

        AppDriver.goOffline();
        Activity offline = AppDriver.start(new Intent(main, AcademicCalendarActivity.class));
        assertEquals(Arrays.asList("الفصل الصيفي"), titles(offline, 2));
        assertEquals(Arrays.asList("بدء الدوام للفصل الأول", "الامتحانات النهائية"), titles(offline, 0));
    }

    /** Selects the term's tab and returns the event titles it lists. */
    private static List<String> titles(Activity calendar, int term) {
        TabLayout tabs = calendar.findViewById(R.id.tabLayout);
        tabs.getTabAt(term).select();
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        // The result of the rows call is dropped; only the title column read after it is returned.
        AppDriver.rows(list);
        return AppDriver.column(list, R.id.text_timeline_title);
    }
}
