/*
 * Covers the settings screen's push switch, the update check on Wi-Fi, cache clearing and the
 * customer-service call, each time opening settings from the main screen's side menu through
 * openSettings. The push switch is checked both in stored preferences and in the push agent's
 * enabled field, which is read by reflection. Opening settings a second time shows that the stored
 * value overrides the agent's state.
 */
package com.e1858.childassistant.ui.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.WithServer;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push switch, update check, clearing the cache and calling customer service. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends WithServer {
    /** Settings from the side menu, as a user opens it (no login needed). */
    static SettingActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_settings_text).performClick();
        // Screens.next returns the activity that the settings click started.
        return Screens.next(main);
    }

    static boolean pushEnabled(Context context) {
        // Reads PushAgent's enabled field by reflection, so the check is on the agent itself
        // rather than on the stored preference. The value is unboxed into the boolean return.
        return ReflectionHelpers.getField(PushAgent.getInstance(context), "enabled");
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Presses the latest dialog's positive button, then settles for 200 ms so the confirmed
        // work has run before the caller's assertions.
        Screens.settle(200);
    }

    @Test
    public void pushSwitchIsStoredAndMainFollowsIt() throws Exception {
        SettingActivity settings = openSettings();
        CompoundButton pushSwitch = (CompoundButton) settings.findViewById(R.id.push_switch);
        // Push starts on, both in the switch and in the agent.
        assertTrue(pushSwitch.isChecked());
        assertTrue(pushEnabled(settings));
        pushSwitch.performClick();
        // One click stores false under pushSwitchKey and disables the agent. Because the default
        // passed to get is true, a missing key would fail this check.
        assertFalse((Boolean) PreferenceUtils.get(settings, Constants.pushSwitchKey, true));
        assertFalse(pushEnabled(settings));

        PushAgent.getInstance(settings).enable();    // as a later start finds the agent
        SettingActivity again = openSettings();
        // A fresh settings screen turns the agent off again from the stored false and shows the
        // switch unchecked.
        assertFalse(pushEnabled(again));
        assertFalse(((CompoundButton) again.findViewById(R.id.push_switch)).isChecked());
        ((CompoundButton) again.findViewById(R.id.push_switch)).performClick();
        // With false as the default, only a stored true passes.
        assertTrue((Boolean) PreferenceUtils.get(again, Constants.pushSwitchKey, false));
        assertTrue(pushEnabled(again));
    }

    @Test
    public void checkForUpdateOnWifi() throws Exception {
        SettingActivity settings = openSettings();
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active, the case in which the update check runs.
        // SettingChecksTest covers the case without Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.update_layout).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog shows during the check and is gone after settling, leaving the
        // up-to-date toast.
        Screens.settle(200);
        assertFalse(progress.isShowing());
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // External storage is reported as mounted so the external cache and the app folder below
        // are usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File own = new File(Environment.getExternalStorageDirectory(), "childassistant");
        own.mkdirs();
        // One 1024-byte file goes in each of three places: the internal cache, the external cache
        // and a childassistant folder on external storage.
        File[] files = {new File(app.getCacheDir(), "a"), new File(app.getExternalCacheDir(), "b"), new File(own, "c.jpg")};
        for (File f : files) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1024]);
            }
        }
        SettingActivity settings = openSettings();
        TextView size = (TextView) settings.findViewById(R.id.cache);
        // The files exist before settings opens, and the size label already reflects them when it
        // is read.
        assertEquals("2.00K", size.getText().toString());
        settings.findViewById(R.id.cache_layout).performClick();
        confirm();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        // Every file, including the one outside the cache directories, is gone after the clear,
        // and the label drops to the zero-byte text.
        for (File f : files) {
            assertFalse(f.getPath(), f.exists());
        }
        assertEquals("0.0Byte", size.getText().toString());
    }

    @Test
    public void callCustomerServiceOpensTheDialer() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.call_layout).performClick();
        // Robolectric records the started intent even though no dialer is installed here, which is
        // what lets the test read it.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent is a dial rather than a direct call, and it carries the number as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
