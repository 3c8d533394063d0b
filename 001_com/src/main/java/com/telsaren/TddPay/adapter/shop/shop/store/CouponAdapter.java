/*
 * Binds a store's coupons into item_store_main_coupon_list rows. Each row has a not-yet-obtained
 * panel and an obtained panel, and at most one of them is visible. Guests always see the
 * not-obtained panel. Signed-in users see it only while obtained is below maxObtion and overplus
 * is above zero, and see the obtained panel otherwise. The coupon value and condition text go into
 * whichever panel is shown, and row clicks are registered through
 * BaseRecyclerAdapter.setOnItemClick.
 */
package com.telsaren.TddPay.adapter.shop.shop.store;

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
import com.telsaren.TddPay.mobile.bean.xml.response.FindCouponList;
import com.telsaren.TddPay.user.UserManager;

/**
 * @desc 店铺优惠劵
 */
public class CouponAdapter extends BaseRecyclerAdapter<FindCouponList, AllProductAdapter.ViewHolder> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, and viewType is not used.
        return new ViewHolder(inflateRoot(parent, R.layout.item_store_main_coupon_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FindCouponList findCouponList = dataSet.get(position);
        ViewHolder vh = (ViewHolder)holder;

        // All three counters must be non-empty. Otherwise both panels are hidden and the click
        // listener is cleared, so a recycled holder does not keep its previous coupon.
        if (!TextUtils.isEmpty(findCouponList.obtained) && !TextUtils.isEmpty(findCouponList.maxObtion)
                && !TextUtils.isEmpty(findCouponList.overplus)) {
            // All four texts are cleared first, so a null couponValue or shopConditionStr cannot
            // leave a previous coupon's text on a recycled holder.
            vh.mTvUnGetCouponAmount.setText(null);
            vh.mTvUnGetCouponUse.setText(null);
            vh.mTvGetCouponAmount.setText(null);
            vh.mTvGetCouponUse.setText(null);
            // Guests skip the counter comparison, so they see the not-obtained panel whatever the
            // counts are.
            if (UserManager.getInstance().isGuest()) {
                vh.mRlNotGet.setVisibility(View.VISIBLE);
                vh.mRlGet.setVisibility(View.GONE);
                // A null value leaves the text empty.
                if (findCouponList.couponValue != null) {
                    vh.mTvUnGetCouponAmount.setText(findCouponList.couponValue);
                }
                if (findCouponList.shopConditionStr != null) {
                    vh.mTvUnGetCouponUse.setText(findCouponList.shopConditionStr);
                }
            } else {
                // 未领取
                if (Integer.parseInt(findCouponList.obtained) < Integer.parseInt(findCouponList.maxObtion)
                        && Integer.parseInt(findCouponList.overplus) > 0) {

                    // Counters must be decimal integer strings, since Integer.parseInt throws
                    // NumberFormatException otherwise. For example, obtained 1, maxObtion 2 and
                    // overplus 5 show this panel. Obtained 2 with maxObtion 2, or any overplus of
                    // 0, shows the obtained panel instead.
                    vh.mRlNotGet.setVisibility(View.VISIBLE);
                    vh.mRlGet.setVisibility(View.GONE);
                    if (findCouponList.couponValue != null) {
                        vh.mTvUnGetCouponAmount.setText(findCouponList.couponValue);
                    }
                    if (findCouponList.shopConditionStr != null) {
                        vh.mTvUnGetCouponUse.setText(findCouponList.shopConditionStr);
                    }
                }
                // 已领取
                else {
                    // Also reached when none are left, even if this user has obtained none; for
                    // example, obtained 0, maxObtion 1, overplus 0.
                    vh.mRlGet.setVisibility(View.VISIBLE);
                    vh.mRlNotGet.setVisibility(View.GONE);
                    if (findCouponList.couponValue != null) {
                        vh.mTvGetCouponAmount.setText(findCouponList.couponValue);
                    }
                    if (findCouponList.shopConditionStr != null) {
                        vh.mTvGetCouponUse.setText(findCouponList.shopConditionStr);
                    }
                }
            }

            // The click is registered for guests and signed-in users alike, with this coupon and
            // its position.
            setOnItemClick(vh.rootView, findCouponList, position);
        } else {
            vh.mRlNotGet.setVisibility(View.GONE);
            vh.mRlGet.setVisibility(View.GONE);
            vh.rootView.setOnClickListener(null);
        }
    }

    /**
     * Looks up both panels and their views once per inflated row. Binding then switches the
     * panels' visibility instead of using separate layouts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private RelativeLayout mRlNotGet;// 未领取
        private ImageView mIvUnGetBg;// 未领取背景
        private TextView mTvUnGetSign;// 未领取 签
        private TextView mTvUnGetCouponAmount;// 未领取 优惠券 金额
        private TextView mTvUnGetCouponUse;// 未领取 优惠券 金额使用条件

        private RelativeLayout mRlGet;// 已领取
        private ImageView mIvGetBg;// 已领取背景
        private TextView mTvGetSign;// 已领取 签
        private TextView mTvGetCouponAmount;// 已领取 优惠券金额
        private ImageView mIvGet;// 已领取 图片
        private TextView mTvGetCouponUse;// 已领取 优惠券 金额使用条件

        public ViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            mRlNotGet = (RelativeLayout) itemView.findViewById(R.id.rl_not_get);
            mIvUnGetBg = (ImageView) itemView.findViewById(R.id.iv_un_get_bg);
            mTvUnGetSign = (TextView) itemView.findViewById(R.id.tv_un_get_sign);
            mTvUnGetCouponAmount = (TextView) itemView.findViewById(R.id.tv_un_get_coupon_amount);
            mTvUnGetCouponUse = (TextView) itemView.findViewById(R.id.tv_un_get_coupon_use);

            mRlGet = (RelativeLayout) itemView.findViewById(R.id.rl_get);
            mIvGetBg = (ImageView) itemView.findViewById(R.id.iv_get_bg);
            mTvGetSign = (TextView) itemView.findViewById(R.id.tv_get_sign);
            mTvGetCouponAmount = (TextView) itemView.findViewById(R.id.tv_get_coupon_amount);
            mIvGet = (ImageView) itemView.findViewById(R.id.iv_get);
            mTvGetCouponUse = (TextView) itemView.findViewById(R.id.tv_get_coupon_use);
        }
    }

}
