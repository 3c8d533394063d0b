/*
 * Holds pool sizes and creates the ThreadPoolExecutor lazily on the first execute. It also builds
 * a new one if the old one was shut down.
 */
package com.telsaren.TddPay.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理：第一次提交任务时才创建线程池
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;
    private final long mKeepAliveTime;

    /**
     * @param corePoolSize    核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime   空闲线程保持时间，毫秒
     */
    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    /**
     * synchronized so concurrent first calls create only one executor.
     */
    private synchronized ThreadPoolExecutor getExecutor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            // The queue is unbounded, so once core threads are busy tasks wait in the queue. The
            // pool therefore does not grow past the core size, and keepAliveTime is read as
            // milliseconds.
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mExecutor;
    }

    public void execute(Runnable task) {
        getExecutor().execute(task);
    }
}
