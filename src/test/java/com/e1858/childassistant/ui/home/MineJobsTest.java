/*
 * Checks the side menu's profile on MainActivity. Logged in, it first shows the profile stored in
 * preferences; a server refresh then rewrites those preferences, and a pause and resume redraws
 * the profile from them. Logged out, every profile entry except settings starts the login screen.
 * Stored values are read through LoginJobsTest's prefs and text helpers.
 */
package com.e1858.childassistant.ui.home;

import android.net.Uri;
import android.view.View;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.login.LoginActivity;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.activity.setting.SettingActivity;
import com.e1858.childassistant.WithServer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.prefs;
import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile in the side menu (MineFragment), from the stored login and refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends WithServer {
    /** Whether the drawee view was last given this picture URL. */
    public static boolean shows(View view, String url) {
        // The controller's toString includes its image request, so the check looks for the text of
        // a request built from the same URL; it depends on that formatting.
        return ((SimpleDraweeView) view).getController().toString()
                .contains(ImageRequest.fromUri(Uri.parse(url)).toString());
    }

    @Test
    public void profileShowsTheStoredUserAndIsRefreshedFromTheServer() throws Exception {
        Screens.logIn();
        // a profile stored before it changed on the server
        prefs().edit().putString("userName", "豆豆").putInt("level", 1).putInt("integral", 90).commit();
        ActivityController<MainActivity> control = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = control.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_user_info_layout).getVisibility());
        assertEquals("豆豆", text(main, R.id.mine_user_name_text));
        assertEquals("1", text(main, R.id.mine_level_text));
        assertEquals("90", text(main, R.id.mine_integral_text));
        assertTrue(shows(main.findViewById(R.id.mine_avatar_image), server.baseUrl() + "img/avatar-doudou.png"));

        // The refresh is asynchronous; once the integral reads the server's 213, the name and
        // level are checked as well.
        assertTrue(Screens.waitFor(() -> prefs().getInt("integral", 0) == 213));
        assertEquals("豆豆妈妈", prefs().getString("userName", ""));
        assertEquals(2, prefs().getInt("level", 0));
        // Pausing and resuming makes the screen read the stored profile again.
        control.pause().resume();
        assertEquals("豆豆妈妈", text(main, R.id.mine_user_name_text));
        assertEquals("2", text(main, R.id.mine_level_text));
        assertEquals("213", text(main, R.id.mine_integral_text));
    }

    @Test
    public void loggedOutEveryEntryButSettingsLeadsToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_user_info_layout).getVisibility());
        // Every profile entry except settings, each expected to lead to login when no user is
        // stored.
        int[] entries = {R.id.mine_avatar_image, R.id.mine_login_text, R.id.mine_score_image, R.id.mine_my_post_text,
                R.id.mine_replied_post_text, R.id.mine_my_activity_text, R.id.mine_my_face_back_text,
                R.id.mine_my_message_text, R.id.mine_account_text, R.id.mine_feedback_text};
        for (int id : entries) {
            main.findViewById(id).performClick();
            // The entry's resource name is the failure message, so a failing entry is named.
            assertEquals(main.getResources().getResourceEntryName(id), LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings opens directly even when logged out.
        main.findViewById(R.id.mine_settings_text).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
