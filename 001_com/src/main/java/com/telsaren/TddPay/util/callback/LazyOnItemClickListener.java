/*
 * Debounces item clicks in an AdapterView: each click must pass a time gate and then the
 * overridable moreCheck, and only then does it reach onLazyClick. The last click time is held per
 * listener instance, so one instance set on several lists throttles them all together.
 */
package com.telsaren.TddPay.util.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;

public abstract class LazyOnItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime = -1;
    private long mInterval = 1000; // 间隔时间 ，默认为 1 秒

    public LazyOnItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // checkPermission runs first and updates the timestamp even if moreCheck then refuses; for
        // a throttled click, && skips moreCheck entirely.
        if(checkPermission() && moreCheck()){
            onLazyClick(parent, view, position, id);
        }else{
            if(Constant.DEBUG_MODEL) Toast.makeText(ApplicationContext.getContext(), "test : 重复点击！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPermission() {
        boolean flag = true;
        if (-1 != lastClickTime) {
            long now = System.currentTimeMillis();
            // A rejected click still resets lastClickTime, so taps that keep coming faster than
            // the interval are all rejected; with 1000 ms, taps at 0, 600 and 1200 ms let only the
            // first through, since 1200 - 600 = 600.
            if (mInterval > now - lastClickTime) {
                lastClickTime = now;
                flag = false;
            } else {
                lastClickTime = now;
            }
        } else {
            // -1 means no click yet, so the first click always passes.
            lastClickTime = System.currentTimeMillis();
        }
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

    public abstract void onLazyClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * 除了间隔之外，还需要的检查项，可以在此方法中扩充
     * @return
     */
    protected boolean moreCheck(){
        return true;
    }
}
