/*
 * Adapts a list of CouponBean objects for the buyer's coupon list and hands row layout and binding
 * to MyCouponItemHolder. setData supplies both the list and a state string. getView copies that
 * state onto each bean just before binding it.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.adapter.holder.shopping.MyCouponItemHolder;
import com.telsaren.TddPay.bean.CouponBean;

import java.util.List;

/**
 * 买家我的卡包适配器
 */
public class MyCouponAdatper extends BaseAdapter
{
	private Context mCtx;
	/** 优惠券对象集合 */
	private List<CouponBean> mCouponBeans;
	/** 类型标记 */
	private String state;
	
	public MyCouponAdatper(Context ctx){
		mCtx = ctx;
	}
	
	/**
	 * Replaces the references only, so notifyDataSetChanged is needed afterwards for the list to
	 * redraw.
	 */
	public void setData(List<CouponBean> couponBeans , String mState){
		mCouponBeans = couponBeans ;
		state = mState;
	}

	@Override
	public int getCount(){
		return mCouponBeans == null ? 0 : mCouponBeans.size() ;
	}

	@Override
	public Object getItem(int position){
		return mCouponBeans.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		MyCouponItemHolder mHolder;
		if (convertView == null){
			mHolder = new MyCouponItemHolder(mCtx);
			convertView = mHolder.getHolderView();
		}else{
			mHolder = (MyCouponItemHolder)convertView.getTag();
		}
		
		// Overwrites the bean's state type each time its row is drawn, so every bean shown carries
		// the adapter's current state.
		mCouponBeans.get(position).setStateType(state);
		mHolder.bindHolderView(mCouponBeans.get(position));
		return convertView;
	}

}
