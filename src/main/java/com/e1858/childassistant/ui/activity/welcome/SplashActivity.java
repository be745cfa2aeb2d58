/*
 * Shows a full-screen splash for at least two seconds. When the network is up, it also fetches
 * home-page data and, if a token is saved, the user's profile, and caches both in preferences.
 * onCreate reads the token and calls startSplash. startSplash fires the requests, works out the
 * remaining delay and posts a Runnable on a Handler. That Runnable opens the welcome pager on
 * first launch or the main screen otherwise, then finishes. The delay only counts the time spent
 * inside the request calls themselves.
 */
package com.e1858.childassistant.ui.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GETPostCustomerInfo;
import com.e1858.childassistant.domain.http.GetHomePageInfo;
import com.e1858.childassistant.domain.http.PostTokenOnly;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.util.NetworkUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
    // 定义token
    private String token;
    /**
     * Created in startSplash, which onCreate always calls, so onDestroy can rely on it being set;
     * it holds the one delayed navigation Runnable.
     */
    private Handler handler;

    /**
     * 开启欢迎页
     */
    private void startSplash() {
        // elapsedRealtime is monotonic, so the measured span is not affected by wall-clock
        // changes.
        long startTime = SystemClock.elapsedRealtime();
        // 开启异步网络请求，防止在欢迎页面保存数据的时候卡顿
        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
            // When offline, both requests are skipped and the splash just waits out its delay.
            getHomePageInfo();
            //如果token不为空则根据token获取用户信息
            if (!TextUtils.isEmpty(token)) {
                postCustomerInfo(token);
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        // 欢迎页至少显示2秒
        if (endTime - startTime > 2000) {
            // Pads the total to 2000 ms: 150 ms spent in the calls gives a delay of 1850 ms.
            // Exactly 2000 ms falls to the else branch and also yields 0.
            Constants.splashDurationMillis = 0;
        } else {
            Constants.splashDurationMillis = 2000 - (endTime - startTime);
        }
        // A Handler made here binds to the main thread's looper, so the Runnable runs on the UI
        // thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "isfirstenter" defaults to true, so a fresh install sees the welcome pager once;
                // the flag is cleared before navigating, so later launches go straight to
                // MainActivity.
                Intent intent = new Intent();
                //判断是否是第一次进入app
                if ((boolean) PreferenceUtils.get(SplashActivity.this, "isfirstenter", true)) {
                    //如果第一次则要设为false
                    PreferenceUtils.put(SplashActivity.this, "isfirstenter", false);
                    intent.setClass(SplashActivity.this, WelcomePagerActivity.class);
                } else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                SplashActivity.this.finish();
            }
        }, Constants.splashDurationMillis);
    }

    /**
     * 根据token获取用户信息
     *
     * @param token 用户token
     */
    private void postCustomerInfo(String token) {
        // The token is wrapped in PostTokenOnly, serialized, and sent as a single form field named
        // "json".
        String json = toJson(new PostTokenOnly(token));
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        new HttpRequestBuilder() //
                .url(Constants.serverUrl + "CustomerInfo/PostCustomerInfo")
                .params(params)
                .post(new JsonCallback<GETPostCustomerInfo>() {
                    @Override
                    public void onSuccess(GETPostCustomerInfo response) {
                        // Only status 0 saves anything, and each text field is stored only when
                        // non-empty, so a blank server value never overwrites a stored one.
                        if (response.getRespStatus() == 0) {
                            //保存用户手机号
                            if (!TextUtils.isEmpty(response.getUser().getPhone())) {
                                PreferenceUtils.put(SplashActivity.this, "phone", response.getUser().getPhone());
                            }

                            //保存用户头像
                            if (!TextUtils.isEmpty(response.getUser().getHeadImgUrl())) {
                                PreferenceUtils.put(SplashActivity.this, "headImgUrl", response.getUser().getHeadImgUrl());
                            }
                            //保存用户姓名
                            if (!TextUtils.isEmpty(response.getUser().getName())) {
                                PreferenceUtils.put(SplashActivity.this, "userName", response.getUser().getName());
                            }
                            //保存用户等级
                            if (!TextUtils.isEmpty("" + response.getUser().getLevel())) {
                                // Prefixing "" makes the string non-empty for any level, so the
                                // level is stored on every status-0 response.
                                PreferenceUtils.put(SplashActivity.this, "level", response.getUser().getLevel());
                            }
                            //保存用户积分
                            if (!TextUtils.isEmpty("" + response.getUser().getLevel())) {
                                PreferenceUtils.put(SplashActivity.this, "integral", response.getUser().getIntegral());
                            }

                        }
                    }

                    // A failed request shows no message and stores nothing; navigation still
                    // proceeds on its timer.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    // 首页数据
    List<GetHomePageInfo.ActivityListEntity> activityList;
    List<GetHomePageInfo.BannerListEntity> bannerList;
    List<GetHomePageInfo.PostBoardListEntity> postBoardList;
    List<GetHomePageInfo.VideoListEntity> videoList;

    /**
     * GETs home-page data. On status 0 it copies the four lists into the fields above and stores
     * each one as Gson JSON under its own preference key. A non-zero status toasts the server's
     * error text; a failed request toasts a fixed message.
     */
    private void getHomePageInfo() {
        new HttpRequestBuilder() //
                .url(Constants.serverUrl + "HomePage/GetHomePageInfo")
                .get(new JsonCallback<GetHomePageInfo>() {
                    @Override
                    public void onSuccess(GetHomePageInfo response) {
                        if (response.getRespStatus() == 0) {
                            activityList = response.getActivityList();
                            bannerList = response.getBannerList();
                            postBoardList = response.getPostBoardList();
                            videoList = response.getVideoList();
                            // Saves the lists for the home page once they have arrived.
                            String activityListDataJson = toJson(activityList);
                            String bannerListDataJson = toJson(bannerList);
                            String postBoardListJson = toJson(postBoardList);
                            String videoListJson = toJson(videoList);
                            PreferenceUtils.put(SplashActivity.this, "activityListDataJson", activityListDataJson);
                            PreferenceUtils.put(SplashActivity.this, "bannerListDataJson", bannerListDataJson);
                            PreferenceUtils.put(SplashActivity.this, "postBoardListJson", postBoardListJson);
                            PreferenceUtils.put(SplashActivity.this, "videoListJson", videoListJson);
                        } else {
                            Toast.makeText(SplashActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequest(Request request) {
                        super.onRequest(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(SplashActivity.this, "请求失败:", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Uses a fresh Gson per call; a null list serializes to the text null.
     */
    public String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
    /**
     * 初始化
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏的时候设置
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash);

        // Defaults to an empty string, so startSplash's emptiness check treats a missing token as
        // absent.
        token = (String) PreferenceUtils.get(this, "token", "");

        //请求网络获取数据，同时对首页进行数据的保存
        startSplash();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early drops the pending start of the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
