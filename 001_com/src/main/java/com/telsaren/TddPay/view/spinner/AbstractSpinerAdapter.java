/*
 * Keeps its own copy of the caller's items and a selected position, and renders each row as text
 * in the platform's one-line list layout. refreshData is the only way to load data: it replaces
 * the items, clamps the selection and tells the attached list to redraw.
 */
package com.telsaren.TddPay.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a drop-down choice, each shown as its toString(); the chosen index is kept.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /** Told the position the user chose. */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    /**
     * Owned by the adapter; refreshData copies the caller's elements in and never keeps the
     * caller's list itself.
     */
    private final List<T> mObjects = new ArrayList<T>();
    private int mSelectItem;

    public AbstractSpinerAdapter(Context context) {
        this.mContext = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        mObjects.clear();
        if (objects != null) {
            mObjects.addAll(objects);
        }
        // Clamps the selection into the item range: with 3 items, 5 becomes 2 and -1 becomes 0; an
        // empty list gives 0.
        mSelectItem = selIndex < 0 ? 0 : Math.min(selIndex, Math.max(mObjects.size() - 1, 0));
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        // Expects pos in 0..getCount()-1; List.get throws for any other value.
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(mObjects.get(pos)));
        return view;
    }
}
