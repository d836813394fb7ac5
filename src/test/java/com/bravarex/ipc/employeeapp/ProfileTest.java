/*
 * Tests the employee profile screen from its dashboard tile: the downloaded picture, the header,
 * and the four pager tabs, including a qualification's detail dialog. Further tests recreate the
 * screen and reopen it offline, where the profile and the picture must come from what the first
 * visit stored. tab moves the pager without animation and reads the texts of the page that page
 * picks, which is the child whose left edge matches the pager's scroll.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravarex.ipc.employeeapp.Activities.EmployeeProfileActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class ProfileTest extends AppTest {

    @Test
    public void theFourTabsAndThePicture() {
        Activity profile = open(AppDriver.signIn("1001", "staff-pass"));
        // The picture arrives after the screen opens, so the test waits for a bitmap before
        // checking its size.
        assertTrue(AppDriver.waitFor(() -> picture(profile) != null));
        assertEquals(96, picture(profile).getWidth());
        // The header texts are read from the parent of the name view, so only that block is
        // compared, in order.
        assertEquals(Arrays.asList("سلمى حداد", "أستاذ مشارك", "1001"),
                AppDriver.shownTexts((View) profile.findViewById(R.id.staffName_userprofile).getParent()));

        assertShows(tab(profile, 0), Arrays.asList("سلمى حداد", "أنثى", "1984-05-12", "إربد", "أردنية", "9845012345", "متزوجة", "2010-09-01"));
        assertShows(tab(profile, 1), Arrays.asList("أستاذ مشارك", "قسم علم الحاسوب", "2015-09-01"));
        assertEquals(Arrays.asList("علم الحاسوب (دكتوراه)", "هندسة الحاسوب (بكالوريوس)"), tab(profile, 2));
        ((RecyclerView) page(profile)).getChildAt(0).performClick();
        // Tapping the first qualification row opens a details dialog, whose texts are read from
        // the dialog's own window.
        assertShows(AppDriver.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), Arrays.asList("Qualification Details", "دكتوراه", "جامعة ليدز", "المملكة المتحدة", "2005", "2009", "الإنجليزية"));
        assertEquals(Arrays.asList("Email", "salma.haddad@campus.test", "Phone", "+962 6 500 1001"), tab(profile, 3));

        // The e-mail's row drawn again with the phone, as on a scroll, shows the phone's label and no icon.
        RecyclerView contacts = (RecyclerView) page(profile);
        // A fresh holder bound to row 0 and then to row 1 acts like a recycled view; the asserts
        // check that binding the phone sets its own label and clears the e-mail's icon.
        RecyclerView.ViewHolder row = contacts.getAdapter().createViewHolder(contacts, 0);
        ((RecyclerView.Adapter) contacts.getAdapter()).bindViewHolder(row, 0);
        ((RecyclerView.Adapter) contacts.getAdapter()).bindViewHolder(row, 1);
        assertEquals("Phone", ((TextView) row.itemView.findViewById(R.id.hintText)).getText().toString());
        assertNull(((ImageView) row.itemView.findViewById(R.id.imageID)).getDrawable());
    }

    @Test
    public void aRecreatedProfileStillShowsItsTabs() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "My Profile");
        ActivityController<EmployeeProfileActivity> controller =
                Robolectric.buildActivity(EmployeeProfileActivity.class, AppDriver.nextIntent(main)).setup();
        // Lets the profile load before the pager is moved to the last tab.
        AppDriver.settle();
        tab(controller.get(), 3);

        // A screen recreated while the last tab was chosen must still show tab 0's data and the
        // contacts.
        Activity profile = controller.recreate().get();
        AppDriver.settle();
        assertShows(tab(profile, 0), Arrays.asList("سلمى حداد", "أنثى", "1984-05-12"));
        assertEquals(Arrays.asList("Email", "salma.haddad@campus.test", "Phone", "+962 6 500 1001"), tab(profile, 3));
    }

    @Test
    public void withoutNetworkTheTileOpensTheCachedProfileAndPicture() {
        Activity main = AppDriver.signIn("1002", "second-pass");
        Activity first = open(main);
        AppDriver.waitFor(() -> picture(first) != null);
        first.finish();
        AppDriver.settle();

        AppDriver.goOffline();
        // The profile call count is taken after going offline, so an equal count afterwards shows
        // that the second visit made no profile request.
        int calls = AppDriver.calls("/emp_profile").size();
        Activity profile = open(main);
        assertEquals(calls, AppDriver.calls("/emp_profile").size());
        // Only the first, online visit fetched the picture, yet the offline visit still shows one.
        assertEquals(1, AppDriver.calls("/emp_pic").size());
        assertNotNull(picture(profile));
        assertShows(tab(profile, 0), Arrays.asList("خالد ناصر", "ذكر", "1990-11-03"));
    }

    private static void assertShows(List<String> shown, List<String> texts) {
        // The shown texts serve as the failure message, so a missing value reports what the page
        // did show.
        assertTrue(shown.toString(), shown.containsAll(texts));
    }

    private static Activity open(Activity main) {
        AppDriver.tapTile(main, "My Profile");
        Activity profile = AppDriver.next(main);
        assertEquals(EmployeeProfileActivity.class, profile.getClass());
        return profile;
    }

    private static Bitmap picture(Activity profile) {
        ImageView view = profile.findViewById(R.id.user_profile_imageV);
        // Null while the view holds no drawable or holds one that is not a bitmap.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * The texts that the tab at this position shows, once selected. The pager is moved without
     * its smooth scroll, which advances only as frames are drawn.
     */
    private static List<String> tab(Activity profile, int position) {
        ViewPager pager = profile.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        // Waits for the layout that the page change requests, so that the tab strip and the page
        // both reflect the new position.
        AppDriver.waitFor(() -> !pager.isLayoutRequested());
        assertTrue(((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(position).isSelected());
        View page = page(profile);
        // A page backed by a list has its rows fetched before its texts are collected.
        if (page instanceof RecyclerView) {
            AppDriver.rows((RecyclerView) page);
        }
        return AppDriver.shownTexts(page);
    }

    /** The page that the pager shows. */
    private static View page(Activity profile) {
        ViewPager pager = profile.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side; for example, with pages 1080 wide, position 2 scrolls to
            // 2160, and the child whose left edge is 2160 is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child lines up with the scroll position.
        throw new AssertionError("No page shown");
    }
}
