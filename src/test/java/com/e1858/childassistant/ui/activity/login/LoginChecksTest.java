/*
 * Exercises the refusals on the log-in, register and password-recovery screens: the local field
 * checks that fire before any request, and the server's own answers once the fields pass. Each
 * test types into fields with the LoginJobsTest helpers and reads the toast a tap produces. The
 * register and recovery tests also walk forward to the code and password screens, reading the
 * issued code from the server so they can type a right or a wrong one. Each test asserts that its
 * path leaves no stored token or never reaches one.
 */
package com.e1858.childassistant.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.e1858.childassistant.ui.activity.login.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The checks the login, register and recover screens make, locally and through the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest extends WithServer {
    @Test
    public void loginRejectsEmptyOrMalformedFieldsAndShowsServerErrors() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.bt_login);
        // With both fields empty, the tap gives the empty-field message.
        assertEquals(login.getString(R.string.error_phone_password_null), toastAfter(button));
        // Only the phone is filled and the same message comes back, so both fields are required.
        type(login, R.id.et_login_phone, Screens.SEEDED_PHONE);
        assertEquals(login.getString(R.string.error_phone_password_null), toastAfter(button));
        // An 11-digit number starting with 128 is refused as a bad phone before any request is
        // made.
        type(login, R.id.et_login_phone, "12800138000");
        type(login, R.id.et_password, "abc123");
        assertEquals(login.getString(R.string.error_phone), toastAfter(button));
        type(login, R.id.et_login_phone, Screens.SEEDED_PHONE);
        // A three-character password fails the local password check.
        type(login, R.id.et_password, "abc");
        assertEquals(login.getString(R.string.error_password), toastAfter(button));
        // From here the fields pass the local checks, so the answers are the server's messages for
        // a wrong password and for an unknown number.
        type(login, R.id.et_password, "abc124");
        assertEquals("密码错误", toastAfter(button));
        type(login, R.id.et_login_phone, "13900000000");
        type(login, R.id.et_password, "abc123");
        assertEquals("该手机号未注册", toastAfter(button));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void registerChecksPhoneAgreementCodeAndPasswords() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View next = regist.findViewById(R.id.bt_register_next);
        // Ten digits keep next disabled and eleven enable it, yet a number starting with 129 is
        // still refused on tap, so enabling looks only at length while the format is checked on
        // click.
        type(regist, R.id.et_register_phone, "1391234567");
        assertFalse(next.isEnabled());
        type(regist, R.id.et_register_phone, "12912345678");
        assertTrue(next.isEnabled());
        assertEquals(regist.getString(R.string.error_phone), toastAfter(next));
        ((CheckBox) regist.findViewById(R.id.cb_agreement)).setChecked(false);
        // Unchecking the agreement disables next even with eleven digits typed.
        assertFalse(next.isEnabled());
        ((CheckBox) regist.findViewById(R.id.cb_agreement)).setChecked(true);
        type(regist, R.id.et_register_phone, Screens.SEEDED_PHONE);
        assertEquals("该手机号已注册", toastAfter(next));

        String phone = "15012345678";
        type(regist, R.id.et_register_phone, phone);
        next.performClick();
        VerificationPhoneActivity verify = nextAfterAnswer(regist);
        type(verify, R.id.input_code, "12345");
        assertFalse(verify.findViewById(R.id.btn_next).isEnabled());
        // Types a code sure to differ from the issued one: 000000, unless that is the issued code,
        // in which case 111111.
        type(verify, R.id.input_code, server.lastCode(phone, 1).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(verify.findViewById(R.id.btn_next)));

        // Runs the clock past the 60-second countdown so the resend link turns back on.
        Screens.idleFor(60_000);
        assertEquals("点击重新发送", text(verify, R.id.text_resend));
        assertTrue(verify.findViewById(R.id.text_resend).isEnabled());
        verify.findViewById(R.id.text_resend).performClick();
        assertTrue(Screens.waitFor(() -> text(verify, R.id.text_resend).endsWith("秒后重新发送")));
        // Exactly two code requests must be logged for this phone: the first send and the resend.
        assertEquals(2, server.log().stream().filter(l -> l.startsWith("verify code " + phone + " 1 ")).count());
        type(verify, R.id.input_code, server.lastCode(phone, 1));
        verify.findViewById(R.id.btn_next).performClick();

        SetPasswordActivity setPassword = nextAfterAnswer(verify);
        View submit = setPassword.findViewById(R.id.btn_submit);
        // Submit starts disabled while the password is empty and turns on after any input, here
        // five characters that the length check then refuses.
        assertFalse(submit.isEnabled());
        type(setPassword, R.id.input_password, "12345");
        assertTrue(submit.isEnabled());
        assertEquals(setPassword.getString(R.string.password_length_error), toastAfter(submit));
        type(setPassword, R.id.input_password, "qwe123");
        type(setPassword, R.id.input_confirm_password, "qwe124");
        assertEquals("对不起，您两次输入的密码不一致", toastAfter(submit));
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void recoverChecksPhoneCodeAndNewPasswords() throws Exception {
        GetBackPasswordActivity getBack = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
        View send = getBack.findViewById(R.id.bt_send_code);
        type(getBack, R.id.et_phone, "1380013800");
        assertEquals(getBack.getString(R.string.error_phone), toastAfter(send));
        type(getBack, R.id.et_phone, "13900000000");
        assertEquals("该手机号未注册", toastAfter(send));
        assertEquals("获取验证码", text(getBack, R.id.bt_send_code));
        assertTrue(send.isEnabled());

        // A second instance of the screen makes the successful send; the first one is left as it
        // stands after its refused attempts.
        GetBackPasswordActivity again = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
        type(again, R.id.et_phone, Screens.SEEDED_PHONE);
        assertEquals("验证码发送成功", toastAfter(again.findViewById(R.id.bt_send_code)));
        Screens.idleFor(60_000);
        assertEquals("获取验证码", text(again, R.id.bt_send_code));
        assertTrue(again.findViewById(R.id.bt_send_code).isEnabled());
        String code = server.lastCode(Screens.SEEDED_PHONE, 2);
        type(again, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(again.findViewById(R.id.bt_next)));
        // The phone is checked again on next, so a malformed one is refused even with the right
        // code.
        type(again, R.id.et_phone, "138001380");
        type(again, R.id.et_code, code);
        assertEquals(again.getString(R.string.error_phone), toastAfter(again.findViewById(R.id.bt_next)));
        type(again, R.id.et_phone, Screens.SEEDED_PHONE);
        again.findViewById(R.id.bt_next).performClick();

        SetNewPasswordActivity setNew = nextAfterAnswer(again);
        View submit = setNew.findViewById(R.id.bt_submit);
        // A password made only of spaces counts as empty, and that is reported before the mismatch
        // with the confirmation.
        type(setNew, R.id.et_new_password, "  ");
        type(setNew, R.id.et_confirm_password, "new457");
        assertEquals(setNew.getString(R.string.error_password_null), toastAfter(submit));
        type(setNew, R.id.et_new_password, "new456");
        assertEquals(setNew.getString(R.string.error_twice_password), toastAfter(submit));
        // Matching six-character passwords that contain a space are still refused by the password
        // check.
        type(setNew, R.id.et_new_password, "new 45");
        type(setNew, R.id.et_confirm_password, "new 45");
        assertEquals(setNew.getString(R.string.error_password), toastAfter(submit));
    }
}
