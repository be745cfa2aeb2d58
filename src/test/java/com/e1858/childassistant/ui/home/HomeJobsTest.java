/*
 * Follows a first launch from the splash screen through the welcome screen into MainActivity and
 * checks that the home page shows data the splash loaded. It then taps banner pages and home tiles
 * and checks the intent each one starts, and finally that a tap on the title closes the open side
 * menu. Taps are checked one at a time because getNextStartedActivity removes the intent it
 * returns.
 */
package com.e1858.childassistant.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.activity.ActivityDetailActivity;
import com.e1858.childassistant.ui.activity.bbs.AllBBSActivity;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.activity.search.SearchActivity;
import com.e1858.childassistant.ui.activity.video.VideoDetailActivity;
import com.e1858.childassistant.ui.activity.welcome.SplashActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home page in MainActivity, filled on the very first run after the splash. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends WithServer {
    @Test
    public void firstRunShowsTheFilledHomePageAndEachTileOpensItsScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has stored the video list in preferences.
        assertTrue(Screens.waitFor(() -> !"".equals(PreferenceUtils.get(splash, "videoListJson", ""))));
        // Idles 100 ms past the splash duration so the splash's delayed move to the welcome screen
        // has run.
        Screens.idleFor(Constants.splashDurationMillis + 100);
        Activity welcome = Screens.next(splash);
        welcome.findViewById(R.id.start_experience).performClick();
        MainActivity main = Screens.next(welcome);
        // Lets 300 ms pass so the main screen's fragments are in place before they are read.
        Screens.settle(300);

        assertEquals("小儿发热的家庭处理", ((TextView) main.findViewById(R.id.video_title1)).getText().toString());
        assertEquals("辅食添加全攻略", ((TextView) main.findViewById(R.id.video_title2)).getText().toString());
        // The banner's first child is its ViewPager; its adapter holds three pages, though fewer
        // of them are laid out as children.
        ViewPager bannerPager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, bannerPager.getAdapter().getCount());

        // The banner pages laid out (the first two) open the video v4 and the activity a1.
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Only laid-out pages are children, so this loop clicks two of the three.
        for (int i = 0; i < bannerPager.getChildCount(); i++) {
            bannerPager.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The extra read depends on the target: videoId for a video, activityId for anything
            // else.
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getExtras().get(
                    intent.hasExtra("videoId") ? "videoId" : "activityId"));
        }
        // A set makes the check independent of the order the pages are laid out in.
        assertEquals(java.util.Set.of(".ui.activity.video.VideoDetailActivity v4",
                ".ui.activity.activity.ActivityDetailActivity a1"), opened);

        assertOpens(main, R.id.home_activity_image2, ActivityDetailActivity.class, "activityId", "a2");
        // The third board image passes position 2, a zero-based index, as a number, so the
        // expected value is an int rather than a string.
        assertOpens(main, R.id.home_bbs_image3, AllBBSActivity.class, "bbs_position", 2);
        assertOpens(main, R.id.home_video_item_layout2, VideoDetailActivity.class, "videoId", "v6");
        main.findViewById(R.id.home_search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The title closes the open side menu through the event bus.
        main.toggle();
        assertTrue(main.findViewById(R.id.sliding_menu_menu_panel_layout).isShown());
        main.findViewById(R.id.home_title_layout).performClick();
        // The close goes through the event bus, so time is let pass before the check.
        Screens.settle(100);
        assertFalse(main.findViewById(R.id.sliding_menu_menu_panel_layout).isShown());
    }

    /**
     * Taps one tile and checks the started screen's class and one extra; the value is compared as
     * an Object, so strings and numbers both work.
     */
    private static void assertOpens(Activity main, int tile, Class<?> screen, String key, Object value) {
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }
}
