/*
 * Checks that each info entry on the register, settings and score screens opens the web page
 * screen with the right title, that the URL its web view loads is served with the expected page
 * title, and that the back button closes the page. The opens helper covers one entry end to end
 * and leaves the caller's screen in front, so one test can walk several entries in a row.
 */
package com.e1858.childassistant.ui.activity.webview;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.login.RegistActivity;
import com.e1858.childassistant.ui.activity.score.ScoreActivity;
import com.e1858.childassistant.ui.activity.setting.SettingActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info pages, opened from their screens and served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class H5JobsTest extends WithServer {
    /** Taps the entry, opens the page screen and checks its title and the page the web view loads. */
    private static void opens(Activity from, int entry, String title, String pageTitle) throws Exception {
        from.findViewById(entry).performClick();
        H5WebViewActivity page = Screens.next(from);
        assertEquals(title, ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        // Robolectric's WebView shadow records the URL without loading it, so the test fetches the
        // URL itself over HTTP to check that the server answers it.
        String url = shadowOf((WebView) page.findViewById(R.id.h5_web_view)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The URL is the failure message, so a bad status names the page.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The body is read as UTF-8, which the Chinese page titles need in order to match.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<title>" + pageTitle + "</title>"));
        }
        page.findViewById(R.id.back_layout).performClick();
        // isFinishing shows the back tap closed the page screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void infoPagesOpenFromRegisterSettingsAndScore() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        opens(regist, R.id.tv_agreement, "注册协议", "用户注册协议");

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        opens(setting, R.id.fun_intro, "功能介绍", "功能介绍");
        opens(setting, R.id.about, "关于", "关于我们");

        // The score screen is opened only after logging in, unlike the screens before it.
        Screens.logIn();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        opens(score, R.id.tv_score_rule, "积分说明", "活动积分说明");
        opens(score, R.id.ll_upgrage, "如何升级", "如何升级");
    }
}
