/*
 * Shows a list of shop coupons, and each row uses one of two layouts inside coupon_list_item: an
 * unclaimed one and a claimed one. setData(List) swaps the list and calls notifyDataSetChanged.
 * getView inflates a row or reuses one through a tagged ViewHolder. The private
 * setData(ViewHolder, int) then picks which layout to show from the coupon's obtained, maxObtion
 * and overplus counts and from whether UserManager reports a guest.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.CouponBean;
import com.telsaren.TddPay.user.UserManager;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied. It is null until the first setData call, and getCount and
     * getItem treat that as an empty list.
     */
    private List<CouponBean> couponBeanList;
    private LayoutInflater mInflater;

    public CouponListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list and asks attached views to redraw. Passing null empties the list, because
     * getCount then returns 0.
     */
    public void setData(List<CouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return couponBeanList == null ? 0 : couponBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list there is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return couponBeanList == null ? null : couponBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered and do not
        // identify a coupon.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row. The layout is then inflated, its
        // views are looked up once, and the holder is stored as the row's tag. A recycled row gets
        // the same ViewHolder back from getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.coupon_list_item, null);
            viewHolder.mRlNotGet = (RelativeLayout) convertView.findViewById(R.id.rl_not_get);
            viewHolder.mIvUnGetBg = (ImageView) convertView.findViewById(R.id.iv_un_get_bg);
            viewHolder.mTvUnGetSign = (TextView) convertView.findViewById(R.id.tv_un_get_sign);
            viewHolder.mTvUnGetCouponAmount = (TextView) convertView.findViewById(R.id.tv_un_get_coupon_amount);
            viewHolder.mTvUnGetCouponUse = (TextView) convertView.findViewById(R.id.tv_un_get_coupon_use);

            viewHolder.mRlGet = (RelativeLayout) convertView.findViewById(R.id.rl_get);
            viewHolder.mIvGetBg = (ImageView) convertView.findViewById(R.id.iv_get_bg);
            viewHolder.mTvGetSign = (TextView) convertView.findViewById(R.id.tv_get_sign);
            viewHolder.mTvGetCouponAmount = (TextView) convertView.findViewById(R.id.tv_get_coupon_amount);
            viewHolder.mIvGet = (ImageView) convertView.findViewById(R.id.iv_get);
            viewHolder.mTvGetCouponUse = (TextView) convertView.findViewById(R.id.tv_get_coupon_use);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    /**
     * Rows where obtained, maxObtion or overplus is empty show neither layout, so a recycled view
     * does not show its previous row's content. A null couponValue or shopConditionStr leaves the
     * old text in place.
     */
    private void setData(ViewHolder viewHolder, int position) {
        if (couponBeanList != null && couponBeanList.size() > 0) {
            CouponBean couponBean = couponBeanList.get(position);
            if (!TextUtils.isEmpty(couponBean.getObtained())
                    && !TextUtils.isEmpty(couponBean.getMaxObtion())
                    && !TextUtils.isEmpty(couponBean.getOverplus())) {
                // Guests always see the unclaimed layout, whatever the counts are, and the counts
                // are not parsed in this branch.
                if (UserManager.getInstance().isGuest()) {
                    viewHolder.mRlNotGet.setVisibility(View.VISIBLE);
                    viewHolder.mRlGet.setVisibility(View.GONE);
                    if (couponBean.getCouponValue() != null) {
                        viewHolder.mTvUnGetCouponAmount.setText(couponBean.getCouponValue());
                    }
                    if (couponBean.getShopConditionStr() != null) {
                        viewHolder.mTvUnGetCouponUse.setText(couponBean.getShopConditionStr());
                    }
                } else {
                    // A signed-in user sees the unclaimed layout only while obtained is below
                    // maxObtion and overplus is above zero. For example, obtained "1", maxObtion
                    // "3" and overplus "5" show it, while obtained "3" and maxObtion "3" show the
                    // claimed layout. Each count must parse as an int, or Integer.parseInt throws
                    // NumberFormatException out of getView.
                    if (Integer.parseInt(couponBean.getObtained()) < Integer.parseInt(couponBean.getMaxObtion())
                            && Integer.parseInt(couponBean.getOverplus()) > 0) {
                        viewHolder.mRlNotGet.setVisibility(View.VISIBLE);
                        viewHolder.mRlGet.setVisibility(View.GONE);
                        if (couponBean.getCouponValue() != null) {
                            viewHolder.mTvUnGetCouponAmount.setText(couponBean.getCouponValue());
                        }
                        if (couponBean.getShopConditionStr() != null) {
                            viewHolder.mTvUnGetCouponUse.setText(couponBean.getShopConditionStr());
                        }
                    } else {
                        // The claimed layout also makes mIvGet visible. The unclaimed branches
                        // never hide mIvGet, so it stays visible inside mRlGet while that layout
                        // is hidden.
                        viewHolder.mIvGet.setVisibility(View.VISIBLE);
                        viewHolder.mRlGet.setVisibility(View.VISIBLE);
                        viewHolder.mRlNotGet.setVisibility(View.GONE);
                        if (couponBean.getCouponValue() != null) {
                            viewHolder.mTvGetCouponAmount.setText(couponBean.getCouponValue());
                        }
                        if (couponBean.getShopConditionStr() != null) {
                            viewHolder.mTvGetCouponUse.setText(couponBean.getShopConditionStr());
                        }
                    }
                }
            } else {
                viewHolder.mRlNotGet.setVisibility(View.GONE);
                viewHolder.mRlGet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-static holder kept as each row's tag, so the findViewById lookups run once per inflated
     * row instead of on every getView call.
     */
    class ViewHolder {
        private RelativeLayout mRlNotGet;
        private ImageView mIvUnGetBg;
        private TextView mTvUnGetSign;
        private TextView mTvUnGetCouponAmount;
        private TextView mTvUnGetCouponUse;
        private RelativeLayout mRlGet;
        private ImageView mIvGetBg;
        private TextView mTvGetSign;
        private TextView mTvGetCouponAmount;
        private ImageView mIvGet;
        private TextView mTvGetCouponUse;
    }
}
