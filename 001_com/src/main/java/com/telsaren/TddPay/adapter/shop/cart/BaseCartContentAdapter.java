/*
 * Base for the cart list adapters. It holds the shared CartHelper and allows only whole-list
 * replacement: set swaps the list and redraws every row, and add always throws. fixNestedScroll
 * prepares a RecyclerView placed inside another list. Subclasses bind their own header area
 * through onBindStatistics.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;

import java.util.List;

public abstract class BaseCartContentAdapter<T,VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter<T,VH> {
    protected CartHelper helper;

    public BaseCartContentAdapter(Context context, CartHelper helper) {
        super(context);
        this.helper = helper;
    }

    /** 替换整个数据集并完整刷新 */
    @Override
    public void set(List<T> dataSet) {
        // The list is stored by reference, so the adapter shows whatever the caller's list holds.
        // notifyDataSetChanged then rebinds every visible row.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public void add(List<T> dataSet) {
        throw new RuntimeException("购物车为了保证数据集唯一，禁止使用add方式添加数据");
    }

    public static void fixNestedScroll(RecyclerView rv, LinearLayoutManager layoutManager) {
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the nested list measure its height from its content rather than from a
        // fixed size.
        layoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(false);// 影响RecyclerView的高度动态变化
        // With nested scrolling off, scroll gestures go to the outer list, and the inner list just
        // lays out all its rows.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(layoutManager);
    }

    protected abstract void onBindStatistics(RecyclerView.ViewHolder holder, int position);
}
