/*
 * Header row inflated from model_cart_promotion_head that shows a shop name, a select-all icon and
 * a coupon entrance icon. Clicks on the select-all area or its icon, and on the coupon icon, pass
 * the CommonUtils.isFastDoubleClick filter and then go to two separately registered listeners. The
 * select-all icon, shop name and coupon icon visibility are all set from outside, and the view
 * keeps no selection state of its own.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.mallutil.CommonUtils;

public class SalesPromotionHeadView extends LinearLayout implements View.OnClickListener{
	private LayoutInflater inflater;
	private View view;
	private LinearLayout mLlHeadContainer;
	private ImageView ivSelectAll;
	private RelativeLayout llSelectAll;
	private ImageView mIvHand;
	private TextView tvShopName;
	private ImageView ivCouponEntrance;
	
	public SalesPromotionHeadView(Context context) {
		super(context);
		initView(context);
	}

	public SalesPromotionHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public SalesPromotionHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 初始化视图
	 * @param context
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.model_cart_promotion_head, this, true);
		mLlHeadContainer = (LinearLayout) view.findViewById(R.id.ll_head_container);
		ivSelectAll=(ImageView)view.findViewById(R.id.iv_select_all);
		llSelectAll=(RelativeLayout)view.findViewById(R.id.ll_select_all);
		mIvHand=(ImageView) view.findViewById(R.id.iv_hand);
		tvShopName=(TextView)view.findViewById(R.id.tv_shop_name);
		ivCouponEntrance = (ImageView) view.findViewById(R.id.iv_coupon_entrance);
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// The select-all row and its icon are both registered, so a tap on either reaches the same
		// select-all callback.
		llSelectAll.setOnClickListener(this);
		ivSelectAll.setOnClickListener(this);
		ivCouponEntrance.setOnClickListener(this);
	}
	
	/**
	 * 设置名称
	 */
	public void setShopNameTxt(int Name) {
		// Here Name is a string resource id, resolved with ApplicationContext.getString.
		tvShopName.setText(ApplicationContext.getString(Name));
	}
	
	/**
	 * 设置名称
	 */
	public void setShopNameTxt(String Name) {
		tvShopName.setText(Name);
	}
	
	/**
	 * 设置图标
	 */
	public void setIvSelectAllResource(int Icon) {
		// The drawable comes from the resources of ApplicationContext.getContext() and is set as
		// the background, not as the image source.
		ivSelectAll.setBackgroundDrawable(ApplicationContext.getContext().getResources().getDrawable(Icon));
	}
	
	@Override
	public void onClick(View v) {
		// Taps that isFastDoubleClick flags are dropped before the switch.
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.ll_select_all:
		// Both ids fall through to one branch; the view passed on tells the listener which one was
		// tapped.
		case R.id.iv_select_all:
			if(onSelectAllClickListener != null){
				onSelectAllClickListener.onSelectAllClick(v);
			}
			break;
		case R.id.iv_coupon_entrance:
			if(onCouponEntranceClickListener != null){
				// This is the last case, so control leaves the switch without a break.
				onCouponEntranceClickListener.oncOuponEntranceClick(v);
			}
		}
	}
	
	private OnSelectAllClickListener onSelectAllClickListener;

	public void setOnSelectAllClickListener(
			OnSelectAllClickListener onSelectAllClickListener) {
		this.onSelectAllClickListener = onSelectAllClickListener;
	}
	
	private OnCouponEntranceClickListener onCouponEntranceClickListener;

	public void setOnCouponEntranceClickListener(
			OnCouponEntranceClickListener onCouponEntranceClickListener) {
		this.onCouponEntranceClickListener = onCouponEntranceClickListener;
	}

	public interface OnSelectAllClickListener{
		public void onSelectAllClick(View view);
	}
	
	public interface OnCouponEntranceClickListener{
		public void oncOuponEntranceClick(View view);
	}

	public void setIvCouponEntranceVisible(int value) {
		// Expects View.VISIBLE, View.INVISIBLE or View.GONE.
		ivCouponEntrance.setVisibility(value);
	}

	
}
