/*
 * Drives the account screen end to end against the test server that WithServer provides. Each test
 * logs in and reaches the account screen through the main screen's menu entry. It then checks the
 * change in the UI, in stored preferences and on the server. openAccount chains the login, the
 * main screen and the intent the menu tap started, so every test begins from the same seeded
 * account. cropped builds the result that the avatar test returns after the crop request.
 */
package com.e1858.childassistant.ui.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.home.MineJobsTest;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Nickname, password with SMS code and avatar, each from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends WithServer {
    /** Logs in and opens the account screen from the side menu. */
    static ActivityController<MyAccountActivity> openAccount() {
        // Logging in before MainActivity is built means the main screen and the account screen are
        // both created with the session already stored.
        Screens.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_account_text).performClick();
        // getNextStartedActivity takes the intent the menu tap queued, so the account screen is
        // built from exactly what the main screen sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MyAccountActivity.class, intent).setup();
    }

    /** The crop app's answer: the 250x250 picture as "data". */
    static Intent cropped() {
        // A solid-colour 250x250 ARGB bitmap under the "data" extra, the key the screen reads the
        // cropped picture from in the avatar test.
        Bitmap picture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        return new Intent().putExtra("data", picture);
    }

    @Test
    public void changedNicknameIsSavedOnTheServerAndShown() throws Exception {
        ActivityController<MyAccountActivity> control = openAccount();
        MyAccountActivity account = control.get();
        assertEquals("豆豆妈妈", text(account, R.id.text_nickname));
        account.findViewById(R.id.text_nickname).performClick();
        ChangeNickName nick = Screens.next(account);
        // Pausing the account screen while the nickname screen is on top, then resuming it after
        // the save, checks that the account screen shows the new name when it comes back.
        control.pause();
        assertEquals("豆豆妈妈", text(nick, R.id.input_nickname));

        type(nick, R.id.input_nickname, "小明妈妈");
        nick.findViewById(R.id.text_save).performClick();
        // The save is asynchronous, so waitFor polls until the nickname screen finishes, and only
        // then are the toast and stored name checked.
        assertTrue(Screens.waitFor(nick::isFinishing));
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明妈妈", prefs().getString("userName", ""));
        control.resume();
        assertEquals("小明妈妈", text(account, R.id.text_nickname));

        // Clearing preferences and logging in again shows the new name came back from the server,
        // not from the local copy written on save.
        prefs().edit().clear().commit();
        Screens.logIn();
        assertEquals("小明妈妈", prefs().getString("userName", ""));
    }

    @Test
    public void changedPasswordWithSmsCodeLogsIn() throws Exception {
        MyAccountActivity account = openAccount().get();
        account.findViewById(R.id.text_password).performClick();
        ChangePassword change = Screens.next(account);
        assertEquals("138****8000", text(change, R.id.text_phone));
        assertEquals("验证码发送成功", toastAfter(change.findViewById(R.id.button_send_verify_code)));
        // After a send, the button shows a 60-second countdown and is disabled, so another code
        // can't be requested at once.
        assertEquals("重新发送 60", text(change, R.id.button_send_verify_code));
        assertFalse(change.findViewById(R.id.button_send_verify_code).isEnabled());

        type(change, R.id.input_old_password, Screens.SEEDED_PASSWORD);
        type(change, R.id.input_new_password, "xyz789");
        type(change, R.id.input_reenter_password, "xyz789");
        // The code typed is the one the test server recorded for the seeded phone, read through
        // server.lastCode.
        type(change, R.id.input_verifycode, server.lastCode(Screens.SEEDED_PHONE, 3));
        change.findViewById(R.id.text_save).performClick();
        assertTrue(Screens.waitFor(change::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Logging in from a cleared state with the new password checks that the server really
        // changed it.
        prefs().edit().clear().commit();
        Screens.logIn(Screens.SEEDED_PHONE, "xyz789");
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedStoredAndShown() throws Exception {
        MyAccountActivity account = openAccount().get();
        account.findViewById(R.id.layout_avatar).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // The label of item 1 is asserted before it is clicked, so a change in the sheet's order
        // fails here rather than opening the wrong source.
        assertEquals("从手机相册选择", sheet.getListView().getAdapter().getItem(1));
        shadowOf(sheet).clickOnItem(1);

        // Choosing the album starts a pick for a result. Answering it with a content Uri makes the
        // screen start a crop request on that same Uri, which is answered in turn with cropped().
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(chosen, crop.getData());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, cropped());

        // The upload runs after the crop result, so the test waits on the success toast rather
        // than checking at once.
        assertTrue(Screens.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast())));
        String url = prefs().getString("headImgUrl", "");
        // The stored URL must lie under the test server's upload path, and MineJobsTest.shows
        // checks that the avatar view displays that same URL.
        assertTrue(url.startsWith(server.baseUrl() + "upload/"));
        assertTrue(MineJobsTest.shows(account.findViewById(R.id.img_avatar), url));
        // Fetching the URL over HTTP confirms the server stores the upload and serves it back as a
        // JPEG.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals("image/jpeg", served.getContentType());
        served.disconnect();
    }
}
