/*
 * Binds after-sale records (AfterSaleBean) into list rows showing the shop name, goods image and
 * name, count, refund amount, format text, state and a type label with an icon. The businessType
 * code picks the label and icon and also decides which fields show: "1001" hides the count and
 * "1003" blanks the amount. Each row's details button is wired through setOnItemClick with the
 * bean and its position.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.AfterSaleBean;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class OrderServiceListAdapter extends BaseRecyclerAdapter<AfterSaleBean, OrderServiceListAdapter.ViewHolder> {
    public OrderServiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_order_service_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AfterSaleBean bean = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_order_service_list_shop_name.setText(bean.shopName);
        // The goods image loads through the shared ImageUtil instance into this row's image view.
        ImageUtil.getInstance().setImage(context, bean.goodsImg, vh.iv_order_service_list_goods_image);
        vh.tv_order_service_list_goods_name.setText(bean.goodsName);
        // A return count of "0" shows no count text; other values show as e.g. "x2".
        if(!TextUtils.equals("0", bean.returnCount)){

            vh.tv_order_service_list_goods_count.setText("x" +bean.returnCount);
        } else {
            vh.tv_order_service_list_goods_count.setText("");
        }


        // The amount line is left empty for businessType "1003".
        if(!TextUtils.equals("1003", bean.businessType)){
            // The amount line is the return_goods_amount string followed by returnMoney as
            // formatted by MoneyFormatter.
            vh.tv_order_service_list_return_money.setText(ApplicationContext.getString(R.string.return_goods_amount) + MoneyFormatter.formatFenPlainWithCNY(bean.returnMoney));
        } else {
            vh.tv_order_service_list_return_money.setText("");
        }

        // A format name equal to this exact placeholder text is blanked. Any other value,
        // including null, is passed straight to setText.
        if(!TextUtils.equals("其他:其他 其他:其他", bean.goodsFormatName)){
            vh.tv_order_service_list_format1.setText(bean.goodsFormatName);
        } else {
            vh.tv_order_service_list_format1.setText("");
        }
        vh.tv_order_service_list_state.setText(bean.businessState);

        // Reset to VISIBLE before the type checks, because the "1001" branch hides the count and
        // holders are recycled. Without this reset, a row reusing a refund row's holder would have
        // no count shown.
        vh.tv_order_service_list_goods_count.setVisibility(View.VISIBLE);
        // Only "1001", "1002" and "1003" change the type label and icon. Any other code leaves
        // both as they were last set on this holder.
        if(TextUtils.equals("1001", bean.businessType)){
            vh.tv_order_service_list_type.setText(context.getString(R.string.return_money_txt));
            vh.iv_order_service_list_type.setBackgroundResource(R.drawable.ic_refunds);
            // INVISIBLE rather than GONE, so the count keeps its space and the row layout does not
            // shift between types.
            vh.tv_order_service_list_goods_count.setVisibility(View.INVISIBLE);
        } else if(TextUtils.equals("1002", bean.businessType)){
            vh.tv_order_service_list_type.setText(context.getString(R.string.shop_order_service_return_goods));
            vh.iv_order_service_list_type.setBackgroundResource(R.drawable.ic_replacement);
        }  else if(TextUtils.equals("1003", bean.businessType)){
            vh.tv_order_service_list_type.setText(context.getString(R.string.shop_order_service_exchange_goods));
            vh.iv_order_service_list_type.setBackgroundResource(R.drawable.ic_return_1);
        }

        vh.tv_order_service_list_state.setText(bean.businessName);

        // Only the details button is registered as the click target, not the whole row.
        setOnItemClick(vh.btn_order_service_list_details, bean, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Fields stay package-private and are filled once in the constructor, then reused on every
         * bind.
         */
        TextView tv_order_service_list_shop_name;                      //店铺名称
        ImageView iv_order_service_list_goods_image;                    //商品图片
        ImageView iv_order_service_list_type;                          //类型图片
        TextView tv_order_service_list_goods_name;                   //商品名称
        TextView tv_order_service_list_goods_count;                  //商品数量
        TextView tv_order_service_list_return_money;                 //退款金额
        TextView tv_order_service_list_format1;                      //商品规格说明
        TextView tv_order_service_list_state;                        //退款状态
        TextView tv_order_service_list_type;                   //申请类型
        Button btn_order_service_list_details;                        //服务详情按钮

        public ViewHolder(View rootView) {
            super(rootView);
            tv_order_service_list_shop_name = (TextView) rootView.findViewById(R.id.tv_order_service_list_shop_name);
            iv_order_service_list_goods_image = (ImageView) rootView.findViewById(R.id.iv_order_service_list_goods_image);
            iv_order_service_list_type = (ImageView) rootView.findViewById(R.id.iv_order_service_list_type);
            tv_order_service_list_goods_name = (TextView) rootView.findViewById(R.id.tv_order_service_list_goods_name);
            tv_order_service_list_goods_count = (TextView) rootView.findViewById(R.id.tv_order_service_list_goods_count);
            tv_order_service_list_return_money = (TextView) rootView.findViewById(R.id.tv_order_service_list_return_money);
            tv_order_service_list_format1 = (TextView) rootView.findViewById(R.id.tv_order_service_list_format1);
            tv_order_service_list_state = (TextView) rootView.findViewById(R.id.tv_order_service_list_state);
            tv_order_service_list_type = (TextView) rootView.findViewById(R.id.tv_order_service_list_type);

            btn_order_service_list_details = (Button) rootView.findViewById(R.id.btn_order_service_list_details);
        }
    }
}
