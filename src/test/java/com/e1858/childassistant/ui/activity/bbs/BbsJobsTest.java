/*
 * Walks the forum end to end against the test server. This covers the boards screen and its tabs,
 * and a board's post list with pinned posts first. It also covers a post with pictures and paged
 * floors, replies at three levels, a reward, and a post published with photos chosen in the picker
 * and trimmed in the gallery. The helpers open screens and wait for their data, read what the user
 * sees by building each adapter row and joining its visible texts, and tap rows through
 * performItemClick. answer posts straight to the server for setup and checks. parceled copies
 * intents through a Parcel so the receiving activity gets its own copy, as on a device.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.gallery.BBSDetialGalleryActivity;
import com.e1858.childassistant.ui.activity.gallery.GalleryActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;
import com.flyou.photopicker.PhotoPickerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boards, a board's posts, a post and its replies, replying, rewarding, a new post. */
@RunWith(RobolectricTestRunner.class)
public class BbsJobsTest extends WithServer {
    @Test
    public void boardsShowSixTabsWithChildBoardsAndAChildOpensItsList() throws Exception {
        // The boards screen opens on position 1, showing that tab's child boards. Tab 3 swaps in
        // its own children, and tapping child 1 opens its list and saves its id as the board being
        // read.
        AllBBSActivity boards = openBoards(1);
        assertEquals("孕期交流", text(boards, R.id.tab_text_0));
        assertEquals("家长杂谈", text(boards, R.id.tab_text_5));
        GridView grid = (GridView) boards.findViewById(R.id.board_grid);
        assertEquals(List.of("新生儿护理", "辅食喂养", "睡眠习惯"), rows(grid));
        boards.findViewById(R.id.tab_layout_3).performClick();
        assertEquals(List.of("常见疾病", "疫苗接种", "儿童营养"), rows(grid));
        click(grid, 1);
        Intent intent = shadowOf(boards).getNextStartedActivity();
        assertEquals(BBSListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("疫苗接种", intent.getStringExtra("boardName"));
        assertEquals("b42", PreferenceUtils.get(boards, "currentReadBoardID", ""));
    }

    @Test
    public void boardListShowsCountsTabsAndPinnedPostsFirst() throws Exception {
        BBSListActivity list = openBoardList();
        assertEquals("新生儿护理", text(list, R.id.title));
        // The counts arrive with the list's data, so the wait is on the topic count before the
        // exact texts are compared.
        assertTrue(Screens.waitFor(() -> text(list, R.id.topic_count).contains("7")));
        assertEquals("版块成员：6", text(list, R.id.member_count));
        assertEquals("话题数目：7", text(list, R.id.topic_count));
        List<String> all = rows(currentList(list));
        // The two pinned posts come first in the all tab, and the first ordinary post follows
        // them.
        assertTrue(all.get(0), all.get(0).endsWith("新生儿护理常见问题汇总"));
        assertTrue(all.get(1), all.get(1).endsWith("本版发帖须知"));
        assertTrue(all.get(2), all.get(2).contains("宝宝总是吐奶，是不是喂多了"));

        // Tabs 1 to 3 each show their own first post right after the header rows.
        assertTab(list, 1, "分享一下我家宝宝的脐带护理经验");
        assertTab(list, 2, "纸尿裤和布尿布到底哪个好");
        assertTab(list, 3, "宝宝总是吐奶，是不是喂多了");

        ListView newest = currentList(list);
        // Header rows are counted in the adapter, so headers + 1 is the second post of the newest
        // tab, which is p4.
        click(newest, newest.getHeaderViewsCount() + 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetialPostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p4", intent.getStringExtra("postId"));

        // A pull to refresh shows a post written meanwhile.
        selectTab(list, 0);
        // Logging in gives a token for adding a post to b21 straight through answer. The refresh
        // called on the current page's fragment then shows 8 topics and the new post at row 2,
        // after the two pinned rows.
        Screens.logIn();
        answer("PostList/AddPost", "{\"token\":\"" + PreferenceUtils.get(list, "token", "")
                + "\",\"boardId\":\"b21\",\"title\":\"刚发的帖子\",\"content\":\"内容\"}");
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) page(list)).onRefresh();
        assertTrue(Screens.waitFor(() -> text(list, R.id.topic_count).contains("8")));
        assertTrue(rows(currentList(list)).get(2).contains("刚发的帖子"));
    }

    @Test
    public void postShowsTitleBodyPicturesFloorsAndLoadsMore() throws Exception {
        DetialPostActivity post = openPost("p1");
        assertTrue(text(post.headerTitleText).endsWith("新生儿护理常见问题汇总"));
        assertTrue(text(post.contentText).length() > 20);
        assertEquals("儿科王医生", text(post.userNameText));
        // Tapping the second picture opens the gallery, which shows 2 of 2 after a short settle.
        click(post.pictureGridView, 1);
        BBSDetialGalleryActivity gallery = Screens.next(post);
        Screens.settle(100);
        assertEquals("2/2", text(gallery, R.id.header_title_tv));

        DetialPostActivity thread = openPost("p2");
        // Row 0 is the post header, so the floors start at row 1. The first page stops before
        // floor 11, which appears after one load-more, and a second load-more brings the
        // no-more-data toast.
        List<String> floors = rows(thread.replyList);
        assertTrue(floors.toString(), floors.get(1).contains("1楼"));
        assertTrue(floors.get(2).contains("谢谢，晒太阳要注意什么吗？"));
        assertFalse(floors.toString(), floors.toString().contains("11楼"));
        loadMore(thread.replyList);
        assertTrue(Screens.waitFor(() -> rows(thread.replyList).toString().contains("11楼")));
        loadMore(thread.replyList);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void replyToThePostAFloorAndAComment() throws Exception {
        Screens.logIn();
        DetialPostActivity post = openPost("p3");
        post.findViewById(R.id.reply).performClick();
        // Replying to the post itself targets its author, as the hint shows.
        assertEquals("回复楼主:", post.replyEdit.getHint().toString());
        send(post, "谢谢分享，学到了");
        assertTrue(rows(post.replyList).toString(), rows(post.replyList).toString().contains("3楼谢谢分享，学到了"));

        DetialPostActivity thread = openPost("p2");
        // getGroupView builds the second floor's row directly, and its button sets that floor's
        // writer as the target. getChildView(0, 1, …) builds the second comment under the first
        // floor for a reply to its writer, and the rows then show both replies as addressed to
        // those writers.
        View floor = thread.replyAdapter.getGroupView(1, true, null, thread.replyList);
        floor.findViewById(R.id.floor_btn).performClick();
        assertEquals("回复果果妈:", thread.replyEdit.getHint().toString());
        send(thread, "同感");
        View comment = thread.replyAdapter.getChildView(0, 1, false, null, thread.replyList);
        comment.findViewById(R.id.reply_btn).performClick();
        assertEquals("回复小雨妈妈:", thread.replyEdit.getHint().toString());
        send(thread, "再补充一点");
        String shown = rows(thread.replyList).toString();
        assertTrue(shown, shown.contains("豆豆妈妈回复果果妈：同感"));
        assertTrue(shown, shown.contains("豆豆妈妈回复小雨妈妈：再补充一点"));
    }

    @Test
    public void rewardOnceMovesPoints() throws Exception {
        Screens.logIn();
        DetialPostActivity post = openPost("p2");
        // One reward turns the count from 0 to 1 and makes the area unclickable. Afterwards the
        // server reports an integral of 203 for the rewarding user, and a fresh open of p2 still
        // shows the reward.
        assertEquals("我要打赏(0)", text(post.rewardText));
        post.rewardLayout.performClick();
        assertTrue(Screens.waitFor(() -> "已打赏(1)".equals(text(post.rewardText))));
        assertFalse(post.rewardLayout.isClickable());
        String token = (String) PreferenceUtils.get(post, "token", "");
        assertTrue(answer("CustomerInfo/PostCustomerInfo", "{\"token\":\"" + token + "\"}").contains("\"integral\":203"));
        assertEquals("已打赏(1)", text(openPost("p2").rewardText));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishWithPhotosAppearsInTheBoardsNewList() throws Exception {
        // Two pictures in DCIM on external storage give the picker something to list.
        picture("a.png", Color.RED);
        picture("b.png", Color.BLUE);
        Screens.logIn();
        BBSListActivity list = openBoardList();
        list.findViewById(R.id.new_post).performClick();
        AddNewPostActivitry form = Screens.next(list);
        ((EditText) form.findViewById(R.id.id_title_edit)).setText("晒晒宝宝的新玩具");
        ((EditText) form.findViewById(R.id.id_content_edit)).setText("周末买的积木和拼图，宝宝玩得很开心，推荐给大家。");

        GridView photos = (GridView) form.findViewById(R.id.id_photo_grid);
        click(photos, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The picker is built from a parceled copy of the intent the form started, so it doesn't
        // share the form's intent object.
        Intent pick = parceled(shadowOf(form).getNextStartedActivity());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The picker's views are reached by position. Child 1 of the content root holds the
        // picture list, and child 0 is the header, whose child 1 is tapped to confirm.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView pictures = (ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        click(pictures, 0);
        click(pictures, 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result code and parceled result are fed back to the form. Two chosen
        // pictures give 3 cells.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
        assertEquals(3, photos.getAdapter().getCount());

        // Tapping the first picture opens the gallery at 1 of 2. After idling 1000 ms, the right
        // header button drops one picture to leave 1 of 1. The left button closes the gallery, and
        // its result leaves 2 cells.
        click(photos, 0);
        Intent preview = parceled(shadowOf(form).getNextStartedActivity());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        assertEquals("1/2", text(gallery, R.id.header_title_tv));
        Screens.idleFor(1000);
        gallery.findViewById(R.id.header_right_layout).performClick();
        assertEquals("1/1", text(gallery, R.id.header_title_tv));
        gallery.findViewById(R.id.header_left_layout).performClick();
        shadowOf(form).receiveResult(preview, shadowOf(gallery).getResultCode(), parceled(shadowOf(gallery).getResultIntent()));
        assertEquals(2, photos.getAdapter().getCount());

        form.findViewById(R.id.id_publish_post).performClick();
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());

        BBSListActivity again = openBoardList();
        selectTab(again, 3);
        ListView newest = currentList(again);
        // In the newest tab, the new post is the first row after the headers. Opening it shows the
        // one picture left after the gallery.
        assertTrue(rows(newest).toString(), rows(newest).get(newest.getHeaderViewsCount()).contains("晒晒宝宝的新玩具"));
        click(newest, newest.getHeaderViewsCount());
        String postId = shadowOf(again).getNextStartedActivity().getStringExtra("postId");
        DetialPostActivity post = openPost(postId);
        assertEquals(1, post.pictureGridView.getAdapter().getCount());
    }

    // ---- steps ----

    static AllBBSActivity openBoards(int position) {
        Intent intent = new Intent().putExtra("bbs_position", position);
        AllBBSActivity boards = Robolectric.buildActivity(AllBBSActivity.class, intent).setup().get();
        // Waits until the grid lists boards, so callers can click at once.
        assertTrue(Screens.waitFor(() -> ((GridView) boards.findViewById(R.id.board_grid)).getCount() > 0));
        return boards;
    }

    /** The board 新生儿护理 (b21) opened from the boards screen. */
    static BBSListActivity openBoardList() throws Exception {
        AllBBSActivity boards = openBoards(1);
        // Board 0 on tab 1 is b21. The wait is for the current page's list and its adapter, which
        // exist only once the page fragment has a view and its data.
        click((GridView) boards.findViewById(R.id.board_grid), 0);
        BBSListActivity list = Screens.next(boards);
        assertTrue(Screens.waitFor(() -> currentList(list) != null && currentList(list).getAdapter() != null));
        return list;
    }

    static void selectTab(BBSListActivity list, int tab) {
        ((SmartTabLayout) list.findViewById(R.id.tab_titles)).getTabAt(tab).performClick();
        // The wait's result is not asserted here. Callers' own checks on the list report a tab
        // that never loads.
        Screens.waitFor(() -> currentList(list) != null && currentList(list).getAdapter() != null);
    }

    private static void assertTab(BBSListActivity list, int tab, String firstPost) {
        selectTab(list, tab);
        ListView rows = currentList(list);
        List<String> shown = rows(rows);
        assertTrue(shown.toString(), shown.get(rows.getHeaderViewsCount()).contains(firstPost));
    }

    /** The post list on the tab the pager shows. */
    static ListView currentList(BBSListActivity list) {
        View view = page(list).getView();
        // Returns null until the current page's fragment has a view, which the waits above rely
        // on.
        return view == null ? null : (ListView) view.findViewById(R.id.lv_bbs_list);
    }

    static android.support.v4.app.Fragment page(BBSListActivity list) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) list.findViewById(R.id.view_pager);
        // instantiateItem is asked for the pager's current item. The cast requires the pages to be
        // support fragments.
        return (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    public static DetialPostActivity openPost(String postId) {
        Intent intent = new Intent().putExtra("postId", postId);
        DetialPostActivity post = Robolectric.buildActivity(DetialPostActivity.class, intent).setup().get();
        // Ready once the post detail and the reply adapter are both set, the fields tests read
        // directly.
        assertTrue(Screens.waitFor(() -> post.postDetail != null && post.replyAdapter != null));
        return post;
    }

    /** The rows of a post's screen: its header, then the floors with their comments. */
    public static List<String> floors(String postId) {
        return rows(openPost(postId).replyList);
    }

    static void send(DetialPostActivity post, String reply) {
        post.replyEdit.setText(reply);
        post.findViewById(R.id.send_button).performClick();
        // Waits until the reply text shows in the rows, then checks the success toast.
        assertTrue(Screens.waitFor(() -> rows(post.replyList).toString().contains(reply)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    public static void loadMore(AbsListView list) {
        // Selects the last row and settles 50 ms. It then reports every row visible and scrolling
        // idle, which triggers the list's own load-more as reaching the end would. The list must
        // be its own scroll listener.
        list.setSelection(list.getCount() - 1);
        Screens.settle(50);
        ((AbsListView.OnScrollListener) list).onScroll(list, 0, list.getCount(), list.getCount());
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A load-more that fails, as with no network, then one that reaches the server. */
    public static void loadMoreAfterAFailure(com.e1858.childassistant.widget.AutoLoadListView list) {
        // Pointing Constants.serverUrl at port 1 on localhost makes the request fail. The wait is
        // for a toast and for loading to clear, after which the real URL is restored and a second
        // load-more reaches the server.
        String serverUrl = Constants.serverUrl;
        Constants.serverUrl = "http://127.0.0.1:1/";
        ShadowToast.reset();
        loadMore(list);
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !list.isLoading()));
        Constants.serverUrl = serverUrl;
        loadMore(list);
    }

    // ---- what the user sees ----

    public static String text(Activity activity, int id) {
        return text((TextView) activity.findViewById(id));
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    /** Each row the list shows, as the texts of its text views joined. */
    public static List<String> rows(AdapterView<?> list) {
        // Each position is built with getView(i, null, list), so rows off screen are included. For
        // a ListView with headers, getAdapter returns the wrapping adapter, so header rows come
        // first, which is why tests index past getHeaderViewsCount.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), row);
            out.add(row.toString());
        }
        return out;
    }

    private static void collect(View view, StringBuilder out) {
        // Views that aren't visible are skipped along with everything under them, and EditTexts
        // are left out. The result is the text the user reads, not what they type.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void click(AdapterView<?> list, int position) {
        // The row is built fresh, and the adapter's own item id is passed, as a real tap would
        // give to the item click listener.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The server's answer to a form post with the given json field. */
    public static String answer(String path, String json) throws Exception {
        // Posts a form with one json field to Constants.serverUrl plus path through OkHttp,
        // outside the app, and returns the answer body as text.
        return new com.squareup.okhttp.OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                .url(Constants.serverUrl + path).post(new com.squareup.okhttp.FormEncodingBuilder()
                        .add("json", json).build()).build()).execute().body().string();
    }

    static File picture(String name, int color) throws Exception {
        // Writes a 40x30 single-colour PNG into DCIM on external storage and returns a File for
        // the same path.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new File(dir, name);
    }

    /** The intent as another activity gets it on a device: through a parcel, not shared. */
    private static Intent parceled(Intent intent) {
        // setDataPosition(0) rewinds the parcel before the copy is read, and recycle returns the
        // parcel to its pool afterwards.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
