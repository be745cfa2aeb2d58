package com.e1858.childassistant.task;

import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The login heartbeat that MainActivity starts: its first check goes out at once with the token; a new one ends the old. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckerJobsTest extends WithServer {
    @Test
    public void heartbeatReachesTheServerWithTheTokenAtStart() {
        Screens.logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the stand-in answers 0 only for a token it gave out
        assertTrue(Screens.waitFor(() -> server.log().contains("POST /CheckLogin/CheckLoginState 0")));
    }

    @Test
    public void aNewHeartbeatStopsTheEarlierOne() {
        int before = waitingHeartbeatThreads();
        for (String token : new String[] {"a", "b", "c"}) {
            LoginChecker.startPeriodicCheck(token);
        }
        // one pool of at most two threads is left
        assertTrue(Screens.waitFor(() -> waitingHeartbeatThreads() <= before + 2));
    }

    private static int waitingHeartbeatThreads() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            if (java.util.Arrays.toString(stack).contains("ScheduledThreadPoolExecutor$DelayedWorkQueue.take")) {
                count++;
            }
        }
        return count;
    }
}
