/*
 * Hands out three process-wide ThreadPoolProxy instances: common, message and bitmap. Each is
 * created on its first request under a lock on this class, and the same instance is returned
 * afterwards. A private constructor keeps the class from being instantiated.
 */
package com.telsaren.TddPay.factory;

import com.telsaren.TddPay.manager.ThreadPoolProxy;

public class ThreadPoolProxyFactory {

    private ThreadPoolProxyFactory() {
    }

    private static ThreadPoolProxy mCommonThreadPoolProxy;
    private static ThreadPoolProxy mMessageThreadPoolProxy;
    private static ThreadPoolProxy mBitmapThreadPoolProxy;


    public static ThreadPoolProxy getCommonThreadPoolProxy() {
        // The outer check skips the lock once the pool exists. The inner check stops two threads
        // that both saw null from creating two pools.
        if (mCommonThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mCommonThreadPoolProxy == null) {
                    // The values 5, 5 and 3000L go straight to ThreadPoolProxy. The message pool
                    // uses the same values, and the bitmap pool uses 4, 4 and 3000L.
                    mCommonThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000L);
                }
            }
        }
        return mCommonThreadPoolProxy;
    }

    public static ThreadPoolProxy getMessageThreadPoolProxy() {
        if (mMessageThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mMessageThreadPoolProxy == null) {
                    mMessageThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000L);
                }
            }
        }
        return mMessageThreadPoolProxy;
    }

    public static ThreadPoolProxy getBitmapThreadPoolProxy() {
        if (mBitmapThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mBitmapThreadPoolProxy == null) {
                    mBitmapThreadPoolProxy = new ThreadPoolProxy(4, 4, 3000L);
                }
            }
        }
        return mBitmapThreadPoolProxy;
    }


}
