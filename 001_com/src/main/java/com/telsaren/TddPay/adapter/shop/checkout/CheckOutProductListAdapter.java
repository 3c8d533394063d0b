/*
 * Shows the order-detail line items of a checkout as a list of rows. Each row has the first
 * product image, a sold-out marker when stock is "0", the name, a spec line, the member price, the
 * quantity as "x<count>", and a gift label when isFullSendGood is "1002". onCreateViewHolder
 * inflates a row, and ViewHolder looks up its child views once. onBindViewHolder fills those views
 * for each position, and getFormatString builds the spec text from two name/value pairs.
 */
package com.telsaren.TddPay.adapter.shop.checkout;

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
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrderDetails;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**点击结算
 */
public class CheckOutProductListAdapter extends BaseRecyclerAdapter
        <ROPNOrderDetails, CheckOutProductListAdapter.ViewHolder> {


    /**
     * The item list lives in the inherited dataSet; this adapter only inflates and binds rows.
     */
    public CheckOutProductListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflateRoot(parent, R.layout.item_check_out_product_list);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry skips every assignment below.
        ROPNOrderDetails data = dataSet.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        if (data != null) {
            // goodsImg may hold several URLs separated by commas, and only the first is loaded:
            // "a.jpg,b.jpg" loads "a.jpg", and a value with no comma loads whole.
            if (!TextUtils.isEmpty(data.goodsImg))
                ImageUtil.getInstance()
                        .setImage(ApplicationContext.getContext(),
                                data.goodsImg.split(",")[0],
                                viewHolder.iv_check_out_product_img);
            // Every branch sets visibility explicitly because rows are recycled and may still show
            // the marker from an earlier item. Only the exact string "0" shows it; empty, null or
            // any other stock value hides it.
            if (!TextUtils.isEmpty(data.goodsStore)) {
                if (TextUtils.equals("0", data.goodsStore)) {
                    viewHolder.iv_check_out_product_sellout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_check_out_product_sellout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_check_out_product_sellout.setVisibility(View.GONE);
            }
            viewHolder.tv_check_out_product_name.setText(data.goodsName);
            viewHolder.tv_check_out_product_sku.setText(getFormatString(data.formatName0, data.formatName1, data.hasValue0, data.hasValue1));
            viewHolder.tv_check_out_product_money.setText(MoneyFormatter.formatFenPlainWithCNY(data.memberPrice));
            // Prefixes the count with "x" through %s, so "2" shows "x2".
            viewHolder.tv_check_out_product_count.setText(String.format("x%s", data.bycount));

            //isFullSendGood 为1002时是赠品
            if (!TextUtils.isEmpty(data.isFullSendGood)) {
                // Uses the same explicit show/hide in every branch as the sold-out marker, for the
                // same recycling reason.
                if (TextUtils.equals("1002", data.isFullSendGood)) {
                    viewHolder.tv_check_out_product_gifts.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_check_out_product_gifts.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_check_out_product_gifts.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 格式化规格
     *
     * @param formatName0 规格名1
     * @param formatName1 规格名2
     * @param hasValue0   规格值1
     * @param hasValue1   规格值2
     */
    private String getFormatString(String formatName0, String formatName1, String hasValue0, String hasValue1) {

        // Each pair is kept only when neither its name nor its value equals "其他"; a null name or
        // value is still kept. For example ("Color","Red","Size","其他") gives format0 "Color: Red"
        // and format1 "", so the result is "Color: Red " with a trailing space.
        String result;

        String format0 = "";
        String format1 = "";

        if (!"其他".equals(formatName0) && !"其他".equals(hasValue0)) {
            format0 = String.format("%s: %s", formatName0, hasValue0);
        }
        if (!"其他".equals(formatName1) && !"其他".equals(hasValue1)) {
            format1 = String.format("%s: %s", formatName1, hasValue1);
        }

        // Returns "" when both pairs were dropped, rather than the lone space the joined format
        // would give.
        if (TextUtils.isEmpty(format0) && TextUtils.isEmpty(format1)) {
            result = "";
        } else {
            result = String.format("%s %s", format0, format1);
        }

        return result;
    }

    /**
     * Holds the seven child views of one inflated row, found once so that each bind only sets
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_check_out_product_img;
        private ImageView iv_check_out_product_sellout;
        private TextView tv_check_out_product_gifts;
        private TextView tv_check_out_product_name;
        private TextView tv_check_out_product_sku;
        private TextView tv_check_out_product_money;
        private TextView tv_check_out_product_count;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_check_out_product_img = (ImageView) itemView.findViewById(R.id.iv_check_out_product_img);
            iv_check_out_product_sellout = (ImageView) itemView.findViewById(R.id.iv_check_out_product_sellout);
            tv_check_out_product_gifts = (TextView) itemView.findViewById(R.id.tv_check_out_product_gifts);
            tv_check_out_product_name = (TextView) itemView.findViewById(R.id.tv_check_out_product_name);
            tv_check_out_product_sku = (TextView) itemView.findViewById(R.id.tv_check_out_product_sku);
            tv_check_out_product_money = (TextView) itemView.findViewById(R.id.tv_check_out_product_money);
            tv_check_out_product_count = (TextView) itemView.findViewById(R.id.tv_check_out_product_count);
        }
    }

}
