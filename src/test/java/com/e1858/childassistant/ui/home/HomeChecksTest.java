/*
 * Starts MainActivity and calls the home fragment's refresh directly twice. With the server up,
 * the video title fills and the post board and banner lists are cached in preferences. With the
 * server stopped, a failure toast shows while the title and the cached video list stay as they
 * were.
 */
package com.e1858.childassistant.ui.home;

import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's pull to refresh: it fills and caches an empty page, and a failure keeps it. */
@RunWith(RobolectricTestRunner.class)
public class HomeChecksTest extends WithServer {
    @Test
    public void refreshFillsAndCachesTheHomePageAndAFailureKeepsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = (TextView) main.findViewById(R.id.video_title1);
        // The title starts blank, so the later value can only come from the refresh.
        assertEquals("", title.getText().toString());
        // The fragment is found by its tag so onRefresh can be called without a swipe.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");

        home.onRefresh();
        assertTrue(Screens.waitFor(() -> "小儿发热的家庭处理".equals(title.getText().toString())));
        assertTrue(((String) PreferenceUtils.get(main, "postBoardListJson", "")).contains("board-b6.png"));
        assertTrue(((String) PreferenceUtils.get(main, "bannerListDataJson", "")).contains("a3"));

        // Stopping the server makes the next request fail instead of returning data.
        server.stop();
        home.onRefresh();
        assertTrue(Screens.waitFor(() -> "请求失败:".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("小儿发热的家庭处理", title.getText().toString());
        assertTrue(((String) PreferenceUtils.get(main, "videoListJson", "")).contains("辅食添加全攻略"));
    }
}
