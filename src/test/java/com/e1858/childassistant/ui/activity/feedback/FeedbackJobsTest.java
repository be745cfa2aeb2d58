/*
 * Drives the feedback screen reached from the main screen's side menu after logging in, typing
 * into its text box and checking the live counter, the toasts and the server's request log.
 * openFeedback does the log-in and navigation that both tests share. One test sends text and
 * expects the screen to close; the other checks that blank text is refused without any request and
 * that input stops at 300 characters.
 */
package com.e1858.childassistant.ui.activity.feedback;

import android.widget.EditText;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** App feedback from the side menu, its counter, cap and empty-text check. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest extends WithServer {
    /**
     * Logs in before building the main screen, then taps its feedback entry and takes the screen
     * that tap started.
     */
    private static FeedbackActivity openFeedback() throws Exception {
        Screens.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_feedback_text).performClick();
        return Screens.next(main);
    }

    @Test
    public void sendFeedbackAndTheScreenCloses() throws Exception {
        final FeedbackActivity feedback = openFeedback();
        EditText content = (EditText) feedback.findViewById(R.id.feed_back_contetent);
        content.setText("希望能增加更多周末亲子活动");
        // The sample text is 13 characters long, so the counter reads 13 against the cap of 300.
        assertEquals("13/300", ((TextView) feedback.findViewById(R.id.feed_back_wordcount)).getText().toString());
        feedback.findViewById(R.id.header_right_tv1).performClick();
        // Sending goes through the server, so the test polls until the screen finishes instead of
        // checking at once.
        assertTrue(Screens.waitFor(feedback::isFinishing));
        assertEquals("您的反馈已经提交，感谢您对成长助手的支持", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.mProgressDialog.isShowing());
        assertTrue(server.log().contains("POST /Feedback/PostFeedback 0"));
    }

    @Test
    public void emptyTextIsRefusedAndTypingStopsAt300() throws Exception {
        FeedbackActivity feedback = openFeedback();
        EditText content = (EditText) feedback.findViewById(R.id.feed_back_contetent);
        TextView counter = (TextView) feedback.findViewById(R.id.feed_back_wordcount);
        // The empty string and a run of spaces must both give the same refusal, so whitespace
        // alone counts as no content.
        for (String blank : new String[]{"", "   "}) {
            content.setText(blank);
            feedback.findViewById(R.id.header_right_tv1).performClick();
            assertEquals("您还没有填写反馈内容哦！", ShadowToast.getTextOfLatestToast());
        }
        // Lets queued work run for a while, so a request that either tap started late would still
        // show in the log.
        Screens.settle(300);
        assertFalse(feedback.isFinishing());
        assertFalse(server.log().toString().contains("Feedback/PostFeedback"));

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append('好');
        }
        content.setText(text);
        assertEquals("300/300", counter.getText().toString());
        content.setSelection(300);
        // A 301st character inserted at the end must be dropped: the length, the counter and the
        // text all stay as the 300 characters set before.
        content.getText().insert(300, "啊");    // one more character typed at the end
        assertEquals(300, content.length());
        assertEquals("300/300", counter.getText().toString());
        assertEquals(text.toString(), content.getText().toString());
    }
}
