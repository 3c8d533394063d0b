/*
 * Shows the coupons of an order, with each row built and filled by SelectCouponItemHolder.
 * updateData replaces the list and redraws, so changed selection states appear.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.adapter.holder.shopping.SelectCouponItemHolder;
import com.telsaren.TddPay.bean.CouponBean;

import java.util.List;

/**
 * 选择优惠券: one SelectCouponItemHolder row per coupon of the order.
 */
public class SelectCouponAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private List<CouponBean> mCouponBeans;

	public SelectCouponAdapter(Context ctx, List<CouponBean> couponBeans) {
		mCouponBeans = couponBeans;
	}

	/**
	 * Shows the coupons with their new selection states and redraws.
	 */
	public void updateData(List<CouponBean> couponBeans) {
		mCouponBeans = couponBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCouponBeans == null ? 0 : mCouponBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectCouponItemHolder holder;
		if (convertView == null) {
			holder = new SelectCouponItemHolder();
			convertView = holder.getHolderView();
		} else {
			// A recycled row's tag must be the SelectCouponItemHolder that built it, since the
			// holder is not tagged here.
			holder = (SelectCouponItemHolder) convertView.getTag();
		}
		// Binding passes the position as well as the coupon, so the holder sees both.
		holder.bindHolderView(position, mCouponBeans.get(position));
		return convertView;
	}
}
