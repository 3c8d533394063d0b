/*
 * Caches one dialog per dialog class for each Activity, creating it through reflection on first
 * request. The show, dismiss and destroy calls all work on this shared two-level map.
 * BaseDialog.showOnly goes through dismissOthers to close its siblings. destory should run when an
 * Activity ends, because the map holds every Activity it was given until then. All static entry
 * points synchronize on the class, so the map is only touched by one thread at a time.
 */
package com.telsaren.TddPay.dialog;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对话框管理：每个Activity的每种对话框只创建一个实例，Activity销毁时一并销毁
 */
public class DialogManager {

    /**
     * Outer key is the Activity and inner key the dialog class. The inner maps are LinkedHashMaps,
     * so dismissing walks dialogs in creation order.
     */
    private static final Map<Activity, Map<Class<?>, BaseDialog>> dialogs = new HashMap<Activity, Map<Class<?>, BaseDialog>>();
    private static final DialogManager instance = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * 取得activity上clazz类型的对话框，第一次取时创建
     */
    public static synchronized <T extends BaseDialog> T get(Activity activity, Class<T> clazz) {
        Map<Class<?>, BaseDialog> map = dialogs.get(activity);
        if (map == null) {
            map = new LinkedHashMap<Class<?>, BaseDialog>();
            dialogs.put(activity, map);
        }
        // Calling get(a, X.class) twice returns the same object. A different Activity, or the same
        // one after destory, gets a fresh instance.
        BaseDialog dialog = map.get(clazz);
        if (dialog == null) {
            dialog = create(activity, clazz);
            map.put(clazz, dialog);
        }
        return clazz.cast(dialog);
    }

    private static <T extends BaseDialog> T create(Activity activity, Class<T> clazz) {
        // getConstructors lists public constructors only. The first one whose single parameter
        // type accepts this activity is used, so a dialog may declare Activity, Context or a
        // specific Activity subclass.
        for (Constructor<?> constructor : clazz.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(activity)) {
                try {
                    return clazz.cast(constructor.newInstance(activity));
                } catch (Exception e) {
                    // Reflection and constructor failures are rethrown unchecked, so get never
                    // returns null.
                    throw new RuntimeException(clazz.getName() + "创建失败", e);
                }
            }
        }
        throw new RuntimeException(clazz.getName() + "没有以Activity为参数的构造方法");
    }

    /**
     * 关闭activity上所有显示中的对话框
     */
    public static synchronized void dismiss(Activity activity) {
        Map<Class<?>, BaseDialog> map = dialogs.get(activity);
        if (map != null) {
            for (BaseDialog dialog : map.values()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 只关闭activity上clazz类型的对话框
     */
    public static synchronized void dismissOnly(Activity activity, Class<? extends BaseDialog> clazz) {
        Map<Class<?>, BaseDialog> map = dialogs.get(activity);
        BaseDialog dialog = map == null ? null : map.get(clazz);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭与keep同属一个Activity的其它对话框
     */
    static synchronized void dismissOthers(BaseDialog keep) {
        // Scans every Activity's map because a dialog does not record its owner. Only the map that
        // contains keep is affected.
        for (Map<Class<?>, BaseDialog> map : dialogs.values()) {
            if (map.containsValue(keep)) {
                for (BaseDialog dialog : map.values()) {
                    if (dialog != keep && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Activity销毁时调用：关闭并释放它的所有对话框
     */
    public static synchronized void destory(Activity activity) {
        // The map is removed before the dialogs are released, so a later get for this Activity
        // builds new dialogs. onDestory runs for every cached dialog, including ones not showing.
        Map<Class<?>, BaseDialog> map = dialogs.remove(activity);
        if (map != null) {
            for (BaseDialog dialog : map.values()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.onDestory();
            }
        }
    }

    public void destoryDlgs(Activity activity) {
        destory(activity);
    }
}
