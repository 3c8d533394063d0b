/*
 * Shows a payment-confirmation dialog with the balance, the amount due and the payment method.
 * Confirmation and the change-method action are left to listeners supplied by the caller. onCreate
 * binds the views, fills them from the constructor arguments and sizes the window;
 * BtnOnClickListener handles only the close and recharge icons.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.RechargeBalanceAccountActivity;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 免密支付弹窗
 */
public class AvoidPswPayDialog extends Dialog {
	private TextView mTvBalanceMoney,mTvTotalPay;
	private Button mConfirmBalancePayBtn;
	private ImageView mBtnCancel,mImmediatelyImg,mChangePayWayTv;
	private String banlance,payAmonut,payWay;
	private Context mContext;
	private TextView tv_pay_ways;
	
	private View.OnClickListener payWayLayoutOnClickListener;
	private View.OnClickListener confirmOnClickListener;
	
	/**
	 * Leaves the amounts, payWay and listeners null. onCreate passes these to formatMoney and,
	 * when payWay is empty, to Long.parseLong.
	 */
	public AvoidPswPayDialog(Context context) {
		super(context, R.style.PayDialog);
		this.mContext = context;
	}
	
	public AvoidPswPayDialog(Context context,String banlance,String payAmonut,View.OnClickListener payWayLayoutOnClickListener,View.OnClickListener confirmOnClickListener,String payWay) {
		super(context, R.style.PayDialog);
		this.mContext = context;
		this.banlance = banlance;
		this.payAmonut = payAmonut;
		this.payWayLayoutOnClickListener = payWayLayoutOnClickListener;
		this.confirmOnClickListener = confirmOnClickListener;
		this.payWay= payWay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_psw_dialog);
		
		mBtnCancel = (ImageView) findViewById(R.id.btn_cancel);
		mTvBalanceMoney = (TextView) findViewById(R.id.tv_balance_money);
		mTvTotalPay = (TextView) findViewById(R.id.tv_total_pay);
		mImmediatelyImg = (ImageView)findViewById(R.id.immediately_img);
		mChangePayWayTv = (ImageView)findViewById(R.id.change_pay_way_tv);
		mConfirmBalancePayBtn = (Button) findViewById(R.id.confirm_balance_pay_btn);
		tv_pay_ways = (TextView)findViewById(R.id.tv_pay_ways);
		
		// Amounts are formatted by JudgmentLegal.formatMoney with pattern 0.00 and factor 100.0,
		// then prefixed with the yuan sign.
		mTvBalanceMoney.setText("￥" + JudgmentLegal.formatMoney("0.00",banlance,100.0));
		mTvTotalPay.setText("￥" + JudgmentLegal.formatMoney("0.00",payAmonut,100.0));
		
		mConfirmBalancePayBtn.setOnClickListener(confirmOnClickListener);
		
		mBtnCancel.setOnClickListener(BtnOnClickListener);
		mImmediatelyImg.setOnClickListener(BtnOnClickListener);
		mChangePayWayTv.setOnClickListener(payWayLayoutOnClickListener);
		
		// A card in payWay takes precedence, and the balance is compared only when there is none,
		// using whole-number strings. Example: banlance 500 and payAmonut 300 give 200, so balance
		// payment is shown; 100 and 300 give -200, which shows the red insufficient-balance text.
		if (!JudgmentLegal.isNull(payWay)) {
			tv_pay_ways.setText("使用快捷支付（尾号"+JudgmentLegal.getLastFourNumber(payWay)+"）");
		} else if (Long.parseLong(banlance)-Long.parseLong(payAmonut)>=0) {   //余额足够时显示余额支付 否则提示余额不足
			tv_pay_ways.setText(mContext.getString(R.string.balancePayMent));
		} else {
			SpannableString spannableString = new SpannableString("余额支付(余额不足)");
			// Index 4 skips the four characters 余额支付, so only (余额不足) is coloured red.
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ffff0000)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_pay_ways.setText(spannableString);
		}
		
		//dialog 界面控制
		Window dialogWindow = getWindow();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
		
		// The window is full width and centred, and it uses the mystyle enter and exit animation.
		p.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		
		p.gravity = Gravity.CENTER;
		
		dialogWindow.setAttributes(p);
		dialogWindow.setWindowAnimations(R.style.mystyle);
	}
	
	/**
	 * The recharge branch casts mContext to BaseActivity, so the dialog must be created with one.
	 * The confirm button and the change-method icon do not dismiss the dialog; their listeners
	 * decide.
	 */
	private View.OnClickListener BtnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.immediately_img:
				//充值
				((BaseActivity)mContext).startToNextActivity(RechargeBalanceAccountActivity.class);
				//消失
				dismiss();
				break;
			}
		}
	};

}
