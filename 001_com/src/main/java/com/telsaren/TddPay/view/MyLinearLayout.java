/*
 * Lets child views keep the taps and vertical drags, and takes a drag for itself once it turns
 * clearly horizontal. After that, every move goes to doScroll as the x distance since the previous
 * event, and the release goes to doLoosen. With no listener set, the layout never takes a drag and
 * touches are handled as in a plain LinearLayout.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes horizontal drags over it away from its children and reports them: each
 * move as doScroll(distanceX), positive when the finger moves left (as GestureDetector's onScroll),
 * and the release as doLoosen. Vertical drags stay with the children.
 */
public class MyLinearLayout extends LinearLayout {

    public interface OnScrollListener {
        void doScroll(float distanceX);

        void doLoosen();
    }

    private OnScrollListener onScrollListener;
    private final int touchSlop;
    /**
     * downX and downY anchor the gesture at ACTION_DOWN. lastX is the x of the last reported
     * point, so doScroll gets the change per event, not the total.
     */
    private float downX, downY, lastX;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here because a child may consume it, and then onTouchEvent
                // would never see it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The drag is taken only when the horizontal travel beats both the slop and the
                // vertical travel. Example with a slop of 16: moving 30 px left and 10 px down is
                // taken, while 30 px left and 40 px down stays with the child.
                if (onScrollListener != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    // Resetting lastX at the moment of takeover keeps the slop distance out of the
                    // first doScroll.
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastX 200 and now 190 gives doScroll(10), so a drag to the left gives
                // positive values.
                onScrollListener.doScroll(lastX - ev.getX());
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onScrollListener.doLoosen();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
