/*
 * Shows the right-hand side of the category screen: each row is a second-level menu with its title
 * over a three-column grid of its third-level categories. A tap on a grid cell opens the search
 * list for that category through the hosting ProductCategoryActivity.
 */
package com.telsaren.TddPay.adapter.shop.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.category.ProductCategoryActivity;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.Three;
import com.telsaren.TddPay.mobile.bean.xml.response.TwoMenu;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 分類右侧适配器
 */

public class ProductCategoryRightAdapter extends BaseRecyclerAdapter<TwoMenu,ProductCategoryRightAdapter.ProductCategoryRightViewHolder> {
    /**
     * Both fields are overwritten on each bind, so they only hold the layout manager and adapter
     * of the last bound row.
     */
    private GridLayoutManager gridLayoutManager;
    private ProductCategoryItemAdapter adapter;

    public ProductCategoryRightAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductCategoryRightViewHolder(inflateRoot(parent, R.layout.item_product_category_right));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductCategoryRightViewHolder viewHolder = (ProductCategoryRightViewHolder) holder;
        TwoMenu twoMenu = dataSet.get(position);

        if (twoMenu != null){
            viewHolder.tv_product_category_name.setText(twoMenu.goodsTypeName);
            // A new grid layout manager and item adapter are created on every bind; a layout
            // manager can only be attached to one RecyclerView, so each row's list needs its own.
            gridLayoutManager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
            adapter = new ProductCategoryItemAdapter(context);
            viewHolder.rv_product_category_list.setLayoutManager(gridLayoutManager);
            viewHolder.rv_product_category_list.setAdapter(adapter);

            // The grid gets data only when ThreeMenu exists and its list is non-empty; otherwise
            // the fresh adapter gets no set() call.
            if (twoMenu.ThreeMenu != null){
                List<Three> threeList = twoMenu.ThreeMenu.threeList;
                if (!CheckUtil.isEmpty(threeList)){
                    adapter.set(threeList);
                }
            }
            // A new click listener is attached to each row's fresh adapter.
            adapter.setOnItemClickListener(new CategoryItemClickListener());
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Inner class that uses the outer adapter's context to start navigation.
     */
    class CategoryItemClickListener implements OnItemClickListener<Three>{

        @Override
        public void onItemClick(View root, Three data, int position) {
            // The cast needs this adapter to have been built with a ProductCategoryActivity as its
            // context, or a ClassCastException is thrown. The intent carries the tapped category's
            // goodsTypeID along with fixed logo and searchType values.
            String goodsTypeId = data.goodsTypeID;
            Intent intent = new Intent();
            intent.putExtra("goodsTypeId",goodsTypeId);
            intent.putExtra("logo","1003");
            intent.putExtra("searchType","1001");
            ((ProductCategoryActivity)context).navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity",intent);
        }
    }

    class ProductCategoryRightViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_product_category_name;
        public RecyclerView rv_product_category_list;
        public ProductCategoryRightViewHolder(View itemView) {
            super(itemView);
            tv_product_category_name = (TextView) itemView.findViewById(R.id.tv_product_category_name);
            rv_product_category_list = (RecyclerView) itemView.findViewById(R.id.rv_product_category_list);
        }
    }
}
