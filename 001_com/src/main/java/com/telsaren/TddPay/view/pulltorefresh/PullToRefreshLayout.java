package com.telsaren.TddPay.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

/**
 * Pull down to refresh and drag up at the end to load more, on the PullableLayout; the
 * OnRefreshListener ends each with refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends PullableLayout implements PullableLayout.OnPullListener {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener onRefreshListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPullListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Ends a refresh; refreshResult SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        stopPullBehavior();
    }

    /** Ends a load; refreshResult SUCCEED or FAIL. */
    public void loadmoreFinish(int refreshResult) {
        stopPullBehavior();
    }

    @Override
    public void onPullDown() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else {
            stopPullBehavior();
        }
    }

    @Override
    public void onPullUp() {
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore(this);
        } else {
            stopPullBehavior();
        }
    }
}
