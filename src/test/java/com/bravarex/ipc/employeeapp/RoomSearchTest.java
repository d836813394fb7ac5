/*
 * Tests room lookup from its dashboard tile. A search through the toolbar's search view filters
 * the loaded rooms, a tapped room opens a details dialog, and a search with no match swaps the
 * list for the no-room view. open waits for the rooms to load before any search, and the first
 * test also starts a second instance of the screen to check that it opens a dialog of its own.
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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.bravarex.ipc.employeeapp.Activities.RoomSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class RoomSearchTest extends AppTest {

    @Test
    public void searchByRoomNumberAndOpenItsDetails() {
        Activity rooms = open();
        search(rooms, "b10");

        ListView list = rooms.findViewById(R.id.list_of_rooms);
        assertTrue(list.isShown());
        // Two rooms match b10, and the second one, index 1, is the one whose details are checked.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);

        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertTrue(AppDriver.shownTexts(details.getWindow().getDecorView())
                .containsAll(Arrays.asList("B102", "الهندسة", "الحرم الرئيسي", "مختبر حاسوب")));

        // The screen made anew (rotated, say) while the sheet was open opens its own.
        Activity again = AppDriver.start(new Intent(rooms, RoomSearchActivity.class));
        // The new instance loads its rooms again, so the test waits for that instance's own
        // progress bar.
        AppDriver.waitFor(() -> !again.findViewById(R.id.search_pb).isShown());
        search(again, "b10");
        shadowOf((ListView) again.findViewById(R.id.list_of_rooms)).performItemClick(0);
        // The newest dialog must be a new one that is showing, not the sheet the first instance
        // opened.
        assertTrue(ShadowDialog.getLatestDialog() != details && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noMatchShowsTheNoRoomView() {
        Activity rooms = open();
        search(rooms, "x9");

        assertTrue(rooms.findViewById(R.id.NoRoomLayout).isShown());
        // The list is hidden with GONE, not merely emptied.
        assertEquals(View.GONE, rooms.findViewById(R.id.list_of_rooms).getVisibility());
    }

    /** Signs in and opens room lookup from its dashboard tile, once the rooms are loaded. */
    private static Activity open() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "Room Lookup");
        Activity rooms = AppDriver.next(main);
        assertEquals(RoomSearchActivity.class, rooms.getClass());
        // The progress bar hides once the rooms have loaded, and searches start only after that.
        AppDriver.waitFor(() -> !rooms.findViewById(R.id.search_pb).isShown());
        return rooms;
    }

    private static void search(Activity rooms, String text) {
        Toolbar toolbar = rooms.findViewById(R.id.toolbar);
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // The search view exists only as the menu item's action view, so the item is expanded
        // before the query is set; passing false sets the text without submitting it.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        AppDriver.waitFor(() -> true);
    }
}
