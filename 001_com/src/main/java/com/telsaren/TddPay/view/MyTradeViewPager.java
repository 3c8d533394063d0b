package com.telsaren.TddPay.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Auto-turning module pager. Its Handler turns the pages with message 1; while a finger is on the
 * pager the pending turn is dropped, and it is queued again when the finger lifts.
 */
public class MyTradeViewPager extends ViewPager {

    private static final long SLEEP_TIME = 3000;

    private Handler handler;

    public MyTradeViewPager(Context context) {
        super(context);
    }

    public MyTradeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (handler != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handler.removeMessages(1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, SLEEP_TIME);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
