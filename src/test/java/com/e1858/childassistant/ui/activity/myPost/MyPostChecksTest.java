package com.e1858.childassistant.ui.activity.myPost;

import android.view.View;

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

/** My posts' list: pages of ten, the end of the list, and a first page that fails. */
@RunWith(RobolectricTestRunner.class)
public class MyPostChecksTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    @Test
    public void pagesOfTenThenNoMoreData() throws Exception {
        String token = (String) PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        for (int i = 0; i < 9; i++) {
            BbsJobsTest.answer("PostList/AddPost", "{\"token\":\"" + token + "\",\"boardId\":\"b21\",\"title\":\"第" + i
                    + "帖\",\"content\":\"一二三四五六七八九十一二三四五六七八九十\"}");
        }
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> mine.adapter != null));
        assertEquals(10, mine.adapter.getCount());
        BbsJobsTest.loadMore(mine.listView);
        assertTrue(Screens.waitFor(() -> mine.adapter.getCount() == 12));
        BbsJobsTest.loadMore(mine.listView);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, mine.adapter.getCount());
    }

    @Test
    public void failedFirstPageShowsTheEmptyView() {
        server.stop();
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> mine.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mine.listView.getVisibility());
        assertEquals(View.GONE, mine.loadingView.getVisibility());
    }
}
