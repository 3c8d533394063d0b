/*
 * Keeps the two most recently enqueued page codes in first-in first-out order. One lazily created
 * instance is shared by all callers, and both methods lock on it.
 */
package com.telsaren.TddPay.track.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @Description: 用于记录PV页面队列
 */
public class PageQueue {

    private final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();

    public static PageQueue getInstance() {
        return PageQueue.PageQueueHolder.instance;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs.
     */
    private static class PageQueueHolder {
        private static PageQueue instance = new PageQueue();
    }

    private PageQueue() {

    }

    // 保存两次访问历史 这里采用先进先出策略
    public synchronized void enqueue(String code) {
        // The size read and the poll/offer run under the method lock, so the queue never exceeds
        // two entries; e.g. enqueuing A, B, C leaves B then C.
        int count = queue.size();
        switch (count) {
            case 0:
            case 1:
                queue.offer(code);
                break;
            default:
                queue.poll();
                queue.offer(code);
                break;
        }
    }


    /**
     * 获取历史队列
     */
    public synchronized ArrayList<String> getQueue() {
        // Copies into a new list, oldest first, so later enqueues do not change what the caller
        // holds.
        ArrayList<String> pageCodeList = new ArrayList<>(2);
        Iterator<String> iterator = queue.iterator();
        while (iterator.hasNext()) {
            pageCodeList.add(iterator.next());
        }

        return pageCodeList;
    }

}
