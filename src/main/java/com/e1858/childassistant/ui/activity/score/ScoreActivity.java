/*
 * Shows the user's points screen in two stages. The header is first filled from values saved in
 * preferences. Then the token is posted to the MyIntegralInfo endpoint, and a status-0 reply sets
 * the level labels and the bar's maximum and starts a ScoreProgressTimer that animates the bar up
 * to the current points. ScoreProgressTimer writes to progressBar directly, so this class and the
 * timer share that field. Clicks close the screen, open the record list, or open one of two H5
 * pages in H5WebViewActivity.
 */
package com.e1858.childassistant.ui.activity.score;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETMyIntegralInfo;
import com.e1858.childassistant.domain.http.POSTMyIntegralInfo;
import com.e1858.childassistant.ui.activity.webview.H5WebViewActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ScoreActivity extends BaseInitActivity implements View.OnClickListener {


    private SimpleDraweeView avatarView;
    private TextView levelView;
    private TextView integralView;
    private TextView nameView;
    private LinearLayout upgradeLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * These three views are package-private rather than private; progressBar is read by
     * ScoreProgressTimer from the same package.
     */
    TextView currentLevelView;
    TextView nextLevelView;
    NumberProgressBar progressBar;
    private TextView recordView;
    private TextView ruleView;


    @Override
    protected void initData() {
        titleView.setText("我的积分");
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The casts assume token and headImgUrl were saved as strings and level and integral as
        // integers; a value stored with another type makes the cast throw ClassCastException.
        String token = (String) PreferenceUtils.get(this, "token", "");
        String headImgUrl = (String) PreferenceUtils.get(this, "headImgUrl", "");
        String userName = (String) PreferenceUtils.get(this, "userName", "");
        int storedLevel = (Integer) PreferenceUtils.get(this, "level", 0);
        int integral = (Integer) PreferenceUtils.get(this, "integral", 0);

        // The header shows the cached name, level and points at once, before and independent of
        // the network reply.
        avatarView.setImageURI(Uri.parse(headImgUrl));
        nameView.setText(userName);
        levelView.setText("Lv：" + storedLevel);
        integralView.setText("积分：" + integral);

        // The request body is a single form field named json that holds the serialized
        // POSTMyIntegralInfo built from the token.
        Map<String, String> params = new HashMap<>();
        POSTMyIntegralInfo data = new POSTMyIntegralInfo(token);
        String json = toJson(data);
        params.put("json", json);

        new HttpRequestBuilder().url(Constants.serverUrl + "CustomerInfo/MyIntegralInfo").params(params).post(new JsonCallback<GETMyIntegralInfo>() {
            @Override
            public void onSuccess(GETMyIntegralInfo getMyIntegralInfo) {
                // A respStatus of 0 is treated as success; any other value shows the server's
                // error text and leaves the bar at 0 of 100.
                if (getMyIntegralInfo.getRespStatus() == 0) {
                    int currentIntegral = getMyIntegralInfo.getIntegralInfo().getIntegral();
                    String level = getMyIntegralInfo.getIntegralInfo().getLevelName();
                    // The bar's scale is the next level's point threshold. For example, 120 points
                    // with a next threshold of 300 ends with the bar at 120 out of 300.
                    int max = getMyIntegralInfo.getIntegralInfo().getNextIntegral();
                    String nextLevelName = getMyIntegralInfo.getIntegralInfo().getNextLevelName();

                    currentLevelView.setText("LV" + level);
                    nextLevelView.setText("LV" + nextLevelName);
                    progressBar.setMax(max);
                    // 2500 ms at 10 ms per tick is roughly 250 ticks at +3 each; the bar ends at the
                    // points when the timer finishes.
                    new ScoreProgressTimer(ScoreActivity.this, 2500, 10, 0, currentIntegral).start();
                } else {
                    Toast.makeText(ScoreActivity.this, getMyIntegralInfo.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On a network or parsing failure only the exception message is shown; the cached
                // header values from preferences stay on screen.
                Toast.makeText(ScoreActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initView() {
        // The views found here are dereferenced unconditionally in initData, setListener and the
        // request callbacks.
        setContentView(R.layout.activity_score);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        ruleView = (TextView) findViewById(R.id.tv_score_rule);
        recordView = (TextView) findViewById(R.id.tv_score_record);
        nextLevelView = (TextView) findViewById(R.id.tv_next_level);
        currentLevelView = (TextView) findViewById(R.id.tv_current_level);
        progressBar = (NumberProgressBar) findViewById(R.id.npbar);
        upgradeLayout = (LinearLayout) findViewById(R.id.ll_upgrage);

        integralView = (TextView) findViewById(R.id.tv_integral);
        levelView = (TextView) findViewById(R.id.tv_level);
        nameView = (TextView) findViewById(R.id.tv_name);
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
    }

    @Override
    public void onClick(View v) {
        // One intent variable is shared by the two cases that open H5WebViewActivity; each case
        // builds its own.
        Intent i;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_score_record:
                startActivity(new Intent(this, ScoreRecordActivity.class));
                break;
            case R.id.tv_score_rule:
                // H5WebViewActivity receives the page title and the full URL as the extras "title"
                // and "url".
                i = new Intent(this, H5WebViewActivity.class);
                i.putExtra("title", "积分说明");
                i.putExtra("url", Constants.serverUrl + "H5/activity-integral-description.html");
                startActivity(i);
                break;
            case R.id.ll_upgrage:
                i = new Intent(this, H5WebViewActivity.class);
                i.putExtra("title", "如何升级");
                i.putExtra("url", Constants.serverUrl + "H5/how-to-upgrade.html");
                startActivity(i);
                break;
        }
    }

    @Override
    protected void setListener() {
        // Only these four views send clicks to onClick, so its switch needs no default case; the
        // avatar, name and level views are not clickable.
        backLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);

        ruleView.setOnClickListener(this);
        recordView.setOnClickListener(this);
    }

}
