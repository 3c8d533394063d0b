/*
 * Renders the coupons offered for a product. Each GetCouponList row shows its value, name,
 * condition, validity span and description, then picks its look from three inputs. An overplus of
 * "0" greys the card and shows the mark. Otherwise couponType chooses the background and accent
 * color, and obtained compared with maxObtion chooses the action label. Clicks are attached to the
 * action label only and report the coupon and its position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.GetCouponList;
import com.telsaren.TddPay.util.CouponUtils;

public class ProductCouponAdapter extends BaseRecyclerAdapter<GetCouponList, ProductCouponAdapter.ViewHolder> {

    public ProductCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_product_coupon_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetCouponList model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The last two characters of couponValue are dropped, so "2000" shows as "20", and a
        // value of two characters or fewer shows "0". A null value throws.
        vh.tv_product_coupon_value.setText(model.couponValue.length() > 2 ? model.couponValue.substring(0, model.couponValue.length() - 2) : "0");
        vh.tv_product_coupon_name.setText(model.couponName);
        vh.tv_product_coupon_condition.setText(model.conditionStr);
        // The validity text comes from CouponUtils.getValidityTime, given the effective time first
        // and the deadline second.
        vh.tv_product_coupon_validity.setText(CouponUtils.getValidityTime(model.efficeTime, model.deadline));
        vh.tv_product_coupon_des.setText(model.couponDesc);
        // An overplus of exactly "0" takes the grey branch and skips the type and obtained checks,
        // so the action label keeps the text from any earlier bind of this holder.
        if (TextUtils.equals("0", model.overplus)) {
            vh.rl_product_coupon_itemview.setBackgroundResource(R.drawable.text_coupon_bg_invalidate);
            // The yuan sign and the value share one color in every branch that sets them, so they
            // change together.
            vh.tv_item_coupon_center_yuan.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            vh.tv_product_coupon_value.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            vh.iv_product_coupon_mark.setVisibility(View.VISIBLE);
        } else {
            // Types "1001", "1002" and "1003" map to the general, product and shop backgrounds
            // with their matching accent colors. Any other type leaves the background and colors
            // as an earlier bind set them.
            if (TextUtils.equals("1001", model.couponType)) {
                vh.rl_product_coupon_itemview.setBackgroundResource(R.drawable.text_coupon_bg_general);
                vh.tv_item_coupon_center_yuan.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
                vh.tv_product_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
            } else if (TextUtils.equals("1002", model.couponType)) {
                vh.rl_product_coupon_itemview.setBackgroundResource(R.drawable.text_coupon_bg_product);
                vh.tv_item_coupon_center_yuan.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
                vh.tv_product_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
            } else if (TextUtils.equals("1003", model.couponType)) {
                vh.rl_product_coupon_itemview.setBackgroundResource(R.drawable.text_coupon_bg_shop);
                vh.tv_item_coupon_center_yuan.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
                vh.tv_product_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));

            }
            // An obtained value of exactly "0" shows immediately_receive and hides the mark
            // without parsing any number.
            if (TextUtils.equals("0", model.obtained)) {
                vh.tv_product_coupon_center_action.setText(ApplicationContext.getString(R.string.immediately_receive));
                vh.iv_product_coupon_mark.setVisibility(View.GONE);
            } else {
                // Both fields are parsed as integers here, so a null or non-numeric value throws
                // NumberFormatException. With obtained "2" and maxObtion "2" the limit is reached:
                // a "1003" coupon shows coupon_to_store, other types show coupon_go_shopping, and
                // the mark appears. With obtained "1" and maxObtion "2", the row shows
                // immediately_receive and hides the mark.
                if (Integer.valueOf(model.obtained) >= Integer.valueOf(model.maxObtion)) {
                    if (TextUtils.equals("1003", model.couponType)) {
                        vh.tv_product_coupon_center_action.setText(ApplicationContext.getString(R.string.coupon_to_store));
                    } else {
                        vh.tv_product_coupon_center_action.setText(ApplicationContext.getString(R.string.coupon_go_shopping));
                    }
                    vh.iv_product_coupon_mark.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_product_coupon_center_action.setText(ApplicationContext.getString(R.string.immediately_receive));
                    vh.iv_product_coupon_mark.setVisibility(View.GONE);
                }

            }
        }
        // Only the action label gets the item click, so taps elsewhere on the card are not routed
        // through it.
        setOnItemClick(vh.tv_product_coupon_center_action, model, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_product_coupon_itemview;
        private TextView tv_product_coupon_value;
        private TextView tv_product_coupon_name;
        private TextView tv_product_coupon_condition;
        private TextView tv_product_coupon_validity;
        private TextView tv_product_coupon_des;
        private TextView tv_product_coupon_center_action;
        private TextView tv_item_coupon_center_yuan;
        private ImageView iv_product_coupon_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_product_coupon_itemview = (RelativeLayout) itemView.findViewById(R.id.rl_product_coupon_itemview);
            tv_item_coupon_center_yuan = (TextView) itemView.findViewById(R.id.tv_item_coupon_center_yuan);
            tv_product_coupon_value = (TextView) itemView.findViewById(R.id.tv_product_coupon_value);
            tv_product_coupon_name = (TextView) itemView.findViewById(R.id.tv_product_coupon_name);
            tv_product_coupon_condition = (TextView) itemView.findViewById(R.id.tv_product_coupon_condition);
            tv_product_coupon_validity = (TextView) itemView.findViewById(R.id.tv_product_coupon_validity);
            tv_product_coupon_des = (TextView) itemView.findViewById(R.id.tv_product_coupon_des);
            tv_product_coupon_center_action = (TextView) itemView.findViewById(R.id.tv_product_coupon_center_action);
            iv_product_coupon_mark = (ImageView) itemView.findViewById(R.id.iv_product_coupon_mark);
        }
    }
}
