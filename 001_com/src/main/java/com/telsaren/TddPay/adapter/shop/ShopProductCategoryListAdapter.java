/*
 * Feeds ShopCategoryInfo entries into a RecyclerView, one R.layout.item_shop_category_list row
 * each, and shows the entry's typeName. The click target handed to the base adapter's
 * setOnItemClick is the row's RelativeLayout rather than the whole item view, and the handler
 * receives the entry and its position.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopCategoryInfo;

/**
 * @Description: 商城商品分类列表的Adapter
 */

public class ShopProductCategoryListAdapter extends BaseRecyclerAdapter<ShopCategoryInfo, ShopProductCategoryListAdapter.ShopCategoryListViewHolder> {
    public ShopProductCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopCategoryListViewHolder(inflateRoot(parent, R.layout.item_shop_category_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopCategoryInfo categoryInfo = dataSet.get(position);
        ShopCategoryListViewHolder viewHolder = (ShopCategoryListViewHolder) holder;
        // 初始化数据
        if (categoryInfo != null) {
            // A null entry skips only the text update. The click registration below still runs and
            // passes the entry unchanged.
            viewHolder.tv_shop_product_category_name.setText(categoryInfo.typeName);
        }

        setOnItemClick(viewHolder.rl_shop_product_category, categoryInfo, position);
    }

    /**
     * Caches the row's lookups; rl_shop_product_category is the view that onBindViewHolder
     * registers for item clicks.
     */
    class ShopCategoryListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_shop_product_category_name;
        public ImageView iv_shop_product_category_arrow;
        private RelativeLayout rl_shop_product_category;

        public ShopCategoryListViewHolder(View itemView) {
            super(itemView);
            tv_shop_product_category_name = (TextView) itemView.findViewById(R.id.tv_shop_product_category_name);
            iv_shop_product_category_arrow = (ImageView) itemView.findViewById(R.id.iv_shop_product_category_arrow);
            rl_shop_product_category = (RelativeLayout) itemView.findViewById(R.id.rl_shop_product_category);
        }
    }
}
