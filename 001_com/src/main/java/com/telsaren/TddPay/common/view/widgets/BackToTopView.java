/*
 * Shows a back-to-top button for a RecyclerView. A scroll listener adds up the vertical scroll
 * deltas and keeps the view hidden until that running total reaches the screen height. bindScroll
 * must be called to attach the listener and to set the click action, which by default
 * smooth-scrolls the list to position 0.
 */
package com.telsaren.TddPay.common.view.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * [悬浮置顶View]
 * 1.监听RecyclerView的滚动距离记录
 * 2.滚动距离超过屏幕高度的时候显示。否则隐藏
 * 3.支持配置点击事件的自定义
 */
public class BackToTopView extends ImageView {

    /**
     * Net vertical scroll in pixels since binding. Downward deltas are positive and upward ones
     * are negative, so scrolling back up lowers the total.
     */
    private int totalDy = 0;

    private int scrH;

    private RecyclerView.OnScrollListener onScrollListener;

    public BackToTopView(Context context) {
        this(context, null);
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrH = ActivityUtil.getScreenHeight();
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                addTotalDy(dy);
                // Example: with a 1920 px screen, scrolling down 2000 px makes the view visible,
                // and scrolling back up 100 px leaves 1900, which hides it again.
                if (scrH > getTotalDy()) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        };
    }

    public synchronized int getTotalDy() {
        return totalDy;
    }

    public synchronized void addTotalDy(int dy) {
        totalDy += dy;
    }

    public void bindScroll(@NonNull final RecyclerView rv, OnClickListener listener) {
        rv.addOnScrollListener(onScrollListener);
        // A null listener selects the default action of smooth-scrolling the list to its first
        // position.
        if (listener == null) {
            setOnClickListener(new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    rv.smoothScrollToPosition(0);
                }
            });
        } else {
            setOnClickListener(listener);
        }
    }

    public void bindScroll(@NonNull final RecyclerView rv) {
        bindScroll(rv, null);
    }
}
