/*
 * Checks the forum's guards and limits against the test server. While logged out, tapping reply, a
 * floor's reply, reward or new post leads to login and sends nothing. An empty reply is refused,
 * and a missing or unloadable post offers no reply. Pinned posts changed on the server change the
 * list's header rows. The new post form enforces title and body lengths, asks before leaving and
 * reports a failed upload. Screens come from BbsJobsTest's openers, and assertLogin reads the
 * intent the last tap started.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.login.LoginActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;
import com.flyou.photopicker.model.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static com.e1858.childassistant.ui.activity.bbs.BbsJobsTest.openBoardList;
import static com.e1858.childassistant.ui.activity.bbs.BbsJobsTest.openPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum's checks: login guards, the reply and post checks, changed pinned posts, the new post's form rules. */
@RunWith(RobolectricTestRunner.class)
public class BbsChecksTest extends WithServer {
    @Test
    public void loggedOutReplyRewardAndNewPostLeadToLoginAndSendNothing() throws Exception {
        // Post p2 is opened without a login, so every tap below should stop at the login guard.
        DetialPostActivity post = openPost("p2");
        post.findViewById(R.id.reply).performClick();
        assertLogin(post);
        // The reply sheet stays hidden after each guarded tap, so the guard acts before the sheet
        // opens.
        assertFalse(post.replySheet.isShow());
        post.replyAdapter.getGroupView(0, true, null, post.replyList).findViewById(R.id.floor_btn).performClick();
        assertLogin(post);
        assertFalse(post.replySheet.isShow());
        post.rewardLayout.performClick();
        assertLogin(post);
        // Settling 300 ms gives any background request time to reach the server before its log is
        // searched for reply and reward calls.
        Screens.settle(300);
        assertFalse(server.log().toString(), server.log().toString().contains("ReplyPost"));
        assertFalse(server.log().toString().contains("RewardPost"));

        BBSListActivity list = openBoardList();
        list.findViewById(R.id.new_post).performClick();
        // The new post button asks first, and only the dialog's positive button goes on to login.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，是否登录？", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLogin(list);
    }

    @Test
    public void emptyReplyAndMissingPost() {
        Screens.logIn();
        DetialPostActivity post = openPost("p3");
        post.findViewById(R.id.reply).performClick();
        // Text of spaces only counts as empty. The toast appears and the sheet stays open so the
        // text can be corrected.
        post.replyEdit.setText("   ");
        post.findViewById(R.id.send_button).performClick();
        assertEquals("回复内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(post.replySheet.isShow());

        // The request count is taken before opening a post with no postId, so the equal count
        // afterwards shows the screen finishes without asking the server.
        int sent = server.log().size();
        DetialPostActivity missing = Robolectric.buildActivity(DetialPostActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("该帖子已经被移除"));
        assertTrue(missing.isFinishing());
        Screens.settle(300);
        assertEquals("no request for a missing post", sent, server.log().size());

        // A post whose detail fails to load offers no reply to its author.
        DetialPostActivity gone = Robolectric.buildActivity(DetialPostActivity.class, new Intent().putExtra("postId", "p0")).setup().get();
        // The wait is on the server log line for p0's detail request. A further settle lets its
        // failed answer be handled before reply is tapped.
        assertTrue(Screens.waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("POST /Posts/PostPostDetail 1"))));
        Screens.settle(200);
        gone.findViewById(R.id.reply).performClick();
        assertFalse(gone.replySheet.isShow());
    }

    @Test
    public void pinnedPostsThatChangeRebuildTheHeaderRows() throws Exception {
        BBSListActivity list = openBoardList();
        BbsJobsTest.selectTab(list, 3);
        ListView newest = BbsJobsTest.currentList(list);
        // Tab 3 of board b21 starts with two pinned posts as header rows.
        assertEquals(2, newest.getHeaderViewsCount());
        // A second seeded account logs in, and its token is sent straight to SetPostConceal for p7
        // through answer, not through the UI. The refresh then rebuilds the headers down to one.
        Screens.logIn("13800138001", Screens.SEEDED_PASSWORD);
        BbsJobsTest.answer("Posts/SetPostConceal", "{\"token\":\"" + PreferenceUtils.get(list, "token", "")
                + "\",\"postsId\":\"p7\",\"isConceal\":true}");
        ((SwipeRefreshLayout.OnRefreshListener) BbsJobsTest.page(list)).onRefresh();
        assertTrue(Screens.waitFor(() -> newest.getHeaderViewsCount() == 1));
        // Row 0 is the one remaining header, and it opens p1.
        BbsJobsTest.click(newest, 0);
        assertEquals("p1", shadowOf(list).getNextStartedActivity().getStringExtra("postId"));
    }

    @Test
    public void newPostFormRules() {
        AddNewPostActivitry form = openForm();
        EditText title = (EditText) form.findViewById(R.id.id_title_edit);
        EditText content = (EditText) form.findViewById(R.id.id_content_edit);
        // Twenty characters is the shortest body allowed, so the first refusal can only be about
        // the empty title.
        content.setText("好".repeat(20));
        form.findViewById(R.id.id_publish_post).performClick();
        assertEquals("帖子标题不能为空哦", ShadowToast.getTextOfLatestToast());

        // Inserting 36 characters one at a time at the cursor leaves 35, so the title field caps
        // its length as the user types rather than on publish.
        for (int i = 0; i < 36; i++) {
            title.getText().insert(title.getSelectionStart(), "题");
        }
        assertEquals(35, title.getText().length());
        // Bodies of 19 and 2001 characters fall just outside the 20 to 2000 range and get the same
        // toast. The reset before the second publish shows the toast was shown again.
        String tooShort = "帖子长度不能小于20，不能大于2000个字符";
        content.setText("好".repeat(19));
        form.findViewById(R.id.id_publish_post).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        content.setText("好".repeat(2001));
        ShadowToast.reset();
        form.findViewById(R.id.id_publish_post).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());

        // A full back press, down then up, brings up the confirm dialog instead of closing the
        // form. Only the dialog's positive button finishes it.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("若返回现在的编辑内容将会丢失，是否确定返回？", message(dialog));
        assertFalse(form.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(form::isFinishing));
    }

    @Test
    public void failedUploadSaysThePictureIsTooLarge() throws Exception {
        Screens.logIn();
        AddNewPostActivitry form = openForm();
        ((EditText) form.findViewById(R.id.id_title_edit)).setText("上传失败");
        ((EditText) form.findViewById(R.id.id_content_edit)).setText("好".repeat(20));
        // One picture goes in through the photo grid. Tapping cell 0 opens a sheet, and item 1
        // starts the picker. The picker's answer is fed back with result code 1000 and the
        // result_list_data list, after which the grid counts one cell more than the pictures
        // chosen.
        File file = BbsJobsTest.picture("c.png", 0xff00ff00);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(file.getAbsolutePath());
        photo.setThumbPath(file.getAbsolutePath());
        ArrayList<PhotoInfo> picked = new ArrayList<>();
        picked.add(photo);
        GridView photos = (GridView) form.findViewById(R.id.id_photo_grid);
        BbsJobsTest.click(photos, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1000,
                new Intent().putExtra("result_list_data", picked));
        assertEquals(2, photos.getAdapter().getCount());

        // With the server stopped, the upload fails, so the form shows the picture-too-large toast
        // and stays open.
        server.stop();
        form.findViewById(R.id.id_publish_post).performClick();
        assertTrue(Screens.waitFor(() -> "图片过大，请选择其他照片".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
    }

    /**
     * Opens the form for board b21 directly, without login. Tests that publish log in first.
     */
    private static AddNewPostActivitry openForm() {
        Intent intent = new Intent().putExtra("boardId", "b21");
        return Robolectric.buildActivity(AddNewPostActivitry.class, intent).setup().get();
    }

    /**
     * Reads the dialog's text from the framework's android.R.id.message view.
     */
    private static String message(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * settle(0) is called first so that work posted by the tap has run before the next started
     * intent is taken. If nothing was started, the intent is null and the check throws.
     */
    private static void assertLogin(android.app.Activity from) {
        Screens.settle(0);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
