/*
 * Base for activities that share app-wide activity tracking, immersive system UI, event-bus
 * registration and Umeng session stats, and that redo their setup on every resume. Subclasses
 * supply initView, initData and setListener. onResume calls them in that order each time the
 * activity returns to the foreground, before super.onResume, so they must tolerate repeated calls.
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

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    // 进度条
    public ProgressDialog progressDialog;

    /**
     * 功能描述：把对象转换为Json字符串
     */
    public String toJson(Object obj) {
        // Uses a fresh Gson per call; null becomes the text null.
        return new Gson().toJson(obj);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加活动,集中管理
        Application.getInstance().addActivity(this);
        // API 19以上设置
        if (Build.VERSION.SDK_INT > 19) {
            // The check is strict, so API 19 itself does not get these flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // eventbus插件
        EventBus.getDefault().register(this);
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
        // Paired with MobclickAgent.onResume below so Umeng can time each session.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    //友盟
    @Override
    protected void onResume() {
        // 重新注册
        EventBus.getDefault().register(this);
        // The bus is registered here as well as in onCreate, and unregistered only in onDestroy.
        MobclickAgent.onResume(this);
        // 抽象方法
        initView();
        initData();
        setListener();
        super.onResume();

    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化Listener
     */
    protected abstract void setListener();
}
