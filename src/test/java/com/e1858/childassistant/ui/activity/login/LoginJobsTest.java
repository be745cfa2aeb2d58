/*
 * Runs the three account paths end to end against the test server: logging in from the main
 * screen's side menu, registering with a texted code, and recovering a password. The public static
 * helpers are shared with LoginChecksTest: type and text reach fields by id, and prefs opens the
 * store that the log-in profile is read from. nextAfterAnswer and toastAfter wait for what a tap
 * leads to, because in these tests the next screen and most toasts appear only after the server
 * answers.
 */
package com.e1858.childassistant.ui.activity.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, recover a forgotten password; the helpers serve the other account tests too. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends WithServer {
    /**
     * setText fires the field's text watchers, so buttons that enable on input update as if the
     * user had typed.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static SharedPreferences prefs() {
        // Opens the private store named childassistant, which the tests read for the token and
        // profile a log-in or registration left behind.
        return RuntimeEnvironment.getApplication().getSharedPreferences("childassistant", 0);
    }

    /** Waits until the screen asked for another one, then starts it. */
    public static <T extends Activity> T nextAfterAnswer(Activity from) throws Exception {
        // The screen starts its successor only after the server replies, so this polls for a
        // started intent before taking it.
        assertTrue(Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Screens.next(from);
    }

    /** Taps the view and returns the toast it leads to, waiting for the server if needed. */
    public static String toastAfter(View tapped) {
        // Clears earlier toasts so a message from a previous tap can't be mistaken for the one
        // this tap produces.
        ShadowToast.reset();
        tapped.performClick();
        // The result of the wait is not checked, so if no toast appears the caller gets null and
        // its own assertion fails.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInFromTheSideMenuStoresTheProfileAndCloses() throws Exception {
        ActivityController<MainActivity> mainControl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainControl.get();
        main.findViewById(R.id.mine_login_text).performClick();
        LoginActivity login = Screens.next(main);
        // Pauses the main screen while the log-in screen is in front; the name check after the
        // later resume shows that the stored profile has reached it.
        mainControl.pause();

        type(login, R.id.et_login_phone, Screens.SEEDED_PHONE);
        type(login, R.id.et_password, Screens.SEEDED_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(Screens.waitFor(login::isFinishing));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Beyond a non-empty token, the stored phone, name, level, points and avatar path must
        // match the seeded account.
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals(Screens.SEEDED_PHONE, prefs().getString("phone", ""));
        assertEquals("豆豆妈妈", prefs().getString("userName", ""));
        assertEquals(2, prefs().getInt("level", 0));
        assertEquals(213, prefs().getInt("integral", 0));
        assertTrue(prefs().getString("headImgUrl", "").endsWith("img/avatar-doudou.png"));

        mainControl.resume();
        assertEquals("豆豆妈妈", text(main, R.id.mine_user_name_text));
    }

    @Test
    public void registerWithAVerifyCodeEndsLoggedInOnTheMainScreen() throws Exception {
        String phone = "13912345678";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegistActivity regist = Screens.next(login);
        type(regist, R.id.et_register_phone, phone);
        assertTrue(regist.findViewById(R.id.bt_register_next).isEnabled());
        regist.findViewById(R.id.bt_register_next).performClick();

        VerificationPhoneActivity verify = nextAfterAnswer(regist);
        // The hint masks the middle four digits of the phone: 13912345678 shows as 139****5678.
        assertEquals("已经向139****5678发送了验证码", text(verify, R.id.text_sent_hint));
        // Right after sending, the countdown already reads 59 seconds.
        assertEquals("59秒后重新发送", text(verify, R.id.text_resend));
        type(verify, R.id.input_code, server.lastCode(phone, 1));
        verify.findViewById(R.id.btn_next).performClick();

        SetPasswordActivity setPassword = nextAfterAnswer(verify);
        type(setPassword, R.id.input_password, "qwe123");
        type(setPassword, R.id.input_confirm_password, "qwe123");
        setPassword.findViewById(R.id.btn_submit).performClick();

        MainActivity main = nextAfterAnswer(setPassword);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals(phone, prefs().getString("phone", ""));
        // A new account gets a default name ending in the last four digits of its phone, 5678
        // here.
        assertEquals("宝贝家长5678", text(main, R.id.mine_user_name_text));
    }

    @Test
    public void recoveredPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        GetBackPasswordActivity getBack = Screens.next(login);
        type(getBack, R.id.et_phone, Screens.SEEDED_PHONE);
        assertEquals("验证码发送成功", toastAfter(getBack.findViewById(R.id.bt_send_code)));
        // After a successful send, the button shows a 60-second countdown and stays disabled.
        assertEquals("重新发送 60", text(getBack, R.id.bt_send_code));
        assertFalse(getBack.findViewById(R.id.bt_send_code).isEnabled());
        type(getBack, R.id.et_code, server.lastCode(Screens.SEEDED_PHONE, 2));
        assertTrue(getBack.findViewById(R.id.bt_next).isEnabled());
        getBack.findViewById(R.id.bt_next).performClick();

        SetNewPasswordActivity setNew = nextAfterAnswer(getBack);
        type(setNew, R.id.et_new_password, "new456");
        type(setNew, R.id.et_confirm_password, "new456");
        setNew.findViewById(R.id.bt_submit).performClick();
        // Waits for the next screen to be started, then checks that it is the main screen.
        assertTrue(Screens.waitFor(() -> shadowOf(setNew).peekNextStartedActivity() != null));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(setNew).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_login_phone, Screens.SEEDED_PHONE);
        type(again, R.id.et_password, Screens.SEEDED_PASSWORD);
        // Once the password has changed, the seeded one is refused and no token is stored, while
        // the new one logs in and closes the screen.
        assertEquals("密码错误", toastAfter(again.findViewById(R.id.bt_login)));
        assertEquals("", prefs().getString("token", ""));
        type(again, R.id.et_password, "new456");
        assertEquals("登陆成功", toastAfter(again.findViewById(R.id.bt_login)));
        assertTrue(again.isFinishing());
    }
}
