package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to a ScrollViewListener and moves a linked view
 * (setmView) along with it.
 */
public class LinkageScrollview extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private View mView;

    public LinkageScrollview(Context context) {
        super(context);
    }

    public LinkageScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /** The view that scrolls with this one. */
    public void setmView(View view) {
        this.mView = view;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mView != null) {
            mView.scrollTo(x, y);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
