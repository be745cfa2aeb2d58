/*
 * Drives the my-posts and replied-posts screens under Robolectric against the stub server from
 * WithServer, with a login done before each test. Each test builds a list activity, waits for its
 * adapter, then acts on rows through the shared click helper and the local longClick, and answers
 * each confirmation with confirm(). A detail screen opened from a row is built by openFor from the
 * intent the list started. Its result is then handed back to the list with receiveResult, so the
 * list sees what the detail screen changed. A final refresh checks what the server kept, not just
 * the list's local state.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.bbs.BbsJobsTest;
import com.e1858.childassistant.ui.activity.bbs.DetialPostActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.e1858.childassistant.ui.activity.bbs.BbsJobsTest.click;
import static com.e1858.childassistant.ui.activity.bbs.BbsJobsTest.rows;
import static com.e1858.childassistant.ui.activity.bbs.BbsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My posts (open, hide/show, delete) and the posts I replied to. */
@RunWith(RobolectricTestRunner.class)
public class MyPostJobsTest extends WithServer {
    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the default user logged in.
        Screens.logIn();
    }

    @Test
    public void hideShowAndDeleteMyPosts() throws Exception {
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        // Counts are read only after the adapter is non-null, so none of the checks below runs
        // against an empty list.
        assertTrue(Screens.waitFor(() -> mine.adapter != null));
        // Three posts, ordered so that row 0 is p15, row 1 is p9 and row 2 is p3, which is what
        // the positions below rely on.
        assertEquals(3, mine.adapter.getCount());
        assertTrue(rows(mine.listView).get(2).contains("分享一下我家宝宝的脐带护理经验"));

        // Open p3 and hide it through the top-right button; back hands the state to the list.
        click(mine.listView, 2);
        // The intent the row click started is kept in open so that receiveResult below answers
        // that same request.
        Intent open = shadowOf(mine).getNextStartedActivity();
        DetialPostActivity post = openFor(open);
        assertEquals("隐藏", text(post, R.id.right_text_menu));
        post.findViewById(R.id.right_text_menu).performClick();
        confirm();
        // The label change is waited for rather than asserted at once.
        assertTrue(Screens.waitFor(() -> "显示".equals(text(post, R.id.right_text_menu))));
        post.findViewById(R.id.back_layout).performClick();
        // The detail screen's result code and intent are delivered to the list as the answer to
        // the open request, and the next line checks that the list applied it.
        shadowOf(mine).receiveResult(open, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        // A visible iv_icon marks a hidden post, so row 2 (p3) now shows it.
        assertEquals(View.VISIBLE, icon(mine, 2));

        // Long press shows the hidden p9 again.
        longClick(mine.listView, 1);
        confirm();
        assertTrue(Screens.waitFor(() -> icon(mine, 1) == View.GONE));

        // p15 may be deleted: the button says so, and the row goes.
        click(mine.listView, 0);
        open = shadowOf(mine).getNextStartedActivity();
        DetialPostActivity deleting = openFor(open);
        assertEquals("删除", text(deleting, R.id.right_text_menu));
        deleting.findViewById(R.id.right_text_menu).performClick();
        confirm();
        // Deleting finishes the detail screen instead of changing its label, so the wait is on
        // isFinishing.
        assertTrue(Screens.waitFor(deleting::isFinishing));
        shadowOf(mine).receiveResult(open, shadowOf(deleting).getResultCode(), shadowOf(deleting).getResultIntent());
        // The count drops from 3 to 2 only once the result has been handed back.
        assertEquals(2, mine.adapter.getCount());

        // What the server keeps: a refresh shows p3 hidden, p9 shown and p15 gone.
        mine.onRefresh();
        // After the refresh the rows are p9 then p3, so a GONE icon on row 0 means p9 is shown and
        // a VISIBLE icon on row 1 means p3 is still hidden. Waiting on both the count and the icon
        // keeps the list from being read before the reload.
        assertTrue(Screens.waitFor(() -> mine.adapter.getCount() == 2 && icon(mine, 0) == View.GONE));
        assertEquals(View.VISIBLE, icon(mine, 1));
    }

    @Test
    public void repliedPostsOpenAndAReplyIsShownAgain() throws Exception {
        RepliedPostActivity replied = Robolectric.buildActivity(RepliedPostActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> replied.adapter != null));
        List<String> shown = rows(replied.listView);
        assertEquals(5, replied.adapter.getCount());
        // The first text doubles as the assertion message, so a mismatch prints the actual row 0
        // text.
        assertTrue(shown.get(0), shown.get(0).contains("回复 儿科王医生的发帖：秋冬季宝宝腹泻护理要点"));

        click(replied.listView, 0);
        // The row click carries the replied post's id as the postId extra, here p16 for row 0.
        assertEquals("p16", shadowOf(replied).getNextStartedActivity().getStringExtra("postId"));

        // r21 on p6 is hidden; a long press shows it, and the post's floors then hold it.
        assertFalse(BbsJobsTest.floors("p6").toString().contains("白天纸尿裤"));
        longClick(replied.listView, 1);
        confirm();
        // Row 1's item no longer reporting isConceal is the list's sign that the show went
        // through. The floors check before and after it shows the change on p6 itself.
        assertTrue(Screens.waitFor(() -> !replied.adapter.getItems().get(1).isConceal()));
        assertTrue(BbsJobsTest.floors("p6").toString().contains("白天纸尿裤"));
    }

    /**
     * Builds the detail screen from the given intent and waits for layout_header_footer to become
     * visible, so callers can read the top-right menu text of a loaded post.
     */
    static DetialPostActivity openFor(Intent intent) {
        DetialPostActivity post = Robolectric.buildActivity(DetialPostActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> post.findViewById(R.id.layout_header_footer).getVisibility() == View.VISIBLE));
        return post;
    }

    /**
     * Presses the positive button of the most recently shown dialog. The cast requires that dialog
     * to be an appcompat AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Calls the list's long-click listener directly with a freshly built row view, passing the
     * position as the id too. No touch handling is involved, so the list must have a listener set.
     */
    static void longClick(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }

    /**
     * Builds the row at position anew from the adapter and reads iv_icon's visibility. The result
     * therefore follows the adapter's current data, not a row already on screen.
     */
    private static int icon(MyPostActivity mine, int position) {
        return mine.listView.getAdapter().getView(position, null, mine.listView).findViewById(R.id.iv_icon).getVisibility();
    }
}
