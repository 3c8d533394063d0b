/*
 * Lists the filter values for a category or brand sub-menu and toggles each value's isChoose
 * between "1002" and "1001" when its name is tapped. setDataSet collapses the list to the first
 * eight values unless it is asked to expand. The choice is stored on the SearchGoodsValueMode
 * objects themselves. Because addAll copies references, the caller's objects carry the new state.
 * No limit applies to how many values may be chosen, and only this adapter is refreshed after a
 * tap.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果分类、品牌子菜单适配器
 *
 */

public class SearchListChildFilterAdapter extends BaseRecyclerAdapter<SearchGoodsValueMode, SearchListChildFilterAdapter.ChildFilterViewHolder> {

    /**
     * Private copy that shadows the inherited dataSet; getItemCount and the click listener read
     * it.
     */
    private List<SearchGoodsValueMode> dataSet = new ArrayList<>(0);

    public SearchListChildFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * The list is cleared and refilled in place, so rows from an earlier call never remain. The
     * list argument must be non-null.
     */
    public void setDataSet(boolean isExpand, List<SearchGoodsValueMode> dataSet) {
        if (!CheckUtil.isEmpty(this.dataSet)) {
            this.dataSet.clear();
        }

        // With isExpand false, 20 values show only items 0 to 7. With isExpand true, all 20 show.
        // A list of eight or fewer is always shown whole.
        if (!isExpand && dataSet.size() > 8) {
            for (int i = 0; i < 8; i++) {
                this.dataSet.add(dataSet.get(i));
            }
        } else {
            this.dataSet.addAll(dataSet);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_search_list_child_filter);
        return new ChildFilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildFilterViewHolder viewHolder = (ChildFilterViewHolder) holder;
        // Guards against get on an empty list.
        if (CheckUtil.isEmpty(dataSet)) {
            return;
        }

        SearchGoodsValueMode filterInfo = dataSet.get(position);
        if (filterInfo == null) {
            return;
        }

        viewHolder.tv_search_list_filter_name.setText(filterInfo.goodsValue);

        // "1001" draws the selected look, and anything else, null included, draws the plain one.
        // Both branches set every property so recycled holders drop stale state.
        if (TextUtils.equals(filterInfo.isChoose, "1001")) {
            viewHolder.iv_search_list_filter_select.setVisibility(View.VISIBLE);
            viewHolder.tv_search_list_filter_name.setSelected(true);
            viewHolder.tv_search_list_filter_name.setTextColor(ApplicationContext.getColor(R.color.invoicered));
        } else {
            viewHolder.iv_search_list_filter_select.setVisibility(View.GONE);
            viewHolder.tv_search_list_filter_name.setSelected(false);
            viewHolder.tv_search_list_filter_name.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
        }

        // The position is captured at bind, and notifyDataSetChanged after each change rebinds
        // every row so the captured positions match the list again.
        viewHolder.tv_search_list_filter_name.setOnClickListener(new ViewClickListener(position));
    }

    class ChildFilterViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_search_list_filter_name;
        public ImageView iv_search_list_filter_select;

        public ChildFilterViewHolder(View itemView) {
            super(itemView);
            tv_search_list_filter_name = (TextView) itemView.findViewById(R.id.tv_search_list_filter_name);
            iv_search_list_filter_select = (ImageView) itemView.findViewById(R.id.iv_search_list_filter_select);
        }
    }

    class ViewClickListener implements View.OnClickListener {

        private int position;

        public ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            SearchGoodsValueMode searchGoodsValueMode = dataSet.get(position);
            if (searchGoodsValueMode != null) {
                String isChoose = searchGoodsValueMode.isChoose;
                // A flag that is neither value is left unchanged, but the list is still redrawn.
                if (TextUtils.equals("1002", isChoose)) { // 未选中
                    searchGoodsValueMode.isChoose = "1001";
                } else if (TextUtils.equals("1001", isChoose)) { // 已选中
                    searchGoodsValueMode.isChoose = "1002";
                }
                // Redraws every row rather than the one item. No other adapter or manager is told
                // of the change.
                notifyDataSetChanged();
            }
        }
    }
}
