/*
 * Checks edge cases of the message list and single-message screens against the test server.
 * thinkAgain is the shared step for each declined confirmation: it reads the latest dialog,
 * compares its message, presses the negative button and waits before asserting that the dialog
 * closed. The tests reuse MessageJobsTest's openList, open and confirm helpers and BbsJobsTest's
 * paging and direct-request helpers. They therefore depend on the seeded data giving a first page
 * of ten messages and twelve over two pages.
 */
package com.e1858.childassistant.ui.activity.message;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;
import com.e1858.childassistant.ui.activity.bbs.BbsJobsTest;
import com.e1858.childassistant.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each delete asks first: "我再想想" keeps the messages and sends nothing; a failed page is asked for again; a refresh
 * shows messages deleted elsewhere; clearing a list that opened empty keeps the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChecksTest extends WithServer {
    /**
     * Takes the most recent dialog, so it must be called right after the click that raises the
     * question; an older dialog would fail the message comparison.
     */
    private static void thinkAgain(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The short settle lets the dismissal run before isShowing is checked.
        Screens.settle(300);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachDeleteAsksAndThinkingAgainKeepsAll() throws Exception {
        MyMessageListActivity list = MessageJobsTest.openList();
        SingleMessageActivity single = MessageJobsTest.open(list, 0);
        single.findViewById(R.id.tv_right_top_btn).performClick();
        thinkAgain("您确定删除该消息吗？");
        assertFalse(single.isFinishing());

        // Calls the long-click listener directly with a null view for row 0, so the listener must
        // work without the row view.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        thinkAgain("您确定删除该消息吗？");
        list.findViewById(R.id.clear).performClick();
        thinkAgain("您确定清空消息吗？");

        // After three declined questions the first page still holds all ten messages, and the
        // server log has no delete request.
        assertEquals(10, list.adapter.getCount());
        assertFalse(server.log().toString().contains("MessageDelete"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshShowsMessagesGoneElsewhere() throws Exception {
        MyMessageListActivity list = MessageJobsTest.openList();
        BbsJobsTest.loadMoreAfterAFailure(list.listView);
        assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 12));
        // Sends a MessageDelete carrying only the list's own token straight to the server, so only
        // the refresh below can reveal that the messages are gone.
        BbsJobsTest.answer("Message/MessageDelete", "{\"token\":\"" + PreferenceUtils.get(list, "token", "") + "\"}");
        list.onRefresh();
        assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 0));
    }

    @Test
    public void clearingAListThatOpenedEmpty() throws Exception {
        // This account's list starts empty, so opening it shows the no-more-data toast instead of
        // rows.
        Screens.logIn("13800138001", Screens.SEEDED_PASSWORD);
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        list.findViewById(R.id.clear).performClick();
        MessageJobsTest.confirm();
        assertTrue(Screens.waitFor(() -> "清空消息成功".equals(ShadowToast.getTextOfLatestToast())));
        // Clearing an already empty list still reports success and leaves the screen open.
        assertFalse(list.isFinishing());
    }
}
