/*
 * Checks that the default account's feedback list stops paging at its three entries and that a
 * refresh reloads the same three. The test calls AutoLoadListView's scroll callbacks by hand to
 * ask for the next page. It then waits both for the no-more-data toast and for the list to leave
 * its loading state before checking the count.
 */
package com.e1858.childassistant.ui.activity.myFaceBack;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feedback list's end of paging and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class MyFaceBackChecksTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    @Test
    public void endOfListAndRefresh() {
        MyFaceBackListActivity list = Robolectric.buildActivity(MyFaceBackListActivity.class).setup().get();
        AutoLoadListView rows = (AutoLoadListView) list.findViewById(R.id.list_log_lv);
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null));
        // Reports all three of three rows as visible, so the list is at its end.
        rows.onScroll(rows, 0, 3, 3);
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()) && !rows.isLoading()));
        assertEquals(3, rows.getAdapter().getCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.log_swipe_refresh);
        // Setting the spinner on by hand and then calling onRefresh acts as a pull; the refresh
        // must turn the spinner off when it ends.
        swipe.setRefreshing(true);
        list.onRefresh();
        assertTrue(Screens.waitFor(() -> !swipe.isRefreshing()));
        assertEquals(3, rows.getAdapter().getCount());
        assertFalse(rows.isLoading());
    }
}
