/*
 * Keeps a static reference to the running app object and a shared static stack of activities.
 * addActivity and removeActivity fill and empty that stack, so finishAllActivities can finish each
 * one and exitApp can then end the process. onCreate sets up the Fresco image library at process
 * start.
 */
package com.e1858.childassistant;

import android.app.Activity;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Stack;

public class Application extends android.app.Application {
	public static Application instance;
	/**
	 * Created lazily by addActivity or removeActivity; static, so it is shared no matter which
	 * Application object makes the call.
	 */
	private static Stack<Activity> activities;
	/**
	 * 获取实例-单例模式
	 */
	public static Application getInstance() {
		if (null == instance) {
			synchronized (Application.class) {
				if (null == instance) {
					instance = new Application();
				}
			}
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if(activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * 退出程序
	 */
	public void exitApp(Context context) {
		try {
			finishAllActivities();
			// System.exit runs only if finishing succeeded; any exception is printed and the
			// process keeps running.
			System.exit(0);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAllActivities() {
		for(int i = 0, size = activities.size(); i < size; i++) {
			if(activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}

	public void removeActivity(Activity activity) {
		if(activities == null) {
			activities = new Stack<Activity>();
		}
		activities.remove(activity);
	}

	@Override
	public void onCreate() {
		Fresco.initialize(this);
		super.onCreate();
		instance = this;
	}
}
