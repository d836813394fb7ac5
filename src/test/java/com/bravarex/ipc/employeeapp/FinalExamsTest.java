/*
 * Opens Final Exams from the dashboard and checks the schedule list's subjects, dates, times and
 * rooms in order. It then taps the first exam and reads the rooms dialog. The row shows two rooms
 * and a hint when there are more, while the dialog lists every room.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.FinalExamsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class FinalExamsTest extends AppTest {

    @Test
    public void theScheduleInDateOrderAndAnExamsRooms() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Final Exams");
        Activity exams = AppDriver.next(main);
        assertEquals(FinalExamsActivity.class, exams.getClass());

        RecyclerView schedule = exams.findViewById(R.id.final_schedule_rv);
        AppDriver.rows(schedule);
        assertEquals(Arrays.asList("هياكل البيانات", "نظم التشغيل"), AppDriver.column(schedule, R.id.content));
        assertEquals(Arrays.asList("2025-01-12", "2025-01-14"), AppDriver.column(schedule, R.id.examDate));
        assertEquals(Arrays.asList("09:00 - 11:00", "12:00 - 14:00"), AppDriver.column(schedule, R.id.examTime));
        // The first exam shows two rooms and the hint line; the second has a single room and no
        // hint.
        assertEquals(Arrays.asList("B101 ( الهندسة )\nB102 ( الهندسة )\nTap for more rooms", "B102 ( الهندسة )"),
                AppDriver.column(schedule, R.id.examRoom));

        schedule.getChildAt(0).performClick();
        AlertDialog rooms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exam Rooms", shadowOf(rooms).getTitle().toString());
        // The dialog's message starts with a newline and lists all three rooms, one per line.
        assertEquals("\nB101 ( الهندسة )\nB102 ( الهندسة )\nS014 ( العلوم )", shadowOf(rooms).getMessage().toString());
    }
}
