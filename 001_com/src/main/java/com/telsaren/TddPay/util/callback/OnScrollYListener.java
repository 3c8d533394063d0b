package com.telsaren.TddPay.util.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that adds up a list's vertical scrolling and reports the total distance from
 * the top after each scroll.
 */
public abstract class OnScrollYListener extends RecyclerView.OnScrollListener {

    private int totalDy;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        totalDy = Math.max(0, totalDy + dy);
        onUpdate(totalDy);
    }

    protected abstract void onUpdate(int totalDy);
}
