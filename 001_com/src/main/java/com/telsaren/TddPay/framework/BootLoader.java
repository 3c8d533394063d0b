/*
 * Keeps one shared list of Application subclasses and calls a static method that takes a Context
 * on each of them by reflection, in the order they were registered. createModules calls each
 * class's initialize method and destroyModules calls each class's destory method. The list always
 * starts with CommonLibraryApplication, and regModule appends further classes, so modules must be
 * registered before createModules runs if they are to be initialized. A failure in one module is
 * printed and skipped, so the modules after it still run.
 */
package com.telsaren.TddPay.framework;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BootLoader {

    private static final String TAG = "BootLoader";

    private static final String INITIALIZE_METHOD_NAME = "initialize";

    private static final String DESTROY_METHOD_NAME = "destory";

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM creates the
     * singleton lazily and exactly once.
     */
    private static class BootLoaderHolder {
        static BootLoader instance = new BootLoader();
    }

    /**
     * Duplicates are not filtered, so a class registered twice has its methods invoked twice.
     */
    List<Class<? extends Application>> list = new ArrayList<>(5);

    private BootLoader() {
        list.add(CommonLibraryApplication.class);
    }

    public static BootLoader getInstance() {
        return BootLoaderHolder.instance;
    }

	/*
     * 注册模块，在application中初始化bootloader后，使用此方法注册模块
	 */

    public synchronized BootLoader regModule(
            Class<? extends Application>... clazzs) {
        int length = clazzs.length;
        if (clazzs != null && length > 0) {
            for (int i = 0; i < length; i++) {
                list.add(clazzs[i]);
            }
        }
        // Returning this lets registrations be chained onto getInstance().
        return this;
    }


    public void createModules(Context context) {
        if (list != null && list.size() > 0) {
            for (Class<? extends Application> c : list) {
                try {
                    // Each module has its own try block, so an exception from one class does not
                    // stop the remaining classes from being initialized.
                    invokeModuleApplicationMethod(c, INITIALIZE_METHOD_NAME, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void destroyModules(Context context) {
        if (list != null && list.size() > 0) {
            for (Class<? extends Application> c : list) {
                try {
                    invokeModuleApplicationMethod(c, DESTROY_METHOD_NAME, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void destroy(Context context) {
        BootLoader.getInstance().destroyModules(context);
    }

    private static void invokeModuleApplicationMethod(
            Class<? extends Application> clazz, String methodName, Context context) throws Exception {
        try {
            // getDeclaredMethod only finds a method declared on this exact class with a single
            // Context parameter, not an inherited one, and invoke with a null receiver works only
            // for static methods.
            Method method = clazz.getDeclaredMethod(methodName, Context.class);
            method.invoke(null, context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // Each reflection failure is printed and then rethrown as a plain Exception naming the
            // class and method; createModules and destroyModules catch and print it again.
            throw new Exception("找不到方法：" + clazz.getName() + ":"
                    + methodName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new Exception("非法访问：" + clazz.getName() + ":"
                    + methodName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new Exception("参数非法：" + clazz.getName() + ":"
                    + methodName);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new Exception("找不到类对象：" + clazz.getName() + ":"
                    + methodName);
        }
    }
}
