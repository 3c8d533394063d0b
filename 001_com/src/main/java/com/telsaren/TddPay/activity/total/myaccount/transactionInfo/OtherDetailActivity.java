/*
 * Shows the detail of one transaction of type 1070, 1071 or 1079. receiveDataFromPrevious supplies
 * the type and order id, and onCreate hands them to GetOrderDetailsTask. On success, the returned
 * XML is parsed into an Alipay bean, and setUI fills four label/value rows plus a status text and
 * icon chosen by type. The top-right button leaves for the home screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class OtherDetailActivity extends BaseActivity {
	private String type;
	private String ordid;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_result;
	private TextView tv_tip_1;
	private TextView tv_tip_2;
	private TextView tv_tip_3;
	private TextView tv_tip_4;
	private ImageView ivIcon;
	private String orderXml = null;
	private String disc = null;
	private Alipay alipay;
	private List<Object> stateList = new ArrayList<Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The task receives type and ordid as they stand at this point, so receiveDataFromPrevious
		// must have filled them before this line.
		new GetOrderDetailsTask(this, type, ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				alipay = (Alipay) XmlUtil.getXmlObject(orderXml, Alipay.class, null);
				// setUI runs only when the XML parsed into a bean; otherwise the views keep their
				// layout defaults.
				if(alipay!=null){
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
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the home screen by class name and finishes this screen, so Back does not
				// return to it.
				Intent intent = IntentBuilder.setIntent(null,
						FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		// The amount row (tip 3) is shown in red at a larger size.
		tv_tip_3.setTextColor(getResources().getColor(R.color.red));
		tv_tip_3.setTextSize(16);
	}
	
	private void setUI(){
		// Each state list comes from BaseUtil with "1000". setUI reads element 0 as the status
		// text and element 1 as the icon, so the list needs at least two entries.
		if(type.equals("1070")){
			stateList = BaseUtil.refundState("1000");
			disc = "退款";
		}else if(type.equals("1071")){
			stateList = BaseUtil.virtualCurrencyState("1000");
			disc = "虚拟币长款";
		}else if(type.equals("1079")){
			stateList = BaseUtil.reimburseForrefundState("1000");
			disc = "虚拟币短款";
		}
		
		tv_1.setText("充值类型");
		tv_2.setText("订单编号");
		tv_3.setText("交易金额");
		tv_4.setText("时间");
		tv_result.setText(stateList.get(0).toString());
		// For an Integer element, hashCode returns its int value, so element 1 is used as a
		// drawable resource id.
		ivIcon.setImageResource(stateList.get(1).hashCode());
		tv_tip_1.setText(disc);
		tv_tip_2.setText(alipay.getOrdId());
		// The amount is skipped when it equals the string "anyType{}". A zero amount is passed as
		// "0" before money formatting.
		if(!"anyType{}".equals(alipay.getPayAmount())){
			tv_tip_3.setText(JudgmentLegal.formatMoneyForState(String.valueOf(alipay.getPayAmount() == 0 ? "0" : alipay.getPayAmount())));
		}
		tv_tip_4.setText(alipay.getCreateTime());
	}
	
	
	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// objects[0] is the type code and objects[1] the order id, in the order
		// NewMyBillActivity.details passes them after request code 101.
		type = objects[0].toString();
		ordid = objects[1].toString();
	}
}
