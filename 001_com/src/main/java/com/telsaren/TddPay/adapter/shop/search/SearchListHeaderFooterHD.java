package com.telsaren.TddPay.adapter.shop.search;

/**
 * The row spaces of SearchListHorizontalDecoration for a list that starts with a header row
 * (no-result or promotion header): the header gets none, nor does the last row.
 */
public class SearchListHeaderFooterHD extends SearchListHorizontalDecoration {

    public SearchListHeaderFooterHD(int orientation, int space) {
        super(orientation, space);
    }

    @Override
    protected boolean hasSpace(int position, int itemCount) {
        return position >= 1 && super.hasSpace(position, itemCount);
    }
}
