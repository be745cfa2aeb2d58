/*
 * Walks the message list, opened from the main screen's side menu, through paging, opening one
 * message and deleting, using seeded messages m12 down to m1 with the newest first. The static
 * helpers are shared with MessageChecksTest. openList logs in and waits for the first page. open
 * turns a row tap into the started SingleMessageActivity. returnTo feeds that activity's result
 * back to the list, which is how the list learns that a message was read or deleted. Each test
 * ends by building a fresh list, so it checks what the server kept, not just the adapter.
 */
package com.e1858.childassistant.ui.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.domain.http.GetMessageList;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading messages (paging, read on open and on return) and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends WithServer {
    /** Logs in and opens "我的消息" from the side menu; waits for the first page. */
    static MyMessageListActivity openList() throws Exception {
        Screens.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_my_message_text).performClick();
        final MyMessageListActivity list = Screens.next(main);
        // The first page counts as loaded only once the adapter exists and the progress dialog has
        // closed.
        assertTrue(Screens.waitFor(() -> list.adapter != null && !list.mProgressDialog.isShowing()));
        return list;
    }

    static String id(MyMessageListActivity list, int position) {
        // Casts the item to GetMessageList.ListEntity; position must be within the loaded count.
        return ((GetMessageList.ListEntity) list.adapter.getItem(position)).getId();
    }

    static int unreadMark(MyMessageListActivity list, int position) {
        // Builds a fresh row view for the position instead of reading one on screen, so the unread
        // mark reflects the adapter's current data.
        return list.adapter.getView(position, null, list.listView).findViewById(R.id.message_status).getVisibility();
    }

    /** Taps the row and opens the message screen with the intent the list gave it. */
    static SingleMessageActivity open(MyMessageListActivity list, int position) {
        list.listView.performItemClick(null, position, 0);
        // The list starts the message screen for a result; building the activity from that intent
        // gives the message screen exactly what the list sent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SingleMessageActivity.class, intent).setup().get();
    }

    static void returnTo(MyMessageListActivity list, SingleMessageActivity single) {
        ShadowActivity shadow = shadowOf(single);
        // Hands the single screen's result code and data to the list as if the system returned
        // them; call it only after the single screen has set its result by going back or deleting.
        shadowOf(list).receiveResult(single.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Presses the positive button of the latest dialog, so it answers whichever confirmation
     * opened last.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void readMessagesPageByPageAndSeeThemRead() throws Exception {
        final MyMessageListActivity list = openList();
        assertEquals(10, list.adapter.getCount());
        assertEquals("m12", id(list, 0));
        assertEquals(View.VISIBLE, unreadMark(list, 0));
        // scroll to the end: the next page starts after the first ten
        list.listView.setSelection(list.adapter.getCount() - 1);
        // The short idle lets the selection take effect before the idle scroll state is reported,
        // and that report is what asks for the next page.
        Screens.idleFor(100);
        list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 12));
        // The second page holds the two oldest messages, m2 and m1, making twelve.
        assertEquals("m2", id(list, 10));
        assertEquals("m1", id(list, 11));

        SingleMessageActivity single = open(list, 0);
        assertEquals("活动报名审核通过", ((TextView) single.findViewById(R.id.tv_my_message_title_1)).getText().toString());
        assertEquals("2026-12-13 09:00", ((TextView) single.findViewById(R.id.tv_my_message_date_1)).getText().toString());
        // Opening the message posts the detail request; waiting for that log entry confirms the
        // request reached the server.
        assertTrue(Screens.waitFor(() -> server.log().contains("POST /Message/PostMessageDetail 0")));
        single.onBackPressed();
        // The list changes the row only after returnTo: m12 stays first but loses its unread mark.
        returnTo(list, single);
        assertEquals("m12", id(list, 0));
        assertEquals(View.GONE, unreadMark(list, 0));

        // the server keeps it read: a fresh list shows it so
        final MyMessageListActivity again = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> again.adapter != null));
        // A fresh load shows the opened message as read and the next one still unread.
        assertEquals(View.GONE, unreadMark(again, 0));
        assertEquals(View.VISIBLE, unreadMark(again, 1));
    }

    @Test
    public void deleteFromTheMessageByLongPressAndClearAll() throws Exception {
        final MyMessageListActivity list = openList();
        final SingleMessageActivity single = open(list, 0);
        single.findViewById(R.id.tv_right_top_btn).performClick();
        confirm();
        // The message screen finishes itself after the confirmed delete.
        assertTrue(Screens.waitFor(single::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        returnTo(list, single);
        // Once the result is back, m12 is gone and m11 heads a list of nine.
        assertEquals("m11", id(list, 0));
        assertEquals(9, list.adapter.getCount());

        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        confirm();
        // The long-press delete removes row 0 from the list itself, leaving eight with m10 first.
        assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 8));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("m10", id(list, 0));

        list.findViewById(R.id.clear).performClick();
        confirm();
        // Clearing empties the existing adapter; the adapter is not replaced.
        assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 0));
        assertEquals("清空消息成功", ShadowToast.getTextOfLatestToast());

        // gone on the server too: a fresh list has nothing
        final MyMessageListActivity again = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        // A fresh list with no messages never sets an adapter, so it stays null and only the toast
        // shows.
        assertNull(again.adapter);
    }
}
