/*
 * Renders coupon rows for a selection list from ROPNCoupon items. onBindViewHolder styles each row
 * by the coupon's type code. When the type is none of the three known codes, it falls back to the
 * background and colours the ViewHolder captured from the freshly inflated layout. It then fills
 * amount, name, condition and validity and registers the background container for item clicks
 * through the base adapter. There is no count badge or state marker here, and null items are
 * skipped.
 */
package com.telsaren.TddPay.adapter.shop.promo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNCoupon;
import com.telsaren.TddPay.util.CouponUtils;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class SelectCouponAdapter extends BaseRecyclerAdapter<ROPNCoupon,SelectCouponAdapter.ViewHolder> {

    public SelectCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_select_coupon. The ViewHolder records the layout's own background and text
        // colours before any bind changes them.
        return new ViewHolder(inflateRoot(parent,R.layout.item_select_coupon));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ROPNCoupon data = dataSet.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;

        // A null item binds nothing and registers no click, so a recycled holder keeps the content
        // of whichever row it showed before.
        if(data!=null){
            //背景颜色
            if(TextUtils.equals("1001",data.couponType)){//通用
                // For types 1001, 1002 and 1003 this uses the same single-coupon backgrounds and
                // colours as state 1001 in MyCouponAdapter.
                holder.rl_select_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_general);
                holder.tv_select_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
                holder.tv_select_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
            }else if(TextUtils.equals("1002",data.couponType)){//商品
                holder.rl_select_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_product);
                holder.tv_select_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
                holder.tv_select_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
            }else if(TextUtils.equals("1003",data.couponType)){//店铺
                holder.rl_select_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_shop);
                holder.tv_select_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
                holder.tv_select_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
            }else{
                // Restores the defaults captured in the constructor. Without this, a holder
                // recycled from a typed row would keep that row's drawable and colours.
                holder.rl_select_coupon_background.setBackgroundDrawable(holder.defaultBackground);
                holder.tv_select_coupon_money_symbol.setTextColor(holder.defaultSymbolColors);
                holder.tv_select_coupon_value.setTextColor(holder.defaultValueColors);
            }
            // couponValue must be non-null here. A raw value of six or more characters gets 36 sp
            // text and a shorter one gets 45 sp. For example, "99900" gives 45.
            if (data.couponValue.length() >= 6) {
                holder.tv_select_coupon_value.setTextSize(36);
            } else {
                holder.tv_select_coupon_value.setTextSize(45);
            }
            // The amount is formatted by MoneyFormatter.fenToYuanInInteger; the currency symbol
            // stays in its own view.
            holder.tv_select_coupon_value.setText(String.valueOf(MoneyFormatter.fenToYuanInInteger(data.couponValue)));
            holder.tv_select_coupon_name.setText(data.couponName);
            holder.tv_select_coupon_condition.setText(data.conditionStr);
            holder.tv_select_coupon_validity.setText(CouponUtils.getValidityTime(data.efficeTime,data.deadline));

            // Registers the background container as the click target for this item and position
            // through the base adapter's helper.
            setOnItemClick(holder.rl_select_coupon_background,data,position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_select_coupon_background;
        private TextView tv_select_coupon_money_symbol;
        private TextView tv_select_coupon_value;
        private TextView tv_select_coupon_name;
        private TextView tv_select_coupon_condition;
        private TextView tv_select_coupon_validity;
        private TextView tv_select_coupon_desc;
        private Drawable defaultBackground;
        private ColorStateList defaultSymbolColors;
        private ColorStateList defaultValueColors;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_select_coupon_background = (RelativeLayout) itemView.findViewById(R.id.rl_select_coupon_background);
            tv_select_coupon_money_symbol = (TextView) itemView.findViewById(R.id.tv_select_coupon_money_symbol);
            tv_select_coupon_value = (TextView) itemView.findViewById(R.id.tv_select_coupon_value);
            tv_select_coupon_name = (TextView) itemView.findViewById(R.id.tv_select_coupon_name);
            tv_select_coupon_condition = (TextView) itemView.findViewById(R.id.tv_select_coupon_condition);
            tv_select_coupon_validity = (TextView) itemView.findViewById(R.id.tv_select_coupon_validity);
            tv_select_coupon_desc = (TextView) itemView.findViewById(R.id.tv_select_coupon_desc);
            // Read straight after lookup, while the views still hold what the layout inflated. The
            // stored Drawable and ColorStateList references are reapplied for unmatched coupon
            // types.
            defaultBackground = rl_select_coupon_background.getBackground();
            defaultSymbolColors = tv_select_coupon_money_symbol.getTextColors();
            defaultValueColors = tv_select_coupon_value.getTextColors();
        }
    }
}
