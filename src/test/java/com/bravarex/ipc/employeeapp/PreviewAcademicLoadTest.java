/*
 * Tests the academic load screen from its dashboard tile. Picking a year loads a summary of the
 * employee, picking a term lists its courses and totals, and tapping a course opens a dialog of
 * its students. Other tests withdraw a service while the screen is open, recreate the screen, and
 * pick a year offline. Every test except the recreation one starts from open, and term and shown
 * read what the screen displays once it has loaded.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.PreviewAcademicLoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class PreviewAcademicLoadTest extends AppTest {

    @Test
    public void aYearsSummaryThenATermsCoursesWithTotalsThenACoursesStudents() {
        Activity load = open();
        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2024/2025");
        // The result of waitFor is asserted, so a summary that never loads fails here rather than
        // on the next line.
        assertTrue(AppDriver.waitFor(() -> shown(load).contains("سلمى حداد")));
        // The summary is matched as a set of shown texts, so the order of the fields on screen
        // does not matter.
        assertTrue(shown(load).containsAll(Arrays.asList("1001", "كلية الهندسة", "هندسة الحاسوب", "6", "3", "24", "16.5")));

        List<String> courses = term(load, "الفصل الثاني");
        assertEquals(Arrays.asList("CE201", "CE312"), courses);
        // The term's three totals are read from their own text views, in the order credit,
        // considered and students.
        assertEquals(Arrays.asList("4.0", "4.5", "4.0"), Arrays.asList(text(load, R.id.total_credit_tv),
                text(load, R.id.total_considered_tv), text(load, R.id.total_no_of_students_tv)));

        // Tapping the first course opens the dialog later, so the test waits until the dialog
        // holds the students list before reading it.
        AppDriver.rows(load.findViewById(R.id.courses_rv)).get(0).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.students_rv) != null);
        RecyclerView students = ShadowDialog.getLatestDialog().findViewById(R.id.students_rv);
        AppDriver.rows(students);
        assertEquals(Arrays.asList("لينا ناصر", "سامي عودة", "هدى سالم"), AppDriver.column(students, R.id.student_name_tv));
        assertEquals("20242", AppDriver.calls("/acad_load_report/acad_list_student/").get(0).params.get("term"));
    }

    @Test
    public void aServiceWithdrawnWhileTheStudentsAreAskedForClosesTheScreen() {
        Activity load = open();
        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2024/2025");
        term(load, "الفصل الأول");
        // The service is revoked for the signed-in token after the courses are listed, so only the
        // students request meets the withdrawal.
        StandInServer.revoke(SignInTest.prefs(load).getString("token", ""), "109");

        AppDriver.rows(load.findViewById(R.id.courses_rv)).get(0).performClick();

        // The screen must finish on its own and show the toast asserted on the next line.
        assertTrue(AppDriver.waitFor(load::isFinishing));
        assertEquals("لم تعد هذه الخدمة متاحة لك", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenShowsTheYearPickedAfterwards() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "My Academic Load");
        // The screen is built by hand from the intent the tile sent, so that the controller can
        // recreate it later.
        ActivityController<PreviewAcademicLoadActivity> controller =
                Robolectric.buildActivity(PreviewAcademicLoadActivity.class, AppDriver.nextIntent(main)).setup();
        AppDriver.choose(controller.get().findViewById(R.id.year_picker_b), "2023/2024");
        assertTrue(AppDriver.waitFor(() -> shown(controller.get()).contains("سلمى حداد")));

        // After recreation, a year picked again must still load the summary, which shows the new
        // instance is wired to its picker.
        Activity load = controller.recreate().get();
        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2023/2024");
        assertTrue(AppDriver.waitFor(() -> shown(load).contains("سلمى حداد")));
    }

    @Test
    public void aYearPickedOfflineLeavesThePickerForAnother() {
        Activity load = open();
        // Going offline before the pick makes the screen answer with the no-internet toast and
        // leave the picker enabled for another try.
        AppDriver.goOffline();
        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2024/2025");

        assertEquals(load.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(load.findViewById(R.id.year_picker_b).isEnabled());
    }

    /** Signs in and opens the screen from its dashboard tile. */
    private static Activity open() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "My Academic Load");
        Activity load = AppDriver.next(main);
        assertEquals(PreviewAcademicLoadActivity.class, load.getClass());
        return load;
    }

    /** Picks the term and returns the course numbers listed for it. */
    private static List<String> term(Activity load, String term) {
        AppDriver.choose(load.findViewById(R.id.term_picker_b), term);
        RecyclerView courses = load.findViewById(R.id.courses_rv);
        // Waits for the course list to show before its rows are read.
        AppDriver.waitFor(() -> courses.isShown());
        AppDriver.rows(courses);
        return AppDriver.column(courses, R.id.course_no_tv);
    }

    private static List<String> shown(Activity screen) {
        // Collects the texts shown in this activity's window; dialogs have their own windows and
        // are not included.
        return AppDriver.shownTexts(screen.getWindow().getDecorView());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
