/*
 * Shows one order's state, id, amount and time. The type and id come from the previous screen, and
 * a GetOrderDetailsTask fetches the order XML. The reply is parsed into an Alipay bean, and setUI
 * fills a three-row layout from it. The home button in the title bar opens the home screen and
 * closes this one.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.Alipay;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class QingSuanDetailActivity extends BaseActivity {
	
	
	/**
	 * The parsed reply; setUI runs only when it is non-null.
	 */
	private Alipay alipay;
	
	private String type;
	private List<Object> stateList;
	private String ordid;
	
	private TextView tv_tip_1,tv_tip_2,tv_tip_3;
	private TextView tv_1,tv_2,tv_3,tv_result;
	private ImageView ivIcon;
	private LinearLayout lin_4,lin_5;
	private String orderXml=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type and ordid are read when the task is built, so they need to be set once
		// super.onCreate returns.
		new GetOrderDetailsTask(QingSuanDetailActivity.this,type,ordid) {
			
			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				// When parsing yields null, the screen keeps the state left by initUI.
				alipay=(Alipay) XmlUtil.getXmlObject(orderXml, Alipay.class, null);
				if(alipay !=null){
					setUI();
				}
				
			}

			@Override
			public void OnFailed(String errorInfo) {
				super.OnFailed(errorInfo);
			}
			
			
		}.queryRsaKey();
		
		
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
		// Opens the home activity, located through IntentBuilder, and finishes this screen.
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent= IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				finish();

			}
		});
	}

	@Override
	protected void initUI(){
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		lin_4 = (LinearLayout) findViewById(R.id.lin_4);
		lin_5 = (LinearLayout) findViewById(R.id.lin_5);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		// The bill-detail layout has more rows than this screen uses, so the fourth and fifth rows
		// are hidden and only three values are shown.
		lin_4.setVisibility(View.GONE);
		lin_5.setVisibility(View.GONE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		tv_tip_2.setTextColor(getResources().getColor(R.color.red));
		tv_tip_2.setTextSize(16);
	}

	private void setUI() {
		stateList = new ArrayList<Object>();
		// The state text and icon come from the audit-state table keyed by the order state; the
		// hashCode of element 1 is used as the background resource id.
		stateList = BaseUtil.AuditState(alipay.getOrdidState());
		tv_result.setText(stateList.get(0).toString());
		ivIcon.setBackgroundResource(stateList.get(1).hashCode());
		tv_1.setText("订单编号");
		tv_2.setText("交易金额");
		tv_3.setText("时间");
		tv_result.setText(stateList.get(0).toString());
		tv_tip_1.setText(alipay.getOrdId());
		if (!"anyType{}".equals(alipay.getPayAmount())) {
			// A zero pay amount is formatted from the string "0", and any other amount from its
			// string value; the result gets a "￥" prefix.
			tv_tip_2.setText("￥"+JudgmentLegal.formatMoneyForState(String.valueOf(alipay.getPayAmount()!=0?alipay.getPayAmount():"0")));
		}
		tv_tip_3.setText(alipay.getCreateTime());
		
	}
	
	/**
	 * 接收上个Activity传递过来的数据
	 */
	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least two elements: [0] is the type and [1] is the order id; a null element
		// throws on toString.
		type = objects[0].toString();
		ordid = objects[1].toString();
	}

}
