/*
 * Keeps the paging state and the bound PullableLayout for the screen that owns it. The page number
 * starts at 1 and the page size at 10. A pull-down sets the page to 1 and a pull-up adds one, and
 * isFirstPage compares the number with 1. preSetList and preAddList stop the pull with the down or
 * up delay, both 0 by default. Every layout call is skipped while no layout is bound.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

public class PullableHelper {

    private PullableLayout.OnPullListener listener;
    private PullableLayout pl;

    private int pageNo = 1;
    private int pageSize = 10;

    private long downDelayed = 0;
    private long upDelayed = 0;

    public PullableHelper(PullableLayout.OnPullListener listener) {
        this.listener = listener;
    }

    public void bindPullable(PullableLayout pl) {
        this.pl = pl;
        // Registers the owner passed to the constructor, not this helper. The owner's callbacks
        // then forward back into onPullDown and onPullUp.
        pl.setOnPullListener(listener);
    }

    public void setDownDelayed(long downDelayed) {
        this.downDelayed = downDelayed;
    }

    public void setUpDelayed(long upDelayed) {
        this.upDelayed = upDelayed;
    }

    public void setDownEnabled(boolean isEnabled) {
        if (null != pl) {
            pl.stopPullBehavior();
            pl.setDownEnabled(isEnabled);
        }
    }

    public void stopPulling(long delayed) {
        if (null != pl) {
            pl.stopPullBehavior(delayed);
        }
    }

    public void onPullDown() {
        pageNo = 1;
    }

    public void onPullUp() {
        // There is no upper bound: successive pull-ups give 2, 3, 4, and only a pull-down,
        // resetPage or setPageNo brings the number back.
        pageNo += 1;
    }

    public void preSetList() {
        // Called before the list is replaced, so the stop uses the pull-down delay.
        stopPulling(downDelayed);
    }

    public void preAddList() {
        // Called before data is appended, so the stop uses the pull-up delay.
        stopPulling(upDelayed);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void resetPage() {
        setPageNo(1);
    }

    public boolean isFirstPage() {
        return 1 == getPageNo();
    }

}
