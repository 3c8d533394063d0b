/*
 * Fills one cell of a category grid with a third-level category's name and image, and hands clicks
 * on the whole cell to the base adapter's item-click handling with the item and its position.
 */
package com.telsaren.TddPay.adapter.shop.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Three;

public class ProductCategoryItemAdapter extends BaseRecyclerAdapter<Three,ProductCategoryItemAdapter.ItemViewHolder> {

    public ProductCategoryItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflateRoot(parent, R.layout.item_product_category_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // A null entry is skipped and gets no text, image or click handler, but it still counts in
        // getItemCount.
        Three three = dataSet.get(position);
        if (three != null){
            viewHolder.tv_product_category_name.setText(three.goodsTypeName);
            // The image is loaded from the item's typeImg into the cell's ImageView through the
            // shared ImageUtil instance.
            ImageUtil.getInstance().setImage(context,three.typeImg,viewHolder.iv_product_category_item_img);
            // The click is registered on itemView, so a tap anywhere in the cell counts.
            setOnItemClick(viewHolder.itemView,three,position);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView iv_product_category_item_img;
        public TextView tv_product_category_name;
        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_product_category_item_img = (ImageView) itemView.findViewById(R.id.iv_product_category_item_img);
            tv_product_category_name = (TextView) itemView.findViewById(R.id.tv_product_category_name);
        }
    }
}
