/*
 * A fragment container that keeps one Fragment per position in a SparseArray and switches between
 * them by hiding and showing rather than replacing. setCurrentItem asks the
 * StaticFragmentPagerAdapter to add or show the fragment for a position, then stores the position
 * and reports it to an optional OnPageChangeListener. setup, with a non-null adapter bound to this
 * pager, must come before setCurrentItem. The adapter reads and writes dataSet and current through
 * this view.
 */
package com.telsaren.TddPay.common.view.dynamictab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * Title: StaticFragmentPager <br>
 * <p>
 * Description: 封装Fragment 标准操作 Fragment元素缓存 当前状态 清理<br>
 *
 * use: 1.自定义 一个StaticFragmentPagerAdapter 实现 getItem(int position) 方法即可<br>
 * 2.调用 destroy 释放资源<br>
 * 3.destroy只包含对内部元素的清理工作，具体请实现 FragmentManager的管理<br>
 */
public class StaticFragmentPager extends FrameLayout {


    /**
     * destroy doesn't reset this, so setup(adapter) reopens the last shown position.
     */
    private int currentPosition;
    private SparseArray<Fragment> dataSet;
    private Fragment current;
    private StaticFragmentPagerAdapter adapter;

    /**
     * 如果需要滑动监听事件 请设置这个监听器
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private OnPageChangeListener onPageChangeListener;


    /**
     * 设置当前页
     *
     * @param position position
     */
    public void setCurrentItem(int position) {
        // The listener fires on every call, even for the position already shown.
        this.adapter.instantiateItem(this, position);
        setCurrentPosition(position);
    }

    /**
     * 获取当前
     *
     * @return 当前位置
     */
    public int getCurrentItem() {
        return getCurrentPosition();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Clears only this view's references, cache and child views; fragments stay registered
        // with the FragmentManager unless removeFragments ran first.
        this.adapter = null;
        this.current = null;
        if (null != dataSet) dataSet.clear();
        removeAllViews();
    }

    /**
     * 准备工作
     *
     * @param adapter adapter
     */
    public void setup(StaticFragmentPagerAdapter adapter) {
        setupInternal(adapter);
        setCurrentItem(getCurrentPosition());
    }

    /**
     * 准备工作
     *
     * @param adapter      adapter
     * @param initPosition 初始位置
     */
    public void setup(StaticFragmentPagerAdapter adapter, int initPosition) {
        setupInternal(adapter);
        setCurrentItem(initPosition);
    }

    private void setupInternal(StaticFragmentPagerAdapter adapter) {
        // removeFragments reads the old dataSet through this view, so it must run before destroy
        // clears that cache.
        if (null != adapter) adapter.removeFragments();
        destroy(); // 清理旧状态
        this.adapter = adapter;
        int count = this.adapter.getCount();
        this.dataSet = new SparseArray<>(count);
    }

    public SparseArray<Fragment> getDataSet() {
        return dataSet;
    }

    private synchronized int getCurrentPosition() {
        return currentPosition;
    }

    private synchronized void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if (null != onPageChangeListener) onPageChangeListener.onPageSelected(currentPosition);
    }

    public synchronized Fragment getCurrent() {
        return current;
    }

    public synchronized void setCurrent(Fragment current) {
        this.current = current;
    }


    public StaticFragmentPager(Context context) {
        this(context, null);
    }

    public StaticFragmentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置监听器
     *
     * @param onPageChangeListener listener
     */
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}
