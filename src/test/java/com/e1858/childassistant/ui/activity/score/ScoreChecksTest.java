/*
 * Exercises the points screen and the points-record list under less common conditions, each test
 * with its own login against the WithServer stub server. One test logs in as a seeded user at a
 * higher level and checks the progress bar's limits. Another uses a shared helper to make a later
 * page fail and then load. The last replaces the server so the stored token is unknown, then stops
 * it so nothing answers.
 */
package com.e1858.childassistant.ui.activity.score;

import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.bbs.BbsJobsTest;
import com.e1858.childassistant.widget.numberprogressbar.NumberProgressBar;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points screens' branches: the bar's end point, a failed later page, the server's error, a failed first page. */
@RunWith(RobolectricTestRunner.class)
public class ScoreChecksTest extends WithServer {
    @Test
    public void barEndsAtThePointsHoweverMany() {
        Screens.logIn("13800138003", Screens.SEEDED_PASSWORD);
        final ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // Waiting for the level label ensures the server's level info has arrived before the bar
        // is read.
        assertTrue(Screens.waitFor(() -> "LV5".equals(((TextView) score.findViewById(R.id.tv_current_level)).getText().toString())));
        NumberProgressBar bar = (NumberProgressBar) score.findViewById(R.id.npbar);
        // Progress is read only after three seconds of idle time, by which it has reached its end
        // value. At LV5 that is 1200 of a 2000 maximum.
        Screens.idleFor(3000);
        assertEquals(2000, bar.getMax());
        assertEquals(1200, bar.getProgress());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() {
        Screens.logIn();
        final ScoreRecordActivity records = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> records.adapter != null));
        BbsJobsTest.loadMoreAfterAFailure(records.listView);
        // 17 rows is the whole record list: the 10 from the first page plus the later page that
        // was asked for again.
        assertTrue(Screens.waitFor(() -> records.adapter.getCount() == 17));
    }

    @Test
    public void serverErrorsAndAFailedFirstPage() {
        Screens.logIn();
        server.stop();
        server = Screens.startServer();    // the stored token is unknown to a fresh server
        Robolectric.buildActivity(ScoreActivity.class).setup();
        // Both screens answer the unknown token with the same log-in toast. The toast is reset
        // between them so the second wait cannot pass on the first toast.
        assertTrue(Screens.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        Robolectric.buildActivity(ScoreRecordActivity.class).setup();
        assertTrue(Screens.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));

        // With the server stopped no request is answered, so the record screen shows its error
        // layout and hides both the list and the loading layout.
        server.stop();
        final ScoreRecordActivity records = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> records.errorLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, records.listView.getVisibility());
        assertEquals(View.GONE, records.loadingLayout.getVisibility());
    }
}
