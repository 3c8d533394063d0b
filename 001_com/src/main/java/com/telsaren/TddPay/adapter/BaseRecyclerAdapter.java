/*
 * Generic base for RecyclerView adapters: subclasses bind rows from dataSet, inflate item views
 * through inflateRoot and call setOnItemClick on each bound view. set replaces the rows and add
 * appends to them, and both redraw the whole list.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the RecyclerView lists: holds the rows in dataSet, inflates item layouts and passes a
 * tapped row to the OnItemClickListener that the screen sets.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> dataSet = new ArrayList<>();
    /**
     * Raw type, so the data object reaches the listener unchecked; the listener's type argument
     * must match T.
     */
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Shows the caller's list itself. */
    public BaseRecyclerAdapter(Context context, List<T> dataSet) {
        this.context = context;
        if (dataSet != null) {
            // Kept by reference, so later set or add calls change the caller's list as well, and
            // set clears it first.
            this.dataSet = dataSet;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 替换数据集并刷新；null 清空 */
    public void set(List<T> dataSet) {
        // Same-instance check: clearing first would empty the very list about to be copied and
        // leave no rows, so a list passed in again is only redrawn.
        if (dataSet != this.dataSet) {
            this.dataSet.clear();
            if (dataSet != null) {
                this.dataSet.addAll(dataSet);
            }
        }
        notifyDataSetChanged();
    }

    /** 追加数据（加载更多） */
    public void add(List<T> dataSet) {
        if (dataSet != null) {
            this.dataSet.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    protected View inflateRoot(ViewGroup parent, int layoutId) {
        // With attachToRoot false, the parent supplies the layout parameters and RecyclerView adds
        // the view itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** 点击 view 时把该行的数据和位置交给 OnItemClickListener */
    @SuppressWarnings("unchecked")
    protected void setOnItemClick(View view, final Object data, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // data and position are the values captured when this listener was set;
                    // calling setOnItemClick again on the same view replaces the listener.
                    onItemClickListener.onItemClick(v, data, position);
                }
            }
        });
    }
}
