/*
 * Builds a load-more footer on the PullableLayout. The layout reports its pull events to itself
 * through OnPullListener. A drag up is handed to the footer listener, and that listener ends the
 * load later with onFooterRefreshComplete. A pull down is ended at once.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

/**
 * Drag up at the end of the list to load more, on the PullableLayout; no pull down refresh.
 */
public class PullToRefreshView extends PullableLayout implements PullableLayout.OnPullListener {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPullListener(this);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    public void onFooterRefreshComplete() {
        stopPullBehavior();
    }

    @Override
    public boolean canChildScrollUp() {
        // Always true, unlike the other two PullableLayouts here, which answer from
        // headerForbidden or from the PullableLayout's own check.
        return true;
    }

    @Override
    public void onPullDown() {
        stopPullBehavior();
    }

    @Override
    public void onPullUp() {
        // With no listener set, the pull is stopped right away, so the footer is never left
        // waiting.
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        } else {
            stopPullBehavior();
        }
    }
}
