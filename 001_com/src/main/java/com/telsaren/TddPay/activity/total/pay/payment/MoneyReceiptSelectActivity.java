/*
 * Lets the merchant choose POS or QR collection. POS opens MoneyReceiptActivity directly. QR first
 * queries the card bound for scan collection, then, depending on the reply, opens the add-card
 * page, opens the amount page with the card details, or shows a mismatch dialog. Each navigation
 * finishes this activity, so Back does not return to the chooser.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryScanBankBean;
import com.telsaren.TddPay.bean.ScanAddBankInfo;
import com.telsaren.TddPay.model.pay.RequestQueryScanBankInfoModel;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

/** 类描述：收钱页面选择付款方式
 *
 */
public class MoneyReceiptSelectActivity extends BaseActivity
{
	/** POS收钱 */
	private ImageView iv_pos_receipt_money;
	/** 二维码收钱 */
	private ImageView iv_scan_code_receipt_money;
	/**
	 * Kept so the dialog built inside the network callback gets this activity as its context.
	 */
	private Context   mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initUI()
	{
		super.initUI();
		mContext = this;
		setTopText(R.string.receivemoney);
		setCenterView(R.layout.activity_money_receipt_select);
		iv_pos_receipt_money = (ImageView) findViewById(R.id.iv_pos_receipt_money);
		iv_scan_code_receipt_money = (ImageView) findViewById(R.id.iv_scan_code_receipt_money);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == iv_pos_receipt_money)
		{
			Intent it = new Intent(this,MoneyReceiptActivity.class);
			startActivity(it);
			this.finish();
			
		}else if (v == iv_scan_code_receipt_money){
			this.requestbank();
		}
	}
	
	
	/**
	 * 查询扫码收款的银行卡信息，并跳转到添加银行卡页或金额输入页
	 */
	private void requestbank(){
		//发送网络请求
		RequestQueryScanBankInfoModel model = new RequestQueryScanBankInfoModel();
		model.getQueryScanBankInfo(this, null, new OnRequestSocialListener() {

			@Override
			public void onSuccess(String method, String respCode, String errorInfo, Object response) {
				// Only response code "551001" leads anywhere; any other code shows errorInfo as a
				// toast and stays on this page.
				if ("551001".equals(respCode)){
					RespQueryScanBankBean bean= (RespQueryScanBankBean)response;
					// An empty card number is taken as no bound card, so the add-card page opens.
					if (TextUtils.isEmpty(bean.getCardNo())){
						// 1添加银行卡页
						toScanCodeAddBankCardActivity();
					}else {
						// An empty isC skips the ID check and goes straight to the amount page.
						if (TextUtils.isEmpty(bean.getIsC())){// 2 未开启1003金额输入页
							toScanCodeInputMoneyActivity(bean);
						}else {
							// For isC "1003" the amount page opens only when getIsCidCard equals
							// getIdCard; otherwise a dialog offers to cancel or to add a card.
							if ("1003".equals(bean.getIsC())){// c为1003
								if (bean.getIsCidCard().equals(bean.getIdCard())){	// 身份证需要验证:自己绑定自己的卡是验证码成功
									toScanCodeInputMoneyActivity(bean);
								}else {
									NewDialogUtil.showTwoBtnDialog(mContext, getResources().getString(R.string.scan_code_information_no_match), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											NewDialogUtil.dismissDialog();
										}
									}, getResources().getString(R.string.cancel), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											NewDialogUtil.dismissDialog();
											// 1添加银行卡页
											toScanCodeAddBankCardActivity();
										}
									}, getResources().getString(R.string.sure), true, R.drawable.dialog_button_blue_style);

								}
							}else {
								// Any other non-empty isC value goes straight to the amount page.
								toScanCodeInputMoneyActivity(bean);
							}
						}
					}
				}else {
					ToastUtil.showToast(MoneyReceiptSelectActivity.this, errorInfo);
				}
			}
			@Override
			public void onFaild(String method, String error) {
				// Transport failure shows a toast built from the error and the
				// scan_code_connect_low string, and the user stays here.
				ToastUtil.showToast(MoneyReceiptSelectActivity.this, error,getResources().getString(R.string.scan_code_connect_low));
			}
		});
	}

	//	添加银行卡的页面
	public void toScanCodeAddBankCardActivity() {
		Intent intent = new Intent(this, ScanCodeAddBankCardActivity.class);
		// The add-card page receives incomeType "1002".
		intent.putExtra("incomeType","1002");
		startActivity(intent);
		this.finish();
	}
	//	金额输入页面
	public void toScanCodeInputMoneyActivity(RespQueryScanBankBean bean) {
		// Copies card name, number, terminal, isReal and both limits into a DataPacket bean that
		// startToNextActivity hands to the amount page.
		ScanAddBankInfo addBankInfoBean = new ScanAddBankInfo();
		addBankInfoBean.setBankName(bean.getCardName());
		addBankInfoBean.setBankCard(bean.getCardNo());
		addBankInfoBean.setTerminalId(bean.getTerminalId());
		addBankInfoBean.setIsReal(bean.getIsReal());
		addBankInfoBean.setLimitedMoney(bean.getLimitedMoney());
		addBankInfoBean.setLimitedTradeCount(bean.getLimitedTradeCount());
		startToNextActivity(ScanCodeInputMoneyActivity.class,new DataPacket[]{addBankInfoBean});
		this.finish();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		iv_pos_receipt_money.setOnClickListener(this);
		iv_scan_code_receipt_money.setOnClickListener(this);
	}
}
