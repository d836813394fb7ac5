/*
 * Checks the course evaluation results screens through their UI. open signs in as 1001 and opens
 * the results list from its tile. The first test reads a term's rows, switches term with the term
 * picker, opens a course's details, and taps questions in its group lists; each tap raises a
 * bottom sheet that sheet waits for and returns. The second withdraws a service for the signed-in
 * token and checks that the details' cancelled result also closes the results screen.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.CourseEvaluationDetailsActivity;
import com.bravarex.ipc.employeeapp.Activities.CoursesEvaluationResultsActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class CourseEvaluationTest extends AppTest {

    @Test
    public void aTermsCoursesThenACoursesGroupsThenAQuestionsAnswersAndNotes() {
        Activity results = open();
        RecyclerView courses = results.findViewById(R.id.evaluation_results_rv);
        // Rows are fetched before columns are read so the list has its child views.
        AppDriver.rows(courses);
        assertEquals(Arrays.asList("تراكيب البيانات", "مختبر أنظمة التشغيل"), AppDriver.column(courses, R.id.course_name_tv));
        assertEquals(Arrays.asList("78", "20"), AppDriver.column(courses, R.id.collected_points_tv));
        assertEquals(Arrays.asList("87%", "67%"), AppDriver.column(courses, R.id.eval_result_tv));
        ProgressBar students = courses.getChildAt(0).findViewById(R.id.students_progress_bar);
        // The students bar may not reach its value at once, so it is polled until it reads 75.
        assertTrue(AppDriver.waitFor(() -> students.getProgress() == 75));

        AppDriver.choose(results.findViewById(R.id.term_picker_b), "الفصل الأول 2024/2025");
        // The new term's load is done once the list holds only CE101.
        AppDriver.waitFor(() -> AppDriver.column(courses, R.id.course_no_tv).equals(Arrays.asList("CE101")));
        AppDriver.rows(courses).get(0).performClick();
        Activity details = AppDriver.next(results);
        assertEquals(CourseEvaluationDetailsActivity.class, details.getClass());

        RecyclerView groups = details.findViewById(R.id.groups_rv);
        List<View> rows = AppDriver.rows(groups);
        assertEquals(Arrays.asList("82%", "88%"), AppDriver.column(groups, R.id.group_percent_tv));
        // Each group row has its own nested list of questions, read separately from the group
        // percentages.
        RecyclerView lecturer = rows.get(0).findViewById(R.id.group_questions_rv);
        AppDriver.rows(lecturer);
        assertEquals(Arrays.asList("92%", "72%"), AppDriver.column(lecturer, R.id.question_percent_tv));

        // The second question of the first group opens a pie chart; each slice is written as its
        // label and whole count, in data order.
        lecturer.getChildAt(1).performClick();
        PieChart chart = sheet(R.id.pie_chart);
        List<String> slices = new ArrayList<>();
        for (PieEntry slice : chart.getData().getDataSet().getValues()) {
            slices.add(slice.getLabel() + " " + (int) slice.getValue());
        }
        assertEquals(Arrays.asList("موافق بشدة 0", "موافق 3", "محايد 2", "غير موافق 0", "غير موافق بشدة 0"), slices);

        // The second group's second question opens a notes list instead; the single note keeps its
        // surrounding spaces.
        RecyclerView course = rows.get(1).findViewById(R.id.group_questions_rv);
        AppDriver.rows(course).get(1).performClick();
        ListView notes = sheet(R.id.notes_lv);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals(" Good pace ", notes.getAdapter().getItem(0).toString());
    }

    @Test
    public void aServiceWithdrawnWhileACourseOpensClosesItAndTheResults() {
        Activity results = open();
        // Service "108" is withdrawn for the stored token after the list has loaded, so only the
        // next screen meets the withdrawal.
        StandInServer.revoke(SignInTest.prefs(results).getString("token", ""), "108");
        AppDriver.rows(results.findViewById(R.id.evaluation_results_rv)).get(0).performClick();
        // The intent is taken and started by hand so its result can be routed back to the results
        // screen below.
        Intent opened = AppDriver.nextIntent(results);
        Activity details = AppDriver.start(opened);

        assertTrue(AppDriver.waitFor(details::isFinishing));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
        // The details' result is not delivered to its caller here on its own, so it is handed over
        // explicitly; a cancel must then finish the results screen too.
        shadowOf(results).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(results.isFinishing());
    }

    /** Signs in and opens the results from their dashboard tile. */
    private static Activity open() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Course Evaluation Results");
        Activity results = AppDriver.next(main);
        assertEquals(CoursesEvaluationResultsActivity.class, results.getClass());
        return results;
    }

    /** Waits for the bottom sheet that holds the view with this id, and returns that view. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T sheet(int id) {
        // An earlier sheet may still be the latest dialog, so the wait also requires this id
        // inside it.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The cast is unchecked; a wrong type only fails where the caller assigns the result.
        return (T) sheet.findViewById(id);
    }
}
