/*
 * Exercises the My activities list against the seeded sign-ups and the feedback flow with photos,
 * and holds helpers that MyActivityChecksTest imports. row builds a row view straight from a
 * list's adapter, and text reads a TextView in it. openMyActivities waits until the list has an
 * adapter. Photo feedback needs these steps in order. writePictures puts PNG files in external
 * DCIM, and pickPhotos drives the add cell, the album choice and PhotoPickerActivity. parcelled
 * copies an intent for GalleryActivity, and receiveResult feeds each screen's result back to the
 * screen that started it.
 */
package com.e1858.childassistant.ui.activity.myActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.gallery.GalleryActivity;
import com.e1858.childassistant.ui.activity.myFaceBack.MyFaceBackListActivity;
import com.e1858.childassistant.WithServer;
import com.flyou.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My activities: manage sign-ups and give feedback with photos. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityJobsTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    static View row(ListView rows, int position) {
        // Passes null as convertView, so each call inflates a new row from the adapter's current
        // items.
        return rows.getAdapter().getView(position, null, rows);
    }

    static String text(View row, int id) {
        // id must name a TextView in the row, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static MyActivity openMyActivities() {
        MyActivity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_list);
        // Waiting for the adapter means the first load has filled the list.
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null));
        return mine;
    }

    /**
     * Presses the positive button on the latest dialog, confirming whichever question opened last.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cancelDeleteAndOpenFeedback() throws Exception {
        MyActivity mine = openMyActivities();
        ListView rows = (ListView) mine.findViewById(R.id.lv_list);
        // Eight seeded sign-ups, with "已报名" as the status of the first.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("森林公园亲子定向越野", text(row(rows, 0), R.id.activity_title));
        assertEquals("已报名", text(row(rows, 0), R.id.activity_status));

        // Confirming row 0's button cancels it; the list reloads to seven and its new first row
        // reads "等待参与".
        row(rows, 0).findViewById(R.id.activity_btn).performClick();
        confirm();
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 7));
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("等待参与", text(row(rows, 0), R.id.activity_status));

        assertEquals("审核未通过", text(row(rows, 1), R.id.activity_status));
        // Row 1 failed review, so its button deletes the sign-up, leaving six.
        row(rows, 1).findViewById(R.id.activity_btn).performClick();
        confirm();
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 6));
        assertEquals("删除报名成功", ShadowToast.getTextOfLatestToast());

        // After the two removals, index 2 is the finished activity a6, whose button starts
        // ActivityFaceBackActivity for a result.
        View finished = row(rows, 2);
        assertEquals("新手爸妈育儿讲座", text(finished, R.id.activity_title));
        assertEquals("现在反馈", text(finished, R.id.activity_btn));
        finished.findViewById(R.id.activity_btn).performClick();
        Intent feedback = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(ActivityFaceBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("a6", feedback.getStringExtra("activityId"));

        // The server no longer holds the cancelled and deleted sign-ups.
        ListView again = (ListView) openMyActivities().findViewById(R.id.lv_list);
        // Reopening fetches again and still finds six.
        assertEquals(6, again.getAdapter().getCount());
    }

    /** The intent as another activity gets it: the system hands extras on as a parcel, not the same objects. */
    static Intent parcelled(Intent intent) {
        // Parcel.obtain takes a parcel from the pool, and recycle returns it once the copy has
        // been read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading must start from the beginning, so the position is reset after writing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static void writePictures(int count) throws Exception {
        // The pictures go under DCIM in external storage, where the picker opened by pickPhotos is
        // expected to list them.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 1; i <= count; i++) {
            // Each picture is a 40 by 30 ARGB bitmap saved as PNG under the names photo1.png to
            // photoN.png; try-with-resources closes each stream.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps the add cell, chooses the album, checks the first pictures and returns them. */
    static void pickPhotos(ActivityFaceBackActivity screen, int count) {
        GridView grid = (GridView) screen.findViewById(R.id.activity_activityfeedback_photo_gv);
        // The add cell is the last grid cell, so its position is count minus one; with no photos
        // yet, it is 0.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        // Item 1 of the choice dialog's list is the album choice; tapping it starts the picker for
        // a result.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        // Walks the picker's layout by index: the root's child 1 wraps the photo list, and its
        // child 0 is the header, whose child 1 is the done button. Any reordering of that layout
        // breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Taps the first count pictures in list order; count must not exceed the number of
        // pictures written.
        for (int i = 0; i < count; i++) {
            list.performItemClick(null, i, i);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Returns the picker's result to the feedback screen under the intent the screen started
        // it with.
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithPhotosReloadsTheList() throws Exception {
        writePictures(3);
        MyActivity mine = openMyActivities();
        ListView rows = (ListView) mine.findViewById(R.id.lv_list);
        // In the unchanged list, row 4 is the finished activity whose button opens feedback.
        row(rows, 4).findViewById(R.id.activity_btn).performClick();
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        ActivityFaceBackActivity screen = Robolectric.buildActivity(ActivityFaceBackActivity.class, open).setup().get();
        assertEquals("新手爸妈育儿讲座", ((TextView) screen.findViewById(R.id.tv_activity_title)).getText().toString());
        GridView grid = (GridView) screen.findViewById(R.id.activity_activityfeedback_photo_gv);

        pickPhotos(screen, 3);
        // Three photos plus the add cell make four cells.
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), preview.getComponent().getClassName());
        // The gallery gets a parcelled copy, so its change to the photo list reaches the grid only
        // through the result below.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, parcelled(preview)).setup().get();
        // The gallery opens at the first of three photos.
        assertEquals("1/3", ((TextView) gallery.findViewById(R.id.header_title_tv)).getText().toString());
        Screens.idleFor(1000);
        gallery.findViewById(R.id.header_right_layout).performClick();
        // The right header removes the shown photo, leaving two with the first still shown.
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.header_title_tv)).getText().toString());
        gallery.findViewById(R.id.header_left_layout).performClick();
        shadowOf(screen).receiveResult(preview, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Two photos plus the add cell make three cells.
        assertEquals(3, grid.getAdapter().getCount());

        ((TextView) screen.findViewById(R.id.act_fedbackdetail_et_content)).setText("讲座内容很实用，医生回答问题非常耐心，新手爸妈收获很多。");
        screen.findViewById(R.id.header_Btn_Send).performClick();
        assertTrue(Screens.waitFor(screen::isFinishing));
        assertEquals("活动反馈成功，感谢您对成长助手的支持", ShadowToast.getTextOfLatestToast());
        // Passing the feedback screen's result to the list makes it reload, after which row 4's
        // button is hidden.
        shadowOf(mine).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(Screens.waitFor(() -> row(rows, 4).findViewById(R.id.activity_btn).getVisibility() == View.GONE));

        MyFaceBackListActivity feedbacks = Robolectric.buildActivity(MyFaceBackListActivity.class).setup().get();
        ListView entries = (ListView) feedbacks.findViewById(R.id.list_log_lv);
        assertTrue(Screens.waitFor(() -> entries.getAdapter() != null));
        assertEquals("新手爸妈育儿讲座", text(row(entries, 0), R.id.feedback_title));
        // The entry shows its second picture slot and hides the third, matching the two photos
        // sent.
        assertEquals(View.VISIBLE, row(entries, 0).findViewById(R.id.simpleDraweeView_2).getVisibility());
        assertEquals(View.INVISIBLE, row(entries, 0).findViewById(R.id.simpleDraweeView_3).getVisibility());
    }
}
