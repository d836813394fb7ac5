/*
 * Walks the News screen from its dashboard tile through its three bottom-navigation feeds,
 * checking each feed's titles and the first feed's date. It then opens an item's link and checks
 * which keys close the screen. select switches the feed and waits on the list, and titles fetches
 * the rows before reading their title column.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.NewsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NewsTest extends AppTest {

    @Test
    public void theThreeFeedsAndAnItemsLink() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "News");
        Activity news = AppDriver.next(main);
        assertEquals(NewsActivity.class, news.getClass());

        assertEquals(Arrays.asList("بدء التسجيل للفصل الثاني"), titles(news));
        assertEquals(Arrays.asList("مارس ٠٥, ٢٠٢٤"), AppDriver.column(news.findViewById(R.id.list), R.id.pubDate));
        select(news, R.id.navigation_staff);
        assertEquals(Arrays.asList("ورشة عمل حول أدوات التعلم الإلكتروني"), titles(news));
        select(news, R.id.navigation_students);
        assertEquals(Arrays.asList("الطلبة يفوزون بمسابقة البرمجة", "يوم التوظيف في الحرم"), titles(news));

        // The second row of the third feed opens as an ACTION_VIEW intent that carries its link,
        // not as another screen of the app.
        rows(news).get(1).performClick();
        Intent link = AppDriver.nextIntent(news);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.campus.example/news/career-day", link.getDataString());

        // Volume up is passed over and leaves the screen open, while back finishes it.
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(news.isFinishing());
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(news.isFinishing());
    }

    private static void select(Activity news, int item) {
        ((BottomNavigationView) news.findViewById(R.id.navigation)).setSelectedItemId(item);
        AppDriver.waitFor(() -> ((RecyclerView) news.findViewById(R.id.list)).getChildCount() == 0);
    }

    private static List<View> rows(Activity news) {
        return AppDriver.rows(news.findViewById(R.id.list));
    }

    private static List<String> titles(Activity news) {
        // The returned rows are dropped; the call only has to run before the title column is read.
        rows(news);
        return AppDriver.column(news.findViewById(R.id.list), R.id.title);
    }
}
