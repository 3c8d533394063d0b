/*
 * Binds brand search results for the brand "more" page, showing each name in red with a tick when
 * isChoose is "1001" and in dark grey without one otherwise. The list and item count come from the
 * base adapter. The whole row is handed to the inherited setOnItemClick with its brand and
 * position, so this adapter never changes isChoose itself.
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
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.util.java.CheckUtil;

/**
 * 品牌更多里面的搜索结果适配器
 *
 */

public class SearchListBrandPageAdapter extends BaseRecyclerAdapter<QueryGoodsBrandColumn, SearchListBrandPageAdapter.SearchListBrandPageViewHolder> {

    public SearchListBrandPageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_search_list_brand_page);
        return new SearchListBrandPageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchListBrandPageViewHolder viewHolder = (SearchListBrandPageViewHolder) holder;
        // Returning on an empty list avoids calling get on it, which would throw.
        if (CheckUtil.isEmpty(dataSet)) {
            return;
        }

        QueryGoodsBrandColumn column = dataSet.get(position);
        if (column == null) {
            return;
        }

        viewHolder.tv_search_list_brand_name.setText(column.gbName);

        // TextUtils.equals treats a null isChoose as unequal, so brands without a flag show as
        // unselected. Both branches reset colour and tick for recycled holders.
        if (TextUtils.equals(column.isChoose, "1001")) {
            viewHolder.tv_search_list_brand_name.setTextColor(ApplicationContext.getColor(R.color.c_f71732));
            viewHolder.iv_search_list_brand_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_search_list_brand_name.setTextColor(ApplicationContext.getColor(R.color.c_333333));
            viewHolder.iv_search_list_brand_select.setVisibility(View.GONE);
        }

        // The whole item view is the click target here, whereas SearchListBrandAdapter listens
        // only on the name text.
        setOnItemClick(viewHolder.itemView, column, position);
    }

    class SearchListBrandPageViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_search_list_brand_name;
        public ImageView iv_search_list_brand_select;

        public SearchListBrandPageViewHolder(View itemView) {
            super(itemView);
            tv_search_list_brand_name = (TextView) itemView.findViewById(R.id.tv_search_list_brand_name);
            iv_search_list_brand_select = (ImageView) itemView.findViewById(R.id.iv_search_list_brand_select);
        }
    }
}
