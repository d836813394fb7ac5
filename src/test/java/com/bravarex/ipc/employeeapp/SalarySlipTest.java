/*
 * Tests the salary slip screen from its dashboard tile. It opens on the newest month, a year is
 * picked in a dialog and a month in the list, and the figures, the bonus and discount sheets, PDF
 * export and an expired session are checked against the requests recorded for the slip's
 * endpoints. open asserts the first slip request, tapMonth and pickYear drive the screen as a user
 * would, and sheetList reads the newest bottom sheet's rows. pickYear is package-visible, so other
 * classes in the package can call it.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.SalarySlipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SalarySlipTest extends AppTest {

    @Test
    public void anotherYearAndMonthThenTheBonusesAndDiscountsWithTheirTotals() {
        Activity slip = open();
        assertEquals("1200.00", text(slip, R.id.basic_salary_tv));
        // These are the newest month's figures, shown before any year or month is picked.
        assertEquals("1215.50", text(slip, R.id.paid_in_bank_tv));

        pickYear(slip, R.id.month_year_picker_b, 2023);
        assertEquals("2023", text(slip, R.id.month_year_picker_b));
        // Months are listed newest first, and 2023 has only December and November.
        assertEquals(Arrays.asList("12", "11"), AppDriver.column(rows(slip), R.id.salarySlipMonth));
        tapMonth(slip, "12");

        // Request 0 was the opening one, so request 1 is the one sent for the tapped month.
        assertEquals("2023", AppDriver.calls("/salary_slip").get(1).params.get("year"));
        assertEquals("12", AppDriver.calls("/salary_slip").get(1).params.get("month"));
        // The shown figures are now those of December 2023.
        assertEquals("1390.00", text(slip, R.id.total_salary_tv));
        assertEquals("1590.00", text(slip, R.id.whole_salary_tv));
        assertEquals("1440.00", text(slip, R.id.paid_in_bank_tv));

        slip.findViewById(R.id.earnings_details_b).performClick();
        RecyclerView bonuses = sheetList();
        assertEquals(Arrays.asList("علاوة عائلية", "مراقبة امتحانات"), AppDriver.column(bonuses, R.id.description_tv));
        // The sheet total is the sum of the bonus rows, which is 240.0 here.
        assertEquals("240.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bonus_discount_total_tv)).getText().toString());
        // Rebinding every row must leave the total at 240.0 rather than adding the rows a second
        // time.
        bonuses.getAdapter().notifyDataSetChanged();
        AppDriver.rows(bonuses);
        assertEquals("240.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bonus_discount_total_tv)).getText().toString());

        slip.findViewById(R.id.discounts_details_b).performClick();
        RecyclerView discounts = sheetList();
        // The discounts 30.00 and 5.00 add up to the total of 35.0, which is shown with one
        // decimal, unlike the rows.
        assertEquals(Arrays.asList("30.00", "5.00"), AppDriver.column(discounts, R.id.amount_tv));
        assertEquals("35.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bonus_discount_total_tv)).getText().toString());
    }

    @Test
    public void backToTheNewestYearShowsItsOwnMonthsAgain() {
        Activity slip = open();
        pickYear(slip, R.id.month_year_picker_b, 2023);
        pickYear(slip, R.id.month_year_picker_b, 2024);

        // Returning to 2024 lists its three months newest first, not the months of 2023.
        assertEquals(Arrays.asList("3", "2", "1"), AppDriver.column(rows(slip), R.id.salarySlipMonth));
    }

    @Test
    public void exportSavesTheServersPdfAndOffersItToAViewer() throws Exception {
        Activity slip = open();
        tapMonth(slip, "2");
        // Export is triggered through the options menu after February has been picked.
        shadowOf(slip).clickMenuItem(R.id.action_export);

        Intent chooser = AppDriver.nextIntent(slip);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_VIEW intent, which carries the PDF type and a read
        // grant for the content URI.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        // The URI comes from the app's FileProvider authority, through which a viewer reads the
        // cached file.
        assertEquals("com.bravarex.ipc.employeeapp.fileprovider", uri.getAuthority());

        File file = new File(slip.getExternalCacheDir(), "salary_slip.pdf");
        // ISO-8859-1 maps each byte to one char, so the file is compared byte for byte with the
        // recorded reply.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertEquals(AppDriver.calls("/salary_slip_pdf").get(0).reply, pdf);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Salary slip 2/2024) Tj") && pdf.contains("(Paid in bank: 1100.00) Tj"));
        assertEquals("2", AppDriver.calls("/salary_slip_pdf").get(0).params.get("month"));
    }

    @Test
    public void anEndedSessionClosesTheSlipAndAsksForSignOut() {
        Activity slip = open();
        // The stored token is replaced before a new screen starts, so that screen's next request
        // carries a token the test expects to be refused.
        SignInTest.prefs(slip).edit().putString("token", "expired-token").commit();
        Activity again = AppDriver.start(new Intent(slip, SalarySlipActivity.class));
        tapMonth(again, "1");

        assertTrue(AppDriver.waitFor(again::isFinishing));
        // Besides finishing, the screen sets the logout flag in the preferences.
        assertTrue(SignInTest.prefs(again).getBoolean("logout_flag_key", false));
    }

    /** Signs in and opens the salary slip from its dashboard tile, on the newest month. */
    private static Activity open() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Salary Slip");
        Activity slip = AppDriver.next(main);
        assertEquals(SalarySlipActivity.class, slip.getClass());
        // The opening request sends an empty year, whereas requests for a picked month name the
        // year.
        assertEquals("", AppDriver.calls("/salary_slip").get(0).params.get("year"));
        return slip;
    }

    private static String text(Activity activity, int id) {
        AppDriver.waitFor(() -> true);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity slip) {
        RecyclerView months = slip.findViewById(R.id.month_rv);
        AppDriver.rows(months);
        return months;
    }

    private static void tapMonth(Activity slip, String month) {
        RecyclerView months = rows(slip);
        // The month's index among the column texts is used as a child index, so all rows must be
        // laid out in list order; a month that is not listed gives -1, getChildAt then returns
        // null and the click throws.
        months.getChildAt(AppDriver.column(months, R.id.salarySlipMonth).indexOf(month)).performClick();
        // Lets the request for the tapped month finish before the caller reads the figures.
        AppDriver.settle();
    }

    private static RecyclerView sheetList() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The bonus and discount sheets both use the list with id bonuses_rv, so one helper reads
        // either.
        RecyclerView list = sheet.findViewById(R.id.bonuses_rv);
        AppDriver.rows(list);
        return list;
    }

    /** Opens the year picker with the button, turns its year wheel to the year as a user does, and taps OK. */
    static void pickYear(Activity screen, int button, int year) {
        screen.findViewById(button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = yearWheel(picker.getWindow().getDecorView());
        int old = wheel.getValue();
        // setValue does not call the change listener, so the listener is called by hand with the
        // old and new years, as a user's turn of the wheel would call it.
        wheel.setValue(year);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, year);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> true);
    }

    private static NumberPicker yearWheel(View view) {
        // A depth-first search for the first NumberPicker that is shown, so pickers that are
        // hidden in the dialog are passed over.
        if (view instanceof NumberPicker && view.isShown()) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = yearWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
