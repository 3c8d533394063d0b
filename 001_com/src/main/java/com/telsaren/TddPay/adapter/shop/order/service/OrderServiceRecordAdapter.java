/*
 * Binds order line items (OrdersDetailIdStr) for a service-record list. Each row shows the first
 * goods image, the goods name, the format text, an "x"-prefixed count and the return state. The
 * whole row view is registered as the click target through setOnItemClick with the bean and its
 * position.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailIdStr;

public class OrderServiceRecordAdapter extends BaseRecyclerAdapter<OrdersDetailIdStr, OrderServiceRecordAdapter.ViewHolder> {
    public OrderServiceRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_order_service_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrdersDetailIdStr bean = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // goodsImg may hold several URLs joined by commas; only the first is shown. With no comma,
        // split returns the whole string. An empty value skips loading and clears the image.
        if(!TextUtils.isEmpty(bean.goodsImg)) {
            ImageUtil.getInstance().setImage(context, bean.goodsImg.split(",")[0], vh.iv_order_service_record_goods_image);
        } else {
            // The image is cleared instead of left alone, so a recycled holder does not keep the
            // previous row's picture.
            vh.iv_order_service_record_goods_image.setImageDrawable(null);
        }
        vh.tv_order_service_record_goods_name.setText(bean.goodsName);
        // A hasValue1 equal to this exact placeholder text is shown as empty text. Any other value
        // is set as is.
        if(!TextUtils.equals("其他", bean.hasValue1)){

            vh.tv_order_service_record_format1.setText(bean.hasValue1);
        } else {
            vh.tv_order_service_record_format1.setText("");
        }
        // The count always gets an "x" prefix, with no special case for "0", so goodsCount "2"
        // shows "x2" and "0" shows "x0".
        vh.tv_order_service_record_goods_count.setText("x" + bean.goodsCount);
        vh.tv_order_service_record_state.setText(bean.returnFlagStr);

        // The root view is registered, so a tap anywhere on the row counts as a click.
        setOnItemClick(vh.rootView, bean, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Kept so onBindViewHolder can register the whole row as the click target.
         */
        public View rootView;   //根视图
        ImageView iv_order_service_record_goods_image;             //商品图片
        TextView tv_order_service_record_goods_name;               //商品名称
        TextView tv_order_service_record_goods_count;              //商品数量
        TextView tv_order_service_record_format1;                    //商品规格说明
        TextView tv_order_service_record_state;                     //退货状态

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            iv_order_service_record_goods_image = (ImageView) rootView.findViewById(R.id.iv_order_service_record_goods_image);
            tv_order_service_record_goods_name = (TextView) rootView.findViewById(R.id.tv_order_service_record_goods_name);
            tv_order_service_record_goods_count = (TextView) rootView.findViewById(R.id.tv_order_service_record_goods_count);
            tv_order_service_record_format1 = (TextView) rootView.findViewById(R.id.tv_order_service_record_format1);
            tv_order_service_record_state = (TextView) rootView.findViewById(R.id.tv_order_service_record_state);
        }

    }
}
