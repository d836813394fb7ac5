/*
 * Exercises the courses screen through its UI. open signs in and opens it from its tile; pickDay
 * taps a day chip and waits until the visible course names match the start of an expected list.
 * pick chooses a semester dropdown entry, which sends a new /courses request. On the details
 * screen, search filters the student list, and students waits for the filtered names.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.CoursesActivity;
import com.bravarex.ipc.employeeapp.Activities.CoursesDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** A term's courses by day, another term's, and a course's details with its room and students. */
public class CoursesTest extends AppTest {

    @Test
    public void aDaysCoursesThenACoursesRoomAndStudents() {
        Activity courses = open();
        // Monday shows two course sections, named with their section numbers.
        pickDay(courses, R.id.monChip, Arrays.asList("مقدمة في البرمجة - 1", "التدريب السريري - 1"));

        AppDriver.rows(courses.findViewById(R.id.recyclerView)).get(0).performClick();
        Activity details = AppDriver.next(courses);
        assertEquals(CoursesDetailsActivity.class, details.getClass());
        assertTrue(AppDriver.shownTexts(details.getWindow().getDecorView()).containsAll(Arrays.asList(
                "مقدمة في البرمجة", "CS101", "محاضرة", "Section 1", "Monday", "08:00 - 09:30", "B101", "Students: 4/30")));
        // The status icon must be the one made from the ic_open drawable.
        assertEquals(R.drawable.ic_open, shadowOf(((ImageView) details.findViewById(R.id.courceStatus)).getDrawable()).getCreatedFromResId());
        students(details, Arrays.asList("عمر حداد", "لينا صالح", "يوسف ناصر", "رنا خليل"));

        // A student number finds one student, and so does part of a name.
        search(details, "2103");
        students(details, Arrays.asList("يوسف ناصر"));
        search(details, "لينا");
        students(details, Arrays.asList("لينا صالح"));

        // Tapping the room opens a dialog with the room's building, campus and kind.
        details.findViewById(R.id.txt_courceRoom).performClick();
        assertTrue(AppDriver.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Room Details", "B101", "الهندسة", "الحرم الرئيسي", "قاعة محاضرات")));
    }

    @Test
    public void anotherTermsCoursesAndEveryDay() {
        Activity courses = open();
        // The all-days chip lists every section, with some names appearing twice.
        pickDay(courses, R.id.allChip, Arrays.asList("مقدمة في البرمجة - 1", "مقدمة في البرمجة - 1",
                "تراكيب البيانات - 2", "تراكيب البيانات - 2", "التدريب السريري - 1"));

        // Choosing the second semester entry sends a second /courses request, whose term parameter
        // is 20243.
        pick(courses.findViewById(R.id.semester_spi), 1);
        AppDriver.waitFor(() -> AppDriver.calls("/courses").size() == 2);
        assertEquals("20243", AppDriver.calls("/courses").get(1).params.get("term"));
        pickDay(courses, R.id.satChip, Arrays.asList("مقدمة في البرمجة - 3"));
        // Sunday has no courses, so the list must be empty.
        pickDay(courses, R.id.sunChip, Arrays.asList());
    }

    @Test
    public void anEmployeeWithNoTermsSeesNoCourses() {
        Activity courses = open("1003", "third-pass");
        // With no terms the dropdown stays blank and the list never gets an adapter.
        assertEquals("", ((AutoCompleteTextView) courses.findViewById(R.id.semester_spi)).getText().toString());
        assertEquals(null, ((RecyclerView) courses.findViewById(R.id.recyclerView)).getAdapter());
    }

    private static Activity open() {
        return open("1001", "staff-pass");
    }

    /** Signs in and opens the courses from their dashboard tile. */
    private static Activity open(String user, String password) {
        Activity main = AppDriver.signIn(user, password);
        AppDriver.tapTile(main, "My Courses");
        Activity courses = AppDriver.next(main);
        assertEquals(CoursesActivity.class, courses.getClass());
        return courses;
    }

    /** Taps the day's chip and waits for the shown courses (the first rows of a long list). */
    private static void pickDay(Activity courses, int chip, List<String> shown) {
        courses.findViewById(chip).performClick();
        RecyclerView list = courses.findViewById(R.id.recyclerView);
        // The wait ends once layout and adapter updates have settled and the visible names equal
        // the expected list cut to the number of child views, within 3000 ms.
        AppDriver.waitFor(() -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates()
                && AppDriver.column(list, R.id.courseName).equals(shown.subList(0, Math.min(shown.size(), list.getChildCount()))), 3000);
        // Only the visible rows are compared: with five expected and three children, the first
        // three are checked; more children than expected would make subList throw.
        assertEquals(shown.subList(0, list.getChildCount()), AppDriver.column(list, R.id.courseName));
    }

    /** Picks the dropdown's entry at position, as a tap on it does. */
    static void pick(AutoCompleteTextView dropdown, int position) {
        // Showing the dropdown creates its popup list; the empty wait gives queued UI work a pass
        // before the list is read.
        dropdown.showDropDown();
        AppDriver.waitFor(() -> true);
        // The popup is reached through the private mPopup field, and the click goes through the
        // list's item click as a tap would, with a view made for that position.
        ListView entries = ((ListPopupWindow) ReflectionHelpers.getField(dropdown, "mPopup")).getListView();
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, entries.getItemIdAtPosition(position));
    }

    private static void students(Activity details, List<String> shown) {
        RecyclerView list = details.findViewById(R.id.studentList);
        // Filtering may finish after the query is set, so the whole list is polled for up to 3000
        // ms.
        AppDriver.waitFor(() -> AppDriver.allItems(list, R.id.studentName).equals(shown), 3000);
        assertEquals(shown, AppDriver.allItems(list, R.id.studentName));
    }

    /**
     * submit is false, so the filter works from the text change alone.
     */
    private static void search(Activity details, String text) {
        ((SearchView) details.findViewById(R.id.students_filter_sv)).setQuery(text, false);
    }
}
