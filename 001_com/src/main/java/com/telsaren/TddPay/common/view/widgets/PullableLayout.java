package com.telsaren.TddPay.common.view.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pull to refresh and pull to load more around one list. A pull down at the top of the list calls
 * onPullDown; dragging the list up when it is already at its end calls onPullUp, while the lower
 * end is enabled (setDownEnabled). Each pull stays running until stopPullBehavior.
 */
public class PullableLayout extends SwipeRefreshLayout {

    public interface OnPullListener {
        void onPullDown();

        void onPullUp();
    }

    private OnPullListener onPullListener;
    private boolean downEnabled = true;
    private boolean pullingUp;
    private float downY;
    private final int touchSlop;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopPullBehavior();
        }
    };

    public PullableLayout(Context context) {
        this(context, null);
    }

    public PullableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullListener != null) {
                    onPullListener.onPullDown();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    /** Whether dragging up at the end of the list loads more. */
    public void setDownEnabled(boolean downEnabled) {
        this.downEnabled = downEnabled;
    }

    public boolean isPulling() {
        return isRefreshing() || pullingUp;
    }

    public void stopPullBehavior() {
        removeCallbacks(stopRunnable);
        setRefreshing(false);
        pullingUp = false;
    }

    public void stopPullBehavior(long delayed) {
        removeCallbacks(stopRunnable);
        postDelayed(stopRunnable, delayed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop && canPullUp()) {
                    pullingUp = true;
                    onPullListener.onPullUp();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullUp() {
        if (!isEnabled() || !downEnabled || pullingUp || isRefreshing() || onPullListener == null) {
            return false;
        }
        View target = getContent();
        return target != null && !target.canScrollVertically(1);
    }

    /** The list: the child that is not the refresh spinner. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && !(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }
}
