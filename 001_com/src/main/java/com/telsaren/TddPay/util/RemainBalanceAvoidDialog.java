/*
 * Shows a balance-payment confirmation dialog with the amount, formatted by
 * JudgmentLegal.formatMoney using the pattern "0.00" and the factor 100.0, and prefixed with "￥".
 * An optional title replaces the layout's title text, the close icon dismisses the dialog, and the
 * confirm button calls the listener the caller passed in. The window is stretched to full width,
 * centred and given the mystyle animation.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 余额支付确认对话框
 */
public class RemainBalanceAvoidDialog extends Dialog {

	/**
	 * Leaves payAmount, title and the confirm listener null, so the confirm button gets no
	 * listener.
	 */
	public RemainBalanceAvoidDialog(Context context) {
		super(context, R.style.balance_pay_dialog);
		this.context = context;
	}

	public RemainBalanceAvoidDialog(Context context,
			String payAmount,View.OnClickListener confirmOnClickListener) {
		super(context, R.style.balance_pay_dialog);
		this.context = context;
		this.payAmount = payAmount;
		this.confirmOnClickListener = confirmOnClickListener;

	}
	private String title;
	public RemainBalanceAvoidDialog(Context context,
			String payAmount,String title,View.OnClickListener confirmOnClickListener) {
		super(context, R.style.balance_pay_dialog);
		this.context = context;
		this.payAmount = payAmount;
		this.title = title;
		this.confirmOnClickListener = confirmOnClickListener;
		
	}
	private Context context;
	private TextView mPayAmountTv;
	private ImageView mCloseImg;
	private String payAmount;
	private View.OnClickListener confirmOnClickListener;
	private TextView mTitleTv;
	private Button mConfirmBalancePayBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_balance_avoid_pay);
		mPayAmountTv = (TextView)findViewById(R.id.pay_amount_tv);
		mCloseImg = (ImageView)findViewById(R.id.close_img);
		mPayAmountTv.setText("￥"+ JudgmentLegal.formatMoney("0.00", payAmount, 100.0));
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mConfirmBalancePayBtn = (Button) findViewById(R.id.confirm_balance_pay_btn);
		// The dialog does not dismiss itself on confirm; the caller's listener decides what
		// happens.
		mConfirmBalancePayBtn
		.setOnClickListener(confirmOnClickListener);
		// The layout's own title text stays when title is null or empty.
		if(!TextUtils.isEmpty(title)){
			mTitleTv.setText(title);
		}
		mCloseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The window attributes are applied after setContentView so that the dialog fills the
		// screen width rather than using the theme's size.
		WindowManager.LayoutParams params = null;
		Window window = getWindow();
		params = window.getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		window.setWindowAnimations(R.style.mystyle);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
