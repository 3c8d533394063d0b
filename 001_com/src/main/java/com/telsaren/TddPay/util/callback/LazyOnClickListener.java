package com.telsaren.TddPay.util.callback;

import android.view.View;
import android.widget.Toast;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

/**
 * Drops any click that comes within mInterval milliseconds (1000 by default) of the previous
 * click. Subclasses put their handling in onLazyClick.
 */
public abstract class LazyOnClickListener implements View.OnClickListener {

    private long lastClickTime = -1;
    private long mInterval = 1000; // 间隔时间 ，默认为 1 秒

    public LazyOnClickListener() {
    }

    @Override
    public void onClick(View v) {
        if (checkPermission() && moreCheck()) {
            onLazyClick(v);
        } else {
            if (Constant.DEBUG_MODEL) Toast.makeText(ApplicationContext.getContext(), "test : 重复点击！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPermission() {
        boolean flag = true;
        long now = System.currentTimeMillis();
        if (-1 != lastClickTime && mInterval > now - lastClickTime) {
            flag = false;
        }
        lastClickTime = now;
        return flag;
    }

    /**
     * 设置间隔时间
     *
     * @param interval
     */
    public void setInterval(long interval) {
        this.mInterval = interval;
    }

    public abstract void onLazyClick(View v);

    /**
     * 除了间隔之外，还需要的检查项，可以在此方法中扩充
     */
    protected boolean moreCheck() {
        return true;
    }
}
