/*
 * Covers the edge cases of the activity list, the sign-up form and the detail screen against the
 * test server. These are paging until there is no more data, a pull to refresh that returns to the
 * first page, and filters that narrow the list to one row. They also include the form's field
 * checks taken one at a time, and an ended activity opened without login. scrollToEnd feeds the
 * list the scroll callbacks it would get from a fling, and pick and text come from
 * ActivityJobsTest.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.login.LoginActivity;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.e1858.childassistant.ui.activity.activity.ActivityJobsTest.pick;
import static com.e1858.childassistant.ui.activity.activity.ActivityJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the activity list, detail and sign-up form rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChecksTest extends WithServer {
    /** What the list gets when the user flings to its end. */
    static void scrollToEnd(AutoLoadListView list) {
        // The list is called as its own scroll listener and told that the last three of count rows
        // are visible, then that scrolling went idle, so no real layout or fling is needed. With
        // 11 rows, the call is onScroll(list, 8, 3, 11).
        int count = list.getAdapter().getCount();
        list.onScroll(list, count - 3, 3, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagingRefreshEmptyFilterAndAllTypes() {
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        AutoLoadListView rows = (AutoLoadListView) screen.findViewById(R.id.activity_list);
        // The first page holds 11 rows. One load-more brings 13, and a further one adds nothing
        // and shows the no-more-data toast, so the count stays 13.
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11));
        scrollToEnd(rows);
        // The next scroll is sent only after the list reports it is no longer loading.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 13 && !rows.isLoading()));
        scrollToEnd(rows);
        assertTrue(Screens.waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(13, rows.getAdapter().getCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_layout);
        // Refreshing is set by hand because onRefresh is called directly rather than through a
        // swipe. The wait then checks that the list is back to the first page of 11 and that the
        // spinner was turned off.
        swipe.setRefreshing(true);
        screen.onRefresh();
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 11 && !swipe.isRefreshing()));

        // Resetting the toast means the no-more-data toast awaited after filtering must be a new
        // one, not the one left over from paging.
        ShadowToast.reset();
        screen.findViewById(R.id.activity_filter_area).performClick();
        pick(screen, 6);
        assertEquals("上街区", text(screen, R.id.activity_filter_area_text));
        screen.findViewById(R.id.activity_filter_status).performClick();
        pick(screen, 1);
        // With the area at row 6 and the status at row 1, one row is left and the list reports
        // there is nothing more.
        assertTrue(Screens.waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, rows.getAdapter().getCount());

        screen.findViewById(R.id.activity_filter_status).performClick();
        // Status row 0 widens the status again, giving 2 rows for the same area. A click at flat
        // position 0 of the type list then resets the label to all types and closes the pop-up.
        pick(screen, 0);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 2));
        screen.findViewById(R.id.activity_filter_type).performClick();
        ExpandableListView types = (ExpandableListView) screen.popupWindow.getContentView().findViewById(R.id.expandable_list);
        types.performItemClick(null, 0, 0);
        assertEquals("全部分类", text(screen, R.id.activity_filter_type_text));
        assertFalse(screen.popupWindow.isShowing());
    }

    @Test
    public void signUpFormChecksAndRefusal() {
        Screens.logIn();
        AttendActivityActivity form = Robolectric.buildActivity(AttendActivityActivity.class,
                new Intent().putExtra("activityId", "a1")).setup().get();
        TextView name = (TextView) form.findViewById(R.id.real_name_edit);
        TextView phone = (TextView) form.findViewById(R.id.attend_phone_edit);
        // The checks are met one by one: both fields empty, a name in Latin letters, then a
        // rejected phone prefix. Each step corrects one field and expects the next toast, and no
        // request is sent until all pass.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入真实姓名和联系人手机号码", ShadowToast.getTextOfLatestToast());
        name.setText("Wang Li");
        phone.setText("13912345678");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入真实姓名，0到4个汉字", ShadowToast.getTextOfLatestToast());
        name.setText("王丽");
        phone.setText("12912345678");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        form.findViewById(R.id.submit_button).performClick();
        // With valid fields, the request reaches the server, whose answer for a1 is the
        // already-signed-up toast, and the form stays open.
        assertTrue(Screens.waitFor(() -> "您已经报名了该活动".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
    }

    @Test
    public void endedActivityAndSignUpWithoutLogin() {
        // No login here: the detail of activity a6 still loads and shows it as ended, and tapping
        // sign up opens the login screen instead of the form.
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("activityId", "a6")).setup().get();
        assertTrue(Screens.waitFor(() -> text(detail, R.id.activity_detail_title).equals("新手爸妈育儿讲座")));
        assertEquals("已结束", text(detail, R.id.activity_detail_state));
        detail.findViewById(R.id.activity_detail_sign_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
