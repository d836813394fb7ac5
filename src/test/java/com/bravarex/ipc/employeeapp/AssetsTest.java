/*
 * Tests the screen that lists the assets placed with a signed-in staff member. It covers the
 * fetched list, the details dialog opened from a row, a second copy of the screen opening its own
 * details, and the message with a back action shown when there are no assets.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AssetsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class AssetsTest extends AppTest {

    @Test
    public void theAssetsPlacedSince2013AndAnAssetsDetails() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "My Assets");
        Activity assets = AppDriver.next(main);
        assertEquals(AssetsActivity.class, assets.getClass());
        // The year sent with the first /assets_list call must be 2013.
        assertEquals("2013", AppDriver.calls("/assets_list").get(0).params.get("year"));

        RecyclerView list = assets.findViewById(R.id.scrollableView);
        AppDriver.rows(list);
        assertEquals(Arrays.asList("A-10231", "A-07716"), AppDriver.column(list, R.id.item_asset_no));
        // Taps the card of the second row, asset A-07716, whose details are then checked.
        list.getChildAt(1).findViewById(R.id.assetsCard).performClick();

        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AppDriver.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Asset Details", "مكتب", "TAG-40311", "SN-DSK-0716", "A201", "الإدارة", "عمّان", "2016-02-01")));

        // The screen made anew (rotated, say) while the details were open opens its own.
        Dialog details = ShadowDialog.getLatestDialog();
        // A second instance is built from an intent while the first one's dialog is still open.
        // Its tap must show a new dialog, not the old one.
        Activity again = AppDriver.start(new Intent(assets, AssetsActivity.class));
        RecyclerView another = again.findViewById(R.id.scrollableView);
        AppDriver.rows(another);
        another.getChildAt(0).findViewById(R.id.assetsCard).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != details && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void noAssetsSaysSoAndItsActionGoesBack() {
        // For user 1003 the screen must say that no assets are registered.
        Activity main = AppDriver.signIn("1003", "third-pass");
        AppDriver.tapTile(main, "My Assets");
        Activity assets = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.shownTexts(assets.getWindow().getDecorView()).contains("No assets are registered to you."));

        // The action is found by the Material snackbar's own id. Tapping it must finish the
        // screen.
        TextView action = assets.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Back", action.getText().toString());
        action.performClick();
        assertTrue(assets.isFinishing());
    }
}
