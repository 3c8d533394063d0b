/*
 * Fetches cash-collection data for one order. initData reads ordersId from the launching Intent
 * and sets mContext. requestOrdersGetApplyData then sends an anonymous HttpRequest that carries
 * consumType and ordersId in a PreTraderOrdersApplyCashInfo bean. When the reply code is 551001,
 * the response's "content" element is parsed back into mOrdersApplyCashInfo, replacing the bean
 * that was sent.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.os.Bundle;

import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.PreTraderOrdersApplyCashInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;

/** 
 * 描述:获取现金领取信息
 */
public class PreTraderOrdersGetApplyDataActivity extends BaseActivity {
	private String consumType;
	private String ordersId;
	private Context mContext;
	private PreTraderOrdersApplyCashInfo mOrdersApplyCashInfo;

	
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
		mContext =this; 
		// This is null when the Intent lacks the extra, and it is copied into the request bean as
		// is.
		ordersId = getIntent().getStringExtra("ordersId");
	}
	
	
	@Override
	protected void initListener()
	{
		super.initListener();

	}

	public void requestOrdersGetApplyData()
	{
		new HttpRequest(mContext) {
			@Override
			public String method()
			{
				return "redOrdersGetApplyData";
			}
			
			@Override
			public Object[] getEncryptionParam()
			{
				mOrdersApplyCashInfo = new PreTraderOrdersApplyCashInfo();
				mOrdersApplyCashInfo.setConsumType(consumType);
				mOrdersApplyCashInfo.setOrdersId(ordersId);
				return new Object[]{"shopMall634",new String[]{"consumType","ordersId"},
						new String[]{"consumType","ordersId"}
						,mOrdersApplyCashInfo
				
				};
			}
			
			@Override
			public void failured(String errorInfo)
			{

			}
			
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception
			{
				// Only this code triggers parsing. Any other code leaves mOrdersApplyCashInfo as
				// the request bean built in getEncryptionParam.
				if(respCode == 551001)
				{
					mOrdersApplyCashInfo = (PreTraderOrdersApplyCashInfo) XmlUtil.getXmlObject(response,PreTraderOrdersApplyCashInfo.class,"content");
				}
			}

			
			// This request overrides the flag to false, while PreTraderOrdersApplyMoneyActivity
			// keeps whatever HttpRequest supplies.
			@Override
			public boolean isRSAEncry() {
				return false;
			}
		
		}.startRequest();
	}
}
