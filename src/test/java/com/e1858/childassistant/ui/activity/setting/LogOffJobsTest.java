/*
 * Logs a user out from settings opened through the main screen. It checks the stored login fields,
 * the server's record of the log-off call and main's logged-out view after resume. A second test
 * checks that the logout row is hidden when logged out and that cancelling the dialog changes
 * nothing. confirmLogOff is shared by both tests and returns the showing confirmation dialog.
 */
package com.e1858.childassistant.ui.activity.setting;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.prefs;
import static org.junit.Assert.*;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogOffJobsTest extends WithServer {
    /**
     * Clicks logout, asserts the newest dialog is showing and returns it. The cast requires that
     * dialog to be an appcompat AlertDialog.
     */
    private static AlertDialog confirmLogOff(SettingActivity setting) {
        setting.findViewById(R.id.logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void logOffSendsTheTokenClearsTheLoginAndCloses() throws Exception {
        Screens.logIn();
        ActivityController<MainActivity> mainControl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainControl.get();
        main.findViewById(R.id.mine_settings_text).performClick();
        SettingActivity setting = Screens.next(main);
        // Main is paused while settings is in front, so the resume at the end shows whether main
        // picks up the logged-out state.
        mainControl.pause();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.logout).getVisibility());

        confirmLogOff(setting).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(setting::isFinishing));
        // These five login keys are removed outright, while headImgUrl is kept as an empty string
        // rather than removed.
        for (String key : new String[] {"token", "phone", "userName", "level", "integral"}) {
            assertFalse(key, prefs().contains(key));
        }
        assertEquals("", prefs().getString("headImgUrl", null));
        // The request is waited for, as the screen may finish before the server has logged it.
        assertTrue(Screens.waitFor(() -> server.log().contains("POST /Register/LogOff 0")));

        mainControl.resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_user_info_layout).getVisibility());
    }

    @Test
    public void logOffIsOfferedOnlyWhenLoggedInAndCanBeCalledOff() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before any login the logout row is gone.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.logout).getVisibility());

        Screens.logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AlertDialog dialog = confirmLogOff(setting);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After a short settle, cancelling leaves the dialog closed, settings open and the token
        // stored, and no log-off request is sent.
        Screens.settle(300);
        assertFalse(dialog.isShowing());
        assertFalse(setting.isFinishing());
        assertFalse(prefs().getString("token", "").isEmpty());
        assertFalse(server.log().stream().anyMatch(l -> l.contains("/Register/LogOff")));
    }
}
