/*
 * Binds one row per order: a header with shop logo and name, a horizontal strip of the order's
 * goods, a summary line with goods count and amount due, and up to three action buttons. The
 * order's isOrderTotal, postalPayType, sellerNumber and the flags on its first goods entry decide
 * which header, amount and buttons appear. Tapping a goods image opens a detail screen chosen from
 * the same fields. The header, goods area and buttons are passed to the base class click
 * registration with the row's bean and position.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * 我的全部订单
 */
public class MyOrdersListAdapter extends BaseRecyclerAdapter<NewOrderDetail, MyOrdersListAdapter.ViewHolder> {

    public MyOrdersListAdapter(Context context){
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_my_orders_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewOrderDetail bean = dataSet.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Hidden first and shown again only in the non-merged branch, so a recycled holder never
        // keeps the arrow from an earlier row.
        viewHolder.iv_my_orders_list_right_arrow_img.setVisibility(View.GONE);
        // A row counts as merged only when isOrderTotal is "1002" and it holds more than one goods
        // entry; a merged order with a single entry gets the normal shop header.
        if(TextUtils.equals("1002",bean.isOrderTotal)&&bean.ordersListDetail.list.size()>1){
            viewHolder.iv_my_orders_list_shop_img.setBackgroundResource(R.drawable.img_order_aggregation_shop_logo);
            viewHolder.tv_my_orders_list_shop_name.setText(ApplicationContext.getString(R.string.shop_order_merge_orders));
        }else{
            viewHolder.iv_my_orders_list_shop_img.setBackgroundResource(R.drawable.img_order_normal_shop_logo);
            // 商家名称
            viewHolder.tv_my_orders_list_shop_name.setText("");
            if(!TextUtils.isEmpty(bean.shopName)) {
                try {
                    viewHolder.tv_my_orders_list_shop_name.setText(StringConverter.decodeBase64(bean.shopName));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            viewHolder.iv_my_orders_list_right_arrow_img.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_my_orders_list_order_state.setText(bean.postalPayTypeDes);
        // 啷个商品，实付款--(包含-关税、运费)-
        String feightDes = ApplicationContext.getString(R.string.include_feight) + MoneyFormatter.formatFenWithCNY(bean.sumFreight);
        String freightHintInfor;
        // 关税
        String tariffDes = ApplicationContext.getString(R.string.shop_order_tariff) + MoneyFormatter.formatFenWithCNY(bean.sumTariff);
        String shouldPayAmount;
        if(TextUtils.equals("1010",bean.ordersReserveType)){
            freightHintInfor = feightDes + "，" + tariffDes;
        }else{
            freightHintInfor = feightDes;
        }

        // Merged orders and sellers other than "redbasket" show bean.amount; a non-merged
        // "redbasket" order shows the first goods entry's prestoreMoney instead.
        if(TextUtils.equals("1002",bean.isOrderTotal) || !TextUtils.equals("redbasket",bean.sellerNumber)){
            shouldPayAmount = bean.amount;
        }else{
            shouldPayAmount = bean.ordersListDetail.list.get(0).prestoreMoney;
        }

        int amountTotal = 0;// 商品总数
        // Non-merged orders sum bycount over every goods entry, so counts "2" and "3" give 5;
        // merged orders take goodsTotalNum directly. Each value must be a decimal integer string,
        // or parseInt throws NumberFormatException.
        if(!TextUtils.equals("1002",bean.isOrderTotal)) {
            for (int i = 0; i < bean.ordersListDetail.list.size(); i++) {
                amountTotal += Integer.parseInt(bean.ordersListDetail.list.get(i).bycount);
            }
        }else{
            amountTotal = Integer.parseInt(bean.goodsTotalNum);
        }

        // Summary line: total label, count, count unit, a space, price label, formatted amount and
        // the freight hint in parentheses.
        viewHolder.tv_my_orders_list_goods_price.setText(
                ApplicationContext.getString(R.string.shop_order_total) + amountTotal + ApplicationContext.getString(R.string.shop_order_count) + " " +
                ApplicationContext.getString(R.string.tv_totalprice_1) + MoneyFormatter.formatFenWithCNY(shouldPayAmount) + "("+freightHintInfor+")"
        );

        // Builds a fresh horizontal item adapter on every bind, so the strip always reflects this
        // order's goods list even in a recycled holder.
        if(bean.ordersListDetail!=null) {
            MyOrdersListItemAdapter adapter = new MyOrdersListItemAdapter(context, bean.ordersListDetail.list);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.rv_my_orders_list.setLayoutManager(mLayoutManager);
            viewHolder.rv_my_orders_list.setAdapter(adapter);
            viewHolder.rv_my_orders_list.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View root, Object data, int position) {
                    Intent intent;
                    // Merged orders open PayOrderDetailsActivity with orderIdType "1002" and
                    // totalOrdersDetail; postalPayType "1011" opens the same screen with "1001"
                    // and ordersID as the array. All others open OrdersDetailActivity.
                    if(TextUtils.equals("1002",bean.isOrderTotal)){
                        intent = IntentBuilder.setIntent(null , FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity",null);
                        intent.putExtra("ordersId",bean.ordersID);
                        intent.putExtra("orderIdType","1002");
                        intent.putExtra("orderArray",bean.totalOrdersDetail);
                    }else if(TextUtils.equals("1011", bean.postalPayType)){
                        intent = IntentBuilder.setIntent(null , FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity",null);
                        intent.putExtra("ordersId",bean.ordersID);
                        intent.putExtra("orderIdType","1001");
                        intent.putExtra("orderArray",bean.ordersID);
                    }else{
                        intent = IntentBuilder.setIntent(null , FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity",null);
                        intent.putExtra("ordersOrdersID",bean.ordersID);
                        String detailIds = bean.detailIds;
                        // The last character of detailIds is dropped, so "11,12," is sent as
                        // "11,12"; detailIds must hold at least one character or substring throws.
                        detailIds = detailIds.substring(0,detailIds.length()-1);
                        intent.putExtra("ordersDetailId",detailIds);
                    }
                    context.startActivity(intent);
                }
            });
        }

        // The bar and the left and middle buttons are reset to hidden before the state branches,
        // because each branch shows only what it needs and recycled holders would otherwise keep
        // earlier buttons.
        viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.GONE);
        viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.GONE);
        viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.GONE);
        // 普通 已经下单未支付 ，订单可以支付
        if(TextUtils.equals("1001", bean.postalPayType)) {
            viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
            viewHolder.bt_my_orders_list_middle_handle_order.setText(ApplicationContext.getString(R.string.shop_order_cancel));
            viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.VISIBLE);
            viewHolder.bt_my_orders_list_right_handle_order.setText(ApplicationContext.getString(R.string.shop_order_pay));
            viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.VISIBLE);
        } else  if(TextUtils.equals("1002", bean.postalPayType)) {// 普通，已经支付，outState不是1000时可查看物流
            viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
            // A paid order shows only the middle logistics button unless outState is "1000", in
            // which case the whole bar is hidden again.
            if (!TextUtils.equals("1000",bean.outState)){
                viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.GONE);
                viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.GONE);
                viewHolder.bt_my_orders_list_middle_handle_order.setText(ApplicationContext.getString(R.string.check_logistics));
                viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.GONE);
            }
        } else  if(TextUtils.equals("1003", bean.postalPayType)) { // 普通订单已发货，订单可以确认收货
            viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
            // The extend-confirm button appears only when the first goods entry's prolong is
            // "1001".
            if(TextUtils.equals("1001", bean.ordersListDetail.list.get(0).prolong)){
                viewHolder.bt_my_orders_list_left_handle_order.setText(ApplicationContext.getString(R.string.extend_confirm));
                viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.GONE);
            }
            viewHolder.bt_my_orders_list_middle_handle_order.setText(ApplicationContext.getString(R.string.check_logistics));
            viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.VISIBLE);
            viewHolder.bt_my_orders_list_right_handle_order.setText(ApplicationContext.getString(R.string.confirmReceipt));
            viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.VISIBLE);
        } else  if(TextUtils.equals("1004", bean.postalPayType) || TextUtils.equals("1006", bean.postalPayType)) { // 普通 已经完成 已取消 订单可以删除或者继续 购买
            viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
            if(TextUtils.equals("1006", bean.postalPayType)) { // 删除订单
                viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bt_my_orders_list_left_handle_order.setVisibility(View.GONE);
            }
            // The delete label is set in both cases, so the left button is ready whenever the
            // "1006" branch shows it.
            viewHolder.bt_my_orders_list_left_handle_order.setText(ApplicationContext.getString(R.string.delete_order));

            // Evaluation depends only on the first goods entry: isAddEval "1001" shows the middle
            // button, labelled for a first evaluation when ifComment is "1001" and for an
            // additional one when it is "1002".
            if (TextUtils.equals("1001", bean.ordersListDetail.list.get(0).isAddEval)){
                viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1001",bean.ordersListDetail.list.get(0).ifComment)){
                    viewHolder.bt_my_orders_list_middle_handle_order.setText(ApplicationContext.getString(R.string.evaluate_order));
                }else if (TextUtils.equals("1002",bean.ordersListDetail.list.get(0).ifComment)){
                    viewHolder.bt_my_orders_list_middle_handle_order.setText(ApplicationContext.getString(R.string.additional_evaluation));
                }
                viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bt_my_orders_list_middle_handle_order.setVisibility(View.GONE);
            }

            // "redbasket" orders get no buy-again button; every other seller gets it on the right.
            if(TextUtils.equals("redbasket",bean.sellerNumber)) {
                viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
                viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.GONE);
            }else{
                viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
                viewHolder.bt_my_orders_list_right_handle_order.setText(ApplicationContext.getString(R.string.buy_again));
                viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.VISIBLE);
            }
        }else if(TextUtils.equals("1011", bean.postalPayType)){
            viewHolder.ll_my_orders_list_normal_order_bottom.setVisibility(View.VISIBLE);
            viewHolder.bt_my_orders_list_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_split_pay_coutinue));
            viewHolder.bt_my_orders_list_right_handle_order.setVisibility(View.VISIBLE);
        }
        // The same bean and position are registered for all five views, so a handler can tell them
        // apart only by the view it receives.
        this.setOnItemClick(viewHolder.rl_my_orders_list_title,bean,position);
        this.setOnItemClick(viewHolder.ll_my_orders_list,bean,position);
        this.setOnItemClick(viewHolder.bt_my_orders_list_left_handle_order,bean,position);
        this.setOnItemClick(viewHolder.bt_my_orders_list_middle_handle_order,bean,position);
        this.setOnItemClick(viewHolder.bt_my_orders_list_right_handle_order,bean,position);
    }

    /**
     * Holds the views of one order row, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            rl_my_orders_list_title = (RelativeLayout) itemView.findViewById(R.id.rl_my_orders_list_title);
            iv_my_orders_list_shop_img = (ImageView) itemView.findViewById(R.id.iv_my_orders_list_shop_img);
            tv_my_orders_list_shop_name = (TextView) itemView.findViewById(R.id.tv_my_orders_list_shop_name);
            iv_my_orders_list_right_arrow_img = (ImageView) itemView.findViewById(R.id.iv_my_orders_list_right_arrow_img);
            tv_my_orders_list_order_state = (TextView) itemView.findViewById(R.id.tv_my_orders_list_order_state);
            ll_my_orders_list = (LinearLayout) itemView.findViewById(R.id.ll_my_orders_list);
            rv_my_orders_list = (RecyclerView) itemView.findViewById(R.id.rv_my_orders_list);
            tv_my_orders_list_goods_price = (TextView) itemView.findViewById(R.id.tv_my_orders_list_goods_price);
            bt_my_orders_list_left_handle_order = (Button) itemView.findViewById(R.id.bt_my_orders_list_left_handle_order);
            bt_my_orders_list_middle_handle_order = (Button) itemView.findViewById(R.id.bt_my_orders_list_middle_handle_order);
            bt_my_orders_list_right_handle_order = (Button) itemView.findViewById(R.id.bt_my_orders_list_right_handle_order);
            ll_my_orders_list_normal_order_bottom = (LinearLayout) itemView.findViewById(R.id.ll_my_orders_list_normal_order_bottom);
        }
        private RelativeLayout rl_my_orders_list_title;
        private ImageView iv_my_orders_list_shop_img;
        private TextView tv_my_orders_list_shop_name;
        private ImageView iv_my_orders_list_right_arrow_img;
        private TextView tv_my_orders_list_order_state;
        private LinearLayout ll_my_orders_list;
        private RecyclerView rv_my_orders_list;

        private TextView tv_my_orders_list_goods_price;

        private LinearLayout ll_my_orders_list_normal_order_bottom;
        private Button bt_my_orders_list_left_handle_order;
        private Button bt_my_orders_list_middle_handle_order;
        private Button bt_my_orders_list_right_handle_order;
    }
}
