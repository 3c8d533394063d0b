/*
 * Compound control made of a subtract button, a number field and an add button, inflated from
 * model_number_view into the view itself. Taps on the two buttons pass through
 * CommonUtils.isFastDoubleClick and are forwarded to separately registered listeners. The view
 * never changes the number on its own, so a listener has to work out the new value and write it
 * back with setEtNumberText.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.mallutil.CommonUtils;

public class NumberView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View view;
	private ImageView mIvSubtract;
	private EditText mEtNumber;
	private ImageView mIvAdd;

	public NumberView(Context context) {
		super(context);
		initView(context);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public NumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化视图
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// With attachToRoot true the layout's children are added to this LinearLayout and the
		// returned view is this view itself, so the lookups below search its own children.
		view = inflater.inflate(R.layout.model_number_view, this, true);
		mIvSubtract = (ImageView) view.findViewById(R.id.iv_subtract);
		mEtNumber = (EditText) view.findViewById(R.id.et_number);
		mIvAdd = (ImageView) view.findViewById(R.id.iv_add);
		// Listeners are attached only after the lookups, since both buttons must already have been
		// found.
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mIvSubtract.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap that isFastDoubleClick flags is dropped before any listener sees it.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_subtract:
			// With no listener registered the tap does nothing.
			if (onSubtractClickListener != null) {
				onSubtractClickListener.onSubtractClick(v);
			}
			break;

		case R.id.iv_add:
			if (onAddClickListener != null) {
				onAddClickListener.onAddClick(v);
			}
			break;
		}
	}

	private OnSubtractClickListener onSubtractClickListener;

	public void setOnSubtractClickListener(
			OnSubtractClickListener onSubtractClickListener) {
		this.onSubtractClickListener = onSubtractClickListener;
	}

	public interface OnSubtractClickListener {
		public void onSubtractClick(View view);
	}

	private OnAddClickListener onAddClickListener;

	public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
		this.onAddClickListener = onAddClickListener;
	}

	public interface OnAddClickListener {
		public void onAddClick(View view);
	}

	public void setEtNumberText(String Text) {
		// Sets the field text as given, with no range or number check.
		mEtNumber.setText(Text);
	}

}
