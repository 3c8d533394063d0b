/*
 * A LinearLayout that settles a touch conflict with its parent by drag direction. After each move
 * it lets the parent intercept horizontal drags and blocks it for vertical ones, while still
 * passing every event on to its children. The down event records the start point that every later
 * move is measured from.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义布局处理内外层布局处理滑动页面和标签栏切换滑动事件冲突
 */
public class InnerLinearLayout extends LinearLayout {
    public InnerLinearLayout(Context context) {
        this(context, null);
    }

    public InnerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mDownX;
    private int mDownY;
    private int mMoveX;
    private int mMoveY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.w("TESTTOUCH", ">>>>>>InnerLinearLayout:dispatchTouchEvent:ACTION_MOVE:" + ev.getRawY());
                // Raw screen coordinates are used so the offsets stay correct even if this view
                // moves during the drag.
                mMoveX = (int) ev.getRawX();
                mMoveY = (int) ev.getRawY();
                int diffX = mMoveX - mDownX;
                int diffY = mMoveY - mDownY;
                // Example: a down at (100,200) and a move to (130,210) give diffX 30 > diffY 10,
                // so the parent may take the gesture. Equal offsets count as vertical and keep the
                // gesture here.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    Log.w("TESTTOUCH", ">>>>>>InnerLinearLayout:requestCould:<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    Log.w("TESTTOUCH", ">>>>>>InnerLinearLayout:requestNot:<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                Log.w("TESTTOUCH", ">>>>>>InnerLinearLayout:dispatchTouchEvent:ACTION_DOWN:" + ev.getRawY());
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                Log.w("TESTTOUCH",">>>>>>InnerLinearLayout:dispatchTouchEvent:ACTION_UP:"+ev.getRawY());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.w("TESTTOUCH",">>>>>>InnerLinearLayout:onInterceptTouchEvent:"+ev.getRawY());
        return super.onInterceptTouchEvent(ev);
    }
}
