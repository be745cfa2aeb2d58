/*
 * Tests branches of the video detail, video list and single-type list screens on a fixed 360×640
 * dp xhdpi screen, so pixel heights can be checked. Detail screens are opened by open with a
 * videoId extra, and player controls are pressed by tap, which finds them by their label. Some
 * tests first change the environment: the orientation qualifiers, the active network, the seed
 * file behind the stub server, or Constants.serverUrl. The seed property and the server URL are
 * put back within their tests.
 */
package com.e1858.childassistant.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.e1858.childassistant.ui.activity.video.VideoJobsTest.text;
import static com.e1858.childassistant.ui.activity.video.VideoJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branches the video jobs rest on: page types and back, no episodes, no network, a short first group, load errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoChecksTest extends WithServer {
    /**
     * Builds and sets up VideoDetailActivity with the given videoId extra and returns the
     * controller, which the full-screen test needs to drive configuration changes.
     */
    private static ActivityController<VideoDetailActivity> open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", videoId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /**
     * Walks the view tree depth first and clicks a TextView whose text equals label. contentEquals
     * compares against the CharSequence directly, so styled text matches too. If no view has the
     * label, nothing happens.
     */
    private static void tap(View root, String label) {
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup) {
                tap(child, label);
            }
        }
    }

    @Test
    public void fullScreenAndBackSwitchPageTypes() {
        ActivityController<VideoDetailActivity> controller = open("v1");
        VideoDetailActivity detail = controller.get();
        View player = detail.findViewById(R.id.video_player_item_1);
        // The first episode's title appears in the player once the detail has loaded.
        assertTrue(Screens.waitFor(() -> texts(player).contains("第1集 头面部抚触")));

        tap(player, "全屏");
        // Full screen requests landscape and switches the button to its exit label.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertTrue(texts(player).contains("退出全屏"));
        // Robolectric does not rotate by itself, so the test switches the qualifiers to landscape
        // and replays the configuration change. After that the window carries FLAG_FULLSCREEN and
        // the player fills the display height.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(detail.getResources().getDisplayMetrics().heightPixels, player.getLayoutParams().height);

        // Back first leaves full screen; the page stays.
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertTrue(texts(player).contains("全屏"));
        assertFalse(detail.isFinishing());
        // Back in portrait, the fullscreen flag is cleared and the player returns to its fixed
        // height.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(400, player.getLayoutParams().height);    // 200dp at xhdpi

        // The player's close button goes the same way as back: in portrait it closes the page.
        tap(player, "关闭");
        // The page finishes here, whereas back in full screen earlier left it open, so close
        // follows the same full-screen-first order as back.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoWithoutEpisodesHasNothingToPlay() {
        VideoDetailActivity detail = open("v11").get();
        // The log line shows the detail request reached the server, and settling lets the reply be
        // applied before the views are read.
        assertTrue(Screens.waitFor(() -> server.log().contains("POST /Video/PostVideoDetail 0")));
        Screens.settle(300);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play_icon1).getVisibility());
        // With no episodes the flow layout is empty and the play icon only shows a toast.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.id_flowlayout)).getChildCount());
        detail.findViewById(R.id.play_icon1).performClick();
        assertEquals("没有发现任何视频", ShadowToast.getTextOfLatestToast());
        // Back closes the page, as it is shown in portrait.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutNetworkTheFirstEpisodeWaitsForThePlayButton() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The stub server still answers, so the episode
        // count arrives, but the first episode is not put into the player.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoDetailActivity detail = open("v5").get();
        assertTrue(Screens.waitFor(() -> text(detail, R.id.video_episode_count).equals("2集全")));
        View player = detail.findViewById(R.id.video_player_item_1);
        assertFalse(texts(player).contains("第1集 判断脱水"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play_icon1).getVisibility());

        detail.findViewById(R.id.play_icon1).performClick();
        // Pressing play hides the icon, shows the player and puts the first episode into it.
        assertEquals(View.GONE, detail.findViewById(R.id.play_icon1).getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(texts(player).contains("第1集 判断脱水"));
    }

    @Test
    public void aFirstGroupOfOneVideoHidesTheSecondTopTile() throws Exception {
        server.stop();
        // The server is restarted from a temporary copy of the seed with homeVideoCount changed
        // from 4 to 1.
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"homeVideoCount\": 4", "\"homeVideoCount\": 1").getBytes(StandardCharsets.UTF_8));
        // The stub.data property points the new server at that copy and is cleared once the server
        // has started.
        System.setProperty("stub.data", seed.getPath());
        server = Screens.startServer();
        System.clearProperty("stub.data");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ViewGroup container = (ViewGroup) list.findViewById(R.id.video_list_container);
        assertTrue(Screens.waitFor(() -> container.getVisibility() == View.VISIBLE));
        // With one video in the first group, the second top tile is gone and the container holds 5
        // children.
        assertEquals(View.GONE, list.findViewById(R.id.top_video_layout2).getVisibility());
        assertEquals(5, container.getChildCount());
    }

    @Test
    public void typeListLoadErrorShowsRetryAndPullToRefreshLoads() {
        String serverUrl = Constants.serverUrl;
        // The server URL is pointed at a local port with nothing listening, so the first load
        // fails. The real URL is saved so it can be put back before the refresh.
        Constants.serverUrl = "http://127.0.0.1:1/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTypeVideoListActivity.class)
                .putExtra("video_type", "营养喂养").putExtra("typeId", "vt3");
        SingleTypeVideoListActivity type = Robolectric.buildActivity(SingleTypeVideoListActivity.class, intent).setup().get();
        View error = type.findViewById(R.id.error_layout);
        assertTrue(Screens.waitFor(() -> error.getVisibility() == View.VISIBLE));
        // The failed load shows the error layout and hides the loading view.
        assertEquals(View.GONE, type.findViewById(R.id.is_loading).getVisibility());

        Constants.serverUrl = serverUrl;
        // With the URL restored, the refresh loads from the stub server, which fills the grid with
        // two videos for vt3 and hides the error layout.
        type.onRefresh();
        GridView grid = (GridView) type.findViewById(R.id.single_type_video_list);
        assertTrue(Screens.waitFor(() -> grid.getCount() == 2));
        assertEquals(View.GONE, error.getVisibility());
    }
}
