/*
 * A compound LinearLayout that inflates model_subtotal_view into itself and offers two text
 * setters: one for the subtotal label and one for the amount text beside it.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class SubtotalView extends LinearLayout {

	private LayoutInflater inflater;
	private View view;
	private LinearLayout mLlCount; // 计数器
	private TextView mTvSubtotal; // 小计
	private TextView mTvSubtotalMoney; // 小计金额

	@SuppressLint("NewApi")
	public SubtotalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SubtotalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SubtotalView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化View
	 */
	private void initView(final Context context) {
		inflater = LayoutInflater.from(context);
		// attachToRoot true makes inflate return this view, so the lookups search the inflated
		// children; every constructor runs this, so the text fields are set once construction
		// ends.
		view = inflater.inflate(R.layout.model_subtotal_view, this, true);
		mLlCount = (LinearLayout) view.findViewById(R.id.ll_count); 
		mTvSubtotal = (TextView) view.findViewById(R.id.tv_subtotal);
		mTvSubtotalMoney = (TextView) view.findViewById(R.id.tv_subtotal_money);
	}
	
	/**
	 * 设置小计
	 * @param title
	 */
	public void setSubtotal(String title) {
		mTvSubtotal.setText(title);
	}
	
	/**
	 * 设置折扣文本
	 * @param title
	 */
	public void setPromotionCondition(String title) {
		mTvSubtotalMoney.setText(title);
	}
}
