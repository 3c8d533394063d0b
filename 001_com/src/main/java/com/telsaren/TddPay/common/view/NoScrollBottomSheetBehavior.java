package com.telsaren.TddPay.common.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet that the finger cannot drag or scroll: it moves only when the code sets its
 * state (collapsed, expanded, hidden).
 */
public class NoScrollBottomSheetBehavior extends BottomSheetBehavior<View> {

    public NoScrollBottomSheetBehavior() {
    }

    public NoScrollBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a sheet, a direct child of a CoordinatorLayout; one is set on it if it has
     * none of this kind yet.
     */
    public static NoScrollBottomSheetBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        if (!(coordinatorParams.getBehavior() instanceof NoScrollBottomSheetBehavior)) {
            coordinatorParams.setBehavior(new NoScrollBottomSheetBehavior());
            view.requestLayout();
        }
        return (NoScrollBottomSheetBehavior) coordinatorParams.getBehavior();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int axes, int type) {
        return false;
    }
}
