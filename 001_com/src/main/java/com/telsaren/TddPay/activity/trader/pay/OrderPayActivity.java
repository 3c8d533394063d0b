/*
 * Runs payment for one order described by intent extras. initData reads businessType, orderId,
 * totalAmount, ordersName and consumType, initUI shows the name and amount, and each onResume
 * fetches the saved cards through HttpRequest and checks the first one. Tapping pay copies the
 * checked card's details into fields. requestOrderInfo then sends them with the order, and a reply
 * with code 551001 is turned into a JSON request for BrinetecPluginPayIn.doPay. The plugin answers
 * through YlBrinetecPluginPayCallBack, which passes its result to doYlPayResult; for a paid order
 * that method opens a result screen chosen by businessType.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.BrinetecPluginPayCallBack;
import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoResultActivity;
import com.telsaren.TddPay.adapter.PayCardInfoListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.PayCardInfoBean;
import com.telsaren.TddPay.bean.PlaceOrderBean;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.sax.PayCardInfoSax;
import com.telsaren.TddPay.sax.PlaceOrderSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MeasureListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for one order. It lists the user's saved cards, asks the server to place a Brinetec
 * order for the checked card, then hands the returned order to the Brinetec plugin.
 */
public class OrderPayActivity extends BaseActivity{
	private LinearLayout ll_space_add_select;
	private TextView tv_order_detail;
	private TextView tv_amount_pay;
	private MeasureListView lv_bank;
	private RelativeLayout rl_add_bank_card;
	private Button bt_pay;
	/**
	 * Read when requestOrderInfo builds its request, and read again by doYlPayResult as the bank
	 * card on the recharge result screens.
	 */
	private String cardNo;
	private Button bt_back;
	/**
	 * Replaced on each card reply with code 551001. The pay button and the item listener both
	 * index into it, and MyCardListItemClickListener leaves exactly one entry checked.
	 */
	private List<PayCardInfoBean> payCardInfoBeanList;
	private PayCardInfoListAdapter payCardInfoListAdapter;
	//select param
	private String cellNum;
	private String idCardNum;
	private String bankName;
	private String cardOwner;
	private String cardType;
	//get param
	private String businessType;
	private String orderId;
	private String totalAmount;
	private String ordersName;
	private String consumType;
	public static final String PE_ENVIRONMENT = "01";
	private String logo;
	public static final String TEST_ENVIRONMENT = "00";
	public static final String BUSINESS_TYPE_BUY_GOODS = "1001";
	public static final String BUSINESS_TYPE_RECHARGE = "1002";
	public static final String BUSINESS_TYPE_ACCOUNT_BALANCE = "1003";
	/**
	 * Overwritten on every tap of the add-card row.
	 */
	private Intent intent;
	
	/**
	 * Holds the last order reply parsed in requestOrderInfo; its fields are copied into the plugin
	 * request.
	 */
	private PlaceOrderBean placeOrderBean;
	/**
	 * @instructions 结果页面
	 * 1.mResultInfo:可以使用这个实体去顺利结果页面。
	 * 2.resultIntent:顺利结果页面
	 */
	private Intent resultIntent;
	private ProduceRechargeOrderInfo mResultInfo;
	private TreasureIncome treasureIncome;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/***
	 * @param 初始化UI
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_order_pay);
		lv_bank = (MeasureListView) findViewById(R.id.lv_bank);
		tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
		tv_amount_pay = (TextView) findViewById(R.id.tv_amount_pay);
		ll_space_add_select = (LinearLayout) findViewById(R.id.ll_space_add_select);
		rl_add_bank_card = (RelativeLayout) findViewById(R.id.rl_add_bank_card);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		bt_back = (Button) findViewById(R.id.bt_back);
		// setData reads ordersName and totalAmount, which initData fills, so it shows the intent's
		// values only when initData has run before initUI.
		setData();
	}

	private void setData() {
		tv_order_detail.setText(ordersName);
		tv_amount_pay.setText(JudgmentLegal.formatMoney("0.00", totalAmount, 100.0));
	}
	
	/***
	 * @param 初始化数据
	 */
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		businessType = intent.getStringExtra("businessType");
		orderId = intent.getStringExtra("orderId");
		totalAmount = intent.getStringExtra("totalAmount");
		ordersName = intent.getStringExtra("ordersName");
		consumType = intent.getStringExtra("consumType");
	}

	/***
	 * @param 监听事件
	 */
	@Override
	protected void initListener() {
		super.initListener();
		rl_add_bank_card.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		lv_bank.setOnItemClickListener(new MyCardListItemClickListener());
		bt_back.setOnClickListener(this);
	}
    
	/***
	 * @param 生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Cards reload on every resume, so a card added in AddBankCardActivity shows up on return.
		// Each reload builds a new list and adapter and checks the first card again, which drops
		// an earlier pick.
		requestPayCardInfo();
	}
	
	
	private void requestPayCardInfo() {
		new HttpRequest(this){

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				
				// Only respCode 551001 shows the pay button, the list and the add area and parses
				// cards. Any other code, and failured, leave the screen as it was.
				if (respCode == 551001) {
					bt_pay.setVisibility(View.VISIBLE);
					lv_bank.setVisibility(View.VISIBLE);
					ll_space_add_select.setVisibility(View.VISIBLE);
					payCardInfoBeanList = new PayCardInfoSax().parseXML(response);
					// With an empty list no card is checked, so a pay tap sends all four card
					// fields as null.
					if (payCardInfoBeanList != null && payCardInfoBeanList.size() > 0) {
						payCardInfoListAdapter = new PayCardInfoListAdapter(ApplicationContext.getContext(),payCardInfoBeanList);
						lv_bank.setAdapter(payCardInfoListAdapter);
						// The first card starts checked, so pay works without a tap on the list.
						payCardInfoBeanList.get(0).setChecked(true);
					}
				}
			}

			@Override
			public String method() {
				return "findPayCardInfo";
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[]{"ePos009", null,null,null};
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public void failured(String errorInfo) {
				
			}
		}.startToEpos();
	}

	/****
	 * @param 点击事件管理处
	 */
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.rl_add_bank_card:
			intent = new Intent(this, AddBankCardActivity.class);
			intent.putExtra("ordersName", ordersName);
			intent.putExtra("totalAmount", totalAmount);
			intent.putExtra("businessType", businessType);
			intent.putExtra("orderId", orderId);
			intent.putExtra("consumType", consumType);
			startActivity(intent);
			break;
		case R.id.bt_pay:
			// Card details are cleared before the checked card is read, so a tap only sends the
			// card it picks itself, and the card stays for the plugin's result.
			cardNo = null;
			cellNum = null;
			idCardNum = null;
			cardOwner = null;
			// If several entries were checked, the last one wins; with none checked, all four
			// fields stay null.
			for (int i = 0; i < payCardInfoBeanList.size(); i++) {
				if (payCardInfoBeanList.get(i).isChecked()) {
					cardNo = payCardInfoBeanList.get(i).getCardNo();
					cellNum = payCardInfoBeanList.get(i).getCellNum();
					idCardNum = payCardInfoBeanList.get(i).getIdCardNum();
					cardOwner = payCardInfoBeanList.get(i).getCardOwner();
				}
			}
			// getEncryptionParam reads these fields themselves rather than copies made here, so
			// the values set above are the ones sent.
			requestOrderInfo();
			break;
		default:
			break;
		}
	}
	
	public void requestOrderInfo() {
		new HttpRequest(this) {
			
			@Override
			public void start() {
				super.start();
			}
			@Override
			public void responseXML(int respCode, String errorInfo,String response) throws Exception {
				if (551001 == respCode) {
					// A null parse ends the reply silently, with no message to the user.
					placeOrderBean = new PlaceOrderSax().parseXML(response);
					if (placeOrderBean != null) {
						String version = placeOrderBean.getVersion();
						String merchOrderId = placeOrderBean.getMerchOrderId();
						String merchantId = placeOrderBean.getMerchantId();
						// The amount goes into the plugin JSON reformatted with the same 0.00
						// pattern and 100.0 factor that setData uses for the screen.
						String amount = JudgmentLegal.formatMoney("0.00", String.valueOf(placeOrderBean.getAmount()), 100.0);
						String tradeTime = placeOrderBean.getTradeTime();
						// This local orderId holds the order reply's id and hides the activity
						// field of the same name, which keeps the intent's value.
						String orderId = placeOrderBean.getOrderId();
						String sign = placeOrderBean.getSign();
						
						JSONObject jsonParm = new JSONObject();
						jsonParm.put("Version", version);
						jsonParm.put("MerchantId", merchantId);
						jsonParm.put("MerchOrderId", merchOrderId);
						jsonParm.put("Amount", amount);
						jsonParm.put("TradeTime", tradeTime);
						jsonParm.put("OrderId", orderId);
						jsonParm.put("Sign", sign);
						String upPayReqString = jsonParm.toString();
						Log.i("test", "请求易联支付插件，参数："+upPayReqString);
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("Environment", PE_ENVIRONMENT); // 商户根据此参数连接不同的支付环境：01--生产环境，00--测试环境
						// 商户请求支付依赖后台请求的下单请求参数
						params.put("upPay.Req", upPayReqString);
						params.put("thePackageName", "com.telsaren.TddPay");
						// 支付插件类CallBack回调函数：
						BrinetecPluginPayCallBack callback = new YlBrinetecPluginPayCallBack();
						// The plugin runs the payment itself, and its outcome comes back through
						// YlBrinetecPluginPayCallBack.callBack.
						BrinetecPluginPayIn.doPay(OrderPayActivity.this, params, callback);
					}
				} else {
					// The toast text lies between the respBak tags. For "<respBak>Card
					// error</respBak>" the start index is 0 + 9 = 9 and the tip is "Card error".
					// Without the tags, indexOf gives -1 and substring throws out of responseXML.
					String errorTip = response.substring(response.indexOf("<respBak>") + "<respBak>".length(), response.indexOf("</respBak>"));
					OrderPayActivity.this.toastPlay(errorTip, OrderPayActivity.this);
				}

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean is built on each call from the order extras and the card fields
				// picked in onClick.
				PlaceOrderBean placeOrder = new PlaceOrderBean();
				placeOrder.setMerchOrderId(orderId);
				placeOrder.setAmount(totalAmount);
				placeOrder.setOrderDesc(ordersName);
				
				placeOrder.setCardNo(cardNo);
				placeOrder.setUserName(cardOwner);
				placeOrder.setCardIdNo(idCardNum);
				placeOrder.setMobile(cellNum);
				placeOrder.setConsumType(consumType);
				// The two name arrays list the same eight fields set on placeOrder above, in the
				// same order. A field added to the request needs its setter call here and an entry
				// in both arrays, kept in step.
				return new Object[]{
						"shopMall2086",
						new String[]{
								"merchOrderId",
								"amount",
								"orderDesc",
								"mobile",
								"userName",
								"cardIdNo",
								"cardNo",
								"consumType"
						},
						new String[]{
								"merchOrderId",
								"amount",
								"orderDesc",
								"mobile",
								"userName",
								"cardIdNo",
								"cardNo",
								"consumType"
						},
						placeOrder
				};
			}

			@Override
			public String method() {
				return "placeBrinetecOrder";
			}
			
			@Override
			public void failured(String errorInfo) {
				
			}

		}.startToEpos();
	}
	
	/**
	 * Reads a JSON reply and shows its RetMsg when present, or the raw text when it is absent. A
	 * null result is only logged, and invalid JSON is logged with no toast.
	 */
	class YlPayTask  extends AsyncTask<ArrayList<NameValuePair>, Void, String> {
		@Override
		protected String doInBackground(ArrayList<NameValuePair>... params) {
			
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				Log.e("test", "通知失败！");
			} else {
				Log.i("test", "响应数据："+result);
				try {
					JSONObject json = new JSONObject(result);
					if (!json.has("RetMsg")) {
						Toast.makeText(ApplicationContext.getContext(), "返回数据有误:"+result, Toast.LENGTH_LONG).show();
						Log.e("test", "返回数据有误:"+result);
					} else {
						Toast.makeText(ApplicationContext.getContext(), json.getString("RetMsg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Log.e("test", "解析处理失败！", e);
					e.printStackTrace();
				} 
			}
		}
	}

	/**
	 * Acts on the plugin's result JSON. respCode W101 closes this screen, and any respCode other
	 * than W101 or 0000 shows the code and respDesc and stops. With no respCode at all, processing
	 * falls through to the Status check. A key that getString cannot find throws JSONException,
	 * which ends processing with only a stack trace.
	 */
	private void doYlPayResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String respCode,respDesc,status = "";
			if (json.has("respCode")) {
				respCode = json.getString("respCode");
				if ("W101".equals(respCode)) {
					finish();
					return;
				} else if (!"0000".equals(respCode)) {
					respDesc = json.getString("respDesc");
					Toast.makeText(ApplicationContext.getContext(), "错误码:"+respCode+"\n错误消息"+respDesc, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (json.has("Status")) {
				// Status is a two-digit code mapped to a label for the closing toast. A code
				// outside 01 to 12 leaves the label empty, so the toast shows only its prefix.
				if ("01".equals(json.getString("Status"))) {
					status="未支付";
				}
				// Only 02 opens a screen, and businessType picks which one; an empty or unknown
				// type just shows the toast. Example: businessType 1002 with Status 02 opens
				// RechargeIntoResultActivity with Amount, PayTime and OrderId from the JSON.
				if ("02".equals(json.getString("Status"))) {
					status="已支付";
					if (!TextUtils.isEmpty(businessType)) {
						if (businessType.equals(BUSINESS_TYPE_BUY_GOODS)) {
							// The purchase result screen gets the raw result string rather than a
							// bean.
							resultIntent = new Intent(ApplicationContext.getContext(), DealSuccessActivity.class);
							resultIntent.putExtra("result", result);
							startActivity(resultIntent);
						} else if (businessType.equals(BUSINESS_TYPE_RECHARGE)) {
							resultIntent = new Intent(ApplicationContext.getContext(), RechargeIntoResultActivity.class);
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo.setPayWay(consumType);
							mResultInfo.setBankName("");
							mResultInfo.setBankCard(cardNo);
							// Amount, PayTime and OrderId must all be present. If one is missing,
							// getString throws before startActivity, so no screen opens and no
							// toast is shown.
							mResultInfo.setOrderAmount(json.getString("Amount"));
							mResultInfo.setRespTime(json.getString("PayTime"));
							mResultInfo.setOrderId(json.getString("OrderId"));
							resultIntent.putExtra("mResultInfo",mResultInfo);
							resultIntent.putExtra("treasureIncome", treasureIncome);
							startActivity(resultIntent);
						} else if (businessType.equals(BUSINESS_TYPE_ACCOUNT_BALANCE)) {
							// This branch builds the same result as the recharge branch but leaves
							// out treasureIncome.
							resultIntent = new Intent(ApplicationContext.getContext(), RechargeIntoResultActivity.class);
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo.setPayWay(consumType);
							mResultInfo.setBankName("");
							mResultInfo.setBankCard(cardNo);
							mResultInfo.setOrderAmount(json.getString("Amount"));
							mResultInfo.setRespTime(json.getString("PayTime"));
							mResultInfo.setOrderId(json.getString("OrderId"));
							resultIntent.putExtra("mResultInfo",mResultInfo);
							startActivity(resultIntent);
						}
					}
				}
				if ("03".equals(json.getString("Status"))) {
					status="已退款(全额撤销/冲正)";
				}
				if ("04".equals(json.getString("Status"))) {
					status="已过期";
				}
				if ("05".equals(json.getString("Status"))) {
					status="已作废";
				}
				if ("06".equals(json.getString("Status"))) {
					status="支付中";
				}
				if ("07".equals(json.getString("Status"))) {
					status="退款中";
				}
				if ("08".equals(json.getString("Status"))) {
					status="已被商户撤销";
				}
				if ("09".equals(json.getString("Status"))) {
					status="已被持卡人撤销";
				}
				if ("10".equals(json.getString("Status"))) {
					status="调账-支付成功";
				}
				if ("11".equals(json.getString("Status"))) {
					status="调账-退款成功";
				}
				if ("12".equals(json.getString("Status"))) {
					status="已退货";
				}
				// The toast shows for every status, including after a result screen was started
				// above.
				Toast.makeText(ApplicationContext.getContext(), "交易状态"+status, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the Brinetec plugin's result. A non-null errCode means the plugin itself failed, and
	 * only a toast with the code and message is shown.
	 */
	class YlBrinetecPluginPayCallBack implements BrinetecPluginPayCallBack {
		/**
		 * 易联支付支付统一回调接口
		 * 
		 * @param result
		 *            插件支付请求结果参数
		 * @param errCode
		 *            插件返回的错误码
		 * @param errMsg
		 *            插件错误信息
		 */
		@Override
		public void callBack(String result, String errCode, String errMsg) {
			if (errCode != null) {
				Log.e("test", "errCode:"+errCode);
				Log.e("test", "errMsg:"+errMsg);
				Toast.makeText(getApplicationContext(),
						String.format("发生异常，错误码：%s，错误描述：%s", errCode, errMsg),
						Toast.LENGTH_LONG).show();
			} else {
				// notifyParams keeps the original string for the second parse below.
				String notifyParams = result;
				try {
					// A result without respCode or respDesc throws here. The catch only prints it,
					// so processing continues to doYlPayResult. A W101 result returns below only
					// when respDesc is also present; without respDesc it reaches doYlPayResult,
					// which closes the screen.
					JSONObject obj = new JSONObject(result);
					String code = obj.getString("respCode");
					String msg = obj.getString("respDesc");
					if("W101".equals(code)){
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
						return;
					}
					
				} catch (JSONException e) {
					
					e.printStackTrace();
				}							
				
				// 通知处理:
				try {
					// A result that is not a JSON object throws here and is logged, so
					// doYlPayResult is not called.
					JSONObject reqJsonParams = new JSONObject(notifyParams);
					ArrayList<NameValuePair> reqParams = new ArrayList<NameValuePair>();
					Iterator<String> keys = reqJsonParams.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						String value = reqJsonParams.getString(key);
						reqParams.add(new BasicNameValuePair(key, value));
					}
					if (!TextUtils.isEmpty(result)) {
						doYlPayResult(result);
					}
				} catch (JSONException e) {
					Log.e("test", "解析处理失败！", e);
					e.printStackTrace();
				} catch (Exception e) {
					Log.e("test", "通知失败，通讯发生异常", e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keeps exactly one card checked by setting the tapped position and clearing every other
	 * entry, then the adapter redraws. It relies on the list and adapter from a successful card
	 * reply.
	 */
	private class MyCardListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			for (int i = 0; i < payCardInfoBeanList.size(); i++) {
				if (i == position) {
					payCardInfoBeanList.get(i).setChecked(true);
				}else{
					payCardInfoBeanList.get(i).setChecked(false);
				}
			}
			payCardInfoListAdapter.notifyDataSetChanged();
		}

	}

}
