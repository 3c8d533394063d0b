/*
 * Collects the cardholder name, ID number and phone for a card picked on an earlier screen, places
 * an order with the server, and hands the signed order to the payment plugin. initData reads the
 * order and card details from the launching Intent, and initUI builds the views and fills the card
 * header through setData. onClick checks the three inputs before calling requestOrderInfo. The
 * server reply is parsed into a PlaceOrderBean, repacked as JSON and passed to
 * BrinetecPluginPayIn.doPay. The plugin's answer reaches YlBrinetecPluginPayCallBack, which passes
 * it to doYlPayResult to pick a result screen by businessType.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.BrinetecPluginPayCallBack;
import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.PlaceOrderBean;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.sax.PlaceOrderSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.CardInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入银行卡详细信息
 */
public class InputBankCardInfoActivity extends BaseActivity
{
	/**
	 * These codes are compared with the "businessType" extra in doYlPayResult to choose which
	 * screen opens after a successful payment.
	 */
	public final static String BUSINESS_TYPE_BUY_GOODS = "1001";     // 购买商品
	public final static String BUSINESS_TYPE_RECHARGE = "1002";      // 充值账户
	public final static String BUSINESS_TYPE_ACCOUNT_BALANCE = "1003";     // 余额支付
    /**
     * Only PE_ENVIRONMENT is put into the plugin's "Environment" parameter; TEST_ENVIRONMENT is
     * the other value that key accepts.
     */
    public static final String PE_ENVIRONMENT ="01";  //正式
    public static final String TEST_ENVIRONMENT ="00"; //测试

	private Button mBtBack;

	private Context mContext;
	private TextView mTvCenter;
	private CardInputEditText tv_card_num;//银行卡号
	private EditText mEtCardholder;  //持卡人
	private EditText mEtIdCard;  //身份证号
	private EditText mEtTelephone;  //绑定手机
	private Button mBtNext;  //下一步

	private String businessType;//业务类型
	private String orderId;
	private String totalAmount;
	private String ordersName;
	private PlaceOrderBean placeOrderBean;

	private String consumType;//支付方式
	private String logo;//银行logo
	private String bankName;
	private String cardType;
	private String cardNo;
	/**
	 * Holds cardNo with every space removed, so "6222 0200 1234" becomes "622202001234". This form
	 * is sent in the order and shown on the recharge result screen.
	 */
	private String cardNumReplace;
	/**
	 * userName, cardIdNo and mobile are refilled from the inputs on each Next click, and
	 * getEncryptionParam reads them later when it builds the request.
	 */
	private String userName;
	private String cardIdNo;
	private String mobile;
	private TreasureIncome treasureIncome;
	private Intent resultIntent;
	private ProduceRechargeOrderInfo mResultInfo;

	private ImageView iv_bank_logo;
	private TextView tv_bank_name;
	private TextView tv_card_type;
	private String trim;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		// The anonymous HttpRequest and the inner callback classes use mContext for their toasts.
		mContext = this;
	}

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.act_input_bank_card_info);

		mBtBack = (Button) findViewById(R.id.bt_back);
		mTvCenter = (TextView) findViewById(R.id.tv_center);
		tv_card_num = (CardInputEditText) findViewById(R.id.tv_card_num);
		mEtCardholder = (EditText) findViewById(R.id.et_cardholder);
		mEtIdCard = (EditText) findViewById(R.id.et_id_card);
		mEtTelephone = (EditText) findViewById(R.id.et_telephone);
		mBtNext = (Button) findViewById(R.id.bt_next);

		iv_bank_logo = (ImageView) findViewById(R.id.iv_bank_logo);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_card_type = (TextView) findViewById(R.id.tv_card_type);
		setData();
    }

    /**
     * setData reads logo, bankName, cardNo and cardType, which initData sets, so the header is
     * filled only if initData has already run. A cardType of "1001" shows the credit-card label
     * and "1002" the debit-card label. Any other value leaves the text as the layout defines it.
     */
    private void setData() {
		ImageUtil.getInstance().setImage(ApplicationContext
				.getContext(), logo, iv_bank_logo, OptionsCompat
				.option_cost_fewer_memory(ApplicationContext
						.getContext()));
		tv_bank_name.setText(bankName);
		tv_card_num.setText(cardNo);
		if ("1001".equals(cardType)) {
			tv_card_type.setText("信用卡");
		} else if ("1002".equals(cardType)) {
			tv_card_type.setText("储蓄卡");
		}
    }

    @Override
	protected void initData()
	{
		super.initData();

		Intent intent = getIntent();
		businessType = intent.getStringExtra("businessType");
		orderId = intent.getStringExtra("orderId");
		totalAmount = intent.getStringExtra("totalAmount");
		ordersName = intent.getStringExtra("ordersName");
		consumType = intent.getStringExtra("consumType");
		treasureIncome = (TreasureIncome) intent.getSerializableExtra("treasureIncome");
		bankName = intent.getStringExtra("bankName");
		logo = intent.getStringExtra("logo");
		cardType = intent.getStringExtra("cardType");
		cardNo = intent.getStringExtra("cardNum");
        // The "cardNum" extra must be present, because replace is called on it directly.
        cardNumReplace = cardNo.replace(" ", "");

	}

	@Override
	protected void initListener()
	{
		super.initListener();
		mBtNext.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.bt_back:
				finish();
				break;

			case R.id.bt_next:   //下一步
				// The values are taken as typed, without trimming, so TextUtils.isEmpty rejects
				// only empty text.
				userName = mEtCardholder.getText().toString();
				cardIdNo = mEtIdCard.getText().toString();
				mobile = mEtTelephone.getText().toString();
				// The checks run in order: name, ID number, then phone. The first empty field
				// shows its own tip and stops the click.
				if (TextUtils.isEmpty(userName))
				{
					toastPlay(getResources().getString(R.string.txt_cardholder_tip), this);
					return;
				}
				if (TextUtils.isEmpty(cardIdNo))
				{
					toastPlay(getResources().getString(R.string.txt_id_card_tip), this);
					return;
				}
				if (TextUtils.isEmpty(mobile))
				{
					toastPlay(getResources().getString(R.string.txt_telephone_tip), this);
					return;
				}
				// An order is placed only when both the orderId and ordersName extras are
				// non-empty. Otherwise the click does nothing more.
				if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(ordersName))
				{
					requestOrderInfo();
				}
				break;
			default:
				break;
		}
	}
	
	/**下单 */
	public void requestOrderInfo() {

		new HttpRequest(this) {
			@Override
			public void responseXML(int code, String responseStr, String responseXML) throws Exception
			{
				// 551001 is the only code treated as success.
				if (551001 == code) {
					placeOrderBean = new PlaceOrderSax().parseXML(responseXML);
					if (placeOrderBean != null) {
						String version = placeOrderBean.getVersion();
						String merchOrderId = placeOrderBean.getMerchOrderId();
						String merchantId = placeOrderBean.getMerchantId();
						// The amount is run through JudgmentLegal.formatMoney with the pattern
						// "0.00" and 100.0 before it goes to the plugin.
						String amount = JudgmentLegal.formatMoney("0.00", String.valueOf(placeOrderBean.getAmount()), 100.0);
						String tradeTime = placeOrderBean.getTradeTime();
						// This local orderId holds the server's order ID and hides the field. The
						// plugin gets this value, and the field set from the Intent stays
						// unchanged.
						String orderId = placeOrderBean.getOrderId();
						String sign = placeOrderBean.getSign();

						// The plugin request uses capitalised keys, which differ from the bean's
						// property names.
						JSONObject jsonParm = new JSONObject();
						jsonParm.put("Version", version);
						jsonParm.put("MerchantId", merchantId);
						jsonParm.put("MerchOrderId", merchOrderId);
						jsonParm.put("Amount", amount);
						jsonParm.put("TradeTime", tradeTime);
						jsonParm.put("OrderId", orderId);
						jsonParm.put("Sign", sign);

						String upPayReqString = jsonParm.toString();

						// This log line writes the whole request, Sign included, to the log.
						Log.i("test", "请求易联支付插件，参数：" +upPayReqString);

						// doPay receives three entries: the environment code, the request JSON
						// under "upPay.Req", and the app package name.
						Map<String,Object> params = new HashMap<String,Object>();
						//TEST_ENVIRONMENT 该参数配置为00 则为测试环境 PE_ENVIRONMENT 该参数配置为01 则为正式环境
						params.put("Environment",PE_ENVIRONMENT );
						params.put("upPay.Req", upPayReqString);
						params.put("thePackageName", "com.telsaren.TddPay");//商户APPid

						// The plugin reports its outcome through YlBrinetecPluginPayCallBack, not
						// through this method.
						BrinetecPluginPayIn.doPay(InputBankCardInfoActivity.this, params,new YlBrinetecPluginPayCallBack());
					}
				} else
				{
					// The error text is taken from between the respBak tags. The +9 skips the 9
					// characters of "<respBak>", so "<respBak>abc</respBak>" yields "abc".
					String errorTip = responseXML.substring(responseXML.indexOf("<respBak>") + 9, responseXML.indexOf("</respBak>"));
					toastPlay(errorTip, mContext);
				}

			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// The request body is built from the Intent extras and the values captured on the
				// last Next click. The amount here is totalAmount as received, not formatted.
				PlaceOrderBean order = new PlaceOrderBean();
				order.setMerchOrderId(orderId);
				order.setAmount(totalAmount);
				order.setOrderDesc(ordersName);
				order.setCardNo(cardNumReplace);
				order.setUserName(userName);
				order.setCardIdNo(cardIdNo);
				order.setMobile(mobile);
				order.setConsumType(consumType);

				// The two name arrays are the same, and both list the eight bean properties in the
				// same order.
				return new Object[]{
						"shopMall2086",
						new String[]{"merchOrderId", "amount","orderDesc", "mobile", "userName","cardIdNo","cardNo","consumType"},
						new String[]{"merchOrderId", "amount","orderDesc", "mobile", "userName","cardIdNo","cardNo","consumType"},
						order
				};
			}

			@Override
			public String method()
			{
				return "placeBrinetecOrder";
			}

			@Override
			public void start()
			{
				super.start();
			}

			@Override
			public void failured(String errorMessage)
			{
				// Transport failures only show the message, and the user stays on this screen to
				// try again.
				toastPlay(errorMessage, mContext);
			}

		}.startToEpos();
	}

	/**
	 * 易联支付，处理支付插件返回的结果
	 * @param result 插件返回的 JSON 结果
	 */
	private void doYlPayResult(String result) {
		// respCode is checked before Status. "W101" closes this screen. Any other code except
		// "0000" shows the code and description and stops. "0000", or no respCode at all, goes on
		// to the Status handling.
		try {

			JSONObject json = new JSONObject(result);
			if (json.has("respCode")) {
                String respCode = json.getString("respCode");
				if ("W101".equals(respCode)) {
					finish();
                    return;
                }

				if (!"0000".equals(respCode)) {
                    String respDesc = json.getString("respDesc");
					Toast.makeText(mContext, "错误码:" +respCode +"\n错误消息" +respDesc, Toast.LENGTH_SHORT).show();
                    return;
				}
			}

			// Only Status "02" opens another screen. Every other known code only sets the label
			// for the toast. The toast still shows after a screen is opened for "02", and an
			// unknown code shows an empty label.
			if (json.has("Status")) {
				String status = "";
				if ("01".equals(json.getString("Status"))) status = "未支付";
				if ("02".equals(json.getString("Status"))) {
					status = "已支付";
					// For "1001", the raw result JSON goes to DealSuccessActivity. "1002" and
					// "1003" both open RechargeIntoResultActivity with an order summary, and only
					// "1002" also passes treasureIncome. Any other businessType opens nothing.
					if (!TextUtils.isEmpty(businessType)) {
						if(businessType.equals(BUSINESS_TYPE_BUY_GOODS)){
							resultIntent = new Intent(mContext, DealSuccessActivity.class);
							resultIntent.putExtra("result", result);
							startActivity(resultIntent);
						}else if(businessType.equals(BUSINESS_TYPE_RECHARGE)){
							resultIntent = new Intent(mContext, RechargeIntoResultActivity.class);
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo.setPayWay(consumType);
							// The summary needs Amount, PayTime and OrderId in the JSON. A missing
							// key throws JSONException, which the catch below swallows, so neither
							// the result screen nor the status toast appears.
							mResultInfo.setBankName("");
							String cardNo = cardNumReplace;
							mResultInfo.setBankCard(cardNo);
							mResultInfo.setOrderAmount(json.getString("Amount"));
							mResultInfo.setRespTime(json.getString("PayTime"));
							mResultInfo.setOrderId(json.getString("OrderId"));
							resultIntent.putExtra("mResultInfo",mResultInfo);
							resultIntent.putExtra("treasureIncome",treasureIncome);
							startActivity(resultIntent);
						}else if (businessType.equals(BUSINESS_TYPE_ACCOUNT_BALANCE)) {
							resultIntent = new Intent(mContext, RechargeIntoResultActivity.class);
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo = new ProduceRechargeOrderInfo();
							mResultInfo.setPayWay(consumType);
							mResultInfo.setBankName("");
							String cardNo = cardNumReplace;
							mResultInfo.setBankCard(cardNo);
							mResultInfo.setOrderAmount(json.getString("Amount"));
							mResultInfo.setRespTime(json.getString("PayTime"));
							mResultInfo.setOrderId(json.getString("OrderId"));
							resultIntent.putExtra("mResultInfo",mResultInfo);
							startActivity(resultIntent);
						}

					}
				}
				if ("03".equals(json.getString("Status"))) status = "已退款(全额撤销/冲正)";
				if ("04".equals(json.getString("Status"))) status = "已过期";
				if ("05".equals(json.getString("Status"))) status = "已作废";
				if ("06".equals(json.getString("Status"))) status = "支付中";
				if ("07".equals(json.getString("Status"))) status = "退款中";
				if ("08".equals(json.getString("Status"))) status = "已被商户撤销";
				if ("09".equals(json.getString("Status"))) status = "已被持卡人撤销";
				if ("10".equals(json.getString("Status"))) status = "调账-支付成功";
				if ("11".equals(json.getString("Status"))) status = "调账-退款成功";
				if ("12".equals(json.getString("Status"))) status = "已退货";

				Toast.makeText(mContext, "交易状态" +status, Toast.LENGTH_SHORT).show();
            }
		} catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 易联支付，下单
	 */
	class YlPayTask extends AsyncTask<ArrayList<NameValuePair>, Void, String> {

		@Override
		protected String doInBackground(ArrayList<NameValuePair>... params) {
			return null;
        }

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null result only logs a failure. Otherwise the JSON's RetMsg is shown in a long
			// toast. If RetMsg is missing, the raw data is shown instead.
			if (result == null) {
				Log.e("test", "通知失败！");
			} else {
				Log.i("test", "响应数据：" + result);

				try {
					JSONObject json = new JSONObject(result);
					if (!json.has("RetMsg")) {
						Toast.makeText(mContext, "返回数据有误:" +result, Toast.LENGTH_LONG).show();
						Log.e("test", "返回数据有误:" +result);
					} else {
						Toast.makeText(mContext, json.getString("RetMsg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Log.e("test", "解析处理失败！", e);
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 易联支付，下单后回调
	 */
	class YlBrinetecPluginPayCallBack implements BrinetecPluginPayCallBack {

		/**
		 * @param result 返回的支付结果
		 * @param errCode 发生错误时的错误码
		 * @param errMsg 发生错误时的错误描述
		 */
		@Override
		public void callBack(String result, String errCode, String errMsg) {
			// A non-null errCode means the plugin failed. Its code and description are shown, and
			// the result is not examined.
			if (errCode != null) {
				Log.e("test", "errCode:" +errCode);
				Log.e("test", "errMsg:" +errMsg);
				Toast.makeText(
						getApplicationContext(),
						String.format("发生异常，错误码：%s，错误描述：%s",
								errCode, errMsg),
						Toast.LENGTH_LONG).show();
				return;
			}

			String notifyParams = result;

			try {
				JSONObject obj = new JSONObject(result);

				// A "W101" code only shows its description here and returns, so doYlPayResult,
				// which would close the screen on "W101", is not reached. If respCode or respDesc
				// is missing, the JSONException is printed and handling goes on.
				String code = obj.getString("respCode");
				String msg = obj.getString("respDesc");
				if ("W101".equals(code)) {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

            try {
                // If result is not valid JSON, this throws before doYlPayResult is reached, and
                // the failure is only logged.
                JSONObject reqJsonParams = new JSONObject(notifyParams);

                // 设置请求参数
                ArrayList<NameValuePair> reqParams = new ArrayList<NameValuePair>();
                // Each top-level key is copied into a name/value list, with its value read as a
                // string.
                Iterator<String> keys = reqJsonParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = reqJsonParams.getString(key);

                    reqParams.add(new BasicNameValuePair(key, value));
                }

				if (!TextUtils.isEmpty(result)) {
					// doYlPayResult parses the same result string again on its own.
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
