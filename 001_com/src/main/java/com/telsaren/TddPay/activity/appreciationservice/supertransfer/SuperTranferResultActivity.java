/*
 * Shows the outcome of a transfer or a credit card repayment passed in the intent extra
 * SuperTransfer. initData reads that object, and initUI fills the title, amounts, masked receiving
 * card and success or failure image from it, so initData has to run before initUI. The right title
 * button opens a detail screen chosen by consumType and passes it the stored order id.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.appreciationservice.creditcardpayment.CreditCardPaymentDetailsActivity;
import com.telsaren.TddPay.bean.SuperTransfer;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 转账结果
 */
public class SuperTranferResultActivity extends BaseActivity {
	private TextView mResultTv; //转账结果文字
	private ImageView mResultImg;//转账结果图片
	private TextView mResultTipsTv;//转账结果提示信息
	private TextView mTranferTotalCountTv;//转账总金额
	private TextView mTradeCountTv;//交易金额
	private TextView mRecieveCardNoTv;//收款方卡号
	private SuperTransfer mSuperTransfer;//转账结果数据
	private String orderId;//转账记录订单ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_super_tranfer_result);
		btn_right.setVisibility(View.VISIBLE);
		// The right title button shows the history icon. setBounds gives the drawable its natural
		// size, which setCompoundDrawables needs because it uses the bounds already set.
		Drawable recordDrawable=getResources().getDrawable(R.drawable.query_history_record_image);
		recordDrawable.setBounds(0, 0, recordDrawable.getMinimumWidth(), recordDrawable.getMinimumHeight());
		btn_right.setCompoundDrawables(recordDrawable, null, null, null);
		mResultTv=(TextView)findViewById(R.id.result_tv);
		mTranferTotalCountTv=(TextView)findViewById(R.id.tranfer_total_count_tv);
		mTradeCountTv=(TextView)findViewById(R.id.trade_count_tv);
		mRecieveCardNoTv=(TextView)findViewById(R.id.recieve_card_no_tv);
		mResultImg=(ImageView)findViewById(R.id.result_img);
		mResultTipsTv=(TextView)findViewById(R.id.result_tips_tv);
		// The order id is read once here, and the click handler uses this copy.
		orderId=mSuperTransfer!=null?mSuperTransfer.getOrderId():null;
		if(mSuperTransfer!=null){
			// Any consumType other than 1001 or 1002 leaves the title and result text unset.
			if(mSuperTransfer.getConsumType()==1001){//超级转账
				setTopText(getString(R.string.super_tranfer));
				mResultTv.setText(getString(R.string.transfer_success));
			} else if(mSuperTransfer.getConsumType()==1002){//信用卡还款
				setTopText(getString(R.string.creditcardpayment));
				mResultTv.setText(getString(R.string.creditcardpayment_success));
			}
			mTranferTotalCountTv.setText(JudgmentLegal.formatMoney("0.00", mSuperTransfer.getTransferMoney(), 100.0));
			mTradeCountTv.setText(JudgmentLegal.formatMoney("0.00", mSuperTransfer.getTraderMoney(), 100.0));
			// The receiving card is shown only when an account is present, in the masked form from
			// toBankNumberStar.
			if(!JudgmentLegal.isNull(mSuperTransfer.getTraderAccount())) {
				mRecieveCardNoTv.setText(JudgmentLegal.toBankNumberStar(mSuperTransfer.getTraderAccount()));
			}
			// Success is decided by the error info being empty, not by a code. On failure the
			// error text is shown and the result text is replaced with the failure string for the
			// same consumType.
			if(JudgmentLegal.isNull(mSuperTransfer.getErrorInfo())){//交易成功
				mResultImg.setImageResource(R.drawable.operate_success_img);
			} else {
				mResultImg.setImageResource(R.drawable.operate_fail_img);
				mResultTipsTv.setText(mSuperTransfer.getErrorInfo());
				if(mSuperTransfer.getConsumType()==1001){//超级转账
					mResultTv.setText(getString(R.string.transfer_fail));
				} else if(mSuperTransfer.getConsumType()==1002){//信用卡还款
					mResultTv.setText(getString(R.string.creditcardpayment_fail));
				}
			}
		}
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 1001 opens the transfer detail and 1002 the repayment detail; with no data, or
				// with any other type, nothing opens.
				if(mSuperTransfer!=null&&mSuperTransfer.getConsumType()==1001){
					Intent mIntent=new Intent(SuperTranferResultActivity.this, SuperTranferResultDetailActivity.class);
					mIntent.putExtra("orderId", orderId);
					startActivity(mIntent);
				}
				if(mSuperTransfer!=null&&mSuperTransfer.getConsumType()==1002){
					Intent mIntent=new Intent(SuperTranferResultActivity.this, CreditCardPaymentDetailsActivity.class);
					mIntent.putExtra("orderId", orderId);
					startActivity(mIntent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Stays null when the extra is missing. initUI then leaves every view at its layout
		// default, and the button does nothing.
		mSuperTransfer=(SuperTransfer)getIntent().getSerializableExtra("SuperTransfer");
	}
	
}
