/*
 * Walks the main paths through activities against the test server. These are the list with its
 * area, status and type filters, the detail screen with its map and sign-up links, and a sign-up
 * that then appears under the user's own activities. Rows are read by building each adapter view
 * anew, and filter pop-ups are answered through pick. Both helpers are shared with
 * ActivityChecksTest. Tests that need a user call Screens.logIn before building the screen.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.map.MapActivity;
import com.e1858.childassistant.ui.activity.myActivity.MyActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities: browse and filter, details, sign up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest extends WithServer {
    /**
     * Asks the adapter for a fresh row view at rowPosition with no recycled view, so a row can be
     * read whether or not it is laid out. The view must be a ListView, and the id must name a
     * TextView inside the row.
     */
    static String text(android.view.View view, int rowPosition, int id) {
        ListView list = (ListView) view;
        return ((TextView) list.getAdapter().getView(rowPosition, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException if id names a view that isn't a TextView, and NullPointerException
     * if the screen has no such view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the filter pop-up that the screen shows. */
    static void pick(ActivityListActivity screen, int position) {
        // The list is read from the screen's popupWindow field, so a filter header must have been
        // tapped first to fill the pop-up with that filter's choices.
        ListView list = (ListView) screen.popupWindow.getContentView().findViewById(R.id.popup_listView);
        // The freshly built row goes to performItemClick with position used as both position and
        // id, reaching the pop-up's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void browseFilterAndOpenAnActivity() throws Exception {
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.activity_list);
        // Unfiltered, the first page has 11 rows. Area row 3 narrows it to 3, then status row 2
        // narrows it to 2.
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11));
        assertEquals("儿童营养早餐搭配课", text(rows, 0, R.id.tvActivityTitle));

        screen.findViewById(R.id.activity_filter_area).performClick();
        pick(screen, 3);
        assertEquals("金水区", text(screen, R.id.activity_filter_area_text));
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 3));
        assertEquals("森林公园亲子定向越野", text(rows, 0, R.id.tvActivityTitle));
        assertEquals("进行中", text(rows, 1, R.id.tvState));

        screen.findViewById(R.id.activity_filter_status).performClick();
        pick(screen, 2);
        assertEquals("进行中", text(screen, R.id.activity_filter_status_text));
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 2));

        screen.findViewById(R.id.activity_filter_type).performClick();
        ExpandableListView types = (ExpandableListView) screen.popupWindow.getContentView().findViewById(R.id.expandable_list);
        types.performItemClick(null, 3, 3);
        types.performItemClick(null, 5, 1);
        assertEquals("绘画书法", text(screen, R.id.activity_filter_type_text));
        // The list reloads asynchronously after the type is picked, so the test waits for the new
        // first title. Tapping that row then passes its id a10 to the detail screen.
        assertTrue(Screens.waitFor(() -> "小小书法家体验课".equals(text(rows, 0, R.id.tvActivityTitle))));

        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a10", detail.getStringExtra("activityId"));
    }

    @Test
    public void viewDetailsThenLocationAndSignUp() throws Exception {
        // Logged in, so the sign-up tap leads to the form rather than to login.
        Screens.logIn();
        Intent intent = new Intent().putExtra("activityId", "a1");
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously. Once the title is shown, the other fields are checked
        // without further waiting.
        assertTrue(Screens.waitFor(() -> text(detail, R.id.activity_detail_title).equals("森林公园亲子定向越野")));
        assertEquals("报名中", text(detail, R.id.activity_detail_state));
        assertEquals("活动费用：免费", text(detail, R.id.activity_detail_fee));
        assertEquals("联系电话：0371-65550101", text(detail, R.id.activity_detail_phone));
        assertEquals("活动地点：郑州市金水区北三环森林公园南门", text(detail, R.id.activity_detail_address));
        assertEquals("13人已经报名/共需30人", text(detail, R.id.activity_detail_apply));

        detail.findViewById(R.id.activity_detail_location).performClick();
        // The coordinates reach the map screen as string extras, not numbers.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("34.8021", map.getStringExtra("latitude"));
        assertEquals("113.6823", map.getStringExtra("longitude"));

        detail.findViewById(R.id.activity_detail_sign_up).performClick();
        Intent attend = shadowOf(detail).getNextStartedActivity();
        assertEquals(AttendActivityActivity.class.getName(), attend.getComponent().getClassName());
        assertEquals("a1", attend.getStringExtra("activityId"));
    }

    @Test
    public void signUpShowsInMyActivities() throws Exception {
        Screens.logIn();
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("activityId", "a2")).setup().get();
        assertTrue(Screens.waitFor(() -> !text(detail, R.id.activity_detail_title).isEmpty()));
        // Activity a2 starts with 8 of 20 places taken.
        assertEquals("8人已经报名/共需20人", text(detail, R.id.activity_detail_apply));
        detail.findViewById(R.id.activity_detail_sign_up).performClick();
        AttendActivityActivity form = Screens.next(detail);
        // The form shows the logged-in user's masked phone and nickname, without any further
        // typing.
        assertEquals("138****8000", text(form, R.id.phone_number_text));
        assertEquals("豆豆妈妈", text(form, R.id.user_name_text));
        ((TextView) form.findViewById(R.id.real_name_edit)).setText("王丽");
        ((TextView) form.findViewById(R.id.attend_phone_edit)).setText("13912345678");
        ((TextView) form.findViewById(R.id.contact_name_edit)).setText("10001");
        ((TextView) form.findViewById(R.id.extra_edit)).setText("wangli");
        ((TextView) form.findViewById(R.id.child_age_edit)).setText("2");
        form.findViewById(R.id.submit_button).performClick();
        // The submit is asynchronous. The form finishing and the success toast mark that the
        // server accepted it.
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals("您已经成功报名该活动，请关注审核结果", ShadowToast.getTextOfLatestToast());

        // MyActivity is built fresh, so its first row comes from the server's answer. It shows the
        // sign-up as registered, with a cancel button.
        MyActivity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_list);
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null));
        assertEquals("圣诞手工贺卡制作", text(rows, 0, R.id.activity_title));
        assertEquals("已报名", text(rows, 0, R.id.activity_status));
        assertEquals("取消参与", text(rows, 0, R.id.activity_btn));
    }
}
