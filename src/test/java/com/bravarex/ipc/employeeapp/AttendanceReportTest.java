/*
 * Tests the attendance report from the dashboard tile down to one student. It checks the course
 * list, then a course's students with attended over total days, then a bottom sheet listing one
 * student's days. A second test withdraws a service from the signed-in token before a course's
 * students load. It then checks that the students screen closes and that the report closes too
 * once it receives that result.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.StudentAttendanceReportActivity;
import com.bravarex.ipc.employeeapp.Activities.StudentsAttendanceReportStudentsListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The attendance report: a course's students with their attended and total days, then one student's days. */
public class AttendanceReportTest extends AppTest {

    @Test
    public void aCoursesStudentsThenAStudentsDays() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Attendance Report");
        Activity report = AppDriver.next(main);
        assertEquals(StudentAttendanceReportActivity.class, report.getClass());
        RecyclerView courses = report.findViewById(R.id.courses_list_rv);
        AppDriver.rows(courses);
        assertEquals(Arrays.asList("مقدمة في البرمجة", "تراكيب البيانات", "التدريب السريري"), AppDriver.column(courses, R.id.course_name_tv));
        assertEquals("Section 1", AppDriver.column(courses, R.id.course_section_tv).get(0));

        // The first course opens the students screen, which uses the same courses_list_rv id for
        // its own list.
        courses.getChildAt(0).performClick();
        Activity students = AppDriver.next(report);
        assertEquals(StudentsAttendanceReportStudentsListActivity.class, students.getClass());
        RecyclerView list = students.findViewById(R.id.courses_list_rv);
        AppDriver.rows(list);
        assertEquals(Arrays.asList("عمر حداد", "لينا صالح", "يوسف ناصر", "رنا خليل"), AppDriver.allItems(list, R.id.student_name_tv));
        // Each figure is attended over total days. For the second student, the three days below
        // are present, excused and present, which gives 2/3.
        assertEquals(Arrays.asList("2/3", "2/3", "1/3", "3/3"), AppDriver.allItems(list, R.id.absents_tv));

        list.scrollToPosition(1);
        AppDriver.waitFor(() -> !list.isLayoutRequested());
        // Opens the second student's row, which brings up a bottom sheet titled with that
        // student's name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog));
        assertEquals("Attendance لينا صالح", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.students_attendance_report_rv);
        AppDriver.rows(days);
        assertEquals(Arrays.asList("Monday", "Wednesday", "Monday"), AppDriver.allItems(days, R.id.day_name_tv));
        assertEquals(Arrays.asList("حاضر", "غائب بعذر", "حاضر"), AppDriver.allItems(days, R.id.state_tv));
        List<String> dates = AppDriver.allItems(days, R.id.date_tv);
        // The dates are written in Arabic-Indic digits, so only each day of month is checked: 5, 7
        // and 12.
        assertTrue(dates.toString(), dates.get(0).contains("٠٥") && dates.get(1).contains("٠٧") && dates.get(2).contains("١٢"));
        TextView excused = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.state_tv);
        // The excused day's state is drawn in the colour the report defines for absence with
        // permission.
        assertEquals(report.getColor(R.color.students_attendance_report_absent_with_permission), excused.getCurrentTextColor());
    }

    @Test
    public void aServiceWithdrawnBeforeACoursesStudentsLoadClosesItAndTheReport() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Attendance Report");
        Activity report = AppDriver.next(main);
        // Withdraws service 114 for the token the app stored at sign-in, read through
        // SignInTest.prefs, before any course is tapped.
        StandInServer.revoke(SignInTest.prefs(report).getString("token", ""), "114");
        AppDriver.rows(report.findViewById(R.id.courses_list_rv)).get(0).performClick();
        Intent opened = AppDriver.nextIntent(report);
        // The students screen is started from the intent the report sent, so its result can be
        // handed back below.
        Activity students = AppDriver.start(opened);

        assertTrue(AppDriver.waitFor(students::isFinishing));
        // The students screen was built separately, so its result code and intent are passed to
        // the report by hand. The report must then finish as well.
        shadowOf(report).receiveResult(opened, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());
        assertTrue(report.isFinishing());
    }
}
