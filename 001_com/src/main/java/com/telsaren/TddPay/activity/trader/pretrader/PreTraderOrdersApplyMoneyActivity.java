/*
 * Shows the cash-collection request for an order. requestApplyMoneyInfo builds an anonymous
 * HttpRequest. Its method() names the remote operation "redOrdersApplyMoney". Its
 * getEncryptionParam() packs consumType, ordersId, authCode and payPassword into a
 * PreTraderOrderApplyMoneyInfo bean. The request is built on mContext, which only initData
 * assigns, so initData must run before requestApplyMoneyInfo.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.os.Bundle;

import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.PreTraderOrderApplyMoneyInfo;
import com.telsaren.TddPay.util.HttpRequest;

/** 
 * 描述:领取现金
 */
public class PreTraderOrdersApplyMoneyActivity extends BaseActivity {
	private String consumType;
	private String ordersId;
	private String authCode;
	private String payPassword;
	private Context mContext;
	private PreTraderOrderApplyMoneyInfo mApplyMoneyInfo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI()
	{
		super.initUI();

	}

	@Override
	protected void initData()
	{
		super.initData();
		// Kept in a field because inside the anonymous HttpRequest below `this` would be the
		// request object, not the activity.
		mContext = this;
	}
	
	public void requestApplyMoneyInfo()
	{
		new HttpRequest(mContext) {
			
			@Override
			public String method()
			{
				return "redOrdersApplyMoney";
			}
			
			@Override
			public Object[] getEncryptionParam()
			{
				// The bean is rebuilt from the current field values each time parameters are asked
				// for, replacing any earlier mApplyMoneyInfo.
				mApplyMoneyInfo = new PreTraderOrderApplyMoneyInfo();
				mApplyMoneyInfo.setConsumType(consumType);
				mApplyMoneyInfo.setOrdersId(ordersId);
				mApplyMoneyInfo.setAuthCode(authCode);
				mApplyMoneyInfo.setPayPassword(payPassword);
				// The array holds a code string, then two name arrays that list the same four
				// fields in the same order, then the bean carrying their values.
				return new Object[]{"shopMall635",new String[]{"consumType","ordersId","authCode","payPassword"},
						new String[]{"consumType","ordersId","authCode","payPassword"},mApplyMoneyInfo
				};
			}
			
			@Override
			public void failured(String errorInfo)
			{

			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {

			}

		}.startRequest();
	}

}
