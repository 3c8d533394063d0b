/*
 * Receives its own pull events from the PullableLayout. A pull down goes to the header listener
 * and a drag up to the footer listener. Each listener ends its load through
 * onHeaderRefreshComplete or onFooterRefreshComplete. The finished flag runs from the footer's
 * completion back into the next footer call, and a header refresh clears it. Touches that land on
 * a registered ViewPager are never intercepted, so page swipes are not read as pulls.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

/**
 * Pull down to refresh (header) and drag up at the end of the list to load more (footer) around
 * one list, on the PullableLayout. setForbidRefresh turns the footer off, setForbidRefreshAll the
 * header.
 */
public class PullToRefreshViews extends PullableLayout implements PullableLayout.OnPullListener {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshViews view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshViews view, boolean isFinish);
    }

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    private boolean headerForbidden;
    /**
     * Set by onFooterRefreshComplete and cleared by onHeaderRefreshComplete. It is handed to the
     * next onFooterRefresh, so the listener can tell that nothing more is left to load.
     */
    private boolean finished;
    private ViewPager pager;
    private int pullTextState;
    private long showTimeLag;
    private boolean showDetails;

    public PullToRefreshViews(Context context) {
        this(context, null);
    }

    public PullToRefreshViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPullListener(this);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    /** true: no loading more at the end of the list. */
    public void setForbidRefresh(boolean forbid) {
        setDownEnabled(!forbid);
    }

    /** true: no pull down refresh of the whole page. */
    public void setForbidRefreshAll(boolean forbid) {
        headerForbidden = forbid;
    }

    public boolean isRefreshState() {
        return isRefreshing();
    }

    public void setRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void onHeaderRefreshComplete() {
        // A header refresh starts the list over, so the end-of-list mark from an earlier load-more
        // no longer applies.
        finished = false;
        stopPullBehavior();
    }

    /** Ends loading more; isFinish: nothing more to load, text says so. */
    public void onFooterRefreshComplete(String text, boolean isFinish) {
        stopPullBehavior();
        finished = isFinish;
        // The toast appears only when the list is finished and the text is neither null nor "". A
        // non-final load shows nothing even if text is given.
        if (isFinish && !TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Horizontal drags that start on this pager stay with it. */
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void setPullTextState(int pullTextState) {
        this.pullTextState = pullTextState;
    }

    public void setShowTimeLag(long showTimeLag) {
        this.showTimeLag = showTimeLag;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public boolean canChildScrollUp() {
        // With headerForbidden set this answers true whatever the child's scroll position is;
        // otherwise the PullableLayout decides.
        return headerForbidden || super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isShown also checks the pager's ancestors, so a pager inside a hidden parent is skipped.
        if (pager != null && pager.isShown()) {
            Rect rect = new Rect();
            pager.getGlobalVisibleRect(rect);
            // The check runs on every event, so this layout never intercepts while the finger is
            // inside the pager's visible rect. If the finger leaves it, the PullableLayout may
            // take over.
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPullDown() {
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        } else {
            stopPullBehavior();
        }
    }

    @Override
    public void onPullUp() {
        if (onFooterRefreshListener != null) {
            // Passes the flag stored by the last onFooterRefreshComplete; it is false until a
            // footer load reports the end.
            onFooterRefreshListener.onFooterRefresh(this, finished);
        } else {
            stopPullBehavior();
        }
    }
}
