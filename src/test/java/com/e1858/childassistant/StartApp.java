package com.e1858.childassistant;

import android.app.Activity;
import android.view.View;

import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.activity.welcome.SplashActivity;
import com.e1858.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part, not a test of the suite (README: "Start the app"). Starts the
 * stand-in server, then the launcher activity that the manifest names, and lets the app run as a
 * user waits: splash, the first-run welcome pager and its start button, then the main screen with
 * the home page and the side menu. Saves a picture of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h960dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = Screens.startServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash, "1-splash");
            Screens.settle(1000);
            Screens.idleFor(Constants.splashDurationMillis + 100);
            Activity welcome = Screens.next(splash);
            show(welcome, "2-welcome");
            lastPage(welcome);
            show(welcome, "3-welcome-last");
            welcome.findViewById(R.id.start_experience).performClick();
            MainActivity main = Screens.next(welcome);
            Screens.settle(1500);
            show(main, "4-main-home");
            main.toggle();
            Screens.idleFor(500);
            show(main, "5-main-menu");
        } finally {
            server.stop();
        }
    }

    private static void lastPage(Activity welcome) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.jazzy_pager);
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            Screens.idleFor(1000);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        Screens.snapshot(activity, name);
        System.out.println("screen: " + name + " " + activity.getClass().getSimpleName()
                + (activity.getWindow().getDecorView().getVisibility() == View.VISIBLE ? "" : " (hidden)"));
    }
}
