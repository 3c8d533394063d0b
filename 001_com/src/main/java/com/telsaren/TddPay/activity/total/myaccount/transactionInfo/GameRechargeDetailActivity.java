/*
 * Displays a game recharge order, following the same steps as the other detail screens. The type
 * and order id arrive through receiveDataFromPrevious, and onCreate builds a GetOrderDetailsTask
 * with them. A successful query is parsed into GameRecharge and shown by setUI in four rows, plus
 * a status line and an icon. The right button, handled in onClick, opens the home screen and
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
import com.telsaren.TddPay.bean.GameRecharge;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class GameRechargeDetailActivity	extends BaseActivity
{
	private TextView  tv_1,tv_2,tv_3,tv_4,tv_tip_1,tv_tip_2,tv_tip_3,tv_tip_4;

	private LinearLayout lin_5,lin_order_next;
	private TextView btn_order_next;
	private GameRecharge gameRecharge;
	private String type;
	private String ordid;

	private String orderXml=null;
	private String Str=null;
	private boolean isSendSms=false;
	private TextView tv_result;
	private ImageView ivIcon;
	private List<Object> stateList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type and ordid are read at this point, so receiveDataFromPrevious must have set them
		// during super.onCreate.
		new GetOrderDetailsTask(this, type, ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				gameRecharge = (GameRecharge) XmlUtil.getXmlObject(
						orderXml, GameRecharge.class, null);
				// A failed parse leaves the layout untouched.
				if(gameRecharge != null)
				{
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
		// Clicks go to this activity's onClick, which calls super.onClick before checking for
		// btn_right, so the base handling runs for every view.
		btn_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view == btn_right)
		{
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.home.HomeActivity", null);
			startActivity(intent);
			finish();
		}
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3= (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		lin_5 = (LinearLayout) findViewById(R.id.lin_5);
		lin_order_next = (LinearLayout) findViewById(R.id.lin_order_next);
		// Only four rows are used, so row 5 is hidden, and the amount value is shown in red at 16
		// sp.
		lin_5.setVisibility(View.GONE);
		tv_tip_3.setTextColor(getResources().getColor(R.color.red));
		tv_tip_3.setTextSize(16);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
	}

	/**
	 * 加载UI
	 */
	private void setUI()
	{
		stateList = new ArrayList<Object>();
		tv_1.setText("充值类型");
		tv_2.setText("订单编号");
		tv_3.setText("交易金额");
		tv_4.setText("时间");
		tv_tip_1.setText("游戏充值");

		//游戏充值状态
		stateList = BaseUtil.orderGameState(gameRecharge.getOrdidState()==null? "0":gameRecharge.getOrdidState());
		tv_result.setText(stateList.get(0).toString());

		//显示订单状态图标
		ivIcon.setBackgroundResource(stateList.get(1).hashCode());

		tv_tip_2.setText(gameRecharge.getOrdId());

		// The amount is shown only when it is numeric and not the "anyType{}" literal; otherwise
		// the row keeps its layout text. No ￥ prefix is added here.
		if (JudgmentLegal.isNumeric(gameRecharge.getPayTotalMoney())&& !"anyType{}".equals(gameRecharge.getPayTotalMoney())){
			tv_tip_3.setText(JudgmentLegal.formatMoneyForState(gameRecharge.getPayTotalMoney()));
		}
		tv_tip_4.setText(gameRecharge.getCreateTime());

	}
	@Override
	protected void receiveDataFromPrevious(Object[] data) {
		super.receiveDataFromPrevious(data);
		// The type comes first, then the order id, so data needs at least two elements.
		type=data[0].toString();
		ordid=data[1].toString();
	}
}
