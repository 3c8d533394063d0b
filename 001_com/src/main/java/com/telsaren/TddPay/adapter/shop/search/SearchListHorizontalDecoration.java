package com.telsaren.TddPay.adapter.shop.search;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the rows of a list: space pixels after every item but the last, below it for a
 * vertical list (LinearLayoutManager.VERTICAL), to its right for a horizontal one.
 */
public class SearchListHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    public SearchListHorizontalDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    /**
     * Whether the item at an adapter position gets the space after it.
     */
    protected boolean hasSpace(int position, int itemCount) {
        return position >= 0 && position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int gap = hasSpace(position, itemCount) ? space : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, gap);
        } else {
            outRect.set(0, 0, gap, 0);
        }
    }
}
