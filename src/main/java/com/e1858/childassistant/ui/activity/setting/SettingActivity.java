/*
 * Settings screen that shows the app version and cache size, toggles push messages, opens the
 * introduction and about pages, checks for an update, clears cached files, opens the dialer for
 * customer service and logs the user out. initView binds the views and hides the logout button
 * when no token is stored. initData fills in the labels and the saved push choice. setListener
 * routes clicks to onClick, which either acts at once or first asks for confirmation in a dialog.
 * The push switch and the logout flow write to the same preference store that initView and
 * initData read from.
 */
package com.e1858.childassistant.ui.activity.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.PostTokenOnly;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.activity.webview.H5WebViewActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.AppUtils;
import com.e1858.childassistant.util.CacheUtils;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.StorageUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.switchbtn.SwitchButton;
import com.e1858.res.ActionSheet;
import com.squareup.okhttp.Request;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, so one onClick handles every clickable row by its view
 * id.
 */
public class SettingActivity extends BaseInitActivity implements View.OnClickListener {

    // 返回按钮
    private RelativeLayout backLayout;

    // 顶部提示标题
    private TextView titleView;

    // 应用版本
    private TextView versionLabel;

    // 推送开关
    private SwitchButton pushSwitch;

    // 功能介绍
    private TextView functionIntroView;

    // 关于我们
    private TextView aboutView;

    // 检查更新content
    private LinearLayout updateLayout;

    // 当前版本号
    private TextView versionNumberView;

    // 清除缓存
    private LinearLayout cacheLayout;

    // 缓存大小
    private TextView cacheSizeView;

    // 联系客服
    private LinearLayout callLayout;

    // 退出登录提示语
    private TextView logoutLabel;

    // 退出登录按钮
    Button logoutButton;

    /**
     * onKeyDown checks this sheet: while it is non-null and showing, the back key dismisses it
     * instead of leaving the screen.
     */
    private ActionSheet backPressHandler;
    PushAgent pushAgent;

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // The agent is fetched before the views are bound, so the switch listener registered in
        // setListener always has an instance to enable or disable.
        pushAgent = PushAgent.getInstance(this);
        setContentView(R.layout.activity_setting);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.title);
        versionLabel = (TextView) findViewById(R.id.version_label);
        pushSwitch = (SwitchButton) findViewById(R.id.push_switch);
        functionIntroView = (TextView) findViewById(R.id.fun_intro);
        aboutView = (TextView) findViewById(R.id.about);
        updateLayout = (LinearLayout) findViewById(R.id.update_layout);
        versionNumberView = (TextView) findViewById(R.id.version_number);
        cacheLayout = (LinearLayout) findViewById(R.id.cache_layout);
        cacheSizeView = (TextView) findViewById(R.id.cache);
        callLayout = (LinearLayout) findViewById(R.id.call_layout);
        logoutLabel = (TextView) findViewById(R.id.logout_label);
        logoutButton = (Button) findViewById(R.id.logout);
        //当前如果是未登陆状态隐藏退出登录按钮
        String token = (String) PreferenceUtils.get(this, "token", "");
        // The token is read with an empty default, and TextUtils.isEmpty treats both null and
        // empty as not logged in, so in either case there is nothing to log out of and the button
        // is hidden.
        if (TextUtils.isEmpty(token)) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        titleView.setText("设置");
        // Both labels show the same version name from AppUtils, one with the app name in front and
        // one with only a V prefix.
        versionLabel.setText("白大褂V" + AppUtils.getVersionName(this));
        versionNumberView.setText("V" + AppUtils.getVersionName(this));
        // Computing the cache size can throw; the exception is only printed, the label keeps its
        // layout text and the screen still opens.
        try {
            cacheSizeView.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no choice has been saved yet the switch starts on, so push is treated as enabled by
        // default.
        pushSwitch.setChecked((boolean) PreferenceUtils.get(this, Constants.pushSwitchKey, true));
    }

    /**
     * 设置事件监听
     */
    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        functionIntroView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved before the agent is toggled, so initData restores the same
                // state next time the screen opens.
                PreferenceUtils.put(SettingActivity.this, Constants.pushSwitchKey, isChecked);
                // Both branches act on the single PushAgent instance obtained in initView.
                if (isChecked) {
                    pushAgent.enable();
                } else {
                    pushAgent.disable();
                }
            }
        });
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.rl_back:
                finish();
                break;
            //功能介绍
            case R.id.fun_intro:
                // Both web pages open in H5WebViewActivity, which is given a title and url extra;
                // only the path appended to Constants.serverUrl differs.
                Intent introIntent = new Intent(this, H5WebViewActivity.class);
                introIntent.putExtra("title", "功能介绍");
                introIntent.putExtra("url", Constants.serverUrl + "/H5/function-introduction.html");
                startActivity(introIntent);
                break;
            //关于
            case R.id.about:
                Intent aboutIntent = new Intent(this, H5WebViewActivity.class);
                aboutIntent.putExtra("title", "关于");
                aboutIntent.putExtra("url", Constants.serverUrl + "/H5/about-us.html");
                startActivity(aboutIntent);
                break;
            //检查更新
            case R.id.update_layout:
                checkUpdate();
                break;
            //清除缓存
            case R.id.cache_layout:
                // Clearing removes files, so it runs only from the positive button; the negative
                // button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("清除缓存");
                builder.setMessage("您确定要清除应用缓存吗？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                    }
                });
                builder.show();
                break;
            //联系客服
            case R.id.call_layout:
                dialPhone();
                break;
            // 退出登录
            case R.id.logout:
                // Same confirm pattern as clearing the cache: logOff runs only when the positive
                // button is pressed.
                AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
                exitBuilder.setTitle("退出登录");
                exitBuilder.setMessage("您确定要退出当前账号吗？");
                exitBuilder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                exitBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logOff();
                    }
                });
                exitBuilder.show();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    final void logOff() {
        // 发送退出登录请求，请求发出前清除本地存储的登录信息并关闭页面
        String logoutJson = toJson(new PostTokenOnly(LoginUtils.getToken(this)));
        // The token travels as a JSON string in a single form field named json.
        Map<String, String> params = new HashMap<String, String>();
        params.put("json", logoutJson);
        String url = Constants.serverUrl + "Register/LogOff";
        new HttpRequestBuilder()
                .url(url)
                .params(params)
                .post(new JsonCallback<SimpleRespStatus>() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onResponse(SimpleRespStatus simpleRespStatus) {
                        // The reply is only logged; nothing on screen depends on it because the
                        // screen was already finished in onBefore.
                        LogUtils.debug(simpleRespStatus.toString());
                    }

                    /**
                     * 清除本地登录信息
                     */
                    @Override
                    public void onBefore(Request request) {
                        // headImgUrl is overwritten with an empty string while the other keys are
                        // removed, and the button is hidden before finish so the view never shows
                        // a logout option for a cleared session.
                        PreferenceUtils.remove(SettingActivity.this, "token");
                        PreferenceUtils.remove(SettingActivity.this, "phone");
                        PreferenceUtils.put(SettingActivity.this, "headImgUrl", "");
                        PreferenceUtils.remove(SettingActivity.this, "userName");
                        PreferenceUtils.remove(SettingActivity.this, "level");
                        PreferenceUtils.remove(SettingActivity.this, "integral");
                        logoutButton.setVisibility(View.GONE);
                        finish();
                        super.onBefore(request);
                    }

                    // No message is shown on failure; the local login data was already cleared in
                    // onBefore, so the user is logged out locally either way.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 跳转到更新检查
     */
    protected void checkUpdate() {
        // The spinner is cancelable so the user can close it with back; the listener still calls
        // dismiss when the result arrives.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在检查更新");
        dialog.setCancelable(true);
        // setDefault resets the agent's options and turning off auto popup passes the result to
        // the listener below, so this screen decides whether to show the update dialog or a toast.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                dialog.dismiss();
                // Any status other than 0 to 3 only closes the progress dialog, with no message.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(SettingActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(SettingActivity.this, "检查版本超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        });
        // The listener is installed before this call so the result of this check reaches it.
        UmengUpdateAgent.forceUpdate(this);
    }

    /**
     *  开始拨打电话
     */
    protected void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; if no app handles the intent, startActivity throws and the toast is shown
        // instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + getResources().getString(R.string.call_number));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(SettingActivity.this, "未发现拨号程序，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 清除缓存
     */
    protected void clearCache() {
        // Removes the internal cache, the external cache and the childassistant folder at the root
        // of external storage, then recomputes the size so the label shows what is left.
        CacheUtils.clearCache(this);
        CacheUtils.clearExternalCache(this);
        CacheUtils.clearDirectory(StorageUtils.getExternalStoragePath() + File.separator + "childassistant");
        try {
            cacheSizeView.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击back键的监听，如果弹出菜单正在显示则隐藏它，否则交给父类处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, since held-key repeats fall through to the parent; after
        // dismissing the sheet, super is skipped so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && backPressHandler != null && backPressHandler.isShowing()) {
            backPressHandler.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
