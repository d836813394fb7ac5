/*
 * Tests the students' attendance sheet of the training course. openTraining signs in and returns
 * the bottom sheet's decor view, and every other helper searches that root. lecture picks a date
 * and waits for its students. radio scrolls a row into layout and returns one of its radio
 * buttons, and flags reads each row back as Y, N or NE, the codes the submitted JSON uses.
 * Reloading a lecture after submit shows what the server stored. The last test signs in as a
 * second lecturer to check seven course names and the seventh course's bar colour.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.StudentAttendanceActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Students' attendance of a lecture by hand: each student's flag, or all at once, submitted and loaded back. */
public class StudentAttendanceTest extends AppTest {

    /**
     * The training course's students in the order the list shows them, which is also the row order
     * the radio helpers index.
     */
    private static final List<String> TRAINEES = Arrays.asList("طارق زيد", "مها قاسم", "لينا صالح");

    @Test
    public void markStudentsOfALectureAndSubmit() {
        View sheet = openTraining();
        lecture(sheet, 1);
        assertEquals(TRAINEES, AppDriver.allItems(students(sheet), R.id.studentName));
        // Before any marking every row shows the absent button checked, read as N.
        assertEquals(Arrays.asList("N", "N", "N"), flags(sheet));

        radio(sheet, 0, R.id.present).performClick();
        radio(sheet, 1, R.id.excuse).performClick();
        // Only the two changed rows are expected in the request; the third, left at N, is not
        // sent.
        submit(sheet);

        // The submit sends one form parameter, student_attendance_json, whose JSON holds
        // course_info, a count and the list of students' flags.
        JsonObject sent = JsonParser.parseString(AppDriver.calls("/update_course_attendance").get(0).params.get("student_attendance_json")).getAsJsonObject();
        JsonObject lecture = sent.getAsJsonObject("course_info");
        // The lecture picked one day ago: term, course number, class number, start 1200 and the
        // date as dd/MM/yyyy computed from today minus one day.
        assertEquals(Arrays.asList("20251", "NUR150", "1", "1200", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))),
                Arrays.asList(lecture.get("term").getAsString(), lecture.get("course_no").getAsString(), lecture.get("class_no").getAsString(),
                        lecture.get("from").getAsString(), lecture.get("date").getAsString()));
        // length_stud_attend matches the two entries of students_attendance and is sent as a
        // string.
        assertEquals("2", sent.get("length_stud_attend").getAsString());
        assertEquals("[{\"student_id\":\"2107\",\"attendance_flag\":\"Y\"},{\"student_id\":\"2108\",\"attendance_flag\":\"NE\"}]",
                sent.get("students_attendance").toString());

        // Picking the same date again loads the lecture from the server, so these flags are the
        // stored ones.
        lecture(sheet, 1);
        assertEquals(Arrays.asList("Y", "NE", "N"), flags(sheet));
    }

    @Test
    public void markEveryStudentAtOnce() {
        View sheet = openTraining();
        lecture(sheet, 2);
        sheet.findViewById(R.id.selectAll).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the choice list is expected to mark everyone present, so all three rows become
        // Y.
        choice.getListView().performItemClick(null, 0, 0);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rows update after the dialog closes, so the test waits before submitting.
        AppDriver.waitFor(() -> flags(sheet).equals(Arrays.asList("Y", "Y", "Y")));
        submit(sheet);

        lecture(sheet, 2);
        assertEquals(Arrays.asList("Y", "Y", "Y"), flags(sheet));
    }

    @Test
    public void marksLeftUnsubmittedStayWithTheirLecture() {
        View sheet = openTraining();
        lecture(sheet, 3);
        radio(sheet, 0, R.id.present).performClick();
        // Switching dates before submitting; the mark made on lecture 3 must not be carried into
        // lecture 4's request.
        lecture(sheet, 4);
        radio(sheet, 1, R.id.excuse).performClick();
        submit(sheet);

        JsonObject sent = JsonParser.parseString(AppDriver.calls("/update_course_attendance").get(0).params.get("student_attendance_json")).getAsJsonObject();
        // Only lecture 4's mark for the second student (excused) is sent.
        assertEquals("[{\"student_id\":\"2108\",\"attendance_flag\":\"NE\"}]", sent.get("students_attendance").toString());
        lecture(sheet, 3);
        // Lecture 3 was never submitted, so reloading it shows every student absent again.
        assertEquals(Arrays.asList("N", "N", "N"), flags(sheet));
    }

    @Test
    public void aLecturerWithSevenCoursesSeesEachWithABar() {
        Activity main = AppDriver.signIn("1004", "fourth-pass");
        AppDriver.tapTile(main, "Students' Attendance");
        RecyclerView courses = AppDriver.next(main).findViewById(R.id.stdRv);
        assertEquals(Arrays.asList("تفاضل وتكامل 1", "تفاضل وتكامل 2", "الجبر الخطي", "الرياضيات المتقطعة", "المعادلات التفاضلية",
                "الاحتمالات", "التحليل العددي"), AppDriver.allItems(courses, R.id.courseName));
        // bar_color is a string array of colour values; the seventh course (index 6) must use its
        // seventh entry.
        assertEquals(Color.parseColor(courses.getResources().getStringArray(R.array.bar_color)[6]),
                ((ColorDrawable) AppDriver.item(courses, 6).findViewById(R.id.bar_color).getBackground()).getColor());
    }

    /** Signs in, opens the students' attendance and taps the training course, whose lectures are daily. */
    private static View openTraining() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Students' Attendance");
        Activity screen = AppDriver.next(main);
        assertEquals(StudentAttendanceActivity.class, screen.getClass());
        RecyclerView courses = screen.findViewById(R.id.stdRv);
        AppDriver.rows(courses);
        assertEquals(Arrays.asList("مقدمة في البرمجة", "تراكيب البيانات", "التدريب السريري"), AppDriver.column(courses, R.id.courseName));
        // Child 2 is the training course, matching the order asserted just above.
        courses.getChildAt(2).performClick();
        // The course opens a BottomSheetDialog asynchronously, so the helper waits until it is the
        // latest dialog and showing.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks the date days ago (one time slot, so it is picked too) and waits for its students. */
    private static void lecture(View sheet, int daysAgo) {
        // The count before the pick lets the wait tell the new /course_attendance load from
        // earlier ones.
        int calls = AppDriver.calls("/course_attendance").size();
        // CoursesTest.pick chooses the date entry daysAgo in the spinner; with one time slot the
        // lecture loads without a second pick.
        CoursesTest.pick(sheet.findViewById(R.id.date_spi), daysAgo);
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/course_attendance").size() > calls));
        AppDriver.settle();
        // The submit button being shown is taken as the sign that the students have loaded.
        assertTrue(sheet.findViewById(R.id.submit_b).isShown());
    }

    private static void submit(View sheet) {
        sheet.findViewById(R.id.submit_b).performClick();
        // The success text in result_tv is set after the server answers, so the wait polls for it.
        assertTrue(AppDriver.waitFor(() -> ((TextView) sheet.findViewById(R.id.result_tv)).getText().toString().equals("تم حفظ الحضور")));
    }

    private static RecyclerView students(View sheet) {
        return sheet.findViewById(R.id.studentAttendanceList);
    }

    private static RadioButton radio(View sheet, int row, int id) {
        RecyclerView list = students(sheet);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled to and the layout awaited first.
        list.scrollToPosition(row);
        AppDriver.waitFor(() -> !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** The flag each row shows checked. */
    private static List<String> flags(View sheet) {
        List<String> flags = new ArrayList<>();
        // The adapter's count covers rows off screen too; radio scrolls to each before it is read.
        for (int row = 0; row < students(sheet).getAdapter().getItemCount(); row++) {
            // The buttons are tested in order present, absent, excused; a row with none checked
            // yields an empty string.
            flags.add(radio(sheet, row, R.id.present).isChecked() ? "Y" : radio(sheet, row, R.id.absent).isChecked() ? "N"
                    : radio(sheet, row, R.id.excuse).isChecked() ? "NE" : "");
        }
        return flags;
    }
}
