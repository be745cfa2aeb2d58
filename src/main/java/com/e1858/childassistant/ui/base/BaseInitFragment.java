/*
 * Base for fragments that run setup when their view and host activity are ready rather than on
 * each resume. onActivityCreated calls initData, initView and setListener in that order, data
 * first, before super. It also keeps the host activity and holds event-bus registration from
 * onCreate to onDestroy. Page start and end are reported to Umeng by class name.
 */
package com.e1858.childassistant.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public abstract class BaseInitFragment extends Fragment {
    // fragment位于的宿主活动,获取活动上下文
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach; usable from createView onward and never cleared here.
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
        return createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after createView has returned the view, so initView can look up its children.
        initData();
        initView();
        setListener();
        super.onActivityCreated(savedInstanceState);
    }

    //友盟
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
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
}
