/*
 * Keeps a process-wide stack of Activity objects behind a lazily created singleton and closes them
 * on request. addActivity pushes an activity. The finish methods both remove activities from the
 * stack and call finish on any that are not already finishing. Every method that reads or changes
 * the stack directly is synchronized on the one instance. The stack exists only after
 * getAppManager has run, so callers must obtain the instance through it.
 */
package com.telsaren.TddPay.control;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用中Activity的管理：进入时入栈，finishActivity出栈并关闭，AppExit关闭全部后退出
 */
public class AppManager {

    /**
     * Static, but created inside getAppManager together with instance.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的），没有时返回null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public synchronized void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes the first equal element wherever it sits in the stack, not only at the top.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Matches the exact runtime class, so subclasses of cls are not finished. Matches are
        // collected first because finishActivity removes from the stack, and removing during the
        // loop over it would throw ConcurrentModificationException.
        List<Activity> found = new ArrayList<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        // Iterates a copy so finish calls cannot disturb the loop, then clears the stack once at
        // the end.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        AppExit(context, false);
    }

    /**
     * 结束所有Activity；isBackground为false时同时结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            // Ends this process immediately after the finish calls are issued, so the activities'
            // normal teardown may not get to run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
