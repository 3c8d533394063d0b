/*
 * Fills the horizontal goods strip inside one order row, with one cell per NewOrder. A lone item
 * shows its picture and its Base64-decoded goods name; with several items, only the pictures show.
 * The image is taken from the first entry of the comma-separated odGoodsImg. Each cell's root view
 * is registered with the base class for clicks, together with its bean and position.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrder;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 订单显示
 */
public class MyOrdersListItemAdapter extends BaseRecyclerAdapter<NewOrder, MyOrdersListItemAdapter.ViewHolder>  {

    public MyOrdersListItemAdapter(Context context, List<NewOrder> dataset){
        super(context,dataset);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_my_orders_list_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewOrder bean = dataSet.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The name shows only when the order has exactly one goods entry; otherwise it is hidden
        // so the pictures sit side by side.
        if(dataSet.size()==1){
            // odGoodsImg is a comma-separated list and only the first entry is shown. For example,
            // "a.jpg,b.jpg" shows "a.jpg". A null value clears the image.
            bindFirstImage(viewHolder, bean.odGoodsImg);
            try {
                // If decoding throws, the name view keeps whatever text it already had, which in a
                // recycled cell is the previous item's name.
                viewHolder.tv_new_all_order_detail_doods_name.setText(StringConverter.decodeBase64(bean.goodsName));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            viewHolder.tv_new_all_order_detail_doods_name.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_new_all_order_detail_doods_name.setVisibility(View.GONE);
            bindFirstImage(viewHolder, bean.odGoodsImg);
        }
        this.setOnItemClick(viewHolder.rootItemView,bean,position);
    }

    private void bindFirstImage(ViewHolder viewHolder, String odGoodsImg) {
        if (odGoodsImg == null) {
            // Clearing the drawable keeps a recycled cell from showing the picture of the item
            // bound before it.
            viewHolder.iv_new_all_order_detail_doods_img.setImageDrawable(null);
            return;
        }
        ImageUtil.getInstance().setImage(context, odGoodsImg.split(",")[0], viewHolder.iv_new_all_order_detail_doods_img);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            rootItemView = itemView;
            iv_new_all_order_detail_doods_img = (ImageView) itemView.findViewById(R.id.iv_new_all_order_detail_doods_img);
            tv_new_all_order_detail_doods_name = (TextView) itemView.findViewById(R.id.tv_new_all_order_detail_doods_name);
        }
        private View rootItemView;
        private ImageView iv_new_all_order_detail_doods_img;
        private TextView tv_new_all_order_detail_doods_name;
    }
}
