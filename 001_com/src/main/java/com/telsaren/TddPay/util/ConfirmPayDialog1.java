/*
 * Shows a confirmation dialog with balance and amount text, a password field, confirm and cancel
 * buttons, a recharge icon and a payment-method row. The caller supplies the confirm and
 * payment-method listeners. Each edit of the password is copied, trimmed, into the static
 * passWrodStr for other code to read.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.RechargeBalanceAccountActivity;

/**
 * 确认支付弹层
 */
public class ConfirmPayDialog1 extends Dialog {
	//上层传入属性  banlance payAmonut  彈窗事件回調  
	private TextView tvBanlance,tvPayAmount;
	private EditText tvpassWord;  
	private Button confirmBtn,cancelBtn; //确定  取消
	private ImageView immediateImg;
	private RelativeLayout payWayLayout;
	private String banlance,payAmonut;
	
	private Context context;
	
	private View.OnClickListener  rightBtnOClickListener,
	payWayLayoutOnClickListener;
	
	/**
	 * Because it is static, one value is shared by all instances and keeps the last typed password
	 * after the dialog is dismissed.
	 */
	public static String passWrodStr;
	
	/**
	 * Leaves the amounts and listeners null, so onCreate shows empty amount text and attaches null
	 * listeners to the confirm button and the payment row.
	 */
	public ConfirmPayDialog1(Context context) {
		super(context, R.style.NewTipDialog);
		this.context = context;
	}
	
	public ConfirmPayDialog1(Context context,String banlance,String payAmonut,
			View.OnClickListener  rightBtnOClickListener,View.OnClickListener  payWayLayoutOnClickListener) {
		super(context, R.style.NewTipDialog);
		this.context = context;
		this.banlance = banlance;
		this.payAmonut = payAmonut;
		this.rightBtnOClickListener = rightBtnOClickListener;
		this.payWayLayoutOnClickListener = payWayLayoutOnClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popu_confirm_pay);
		
		//控件
		immediateImg = (ImageView) findViewById(R.id.immediately_img);
		tvBanlance = (TextView) findViewById(R.id.tv_balance_money);
		tvPayAmount = (TextView) findViewById(R.id.tv_total_pay);
		payWayLayout = (RelativeLayout)findViewById(R.id.pay_ways);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		tvpassWord = (EditText) findViewById(R.id.et_pwd);
		
		//赋值
		tvBanlance.setText(banlance);
		tvPayAmount.setText(payAmonut);
		
		//添加点击事件
		cancelBtn.setOnClickListener(BtnOnClickListener);
		immediateImg.setOnClickListener(BtnOnClickListener);
		confirmBtn.setOnClickListener(rightBtnOClickListener); //确定
		payWayLayout.setOnClickListener(payWayLayoutOnClickListener); //支付方式
		
		tvpassWord.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 保存输入的密码
				passWrodStr = s.toString().trim();
			}
		});
	}
	
	/**
	 * The recharge branch casts context to BaseActivity, so the dialog must be created with one;
	 * the confirm and payment-row clicks go to the caller's listeners instead.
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
				((BaseActivity)context).startToNextActivity(RechargeBalanceAccountActivity.class);
				//消失
				dismiss();
				break;
			default:
				break;
			}
		}
	};
}
