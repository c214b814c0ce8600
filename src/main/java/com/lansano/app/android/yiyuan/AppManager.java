/*
 * Singleton registry of open activities: screens add and remove themselves, and exitApp finishes
 * every activity still registered and then empties the registry.
 */
package com.lansano.app.android.yiyuan;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 管理所有打开的Activity，方便统一退出
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭所有Activity，退出程序
	 */
	public void exitApp(Context context) {
		// Loops over an array copy, so a removeActivity call made while an activity finishes
		// cannot disturb the loop.
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			activity.finish();
		}
		activityStack.clear();
	}
}
