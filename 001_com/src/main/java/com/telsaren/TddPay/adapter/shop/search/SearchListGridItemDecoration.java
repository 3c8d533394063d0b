package com.telsaren.TddPay.adapter.shop.search;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the products of a grid, drawn with a drawable whose height is the line's
 * thickness: one between the columns of a row, one under every row but the last. Products are the
 * totalCount items after the first headerCount rows (here none); headers and the "no more" footer
 * get no lines.
 */
public class SearchListGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int drawableRes;
    private final int headerCount;
    private Drawable divider;
    private int totalCount;

    public SearchListGridItemDecoration(int drawableRes) {
        this(drawableRes, 0);
    }

    protected SearchListGridItemDecoration(int drawableRes, int headerCount) {
        this.drawableRes = drawableRes;
        this.headerCount = headerCount;
    }

    /**
     * The number of products in the whole list, loaded or not; it tells which row is the last.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null) {
            divider = ContextCompat.getDrawable(parent.getContext(), drawableRes);
        }
        return divider;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /**
     * The product index of an adapter position, or -1 for a header, the footer or a position
     * past the products.
     */
    int productIndex(int adapterPosition) {
        int index = adapterPosition - headerCount;
        return index >= 0 && index < totalCount ? index : -1;
    }

    /**
     * Whether the product at index sits in the last row of a grid of spanCount columns.
     */
    boolean isLastRow(int index, int spanCount) {
        return index >= (totalCount - 1) / spanCount * spanCount;
    }

    /**
     * The space each product leaves around it: the line's thickness shared out so that all
     * columns keep one width, and the thickness below it unless it is in the last row.
     */
    void setOffsets(Rect outRect, int index, int spanCount, int size) {
        int column = index % spanCount;
        outRect.left = column * size / spanCount;
        outRect.right = size - (column + 1) * size / spanCount;
        outRect.top = 0;
        outRect.bottom = isLastRow(index, spanCount) ? 0 : size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = productIndex(parent.getChildAdapterPosition(view));
        if (index < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setOffsets(outRect, index, spanCount(parent), divider(parent).getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable line = divider(parent);
        int size = line.getIntrinsicHeight();
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = productIndex(parent.getChildAdapterPosition(child));
            if (index < 0) {
                continue;
            }
            if (index % spanCount != spanCount - 1) {
                line.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size);
                line.draw(c);
            }
            if (!isLastRow(index, spanCount)) {
                line.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
                line.draw(c);
            }
        }
    }
}
