/*
 * Activity base whose subclass setup runs once per creation rather than on each resume. onCreate
 * records the activity in the app tracker, applies immersive flags on API 20 and up, and registers
 * on the event bus. It then calls initView, initData and setListener in that order. onResume
 * registers on the bus again and reports to Umeng; onDestroy undoes the tracker and bus
 * registration.
 */
package com.e1858.childassistant.ui.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.e1858.childassistant.Application;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;

public abstract class BaseInitActivity extends AppCompatActivity {

    /**
     * Not created or dismissed here; subclasses own it.
     */
    public ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getInstance().addActivity(this);
        // API 19以上设置
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // eventbus插件
        EventBus.getDefault().register(this);
        // Setup runs after the bus registration above, once for each creation of the activity.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // 移除活动
        Application.getInstance().removeActivity(this);
        // 解除注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 重新注册
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
        super.onResume();

    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setListener();

    // 使用Gson 把对象转换与Json字符串转换为对象
    public String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * A generic Type, such as one from a Gson TypeToken, lets it decode lists.
     */
    public <T> T toObj(String json , Type objType) {
        return new Gson().fromJson(json, objType);
    }
}
