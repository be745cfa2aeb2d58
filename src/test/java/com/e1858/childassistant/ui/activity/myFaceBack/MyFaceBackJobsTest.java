/*
 * Opens the feedback list, then two of its entries, then a picture from the second entry in the
 * gallery. Rows are tapped on the list view, and Screens.next takes the detail screen each tap
 * started. The first entry has no reply, so its reply text is hidden. The second carries a reply
 * and two pictures, and tapping the second picture opens the gallery at it.
 */
package com.e1858.childassistant.ui.activity.myFaceBack;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.gallery.BBSDetialGalleryActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Review my activity feedback: list, detail with the staff reply, pictures in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class MyFaceBackJobsTest extends WithServer {
    @Before
    public void setUp() {
        Screens.logIn();
    }

    static String text(Activity activity, int id) {
        // id must name a TextView on that screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewFeedbackWithReplyAndPictures() throws Exception {
        MyFaceBackListActivity list = Robolectric.buildActivity(MyFaceBackListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_log_lv);
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null));
        assertEquals(3, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        // Row 0 has no staff reply, so its reply view is gone.
        MyFaceBackDetialActivity noReply = Screens.next(list);
        assertEquals("黄河湿地自然探索", text(noReply, R.id.tv_detail_myfaceback_title));
        assertEquals(View.GONE, noReply.findViewById(R.id.tv_detail_myfaceback_reply_content).getVisibility());

        rows.performItemClick(null, 1, 1);
        // The same list opens a second detail for row 1.
        MyFaceBackDetialActivity detail = Screens.next(list);
        assertEquals("周末亲子烘焙课", text(detail, R.id.tv_detail_myfaceback_title));
        assertTrue(text(detail, R.id.tv_detail_myfaceback_content).startsWith("老师特别耐心"));
        assertEquals("活动小助手   回复：感谢您的反馈，下期烘焙课已经在筹备中，敬请关注！",
                text(detail, R.id.tv_detail_myfaceback_reply_content).replace("tag", " "));
        GridView pictures = (GridView) detail.findViewById(R.id.gv_detail_myfaceback_pic_content);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 1, 1);
        BBSDetialGalleryActivity gallery = Screens.next(detail);
        // The gallery title shows the tapped picture as 2 of 2.
        assertEquals("2/2", text(gallery, R.id.header_title_tv));
    }
}
