/*
 * Drives the nickname, password and avatar screens with the seeded user logged in. Using toast
 * text and the server's request log, it checks that bad input is refused before any request goes
 * out, and that the server's own refusals reach the user. The avatar test switches external
 * storage between removed and mounted. It also registers a provider under the media authority,
 * which decides the camera intent's output extra. type, toastAfter, text and prefs come from
 * LoginJobsTest; cropped and openAccount come from AccountJobsTest.
 */
package com.e1858.childassistant.ui.activity.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.e1858.childassistant.ui.activity.account.AccountJobsTest.cropped;
import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The checks behind the nickname, password and avatar jobs. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest extends WithServer {
    /** The device's media scanner, to which Android hands the camera's file:// output (target SDK 22). */
    public static class MediaScanner extends ContentProvider {
        /**
         * The fixed URI the avatar test later expects as the camera intent's EXTRA_OUTPUT.
         */
        static final Uri SCANNED = Uri.parse("content://media/external/images/media/42");

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void nicknameMustBeTwoToTenLettersDigitsOrHanzi() {
        Screens.logIn();
        ChangeNickName nick = Robolectric.buildActivity(ChangeNickName.class).setup().get();
        View save = nick.findViewById(R.id.text_save);
        // A blank name gets the empty-name prompt. A single character is too short, and an
        // underscore falls outside letters, digits and hanzi, so both of those get the format
        // prompt.
        type(nick, R.id.input_nickname, "  ");
        assertEquals(nick.getString(R.string.prompt_enter_nickname), toastAfter(save));
        type(nick, R.id.input_nickname, "豆");
        assertEquals(nick.getString(R.string.prompt_nickname), toastAfter(save));
        type(nick, R.id.input_nickname, "豆豆妈妈_01");
        assertEquals(nick.getString(R.string.prompt_nickname), toastAfter(save));
        // The screen stays open, the stored name is unchanged and no EditCustomerInfo request is
        // logged, so each refusal happened on the device.
        assertFalse(nick.isFinishing());
        assertEquals("豆豆妈妈", prefs().getString("userName", ""));
        assertFalse(server.log().stream().anyMatch(l -> l.contains("EditCustomerInfo")));
    }

    @Test
    public void passwordChangeChecksEachFieldThenTheServerChecksOldPasswordAndCode() {
        Screens.logIn();
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        View save = change.findViewById(R.id.text_save);
        // Fields are filled in an order that brings up each check's toast in turn: first the empty
        // old password, then the empty new one, then the mismatch.
        assertEquals("旧密码不能为空", toastAfter(save));
        type(change, R.id.input_old_password, "abc123");
        type(change, R.id.input_reenter_password, "xyz789");
        assertEquals("新密码不能为空", toastAfter(save));
        type(change, R.id.input_new_password, "xyz789");
        type(change, R.id.input_reenter_password, "xyz780");
        assertEquals("新密码输入不一致", toastAfter(save));
        type(change, R.id.input_reenter_password, "xyz789");
        // A too-short old password and a new password with a space both get the same
        // password-format prompt.
        type(change, R.id.input_old_password, "abc");
        assertEquals(change.getString(R.string.prompt_password), toastAfter(save));
        type(change, R.id.input_old_password, "abc123");
        type(change, R.id.input_new_password, "xyz 78");
        type(change, R.id.input_reenter_password, "xyz 78");
        assertEquals(change.getString(R.string.prompt_password), toastAfter(save));
        type(change, R.id.input_new_password, "xyz789");
        type(change, R.id.input_reenter_password, "xyz789");
        // A five-digit code fails the format check, and up to here no ChangePassword request has
        // reached the server.
        type(change, R.id.input_verifycode, "12345");
        assertEquals("验证码格式有误", toastAfter(save));
        assertFalse(server.log().stream().anyMatch(l -> l.contains("ChangePassword")));

        assertEquals("验证码发送成功", toastAfter(change.findViewById(R.id.button_send_verify_code)));
        String code = server.lastCode(Screens.SEEDED_PHONE, 3);
        // The code the server sent is read back, and a different six-digit code is typed so the
        // server rejects it; picking between two fixed codes makes sure they differ.
        type(change, R.id.input_verifycode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(save));
        // With the right code but a wrong old password, the server reports the old password
        // instead.
        type(change, R.id.input_old_password, "abc124");
        type(change, R.id.input_verifycode, code);
        assertEquals("原密码错误", toastAfter(save));

        // a code that could not be sent may be asked for again
        Screens.idleFor(60_000);
        // Sixty seconds of looper time let any delay posted after the first send run out, and
        // stopping the server makes the next send fail; the button must then show its label again
        // and be enabled.
        server.stop();
        toastAfter(change.findViewById(R.id.button_send_verify_code));
        assertEquals("获取验证码", text(change, R.id.button_send_verify_code));
        assertTrue(change.findViewById(R.id.button_send_verify_code).isEnabled());
    }

    @Test
    public void takenPhotoIsCroppedAndUploadedOnlyWithAStorageCard() throws Exception {
        MyAccountActivity account = AccountJobsTest.openAccount().get();
        // With the card removed, the camera intent carries no EXTRA_OUTPUT, its RESULT_OK gives
        // the no-card toast, and no request with code 3 follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        account.findViewById(R.id.layout_avatar).performClick();
        // Item 0 of the avatar sheet starts the camera, as the ACTION_IMAGE_CAPTURE check below
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult noCrop = shadowOf(account).getNextStartedActivityForResult();
        assertTrue(noCrop == null || noCrop.requestCode != 3);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the card mounted and the provider registered, the camera intent's output extra must
        // be SCANNED.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        account.findViewById(R.id.layout_avatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaScanner.SCANNED, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // This is the path the app reads the photo from; no camera runs, so the test writes a few
        // bytes there itself.
        File photo = new File(Environment.getExternalStorageDirectory() + "/childassistant/temp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, cropped());
        // After the crop result the temporary photo is gone. The upload answers on another thread,
        // so the toast is waited for, and the stored avatar URL must point under the server's
        // upload/ path.
        assertFalse(photo.exists());
        assertTrue(Screens.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(prefs().getString("headImgUrl", "").startsWith(server.baseUrl() + "upload/"));
    }
}
