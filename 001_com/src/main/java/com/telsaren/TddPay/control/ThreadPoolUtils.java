/*
 * Passes each runnable to the shared common pool proxy from ThreadPoolProxyFactory, which runs it
 * in the background.
 */
package com.telsaren.TddPay.control;

import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;

/**
 * 在公共线程池中执行后台任务
 */
public class ThreadPoolUtils {

    public static void execute(Runnable runnable) {
        ThreadPoolProxyFactory.getCommonThreadPoolProxy().execute(runnable);
    }
}
