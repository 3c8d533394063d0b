/*
 * Shows the details of one account-balance order and, when the server marks the order as
 * refundable, lets the user apply for a refund. The order type, the order id and the
 * payment-method label come from receiveDataFromPrevious, or failing that from intent extras in
 * initData. onCreate then passes type and ordid to a GetOrderDetailsTask, and its reply is parsed
 * into an AccountRech that setUI maps onto the bill-detail layout. applyDrawback sends the order's
 * payOrdId, and on success it opens the balance bill list and closes this screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.AccountRech;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AccountRechDetailActivity extends BaseActivity {

	private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6;
	private TextView btn_order_next,tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6, tv_result;
	private LinearLayout lin_order_next, lin_6;
	/**
	 * Set by receiveDataFromPrevious or initData. Both must hold values by the time onCreate
	 * builds the detail task.
	 */
	private String ordid, type;
	private String orderXml = null;// 接受调取接口返回的xml
	/**
	 * Null until the detail query succeeds. applyDrawback replaces it with the parsed refund
	 * reply.
	 */
	private AccountRech accountRech;
	private String consumTypeStr; //消费类型
	private CheckUtil checkUtil;
	private List<Object> stateList;
	private ImageView ivIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type and ordid are read here, when the task is built, so they must already be filled in
		// once super.onCreate returns.
		new GetOrderDetailsTask(this,type,ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				accountRech = (AccountRech) XmlUtil.getXmlObject(orderXml, AccountRech.class, null);
				// If the reply does not parse into an AccountRech, the labels stay empty.
				if (accountRech != null) {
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
	protected void initData() {

		super.initData();
		checkUtil = new CheckUtil();
		Intent intent = getIntent();
		// Intent extras fill only the fields that are still empty, so values set earlier, for
		// example by receiveDataFromPrevious, are kept.
		if(TextUtils.isEmpty(ordid)){
			ordid = intent.getStringExtra("ordersId");
		}
		if(TextUtils.isEmpty(type)){
			type = intent.getStringExtra("type");
		}
		if(TextUtils.isEmpty(consumTypeStr)){
			consumTypeStr = intent.getStringExtra("consumTypeStr");
		}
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
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		btn_order_next = (TextView) findViewById(R.id.btn_order_next);
		lin_order_next = (LinearLayout) findViewById(R.id.lin_order_next);
		lin_6 = (LinearLayout) findViewById(R.id.lin_6);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
		tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
		tv_result = (TextView) findViewById(R.id.tv_order_result); // 显示交易结果
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		// This screen uses the sixth row and the home button of the layout, and shows the amount
		// in larger red text.
		lin_6.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		tv_tip_3.setTextColor(getResources().getColor(R.color.red));
		tv_tip_3.setTextSize(16);
	}

	@Override
	protected void initListener() {
		super.initListener();
		lin_order_next.setOnClickListener(this);
		btn_order_next.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any other registered view, meaning the refund row or its button, starts a refund. It
		// does so only after the details have loaded and only when isApply is "1002".
		if (v == btn_right) {
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.home.HomeActivity", null);
			startActivity(intent);
			finish();
		}else if(accountRech != null && "1002".equals(accountRech.getIsApply())){//申请退款
			applyDrawback();//申请退款
		}
	}

	private void setUI() {
		stateList = new ArrayList<Object>();
		// Element 0 is shown as the result text. Element 1's hashCode() is used as the icon
		// resource id, and for an Integer that hashCode is the value itself.
		stateList = BaseUtil.accountRechState(accountRech.getOrdidState());
		tv_result.setText(stateList.get(0).toString());
		ivIcon.setImageResource(stateList.get(1).hashCode());
		tv_1.setText("订单号");
		tv_2.setText("订单名称");
		tv_3.setText("交易金额");
		tv_4.setText("接收账号");
		tv_5.setText("支付方式");
		tv_6.setText("时间");
		tv_tip_1.setText(accountRech.getPayOrdId());
		tv_tip_2.setText(accountRech.getOrdidName());
		tv_tip_4.setText(accountRech.getReceiveMemberNo());
		tv_tip_6.setText(accountRech.getCreateTime());
		tv_tip_5.setText(consumTypeStr);
		// The amount line is left empty when the amount is the literal text anyType{}.
		if (!"anyType{}".equals(accountRech.getTradeAmount())) {
			tv_tip_3.setText("￥" + JudgmentLegal.formatMoneyForState(accountRech.getTradeAmount()));
		}
		// Uses the same "1002" test as onClick, so the refund row appears only when a tap on it
		// would act.
		if("1002".equals(accountRech.getIsApply())){//可以申请退款
			lin_order_next.setVisibility(View.VISIBLE);
			btn_order_next.setText("申请退款");
		}
	}

	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// objects must hold at least three non-null entries, in the order type, order id and
		// payment-method label, because toString is called on each.
		type = objects[0].toString();
		ordid = objects[1].toString();
		consumTypeStr = objects[2].toString();
	}

	/**
	 * 申请退款
	 */
	private void applyDrawback()
	{

		new HttpRequest(this)
		{

			@SuppressLint("ResourceAsColor")
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// Only 551001 counts as success. The reply replaces accountRech, and the bill list
				// opens only if the reply parses.
				if (551001 == respCode)
				{
					accountRech = (AccountRech) XmlUtil.getXmlObject(response, AccountRech.class, "column");
					toastPlay("申请退款成功", AccountRechDetailActivity.this);
					if(accountRech != null){
						// Opens the balance bill list (type 1005, where the refund shows), then closes
						// this screen and NewMyBillActivity through AppManager.
						startActivity(new Intent(AccountRechDetailActivity.this, NewMyBillActivity.class).putExtra("type", "1005"));
						AppManager.getAppManager().finishActivity(AccountRechDetailActivity.class);
						AppManager.getAppManager().finishActivity(NewMyBillActivity.class);
					}
						
				}
				else
				{
					NewDialogUtil.showOneBtnDialog(AccountRechDetailActivity.this, errorInfo, null, getString(R.string.sure), true);

				}
			}

			@Override
			public String method()
			{
				return "applyAccountBalanceMoney";
			}

			@Override
			public boolean isRSAEncry()
			{

				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				accountRech.setPayOrdId(accountRech.getPayOrdId());
				// Sends the loaded order's payOrdId field under the name payOrdId.
				return new Object[] { "shopMall072", new String[] { "payOrdId" }, new String[] { "payOrdId" },
						accountRech};
			}

			@Override
			public void failured(String errorInfo)
			{
				// A network failure shows the operation-failed NewResultDialog instead of the error text.
				NewResultDialog dialog = new NewResultDialog(AccountRechDetailActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				// Ignores the flags it receives and always passes true for both of them to the
				// base handler.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();

	}
}
