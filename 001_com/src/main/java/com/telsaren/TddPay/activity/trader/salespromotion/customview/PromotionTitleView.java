/*
 * Title bar for a promotion, inflated from model_promotion_title into this LinearLayout, that
 * shows a name on a button and a condition text. Both texts can be set from a string or from a
 * string resource id, and ids are resolved through ApplicationContext.getString rather than the
 * view's own context. Tapping the title container, once past the CommonUtils.isFastDoubleClick
 * filter, reports the container's id to a single registered listener.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.mallutil.CommonUtils;

public class PromotionTitleView extends LinearLayout implements View.OnClickListener{
	private LayoutInflater inflater;
	private View view;
	private LinearLayout mLlTitleContainer;
	private Button mBtPromotionName;
	private TextView mTvPromotionCondition;
	private ImageView mIvPromotionArrow;
	
	public PromotionTitleView(Context context) {
		super(context);
		initView(context);
	}

	public PromotionTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public PromotionTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 初始化视图
	 * @param context
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// attachToRoot true adds the layout's children to this view and returns this view, so the
		// lookups below search its own children.
		view = inflater.inflate(R.layout.model_promotion_title, this, true);
		mLlTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
		mBtPromotionName = (Button) view.findViewById(R.id.bt_promotion_name);
		mTvPromotionCondition = (TextView) view.findViewById(R.id.tv_promotion_condition);
		mIvPromotionArrow = (ImageView) view.findViewById(R.id.iv_promotion_arrow);
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mLlTitleContainer.setOnClickListener(this);
	}
	
	/**
	 * 设置标题
	 */
	public void setPromotionTitle(String Title) {
		mBtPromotionName.setText(Title);
	}

	/**
	 * 设置标题
	 */
	public void setPromotionTitle(int TitleRes) {
		// The id is resolved through ApplicationContext, so it has to name a string in the app's
		// resources.
		mBtPromotionName.setText(ApplicationContext.getString(TitleRes));
	}
	
	/**
	 * 设置条件
	 */
	public void setPromotionCondition(String Condition) {
		mTvPromotionCondition.setText(Condition);
	}

	/**
	 * 设置条件
	 */
	public void setPromotionCondition(int ConditionRes) {
		mTvPromotionCondition.setText(ApplicationContext.getString(ConditionRes));
	}


	@Override
	public void onClick(View v) {
		// Taps that isFastDoubleClick flags are dropped here.
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.ll_title_container:
			if(onContainerClickListener!=null){
				// This is the only handled case, so the id passed is always
				// R.id.ll_title_container; with no listener set the tap is ignored.
				onContainerClickListener.onConTainerClick(v.getId());
			}
			break;
		}
	}

	private OnContainerClickListener onContainerClickListener;

	/**
	 * There is one listener slot: a second call replaces the first, and null clears it.
	 */
	public void setOnContainerClickListener(
			OnContainerClickListener onContainerClickListener) {
		this.onContainerClickListener = onContainerClickListener;
	}

	public interface OnContainerClickListener{
		public void onConTainerClick(int ConTainerId);
	}
	
	
}
