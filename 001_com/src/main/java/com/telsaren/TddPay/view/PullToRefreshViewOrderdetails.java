/*
 * Receives its own pull events from the PullableLayout. A drag up goes to the footer listener,
 * with isFinish always false. A pull down is stopped at once. headerForbidden only changes the
 * answer that canChildScrollUp gives to the PullableLayout.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

/**
 * The order details' "guess you like" list: drag up at its end to load more, pull down to refresh
 * unless setForbidRefreshAll; on the PullableLayout.
 */
public class PullToRefreshViewOrderdetails extends PullableLayout implements PullableLayout.OnPullListener {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshViewOrderdetails view, boolean isFinish);
    }

    private OnFooterRefreshListener onFooterRefreshListener;
    private boolean headerForbidden;
    private boolean showDetails;

    public PullToRefreshViewOrderdetails(Context context) {
        this(context, null);
    }

    public PullToRefreshViewOrderdetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPullListener(this);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    public void setForbidRefreshAll(boolean forbid) {
        headerForbidden = forbid;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    /**
     * Does the same as onPullDown's stop, for callers that end a refresh themselves.
     */
    public void onHeaderRefreshComplete() {
        stopPullBehavior();
    }

    @Override
    public boolean canChildScrollUp() {
        // With headerForbidden set this answers true whatever the child's scroll position is;
        // otherwise the PullableLayout decides.
        return headerForbidden || super.canChildScrollUp();
    }

    @Override
    public void onPullDown() {
        // No header listener exists in this class, so a pull down goes straight to
        // stopPullBehavior.
        stopPullBehavior();
    }

    @Override
    public void onPullUp() {
        if (onFooterRefreshListener != null) {
            // Always passes false for isFinish; this class keeps no finished state.
            onFooterRefreshListener.onFooterRefresh(this, false);
        } else {
            stopPullBehavior();
        }
    }
}
