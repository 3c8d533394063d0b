/*
 * Turns a ListView into a grid by wrapping the caller's adapter in RowAdapter. RowAdapter reports
 * one list row per numColumns items and builds each row from equal-weight FrameLayout cells that
 * hold the item views. Header and footer views stay whole-width because the ListView itself adds
 * them. Clicks are wired on each item view and report the item's adapter index. Changes to the
 * wrapped adapter reach the list through an observer, and changing columns or spacing makes the
 * rows rebuild.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A grid with whole-width header and footer views: a list whose rows each hold numColumns items
 * of the adapter. A tapped item is reported with its index in the adapter (headers not counted).
 */
public class GridViewWithHeaderAndFooter extends ListView {

    /**
     * The number of items per row. setNumColumns keeps it at least 1, since getCount divides by
     * it.
     */
    private int numColumns = 2;
    private int horizontalSpacing;
    private RowAdapter rowAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The previous wrapper stops observing its adapter, so changes to an adapter no longer
        // shown do not refresh this list.
        if (rowAdapter != null) {
            rowAdapter.release();
        }
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Kept here rather than passed to ListView, so tapping a row does nothing and only the
        // item views inside it report clicks.
        this.onItemClickListener = listener;
    }

    private class RowAdapter extends BaseAdapter {
        private final ListAdapter items;
        /**
         * Forwards the wrapped adapter's change and invalidate events to this row adapter, so the
         * list queries its rows again.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(observer);
        }

        void release() {
            items.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Rounds up: 7 items in 2 columns gives (7 + 1) / 2 = 4 rows, the last holding one
            // item. An empty adapter gives 0 rows.
            return (items.getCount() + numColumns - 1) / numColumns;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for its first item; row 3 with 2 columns returns item 6.
            return items.getItem(row * numColumns);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it has as many cells as the current column count.
            // After setNumColumns changes the count, fresh rows are built.
            LinearLayout rowView = convertView instanceof LinearLayout
                    && ((LinearLayout) convertView).getChildCount() == numColumns ? (LinearLayout) convertView : null;
            if (rowView == null) {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < numColumns; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.leftMargin = i == 0 ? 0 : horizontalSpacing;
                    rowView.addView(new FrameLayout(getContext()), lp);
                }
            }
            for (int i = 0; i < numColumns; i++) {
                final FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
                LinearLayout.LayoutParams cellLp = (LinearLayout.LayoutParams) cell.getLayoutParams();
                // Spacing is reapplied on reused rows because setHorizontalSpacing may have
                // changed it since they were built.
                int margin = i == 0 ? 0 : horizontalSpacing;
                if (cellLp.leftMargin != margin) {
                    cellLp.leftMargin = margin;
                    cell.setLayoutParams(cellLp);
                }
                // For example, row 2, cell 1 with 3 columns is item 7.
                final int index = row * numColumns + i;
                if (index < items.getCount()) {
                    // The cell's current child is offered to the wrapped adapter for reuse, so
                    // item views are recycled along with their rows.
                    View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                    View item = items.getView(index, old, cell);
                    if (item != old) {
                        cell.removeAllViews();
                        cell.addView(item);
                    }
                    cell.setVisibility(View.VISIBLE);
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(GridViewWithHeaderAndFooter.this, v, index, items.getItemId(index));
                            }
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the cell's weight, so items in a short last
                    // row stay as wide as those in full rows.
                    cell.setVisibility(View.INVISIBLE);
                }
            }
            return rowView;
        }
    }
}
