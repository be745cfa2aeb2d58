/*
 * Drives the video screens end to end against the server from WithServer, checking what each
 * screen shows and which screen or extra a tap leads to. The first test starts at the video home
 * list, refreshes it and follows a tap into one type's list. The second builds that type list
 * straight from an intent and works its sort and type pop-ups and its paging. The third opens a
 * video's detail screen and switches episodes. Data arrives asynchronously, so each check on
 * loaded data goes through Screens.waitFor, whose result is asserted, and the helpers at the end
 * read texts out of views and simulate pop-up picks and scrolling.
 */
package com.e1858.childassistant.ui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.widget.AutoLoadGridView;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse videos, browse one video type, watch a video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoJobsTest extends WithServer {
    @Test
    public void browseVideosOpensAVideoAndAType() throws Exception {
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // the screen is running before any check.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        final ViewGroup container = (ViewGroup) list.findViewById(R.id.video_list_container);
        // Waits until the response has filled the container with five rows; children 1, 2 and 4
        // are read below as type rows.
        assertTrue(Screens.waitFor(() -> container.getChildCount() == 5));
        assertEquals(View.VISIBLE, container.getVisibility());
        // Top tiles: the two most played videos; then one row per type with its two newest videos.
        assertEquals("小儿发热的家庭处理", text(list, R.id.top_video_title_1));
        assertEquals("辅食添加全攻略", text(list, R.id.top_video_title_2));
        // texts() walks the row in view order, so the list reads the type name, the more link,
        // then the row's two video titles.
        assertEquals(Arrays.asList("新生儿护理", "更多 >", "脐带护理要点", "如何给宝宝洗澡"), texts(container.getChildAt(1)));
        assertEquals(Arrays.asList("早期教育", "更多 >", "培养孩子的好习惯", "亲子阅读技巧"), texts(container.getChildAt(4)));
        // A pull to refresh asks the server again and shows its list once.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refresh_layout);
        // The spinner is set by hand because onRefresh is called directly rather than through a
        // swipe; waiting for it to clear shows the screen ended the reload.
        refresh.setRefreshing(true);
        list.onRefresh();
        assertTrue(Screens.waitFor(() -> !refresh.isRefreshing()));
        // Two calls in the server log: one from start-up and one from this refresh.
        assertEquals(2, server.log().stream().filter(line -> line.contains("Video/GetHomePageVideoList")).count());
        // Still five rows, so the reload replaced the rows rather than adding a second set.
        assertEquals(5, container.getChildCount());

        list.findViewById(R.id.top_video_layout2).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own intent.
        assertEquals("v6", shadowOf(list).getNextStartedActivity().getStringExtra("videoId"));
        container.getChildAt(2).findViewById(R.id.ll_video1).performClick();
        assertEquals("v5", shadowOf(list).getNextStartedActivity().getStringExtra("videoId"));

        // The more button of row 2 starts the type list; Screens.next(list) yields that screen,
        // whose title is the row's type name.
        container.getChildAt(2).findViewById(R.id.btn_video_detail).performClick();
        SingleTypeVideoListActivity type = Screens.next(list);
        assertEquals("儿童常见病", text(type, R.id.title));
        GridView grid = (GridView) type.findViewById(R.id.single_type_video_list);
        // Only two videos of that type come back, listed in the server's order.
        assertTrue(Screens.waitFor(() -> grid.getCount() == 2));
        assertEquals(Arrays.asList("宝宝腹泻怎么办", "小儿发热的家庭处理"), titles(grid));
    }

    @Test
    public void browseOneTypeSortsFiltersPagesAndOpensAVideo() throws Exception {
        // Built directly from an intent carrying the type's name and id, so this test does not
        // depend on the home list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTypeVideoListActivity.class)
                .putExtra("video_type", "新生儿护理").putExtra("typeId", "vt1");
        SingleTypeVideoListActivity type = Robolectric.buildActivity(SingleTypeVideoListActivity.class, intent).setup().get();
        AutoLoadGridView grid = (AutoLoadGridView) type.findViewById(R.id.single_type_video_list);
        // Three videos in the default order, before any sort or filter is chosen.
        assertTrue(Screens.waitFor(() -> grid.getCount() == 3));
        assertEquals(Arrays.asList("脐带护理要点", "如何给宝宝洗澡", "新生儿抚触手法"), titles(grid));

        type.findViewById(R.id.sort_layout).performClick();
        pick(1);
        assertEquals("热度排序", text(type, R.id.sort_text));
        // The count stays three after the sort, so the wait is on the first title, which keeps the
        // grid from being read before the reordered list arrives.
        assertTrue(Screens.waitFor(() -> titles(grid).get(0).equals("如何给宝宝洗澡")));
        // The same three videos in the second order: 如何给宝宝洗澡 moved from second to first.
        assertEquals(Arrays.asList("如何给宝宝洗澡", "新生儿抚触手法", "脐带护理要点"), titles(grid));

        type.findViewById(R.id.type_layout).performClick();
        pick(0);
        assertEquals("全部", text(type, R.id.type_text));
        // Type entry 0 drops the type filter, so the grid grows from 3 to a first page of 10
        // across all types.
        assertTrue(Screens.waitFor(() -> grid.getCount() == 10));
        assertEquals("小儿发热的家庭处理", titles(grid).get(0));

        scrollToEnd(grid);
        // The first scroll to the end loads one more video, 10 to 11, so the second page holds
        // one.
        assertTrue(Screens.waitFor(() -> grid.getCount() == 11));
        scrollToEnd(grid);
        // A second scroll finds nothing more: the toast appears and the count stays at 11.
        assertTrue(Screens.waitFor(() -> "没有发现更多视频".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(11, grid.getCount());

        // The click goes through the grid's item listener with no view; position 2 leads to a
        // detail screen showing its first episode's title.
        grid.performItemClick(null, 2, 0);
        VideoDetailActivity detail = Screens.next(type);
        assertTrue(Screens.waitFor(() -> text(detail, R.id.video_item_title2).equals("第1集 洗澡全过程")));
    }

    @Test
    public void watchAVideoAndPickAnEpisode() throws Exception {
        VideoDetailActivity detail = open("v4");
        // Waits on the episode count so the fields below are read only after the detail has
        // loaded.
        assertTrue(Screens.waitFor(() -> text(detail, R.id.video_episode_count).equals("3集全")));
        assertEquals("第1集 正确测量体温", text(detail, R.id.video_item_title2));
        assertEquals("播放：860次", text(detail, R.id.video_play_total));
        assertEquals("视频类型：儿童常见病", text(detail, R.id.video_type));
        assertEquals("更新时间：2026-11-25", text(detail, R.id.upload_date));
        assertEquals("本集介绍：各种体温计的使用方法", text(detail, R.id.video_intro_text));
        // trim() lets the check ignore any whitespace around the remark.
        assertEquals("发热是身体的防御反应，看精神状态比看体温更重要。", text(detail, R.id.video_remark).trim());
        // The doctor panel is read only after its toggle is tapped, which makes it visible.
        detail.findViewById(R.id.doctor_info_toggle).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doctor_info_layout).getVisibility());
        assertEquals("张伟", text(detail, R.id.doctor_name));
        assertEquals("河南省儿童医院", text(detail, R.id.hospital_name));
        View player = detail.findViewById(R.id.video_player_item_1);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player view holds more texts than the title, so contains() is used instead of a full
        // list.
        assertTrue(texts(player).contains("第1集 正确测量体温"));
        ViewGroup tags = (ViewGroup) detail.findViewById(R.id.id_flowlayout);
        assertEquals(Arrays.asList("1", "2", "3"), texts(tags));
        // Episode 1 is selected when the screen opens, matching the title read above.
        assertTrue(tags.getChildAt(0).isSelected());

        // Picking tag 3 moves the selection and switches the title, the player and the play count
        // to episode 3, which shows 450.
        tags.getChildAt(2).performClick();
        assertTrue(tags.getChildAt(2).isSelected() && !tags.getChildAt(0).isSelected());
        assertEquals("第3集 何时需要就医", text(detail, R.id.video_item_title2));
        assertTrue(texts(player).contains("第3集 何时需要就医"));
        assertEquals("播放：450次", text(detail, R.id.video_play_total));

        // The server counted the view: the episode shows one more play when the video is opened again.
        VideoDetailActivity again = open("v4");
        // The new screen loads on its own, so its three tags must exist before tag 3 can be
        // tapped; 450 before and 451 now means the earlier pick of episode 3 was counted once.
        assertTrue(Screens.waitFor(() -> ((ViewGroup) again.findViewById(R.id.id_flowlayout)).getChildCount() == 3));
        ((ViewGroup) again.findViewById(R.id.id_flowlayout)).getChildAt(2).performClick();
        assertEquals("播放：451次", text(again, R.id.video_play_total));
    }

    /**
     * Each call builds and sets up a new screen, so the second call in the episode test reads the
     * server's data again.
     */
    private static VideoDetailActivity open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", videoId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    /** Taps the entry at the position in the pop-up that is showing. */
    private static void pick(int position) {
        // Robolectric keeps the application's latest pop-up window, so pick must follow the tap
        // that opens one; the sort and the type pop-ups are both found this way.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.listview);
        // The row view is built from the adapter and passed with the position as both position and
        // id, which is what the menu's item click listener receives.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // A pick must also dismiss the pop-up.
        assertFalse(popup.isShowing());
    }

    /** Scrolls the grid to its last item and lets the scroll come to rest. */
    private static void scrollToEnd(AutoLoadGridView grid) {
        // Selecting the last position and then laying the grid out at 720 by 1000 pixels moves its
        // visible range to the end; 720 is the 360dp width at xhdpi, where one dp is two pixels.
        grid.setSelection(grid.getCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1000);
        // The idle scroll state is reported by hand because no real fling happens; the waits after
        // each call show the grid loads its next page in response.
        grid.onScrollStateChanged(grid, AutoLoadGridView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Builds each item's view from the adapter instead of reading the grid's children, so items
     * outside the laid-out range are included.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_tv_video_title)).getText().toString());
        }
        return titles;
    }

    /**
     * A missing view or one that is not a TextView fails the test with an exception.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The non-empty texts of the visible text views under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            // Buttons and other TextView subclasses count as well; empty ones are skipped so blank
            // labels do not shift the list.
            if (((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order, so the result follows the layout's order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
