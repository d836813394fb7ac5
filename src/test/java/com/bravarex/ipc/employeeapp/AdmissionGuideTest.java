/*
 * Walks the admission guide from its dashboard tile through the degree, college and programme
 * lists to one programme's detail screen. At each level, pick taps the row that shows a given name
 * and moves on to the screen that row opens. The first test checks the detail values, the
 * requirements dialog and the shared text. The second test checks that tapping enrolment on a
 * programme that has no link starts no activity.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.CollegesActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.ScientificDegreesActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.SpecializationDetailsActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.SpecializationsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class AdmissionGuideTest extends AppTest {

    @Test
    public void degreesThenCollegesThenProgrammesThenAProgrammesGuide() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Admission Guide");

        Activity degrees = AppDriver.next(main);
        assertEquals(ScientificDegreesActivity.class, degrees.getClass());
        Activity colleges = pick(degrees, R.id.degrees_rv, "ماجستير");
        assertEquals(CollegesActivity.class, colleges.getClass());
        Activity programmes = pick(colleges, R.id.colleges_list_rv, "كلية الهندسة");
        assertEquals(SpecializationsActivity.class, programmes.getClass());
        // That college lists only one programme for this degree, so the whole list is compared.
        assertEquals(Arrays.asList("هندسة البرمجيات"), names(programmes, R.id.specializations_list_rv));
        Activity guide = pick(programmes, R.id.specializations_list_rv, "هندسة البرمجيات");
        assertEquals(SpecializationDetailsActivity.class, guide.getClass());

        // Waits until one detail value is shown, then checks the other values together.
        AppDriver.waitFor(() -> AppDriver.shownTexts(guide.findViewById(R.id.main_layout)).contains("36"));
        assertTrue(AppDriver.shownTexts(guide.findViewById(R.id.main_layout)).containsAll(Arrays.asList("هندسة البرمجيات", "ماجستير", "120", "150", "2")));

        guide.findViewById(R.id.adm_requirements_tv).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog must show the same text as the requirements field that was tapped to open it.
        assertTrue(AppDriver.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(((TextView) guide.findViewById(R.id.adm_requirements_tv)).getText().toString()));

        // The share item is clicked through the activity's options menu, and the text it sends is
        // the programme's page address.
        shadowOf(guide).clickMenuItem(R.id.share_b);
        Intent share = AppDriver.nextIntent(guide);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.campus.example/programmes/201", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aProgrammeWithNoEnrolmentLinkOpensNothing() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Admission Guide");
        Activity colleges = pick(AppDriver.next(main), R.id.degrees_rv, "بكالوريوس");
        Activity programmes = pick(colleges, R.id.colleges_list_rv, "كلية الآداب");
        Activity guide = pick(programmes, R.id.specializations_list_rv, "الأدب الإنجليزي");
        // Here the boolean from waitFor is asserted, so the value must be shown before enrolment
        // is tapped.
        assertTrue(AppDriver.waitFor(() -> AppDriver.shownTexts(guide.findViewById(R.id.main_layout)).contains("132")));

        guide.findViewById(R.id.enrolment_layout).performClick();
        // getNextStartedActivity gives null when nothing was started after the click.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** Waits for the list, taps the row showing the name, and brings up the screen it opens. */
    private static Activity pick(Activity screen, int listId, String name) {
        RecyclerView list = screen.findViewById(listId);
        for (View row : AppDriver.rows(list)) {
            if (AppDriver.shownTexts(row).contains(name)) {
                row.performClick();
                return AppDriver.next(screen);
            }
        }
        // A missing row fails with every text the list shows, so the message reveals which rows
        // were there.
        throw new AssertionError("No row " + name + " in " + AppDriver.shownTexts(list));
    }

    private static List<String> names(Activity screen, int listId) {
        // The rows call comes first, as in pick, and only then are the texts of the whole list
        // read.
        AppDriver.rows(screen.findViewById(listId));
        return AppDriver.shownTexts(screen.findViewById(listId));
    }
}
