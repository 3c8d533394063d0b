/*
 * Lists shop orders with a send button on each row, one row per NewOrderDetail. getItemViewType
 * picks the layout from the number of goods lines, and onCreateViewHolder builds the matching
 * holder. onBindViewHolder recomputes the same type to cast and fill that holder. A one-line order
 * shows that line's picture, name, SKU values and count; any other order shows the first image of
 * each line in a nested horizontal MultipleOrderAdapter, plus the summed count. Both kinds show
 * the decoded shop name, a status from setOrderStatus and the formatted amount.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrder;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 选择订单
 */

public class SelectOrderAdapter extends BaseRecyclerAdapter<NewOrderDetail, RecyclerView.ViewHolder> {

    /**
     * One list is shared by the whole adapter: each multiple-order bind clears and refills it,
     * then hands it to that row's nested adapter.
     */
    private final List<String> urlImage = new ArrayList<>();

    public SelectOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // ordersListDetail and its list must be non-null for every entry, as they are read here
        // for each position.
        NewOrderDetail detailBean = dataSet.get(position);

        // Exactly one goods line gives 1001, the single layout; any other count, including zero,
        // gives 1002. For example, three lines and an empty list both use the multiple layout.
        return 1 == detailBean.ordersListDetail.list.size() ? 1001 : 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View itemView;

        if (viewType == 1001) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself;
            // the parent is passed so the layout's own layout attributes resolve against it.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_single_order, parent, false);
            holder = new SingleViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_multiple_order, parent, false);
            holder = new MultipleViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final NewOrderDetail model = dataSet.get(position);

        // Recomputed from the same dataSet entry, so it matches the type the holder was created
        // for and the casts below hold.
        switch (getItemViewType(position)) {
            case 1001:
                final SingleViewHolder sHolder = (SingleViewHolder) holder;
                try {
                    // If decoding throws, the exception is only logged and the shop name keeps
                    // whatever the recycled view held.
                    sHolder.tv_select_single_order_shop_name.setText(StringConverter.decodeBase64(model.shopName));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                /**
                 * 订单状态  1001 待支付 1002 已支付 1003 已发货1004 已确认收货1005 已退款1006 已完成1007 已取消1008 申请退款1009 申请退货1010 卖家拒绝退货1011 已退货
                 */
                setOrderStatus(sHolder.tv_select_single_order_status, model.postalPayType);

                // A 1001 row always has exactly one entry here, so this reads that single goods
                // line.
                if (!CheckUtil.isEmpty(model.ordersListDetail.list)) {
                    NewOrder column = model.ordersListDetail.list.get(0);
                    // odGoodsImg may hold several URLs joined by commas, and only the first is
                    // shown: "a.jpg,b.jpg" gives "a.jpg". String.split drops trailing empty parts,
                    // so the else branch is reached only for a value made of commas alone, such as
                    // ",", and then the raw value is passed on.
                    String[] spilt = column.odGoodsImg.split(",");
                    if (spilt.length > 0) {
                        ImageUtil.getInstance().setImage(context, spilt[0], sHolder.iv_select_single_order_picture);
                    } else {
                        ImageUtil.getInstance().setImage(context, column.odGoodsImg, sHolder.iv_select_single_order_picture);
                    }

                    try {
                        sHolder.tv_select_single_order_name.setText(StringConverter.decodeBase64(column.goodsName));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // A SKU line is shown as "name:value" only when both parts are non-empty, so a
                    // name of color with a value of red gives "color:red"; otherwise it is hidden.
                    // Both branches run on each bind because the holder may be recycled.
                    if (!TextUtils.isEmpty(column.formatName1) && !TextUtils.isEmpty(column.hasValue1)) {
                        sHolder.tv_select_single_order_sku_value1.setVisibility(View.VISIBLE);
                        sHolder.tv_select_single_order_sku_value1.setText(column.formatName1 + ":" + column.hasValue1);
                    } else {
                        sHolder.tv_select_single_order_sku_value1.setVisibility(View.GONE);
                    }


                    if (!TextUtils.isEmpty(column.formatName2) && !TextUtils.isEmpty(column.hasValue2)) {
                        sHolder.tv_select_single_order_sku_value2.setVisibility(View.VISIBLE);
                        sHolder.tv_select_single_order_sku_value2.setText(column.formatName2 + ":" + column.hasValue2);
                    } else {
                        sHolder.tv_select_single_order_sku_value2.setVisibility(View.GONE);
                    }

                    // The count shows as X followed by bycount, so a bycount of "2" gives "X2".
                    // The total line drops the same value into the common_csrv_order_total format.
                    sHolder.tv_select_single_order_count.setText(String.format("X%s", column.bycount));

                    sHolder.tv_select_single_order_all_count.setText(String.format(ApplicationContext.getString(R.string.common_csrv_order_total), column.bycount));
                }

                // This is set outside the list check, so every row shows model.amount, formatted
                // by MoneyFormatter and placed into the common_csrv_order_total_money format.
                sHolder.tv_select_single_order_money.setText(String.format(ApplicationContext.getString(R.string.common_csrv_order_total_money), MoneyFormatter.formatFenPlainWithCNY(model.amount)));


                // Only the send button is registered with the base item click, carrying the whole
                // order and its position.
                setOnItemClick(sHolder.btn_select_single_order_send, model, position);
                break;
            case 1002:
                final MultipleViewHolder mHolder = (MultipleViewHolder) holder;
                try {
                    mHolder.tv_select_multiple_order_shop_name.setText(StringConverter.decodeBase64(model.shopName));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                /**
                 * 订单状态  1001 待支付 1002 已支付 1003 已发货1004 已确认收货1005 已退款1006 已完成1007 已取消1008 申请退款1009 申请退货1010 卖家拒绝退货1011 已退货
                 */
                setOrderStatus(mHolder.tv_select_multiple_order_status, model.postalPayType);

                if (!CheckUtil.isEmpty(model.ordersListDetail.list)) {
                    // Cleared first so that thumbnails from the previously bound multiple row do
                    // not carry over.
                    urlImage.clear();
                    int all_count = 0;
                    for (NewOrder column : model.ordersListDetail.list) {
                        // Counts are summed as integers, so a bycount that is not a decimal number
                        // throws NumberFormatException and stops the bind. For example, lines with
                        // 2 and 3 give 5, shown as "5" in the total text.
                        all_count += Integer.valueOf(column.bycount);
                        // The same first-URL rule as the single row is applied to each goods line
                        // in list order, so the nested list gets one thumbnail per line.
                        String[] spilt = column.odGoodsImg.split(",");
                        if (spilt.length > 0) {
                            urlImage.add(spilt[0]);
                        } else {
                            urlImage.add(column.odGoodsImg);
                        }
                    }
                    mHolder.adapter.set(urlImage);

                    mHolder.tv_select_multiple_order_all_count.setText(String.format(ApplicationContext.getString(R.string.common_csrv_order_total), String.valueOf(all_count)));
                }

                mHolder.tv_select_multiple_order_money.setText(String.format(ApplicationContext.getString(R.string.common_csrv_order_total_money), MoneyFormatter.formatFenPlainWithCNY(model.amount)));


                setOnItemClick(mHolder.btn_select_multiple_order_send, model, position);
                break;
        }
    }

    /**
     * Maps the order status codes 1001 to 1011 onto string resources, taking the code from each
     * order's postalPayType. Any other code sets nothing, leaving the text a recycled view already
     * had. A null code throws NullPointerException from the String switch.
     */
    private void setOrderStatus(TextView tv, String orderStatus) {

        switch (orderStatus) {
            case "1001":
                tv.setText(ApplicationContext.getString(R.string.shop_order_not_pay));
                break;
            case "1002":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_pay));
                break;
            case "1003":
                tv.setText(ApplicationContext.getString(R.string.order_shipped));
                break;
            case "1004":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_confirm_receive));
                break;
            case "1005":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_return_money));
                break;
            case "1006":
                tv.setText(ApplicationContext.getString(R.string.completed));
                break;
            case "1007":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_cancel));
                break;
            case "1008":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_apply_return_money));
                break;
            case "1009":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_apply_return_product));
                break;
            case "1010":
                tv.setText(ApplicationContext.getString(R.string.shop_order_seller_refuse_return_product));
                break;
            case "1011":
                tv.setText(ApplicationContext.getString(R.string.shop_order_have_return_product));
                break;
        }
    }

    /**
     * Holder for a one-line order; every view is looked up once here and filled on each bind.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_select_single_order_shop_name;
        TextView tv_select_single_order_status;
        ImageView iv_select_single_order_picture;
        TextView tv_select_single_order_name;
        TextView tv_select_single_order_sku_value1;
        TextView tv_select_single_order_sku_value2;
        TextView tv_select_single_order_count;
        TextView tv_select_single_order_all_count;
        TextView tv_select_single_order_money;
        Button btn_select_single_order_send;

        public SingleViewHolder(View itemView) {
            super(itemView);
            tv_select_single_order_shop_name = (TextView) itemView.findViewById(R.id.tv_select_single_order_shop_name);
            tv_select_single_order_status = (TextView) itemView.findViewById(R.id.tv_select_single_order_status);
            iv_select_single_order_picture = (ImageView) itemView.findViewById(R.id.iv_select_single_order_picture);
            tv_select_single_order_name = (TextView) itemView.findViewById(R.id.tv_select_single_order_name);
            tv_select_single_order_sku_value1 = (TextView) itemView.findViewById(R.id.tv_select_single_order_sku_value1);
            tv_select_single_order_sku_value2 = (TextView) itemView.findViewById(R.id.tv_select_single_order_sku_value2);
            tv_select_single_order_count = (TextView) itemView.findViewById(R.id.tv_select_single_order_count);
            tv_select_single_order_all_count = (TextView) itemView.findViewById(R.id.tv_select_single_order_all_count);
            tv_select_single_order_money = (TextView) itemView.findViewById(R.id.tv_select_single_order_money);
            btn_select_single_order_send = (Button) itemView.findViewById(R.id.btn_select_single_order_send);
        }
    }

    /**
     * Holder for an order with zero or several goods lines.
     */
    class MultipleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_select_multiple_order_shop_name;
        TextView tv_select_multiple_order_status;
        RecyclerView rv_select_multiple_order_list;
        MultipleOrderAdapter adapter;
        TextView tv_select_multiple_order_all_count;
        TextView tv_select_multiple_order_money;
        Button btn_select_multiple_order_send;

        public MultipleViewHolder(View itemView) {
            super(itemView);

            tv_select_multiple_order_shop_name = (TextView) itemView.findViewById(R.id.tv_select_multiple_order_shop_name);
            tv_select_multiple_order_status = (TextView) itemView.findViewById(R.id.tv_select_multiple_order_status);
            rv_select_multiple_order_list = (RecyclerView) itemView.findViewById(R.id.rv_select_multiple_order_list);

            // Thumbnails scroll horizontally with a 5dp SpaceItemDecoration. The nested adapter is
            // created once per holder and reused, and each bind only replaces its data through
            // set.
            rv_select_multiple_order_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


            rv_select_multiple_order_list.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5),0));


            adapter = new MultipleOrderAdapter(context);

            rv_select_multiple_order_list.setAdapter(adapter);

            tv_select_multiple_order_all_count = (TextView) itemView.findViewById(R.id.tv_select_multiple_order_all_count);
            tv_select_multiple_order_money = (TextView) itemView.findViewById(R.id.tv_select_multiple_order_money);
            btn_select_multiple_order_send = (Button) itemView.findViewById(R.id.btn_select_multiple_order_send);


        }
    }
}
