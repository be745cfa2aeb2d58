/*
 * Covers the two settings branches where the device cannot do what is asked: an update check
 * without Wi-Fi and a customer-service call with no app to dial. Settings is opened through
 * SettingJobsTest.openSettings, and each branch is checked by the toast it leaves.
 */
package com.e1858.childassistant.ui.activity.setting;

import android.app.ProgressDialog;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Settings' messages when there is no Wi-Fi for the update or no dialer for the call. */
@RunWith(RobolectricTestRunner.class)
public class SettingChecksTest extends WithServer {
    @Test
    public void noWifiAndNoDialerGiveTheirMessages() throws Exception {
        SettingActivity settings = SettingJobsTest.openSettings();
        // the default network here is mobile data
        settings.findViewById(R.id.update_layout).performClick();
        // The progress dialog is taken right after the click. After settling it is gone and the
        // Wi-Fi toast is shown.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Screens.settle(200);
        assertFalse(progress.isShowing());
        assertEquals("没有wifi连接， 只在wifi下更新", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);    // nothing handles a dial
        settings.findViewById(R.id.call_layout).performClick();
        assertEquals("未发现拨号程序，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // No activity was started, since nothing could take the dial.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
