/*
 * Filters list item clicks so that only those passing a time-gap check and an overridable extra
 * check reach the subclass's onLazyClick; rejected clicks show a debug toast when DEBUG_MODEL is
 * on. The gap state belongs to each listener instance.
 */
package com.telsaren.TddPay.utils.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

/**
 * Item 点击控制
 */
public abstract class LazyOnItemClickListener implements AdapterView.OnItemClickListener {
    private long lastClickTime = -1;
    private long mInterval = 1000;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // checkPermission runs first and always updates the timestamp; because of the
        // short-circuit, moreCheck is never called for a click that timing rejects.
        if (checkPermission() && moreCheck()) {
            onLazyClick(parent, view, position, id);
        } else {
            if (Constant.DEBUG_MODEL) {
                Toast.makeText(ApplicationContext.getContext(), "test : 重复点击！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查是否允许点击
     *
     * @return 是 :允许
     */
    private boolean checkPermission() {
        boolean check_permission = true;
        if (-1 != lastClickTime) {
            long tmp = System.currentTimeMillis();
            // Every click, accepted or not, moves lastClickTime forward, so a steady stream of
            // taps 900 ms apart with the default 1000 ms interval is rejected after the first.
            if (mInterval > tmp - lastClickTime) {
                check_permission = false;
                lastClickTime = tmp;
            } else {
                lastClickTime = tmp;
            }
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return check_permission;
    }

    /**
     * 设置点击之间的间隔时间，单位：ms<br>
     * 默认：1000ms
     *
     * @param interval
     */
    public void setInterval(long interval) {
        this.mInterval = interval;
    }

    protected boolean moreCheck() {
        return true;
    }

    /**
     * 通过检查后的点击回调
     */
    public abstract void onLazyClick(AdapterView<?> parent, View view, int position, long id);
}
