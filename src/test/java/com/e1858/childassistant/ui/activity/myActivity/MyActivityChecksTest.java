/*
 * Covers the edge cases of the My activities list and of the activity feedback form for the
 * default account logged in before each test. The list tests reuse MyActivityJobsTest's row and
 * text helpers to build rows straight from the adapter, and they drive paging by calling
 * AutoLoadListView's scroll callbacks by hand. The feedback tests open ActivityFaceBackActivity
 * through openFeedback for activity a6. They check the 20 to 500 character rule, the question
 * asked before leaving, the grid with eight photos, sending without photos, and the server
 * refusing a second feedback for the same activity.
 */
package com.e1858.childassistant.ui.activity.myActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.bbs.BbsJobsTest;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.e1858.childassistant.ui.activity.myActivity.MyActivityJobsTest.openMyActivities;
import static com.e1858.childassistant.ui.activity.myActivity.MyActivityJobsTest.pickPhotos;
import static com.e1858.childassistant.ui.activity.myActivity.MyActivityJobsTest.row;
import static com.e1858.childassistant.ui.activity.myActivity.MyActivityJobsTest.text;
import static com.e1858.childassistant.ui.activity.myActivity.MyActivityJobsTest.writePictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks My activities and the feedback form rest on. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityChecksTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    static ActivityFaceBackActivity openFeedback() {
        // Position 4 and activity a6 are the row and activity that MyActivityJobsTest sends photo
        // feedback from.
        Intent intent = new Intent().putExtra("position", 4).putExtra("activityId", "a6").putExtra("title", "新手爸妈育儿讲座");
        return Robolectric.buildActivity(ActivityFaceBackActivity.class, intent).setup().get();
    }

    @Test
    public void listEndDeclinedCancelAndRowsWithoutAction() {
        MyActivity mine = openMyActivities();
        AutoLoadListView rows = (AutoLoadListView) mine.findViewById(R.id.lv_list);
        int count = rows.getAdapter().getCount();
        // Reports the last three of count rows as visible, so the list sees its end and asks for
        // the next page.
        rows.onScroll(rows, count - 3, 3, count);
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
        // With no more data, the list must leave its loading state and keep the same rows.
        assertFalse(rows.isLoading());
        assertEquals(count, rows.getAdapter().getCount());

        row(rows, 0).findViewById(R.id.activity_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the question from row 0's button sends nothing, so the count stays the same.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(300);
        assertEquals(count, rows.getAdapter().getCount());

        // Rows with status "进行中" or "已结束" hide the action button.
        assertEquals("进行中", text(row(rows, 3), R.id.activity_status));
        assertEquals(View.GONE, row(rows, 3).findViewById(R.id.activity_btn).getVisibility());
        assertEquals("已结束", text(row(rows, 5), R.id.activity_status));
        assertEquals(View.GONE, row(rows, 5).findViewById(R.id.activity_btn).getVisibility());
    }

    @Test
    public void refreshAfterTheLastSignUpWentEmptiesTheList() throws Exception {
        // Logs in as a second account and signs it up for a2 directly on the server, so its list
        // holds exactly that one sign-up.
        Screens.logIn("13800138001", Screens.SEEDED_PASSWORD);
        // The token is read after the second login and becomes the opening of each request's JSON;
        // the calls below complete each body.
        String token = "{\"token\":\"" + PreferenceUtils.get(RuntimeEnvironment.getApplication(), "token", "") + "\",";
        BbsJobsTest.answer("Activity/ActivitySignUp", token + "\"signUp\":{\"activityId\":\"a2\",\"name\":\"李明\",\"phone\":\"13800138001\"}}");
        MyActivity mine = openMyActivities();
        assertEquals(1, mine.adapter.getCount());
        BbsJobsTest.answer("MyActivity/ActivityCancel", token + "\"activityId\":\"a2\"}");
        // The cancel went to the server without the screen, so only the refresh shows it, and the
        // list must empty instead of keeping the old row.
        mine.onRefresh();
        assertTrue(Screens.waitFor(() -> mine.adapter.getCount() == 0));
    }

    @Test
    public void feedbackLengthAndLeavingAsk() {
        ActivityFaceBackActivity screen = openFeedback();
        TextView content = (TextView) screen.findViewById(R.id.act_fedbackdetail_et_content);
        content.setText("太短了");
        // Three characters is below the minimum of 20, so the send is refused with the range
        // toast.
        screen.findViewById(R.id.header_Btn_Send).performClick();
        assertEquals("反馈长度长度不能小于20，不能大于500个字符", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion see only the toast from this click.
        ShadowToast.reset();
        // new char[501] is all '\0', and replacing each one gives 501 copies of one character, one
        // above the limit of 500.
        content.setText(new String(new char[501]).replace('\0', '好'));
        screen.findViewById(R.id.header_Btn_Send).performClick();
        assertEquals("反馈长度长度不能小于20，不能大于500个字符", ShadowToast.getTextOfLatestToast());

        // Back is sent as a key down and up pair; the screen shows a question instead of
        // finishing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        // Declining keeps the form open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(200);
        assertFalse(screen.isFinishing());

        // The header back area asks the same question; confirming it finishes the screen.
        screen.findViewById(R.id.header_backLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(screen::isFinishing));
    }

    @Test
    public void eightPhotosLeaveNoAddCellAndNoPhotosSkipUpload() throws Exception {
        // Writes eight pictures so the picker can select eight.
        writePictures(8);
        ActivityFaceBackActivity full = openFeedback();
        pickPhotos(full, 8);
        GridView grid = (GridView) full.findViewById(R.id.activity_activityfeedback_photo_gv);
        // With eight photos the grid holds only photos and no add cell, so cell 7 is a photo and
        // opens the preview with all eight.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 7, 7);
        Intent preview = shadowOf(full).getNextStartedActivityForResult().intent;
        assertEquals(8, preview.getParcelableArrayListExtra("photoLists").size());

        ActivityFaceBackActivity plain = openFeedback();
        ((TextView) plain.findViewById(R.id.act_fedbackdetail_et_content)).setText("讲座内容很实用，医生回答问题非常耐心，收获很多。");
        // Sending with no photos picked still succeeds and finishes the screen.
        plain.findViewById(R.id.header_Btn_Send).performClick();
        assertTrue(Screens.waitFor(plain::isFinishing));
        assertEquals("活动反馈成功，感谢您对成长助手的支持", ShadowToast.getTextOfLatestToast());
        // No image upload reaches the server when there are no photos.
        assertFalse(server.log().contains("POST /Upload/ImgUpload 0"));

        ActivityFaceBackActivity again = openFeedback();
        ((TextView) again.findViewById(R.id.act_fedbackdetail_et_content)).setText("再反馈一次，看看服务器怎么回答这个重复的反馈。");
        again.findViewById(R.id.header_Btn_Send).performClick();
        // Feedback for the same account and activity a second time gets the server's refusal
        // toast, and the screen stays open.
        assertTrue(Screens.waitFor(() -> "您已经反馈过该活动".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }
}
