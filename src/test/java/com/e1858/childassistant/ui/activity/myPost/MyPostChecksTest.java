/*
 * Checks paging of the My posts and Replied posts lists, which load ten rows a page. Each test
 * first changes server data through BbsJobsTest.answer with the stored token, so the lists show
 * requests that the screens never made. loadMoreAfterAFailure and loadMore ask for the next page.
 * MyPostJobsTest's longClick and confirm hide an entry, which must mark the row as concealed
 * without dropping loaded pages. The last test stops the server before the screen opens, to see
 * how a failed first load is shown.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.view.View;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.bbs.BbsJobsTest;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My posts' and replies' lists: pages of ten, a page that fails, the end of the list, a refresh to nothing, a first page that fails. */
@RunWith(RobolectricTestRunner.class)
public class MyPostChecksTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    @Test
    public void pagesOfTenThenNoMoreData() throws Exception {
        // Reads the token saved by the login in setUp.
        String token = (String) PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // Nine new posts plus the account's three existing posts make twelve: a full page of ten
        // and a second page of two.
        for (int i = 0; i < 9; i++) {
            // Each post has twenty characters of content and nine picture paths.
            BbsJobsTest.answer("PostList/AddPost", "{\"token\":\"" + token + "\",\"boardId\":\"b21\",\"title\":\"第" + i
                    + "帖\",\"content\":\"一二三四五六七八九十一二三四五六七八九十\",\"piclist\":"
                    + "[\"img/1.png\",\"img/2.png\",\"img/3.png\",\"img/4.png\",\"img/5.png\",\"img/6.png\",\"img/7.png\",\"img/8.png\",\"img/9.png\"]}");
        }
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> mine.adapter != null));
        assertEquals(10, mine.adapter.getCount());
        // nine pictures show the first four
        assertEquals(View.VISIBLE, mine.adapter.getView(0, null, mine.listView).findViewById(R.id.pic4).getVisibility());
        // a page that fails is asked for again
        BbsJobsTest.loadMoreAfterAFailure(mine.listView);
        // Despite the failed attempt, the second page arrives, giving twelve.
        assertTrue(Screens.waitFor(() -> mine.adapter.getCount() == 12));
        // hiding a post keeps the pages loaded
        MyPostJobsTest.longClick(mine.listView, 0);
        MyPostJobsTest.confirm();
        // Hiding sets isConceal on row 0 in place, so the list keeps its twelve rows.
        assertTrue(Screens.waitFor(() -> mine.adapter.getItems().get(0).isConceal()));
        BbsJobsTest.loadMore(mine.listView);
        // A further page request finds nothing, and the count stays at twelve.
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, mine.adapter.getCount());
    }

    @Test
    public void repliedPostsKeepTheirPagesOverAFailureAndAHiddenReply() throws Exception {
        String token = (String) PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // Seven new replies to p2 take the replied list to twelve rows over two pages.
        for (int i = 0; i < 7; i++) {
            BbsJobsTest.answer("PostList/ReplyPost", "{\"token\":\"" + token + "\",\"postsId\":\"p2\",\"content\":\"第" + i + "条回复\"}");
        }
        RepliedPostActivity replied = Robolectric.buildActivity(RepliedPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> replied.adapter != null));
        assertEquals(10, replied.adapter.getCount());
        BbsJobsTest.loadMoreAfterAFailure(replied.listView);
        assertTrue(Screens.waitFor(() -> replied.adapter.getCount() == 12));
        MyPostJobsTest.longClick(replied.listView, 0);
        MyPostJobsTest.confirm();
        assertTrue(Screens.waitFor(() -> replied.adapter.getItems().get(0).isConceal()));
        BbsJobsTest.loadMore(replied.listView);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, replied.adapter.getCount());
    }

    @Test
    public void refreshAfterMyPostsWentEmptiesTheList() throws Exception {
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> mine.adapter != null));
        String token = (String) PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // Deletes p3, p9 and p15 on the server, which empties this account's posts, so the refresh
        // must leave the list with none.
        for (String postId : new String[] {"p3", "p9", "p15"}) {
            BbsJobsTest.answer("Posts/DeletePost", "{\"token\":\"" + token + "\",\"postsId\":\"" + postId + "\"}");
        }
        mine.onRefresh();
        assertTrue(Screens.waitFor(() -> mine.adapter.getCount() == 0));
    }

    @Test
    public void failedFirstPageShowsTheEmptyView() {
        // Stopping the server makes the first page request fail.
        server.stop();
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        // A failed first page shows the empty view and hides both the list and the loading view.
        assertTrue(Screens.waitFor(() -> mine.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mine.listView.getVisibility());
        assertEquals(View.GONE, mine.loadingView.getVisibility());
    }
}
