/*
 * Tests searching the VoIP directory. The test signs in, switches the bottom navigation to the
 * VoIP list and waits for its RecyclerView. search() then sets the SearchView query and reads the
 * contact-name column. An empty query lists all three contacts. A name, other text of one contact,
 * or a number narrows the list to one contact, and an unmatched number empties it.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class VoIPDirectoryTest extends AppTest {

    @Test
    public void theDirectoryStoredAtSignInIsSearchedByNameDepartmentOrNumber() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.settle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_voipList);
        // Selecting the item does not put the list in the layout at once, so the test waits until
        // the view can be found.
        AppDriver.waitFor(() -> main.findViewById(R.id.voipList_rv) != null);

        assertEquals(Arrays.asList("رنا حداد", "عمر صالح", "لينا ناصر"), search(main, ""));
        assertEquals(Arrays.asList("لينا ناصر"), search(main, "لينا"));
        assertEquals(Arrays.asList("عمر صالح"), search(main, "مركز"));
        assertEquals(Arrays.asList("رنا حداد"), search(main, "2101"));
        assertEquals(Arrays.asList(), search(main, "9999"));
    }

    private static List<String> search(Activity main, String text) {
        ((SearchView) main.findViewById(R.id.voipList_sv)).setQuery(text, false);
        RecyclerView list = main.findViewById(R.id.voipList_rv);
        AppDriver.waitFor(() -> true);
        return AppDriver.column(list, R.id.voip_contact_name);
    }
}
