/*
 * Walks from the main screen's points image to the points screen, then to its record list and its
 * two info pages, checking each against the stub server's data for the default login. The points
 * screen shows cached profile values at once, then level info from the server. The record list
 * loads 10 rows, loads a second page when scrolled to its end, and shows a toast when no more
 * come. Screens.next picks up each activity the previous click started.
 */
package com.e1858.childassistant.ui.activity.score;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.numberprogressbar.NumberProgressBar;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, level and the records from the side menu, and the two info pages. */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest extends WithServer {
    /**
     * Reads the text of the view with this id; it throws ClassCastException if that view is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and lets the scroll settle, as a fling to the bottom does. */
    private static void scrollToEnd(AutoLoadListView list) {
        // The idle scroll state is delivered by hand because setSelection does not report a
        // scroll-state change to the list.
        list.setSelection(list.getCount() - 2);
        Screens.idleFor(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pointsLevelRecordsAndInfoPages() throws Exception {
        Screens.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_score_image).performClick();
        final ScoreActivity score = Screens.next(main);
        // cached profile at once, then the server's level info
        assertEquals("Lv：2", text(score, R.id.tv_level));
        assertEquals("积分：213", text(score, R.id.tv_integral));
        assertTrue(Screens.waitFor(() -> text(score, R.id.tv_current_level).equals("LV2")));
        assertEquals("LV3", text(score, R.id.tv_next_level));
        NumberProgressBar bar = (NumberProgressBar) score.findViewById(R.id.npbar);
        // LV2 runs up to LV3, so the bar's maximum is 300, and after the idle its progress equals
        // the 213 points.
        assertEquals(300, bar.getMax());
        Screens.idleFor(3000);
        assertEquals(213, bar.getProgress());

        score.findViewById(R.id.tv_score_record).performClick();
        ScoreRecordActivity records = Screens.next(score);
        final AutoLoadListView list = (AutoLoadListView) records.findViewById(R.id.lv);
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
        assertEquals(10, records.adapter.getCount());
        // Row 3 is built straight from the adapter. A spending record shows its cost with a minus
        // sign.
        View row = records.adapter.getView(3, null, list);
        assertEquals("打赏帖子", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-10", ((TextView) row.findViewById(R.id.tv_cost)).getText().toString());
        // The first scroll to the end raises the count from 10 to 17, the last row being the
        // registration reward. A second scroll finds nothing more, leaves 17 and shows the
        // no-more-data toast.
        scrollToEnd(list);
        assertTrue(Screens.waitFor(() -> records.adapter.getCount() == 17));
        assertEquals("注册奖励", records.adapter.getItem(16).getTitle());
        scrollToEnd(list);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(17, records.adapter.getCount());

        score.findViewById(R.id.tv_score_rule).performClick();
        Activity rule = Screens.next(score);
        assertEquals("积分说明", text(rule, R.id.title_text));
        // Both info pages set a title in title_text and load a page under the server's H5 path
        // into h5_web_view. The URL is checked through the shadow's last loaded URL.
        assertEquals(server.baseUrl() + "H5/activity-integral-description.html",
                shadowOf((WebView) rule.findViewById(R.id.h5_web_view)).getLastLoadedUrl());
        score.findViewById(R.id.ll_upgrage).performClick();
        Activity upgrade = Screens.next(score);
        assertEquals("如何升级", text(upgrade, R.id.title_text));
        assertEquals(server.baseUrl() + "H5/how-to-upgrade.html",
                shadowOf((WebView) upgrade.findViewById(R.id.h5_web_view)).getLastLoadedUrl());
    }
}
