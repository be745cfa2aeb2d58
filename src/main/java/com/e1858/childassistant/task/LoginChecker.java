/*
 * Keeps a login token marked as online on the server by posting a heartbeat on a background
 * schedule. startPeriodicCheck owns one static executor. It shuts down any earlier executor, then
 * schedules checkLogin to run at once and again every five minutes. checkLogin sends an HTTP POST
 * and discards both its result and any failure.
 */
package com.e1858.childassistant.task;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 登录检查器
 */
public class LoginChecker {
    /**
     * Shared by every call to startPeriodicCheck; it only ever holds the latest heartbeat's
     * scheduler.
     */
    private static ScheduledExecutorService executor;

    /**
     * Starts a heartbeat that reports the token as online. The first check runs at once (delay 0),
     * then every 5 minutes. A heartbeat started earlier is stopped first.
     */
    public static void startPeriodicCheck(final String token) {
        if (executor != null) {
            executor.shutdownNow();
        }
        //每5分钟调用接口更新登录状态
        executor = Executors.newScheduledThreadPool(2);
        executor.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The catch keeps the schedule alive, because a scheduled executor cancels all
                // later runs of a periodic task once one run throws.
                try {
                    LogUtils.debug("执行任务");
                    checkLogin(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 5, TimeUnit.MINUTES);
    }

    static void checkLogin(final String token) {
        // The body holds the online flag and the token captured when the heartbeat started, so a
        // new token needs a fresh startPeriodicCheck call.
        Map params = new HashMap<>();
        params.put("isOnline", "yes");
        params.put("token", token);
        new HttpRequestBuilder().url(Constants.serverUrl + "CheckLogin/CheckLoginState").params(params).post(new
                                                                                                 JsonCallback<String>() {

            @Override
            public void onFailure(Request request, Exception e) {
                //无视失败
            }

            @Override
            public void onResponse(String result) {
                //结果无视
            }
        });
    }
}
