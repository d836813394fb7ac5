package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.ApproveAcademicLoadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class ApproveAcademicLoadTest extends AppTest {

    @Test
    public void aTermsSummaryAndCoursesThenTheExtraLoadThenDisagreeingWithANote() {
        Activity load = open("الفصل الثاني");
        RecyclerView courses = load.findViewById(R.id.courses_rv);
        AppDriver.rows(courses);
        assertEquals(Arrays.asList("CE201", "CE312"), AppDriver.column(courses, R.id.course_no_tv));
        // Reads the status, the teaching load, the extra load and the total straight from their
        // text views.
        assertEquals(Arrays.asList("بانتظار اعتمادك", "12", "3", "10.5"), Arrays.asList(text(load, R.id.status_tv),
                text(load, R.id.teacher_load_tv), text(load, R.id.extra_load_tv), text(load, R.id.total_tv)));

        // Tapping the extra load opens a dialog listing what it is made of. Its hours, 2 and 1,
        // add up to the 3 shown on the screen.
        load.findViewById(R.id.extra_load_tv).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.extra_load_rv) != null);
        RecyclerView extra = ShadowDialog.getLatestDialog().findViewById(R.id.extra_load_rv);
        AppDriver.rows(extra);
        assertEquals(Arrays.asList("إشراف على مشروع تخرج", "تدريب ميداني"), AppDriver.column(extra, R.id.extra_load_tv));
        assertEquals(Arrays.asList("2", "1"), AppDriver.column(extra, R.id.hrs_tv));
        ShadowDialog.getLatestDialog().dismiss();

        Dialog form = form(load);
        // The review box must be ticked before saving. Choosing disagree then sends
        // approve_flag_app 0 together with the note.
        form.findViewById(R.id.approve_decision_cb).performClick();
        form.findViewById(R.id.dont_agree_rb).performClick();
        ((EditText) form.findViewById(R.id.notes_et)).setText("The lab counts as two hours");
        form.findViewById(R.id.save_b).performClick();

        assertTrue(AppDriver.waitFor(() -> !form.isShowing()));
        assertEquals("تم حفظ قرارك بشأن العبء الأكاديمي", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = AppDriver.calls("/acad_load_approve/confirm_myload").get(0).params;
        assertEquals(Arrays.asList("2024", "20242", "0", "The lab counts as two hours"),
                Arrays.asList(sent.get("acad_year"), sent.get("term"), sent.get("approve_flag_app"), sent.get("emp_note")));
        // Picking the term again reloads it. The status must now read as not agreed, so the server
        // kept the decision.
        AppDriver.choose(load.findViewById(R.id.term_picker_b), "الفصل الثاني");
        assertTrue(AppDriver.waitFor(() -> text(load, R.id.status_tv).equals("غير موافق عليه")));
    }

    @Test
    public void savingWaitsForTheReviewBoxAndWithoutAnAnswerAgrees() {
        Dialog form = form(open("الفصل الأول"));
        // Save stays disabled until the review box is ticked.
        assertFalse(form.findViewById(R.id.save_b).isEnabled());

        form.findViewById(R.id.approve_decision_cb).performClick();
        // No agree or disagree answer is chosen, and saving must then send approve_flag_app 1.
        form.findViewById(R.id.save_b).performClick();

        assertTrue(AppDriver.waitFor(() -> !form.isShowing()));
        assertEquals("1", AppDriver.calls("/acad_load_approve/confirm_myload").get(0).params.get("approve_flag_app"));
    }

    @Test
    public void aTermsAdministrativeLoadThenAnotherYearLeavesNothingToConfirm() {
        Activity load = open("الفصل الأول");
        // The total is waited for, as it appears only once the term's data has loaded. Here it is
        // 6, with 3 administrative hours and no extra load.
        assertTrue(AppDriver.waitFor(() -> text(load, R.id.total_tv).equals("6")));
        assertEquals(Arrays.asList("3", "0"), Arrays.asList(text(load, R.id.administrator_load_tv), text(load, R.id.extra_load_tv)));

        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2023/2024");
        // For this year the confirm button is hidden, so there is no decision to make.
        assertFalse(load.findViewById(R.id.confirm_fab).isShown());
    }

    /**
     * Signs in, opens the screen from its dashboard tile, and picks a term of 2024/2025 (each test
     * its own, as the server keeps the decisions).
     */
    private static Activity open(String term) {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Approve My Academic Load");
        Activity load = AppDriver.next(main);
        assertEquals(ApproveAcademicLoadActivity.class, load.getClass());
        AppDriver.choose(load.findViewById(R.id.year_picker_b), "2024/2025");
        AppDriver.choose(load.findViewById(R.id.term_picker_b), term);
        // The confirm button showing marks that the chosen term's load has loaded.
        assertTrue(AppDriver.waitFor(() -> load.findViewById(R.id.confirm_fab).isShown()));
        return load;
    }

    /** Opens the decision form from the confirm button. */
    private static Dialog form(Activity load) {
        load.findViewById(R.id.confirm_fab).performClick();
        // The dialog is taken right after the click without any wait, so the test needs the form
        // to open at once.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
