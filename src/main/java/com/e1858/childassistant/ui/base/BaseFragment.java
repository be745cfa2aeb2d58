/*
 * Base for fragments that keep their host activity and stay registered on the event bus from
 * onCreate to onDestroy. They report page views to Umeng by class name and rerun their setup on
 * every resume. Subclasses build the view in createView and supply initView, initData and
 * setListener. onResume calls these in that order before super.onResume, after the view exists, so
 * they must cope with repeated calls.
 */
package com.e1858.childassistant.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    // fragment位于的宿主活动,获取活动上下文
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so subclasses can use it as a context; nothing here clears it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册事件总线
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state is not passed on, so createView cannot restore from it.
        return createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //友盟
    @Override
    public void onPause() {
        // Start and end use the same simple class name, so Umeng pairs them into one page visit.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // 抽象方法
        initView();
        initData();
        setListener();
        //友盟统计页面
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 抽象方法
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    public String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * objType accepts a generic Type, such as one from a Gson TypeToken, so lists can be decoded.
     */
    public <T> T fromJson(String json, Type objType) {
        return new Gson().fromJson(json, objType);
    }
}
