/*
 * Runs an order checkout screen. On each start it sends the 1001 request, then fills the views and
 * the method adapter from the reply's total, stored balance and payment-method list. The user may
 * tick the balance checkbox, pick at most one listed method, or combine both when the balance is
 * short. Pressing pay works out the amount to charge and reads the chosen method's codes. It then
 * opens the balance-payment screen, or asks the server for a payment order id (1002) and routes
 * through choosePayWay. getData and requestHttp share handleType, method and the orderDetails
 * fields: getData builds the parameters for the current type, and the callback parses the reply
 * for that same type.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.pay.BalanceRechargeActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.adapter.PayMentWayAdapter;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台（订单支付）
 */
@Deprecated
@SuppressLint("UseSparseArrays")
public class NewPayActivity extends BaseActivity {
	private CheckBox cbBalancePay = null;
	private ListView listView = null;
	private Button btnPay = null,btn_payrecharge = null,btn_cancellationorder=null;
	/**
	 * Total and balance are parsed with Long.parseLong from the 1001 reply, and an empty string
	 * becomes 0; they change only when that reply arrives.
	 */
	private long totalAmount ;
	private long carryMoney;
	private String ccbpUrl;
	private String ordIdName;
	private String pay_title;
	private TextView tv_pay_title,tv_ordersum,tv_accountBal2;
	private TextView tv_paymembername,tv_paymemberbalancemoney;
	private CircularImage img_memberphone;
	private OrderDetails details;
	/**
	 * Taken from the selected method's payTypeId unless it is null or "0", or from
	 * details.getConsumType() when only balance is chosen; otherwise it keeps its previous value.
	 */
	private int payTypeId;
	/**
	 * Filled from the first key=value pair of the 1002 reply. It is cleared on start, on any
	 * method tap and on an amount mismatch, so the next pay requests a fresh one.
	 */
	private String payOrdId = null;
	/**
	 * 余额
	 */
	private TextView tv_account;
	
	/**
	 * 用于判断支付宝或是网银支付选择
	 */
	private int isInstallAlipay = 0;
	
	/**
	 * 处理类型
	 */
	private int handleType = 1001;
	
	/**
	 * 余额是否不足以支付全部金额
	 */
	private boolean isCanPay = false;
	/**
	 * 用于控制按钮点击
	 */
	private boolean isCanClick = false;
	/**
	 * 请求充值转账订单号的时候使用
	 */
	private String rechargeOrderMoney = null;
	/**
	 * orderDetailsTranser keeps the bean parsed from the 1001 reply, including the payment-method
	 * list. orderDetails is replaced by getData and by the 1002 reply, and is restored from
	 * orderDetailsTranser if that reply fails to parse.
	 */
	private ShopOrderDetails orderDetailsTranser,orderDetails;
	private PayMentWay payMentWay;
	/**
	 * method is the server method name set by getData and handed back by the request's method()
	 * callback; amount is the third respBak value of the 1002 reply and is sent again by the 1005
	 * request.
	 */
	private String money,amount,method;
	/**
	 * 分割余额
	 */
	private String balance = null;
	/**
	 * 用于判断支付方式
	 */
	private int chooseType,consumtype;
	/**
	 * 收货人地址
	 */
	private String consigneeAddress;
	/**
	 * Cleared on every start and on an amount mismatch; passed on to the balance screen in the
	 * combined quick-payment route.
	 */
	private String unionpayNo;
	private PayMentWayAdapter mAdapter;
	/**
	 * 记录选择了哪种支付方式
	 */
	private Map<Integer,Integer> map=new HashMap<Integer,Integer>();
	private LinearLayout lin_3;
	
	/**
	 * Copied from the incoming OrderDetails; "1001" makes both back paths open the all-orders list
	 * with type 2 instead of simply going back.
	 */
	private String tag;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again whenever the screen returns from a launched payment screen, so the
		// ids are dropped and the order, balance and methods are reloaded each time.
		unionpayNo = null;
		payOrdId = null;
		handleType = 1001;
		requestHttp();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.new_activity_pay);
		setTopText(getString(R.string.pay));
		cbBalancePay = (CheckBox) findViewById(R.id.cb_balancepay);
		listView = (ListView) findViewById(R.id.lv_paymentway);
		btnPay = (Button) findViewById(R.id.btn_pay);
		tv_pay_title = (TextView) findViewById(R.id.pay_title);
		tv_ordersum = (TextView) findViewById(R.id.tv_ordersum);
		tv_accountBal2 = (TextView) findViewById(R.id.tv_accountBal2);
		tv_paymembername = (TextView) findViewById(R.id.tv_paymembername);
		tv_paymemberbalancemoney = (TextView) findViewById(R.id.tv_paymemberbalancemoney);
		btn_payrecharge = (Button) this.findViewById(R.id.btn_payrecharge);
		btn_cancellationorder = (Button) this.findViewById(R.id.btn_cancellationorder);
		img_memberphone = (CircularImage) findViewById(R.id.img_memberphone);
		tv_account = (TextView) findViewById(R.id.tv_account);	
		lin_3=(LinearLayout) findViewById(R.id.lin_3);
		// The adapter starts empty and receives the method list only when a 1001 reply contains at
		// least one method.
		mAdapter = new PayMentWayAdapter(this);
		listView.setAdapter(mAdapter);

	}

	@Override
	protected void initListener() {
		super.initListener();
		btnPay.setOnClickListener(this);
		btn_payrecharge.setOnClickListener(this);
		btn_cancellationorder.setOnClickListener(this);
		
		//判断从全部订单页过来   1001则跳到全部订单页
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same branch as onKeyDown, so the toolbar back button and the hardware back key
				// behave alike.
				if("1001".equals(tag)){
					 Intent intent=new Intent(NewPayActivity.this,NewAllOrderListAcitvity.class);
					 intent.putExtra("type", 2);
					 startActivity(intent);
					 AppManager.getAppManager().finishActivity();  
				}else {
					onBackPressed();
				}
			}
		});
		
		cbBalancePay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isCanPay is false when the balance covers the total or is zero. In that case
				// ticking balance clears any chosen method, making the two exclusive; when the
				// balance is short, both may be combined.
				if (!isCanPay) {
					if (isChecked) {
						tv_account.setVisibility(View.VISIBLE);
						map.clear();
						mAdapter.setDataMap(map);
						mAdapter.notifyDataSetChanged();
					}
					else {
						tv_account.setVisibility(View.GONE);
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				payOrdId = null;
				// Tapping the selected row again deselects it, and tapping another replaces it.
				// Every put follows a clear, so map holds at most one position, marked with 100.
				if (map.get(position) != null) {
					map.clear();
				}else {
					map.clear();
					map.put(position, 100);
				}
				mAdapter.setDataMap(map);
				mAdapter.notifyDataSetChanged();
				// When the balance alone can pay, picking a method unticks balance, the mirror of
				// the checkbox listener.
				if (!isCanPay) {
					if (cbBalancePay.isChecked()) {
						cbBalancePay.setChecked(false);
					}
				}
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
        	/**
        	 * 支付结果：1 成功，0 失败或取消
        	 */
        	int flag = 0;
        	String tip = "1002";
        	// A missing pay_result makes this null and the equalsIgnoreCase call throws. Only
        	// "success" sets flag to 1; "fail", "cancel" and any other text leave 0.
        	String pay_result = data.getStringExtra("pay_result"); 
        	if (pay_result.equalsIgnoreCase("success")){
        		flag = 1;
        		tip = "1002";
        		// For type 1135 a successful payment opens the promise result screen with the
        		// order total and response time. The shared code below still runs afterwards.
        		if (payTypeId == 1135) {
				
	            	Intent intent=new Intent(NewPayActivity.this,PromisePayResultActivity.class);
	                intent.putExtra("type", tip);
	                intent.putExtra("paymentWay", "银联支付");
	                intent.putExtra("tip", tip);
	                intent.putExtra("amount", JudgmentLegal.formatMoney("0.00",orderDetails.getTotalAmount(), 100d));
	                intent.putExtra("creatTime", orderDetails.getRespTime());
	                startActivity(intent);
	                finish();
	                AppManager.getAppManager().finishActivity();
				}
        	}
	        else if (pay_result.equalsIgnoreCase("fail")){
	        	flag = 0;
	        }
	        else if(pay_result.equalsIgnoreCase("cancel")){
	        	flag = 0;
	        }
        	
        	// The outcome is written onto orderDetailsTranser for every result, e.g. success gives
        	// ordidState "1" and failure "0".
        	orderDetailsTranser.setPayType("银联支付");
        	orderDetailsTranser.setOrdidState(""+flag);
        	orderDetailsTranser.setConsumType(payTypeId);
			// Type 1135 has already launched its own result screen, so DealSuccessActivity opens
			// only for other types.
			if (payTypeId != 1135) {
				startToNextActivity(DealSuccessActivity.class,new DataPacket[] { orderDetailsTranser });
			}
        	finish();
        	AppManager.getAppManager().finishActivity();
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			 if("1001".equals(tag)){
				 Intent intent=new Intent(NewPayActivity.this,NewAllOrderListAcitvity.class);
				 intent.putExtra("type", 2);
				 startActivity(intent);
				 AppManager.getAppManager().finishActivity();  
			}else {
				onBackPressed();
			}
		}
		// The back handling above runs first, and the key event is then still passed to the
		// superclass.
		return super.onKeyDown(keyCode, event);
	}

	private void choosePayWay() {
		// chooseType comes from the selected method's payState. For 1012, navigation happens only
		// with a bound terminal, a terminal count of at least 1 and the balance box ticked;
		// without a terminal, user info is requested with 1002 instead.
		if (chooseType ==1012) {
			if (!TextUtils.isEmpty(_global.GetBindTerminal()) && _global.GetTerminaCount() >=1) {
				InterData interData = new InterData();
				interData.setActivityType("1002");
				orderDetailsTranser.setCpPayId(payOrdId);
				orderDetailsTranser.setConsigneeAddress(consigneeAddress);
				// The conditional boxes to Long, so a zero total gives String.valueOf(null
				// object), the text "null", rather than "0".
				orderDetailsTranser.setAmount(String.valueOf(totalAmount!=0?totalAmount:null));
				orderDetailsTranser.setSellerNumber(details.getSellerNumber());
				orderDetailsTranser.setConsumType(payTypeId);
				if (cbBalancePay.isChecked()) {
					orderDetails.setConsumType(payTypeId);
					orderDetails.setCpPayId(payOrdId);
					orderDetails.setCcbpUrl(ccbpUrl);
					orderDetails.setPayOrdId(orderDetailsTranser.getPayOrdId());
					orderDetails.setSellerNumber(details.getSellerNumber());
					orderDetails.setConsigneeAddress(consigneeAddress);
					orderDetails.setTotalAmount(String.valueOf(totalAmount!=0?totalAmount:null));
					orderDetails.setAmount(balance);
					interData.setActivityType("1002");
					startToNextActivity(NewBalancePayActivity.class,new DataPacket[] { orderDetails,interData });
				}
			}else {
				new RequestUserInfo(NewPayActivity.this, 1002).requestUserInfo();	//请求绑定终端
			}
		
		}else if ((1016 == chooseType)) {
			
		}else if ((1017 == chooseType)) {
			// Without a payment order id, a 1002 request is sent; its reply calls choosePayWay
			// again, and with payOrdId now set this branch reaches shortcut_payment.
			if (!TextUtils.isEmpty(payOrdId)) {
				shortcut_payment();
			}else {
				handleType = 1002;
				requestHttp();
			}
		}
	}

	private void shortcut_payment() {

		InterData interData = new InterData();
		interData.setActivityType("1001");
		orderDetails.setConsigneeAddress(consigneeAddress);
		orderDetails.setOrdersId(payOrdId);
		orderDetails.setOrdersName(pay_title);
		orderDetails.setPayType("快捷支付");
		// This second setOrdersName overwrites pay_title, so the name from the 1002 reply is what
		// is passed on.
		orderDetails.setOrdersName(ordIdName);
		orderDetails.setConsumType(payTypeId);
		orderDetails.setConsumTypeStr(String.valueOf(consumtype));
		// Without balance, the whole order goes to OrderPayOneActivity as type 1001; with balance,
		// the remaining amount in balance goes to the balance screen as type 1006.
		if (!cbBalancePay.isChecked()) {
			startToNextActivity(OrderPayOneActivity.class,
				new DataPacket[] { orderDetails, interData });
		}else {
			interData.setActivityType("1006");
			orderDetails.setAmount(balance);				//支付的金额
			orderDetails.setConsigneeAddress(consigneeAddress);
			orderDetails.setPayOrdId(orderDetailsTranser.getPayOrdId());
			orderDetails.setUnionpayNo(unionpayNo);
			orderDetails.setConsumType(payTypeId);
			startToNextActivity(NewBalancePayActivity.class, new DataPacket[] { orderDetails,interData });
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnPay) {
			// isCanClick turns true only after a successful 1001 reply, so pay is refused while
			// the order is still loading.
			if (!isCanClick) {
				NewDialogUtil.showOneBtnDialog(NewPayActivity.this,
						"正在请求数据，请耐心等待", null, "确认", true);
				return;
			}else if (!cbBalancePay.isChecked() && map.size() == 0) {
				toastPlay(getString(R.string.choosePayMentWay),NewPayActivity.this);
				return;
			}else if (cbBalancePay.isChecked() && map.size() == 0) {
				// Balance alone must cover the total, e.g. total 3000 with balance 4000 passes,
				// but total 5000 with balance 4000 asks for another method.
				if (totalAmount>carryMoney) {
					toastPlay(getString(R.string.chooseElsePay),NewPayActivity.this);
					return;
				}
			}
			if (map.size() != 0 && cbBalancePay.isChecked()) {       //当余额支付和其中一种选择支付
				// The combined charge is the total minus the balance, floored at 0, e.g. 15000 -
				// 4000 gives "11000", the amount the 1002 request sends.
				long money = totalAmount - carryMoney; 
				balance = String.valueOf((money<=0?0:money));
				rechargeOrderMoney = balance;
			}else if (map.size() != 0 && !cbBalancePay.isChecked()) {       //只选择其中一种支付方式
				rechargeOrderMoney = String.valueOf(totalAmount!=0?totalAmount:0);
			}
			//获取单个用户选择的类型
			for (int i = 0; i < orderDetailsTranser.getPayWayList().size(); i++) {
				if (map.get(i) != null) {
					payMentWay = orderDetailsTranser.getPayWayList().get(i);
				}
			}
			//获取所选支付方式的类型
			for (int i = 0; i < orderDetailsTranser.getPayWayList().size(); i++) {
				if (map.get(i) != null) {
					payMentWay = orderDetailsTranser.getPayWayList().get(i);
					if (payMentWay.getPayTypeId() != null &&
						!payMentWay.getPayTypeId().equals("0")) {   		//为0表示没有这种支付方式
						payTypeId = Integer.valueOf(payMentWay.getPayTypeId());
					}
					if (payMentWay.getConsumType() != null &&
						!payMentWay.getConsumType().equals("0")) {
						consumtype = Integer.valueOf(payMentWay.getConsumType());
					}
					if (payMentWay.getPayState() != null &&
							!payMentWay.getPayState().equals("0")) {   		//为0表示没有这种支付方式
						chooseType = Integer.valueOf(payMentWay.getPayState());
					}
				}
			}
			// With balance only, the full total is the amount to charge and the type comes from
			// the incoming order details.
			if (map.size() == 0 && cbBalancePay.isChecked()) {        //当余额支付和没有一种支付方式
				rechargeOrderMoney = String.valueOf(totalAmount!=0?totalAmount:0);
				payTypeId = details.getConsumType();
			}
			if (!isCanPay) {                                //  判断余额，金额是否足够
				if (cbBalancePay.isChecked()) { //如果选择了预存余额支付则直接到余额支付界面     （用余额支付全部金额）
					if (totalAmount>carryMoney) {
						toastPlay(getString(R.string.chooseElsePay),NewPayActivity.this);
						return;
					}else {
						// For promise flag "6666", "7777" is passed on and the flag on details is
						// then emptied, so a later pay takes the plain balance route.
						if ("6666".equals(details.getPromiseFlag())) {      //承诺支付流程-余额支付
							orderDetails.setPromiseFlagTwo("7777");
							orderDetails.setSellerNumber(details.getSellerNumber());     //设置商家编号
							InterData interData = new InterData();
							interData.setActivityType("1003");
							orderDetails.setConsumType(payTypeId);
							startToNextActivity(NewBalancePayActivity.class,
								new DataPacket[] { orderDetails,interData });
							details.setPromiseFlag("");  //重置商家的承诺标记promiseFlag
						}else {
							orderDetails.setSellerNumber(details.getSellerNumber());     //设置商家编号
							InterData interData = new InterData();
							interData.setActivityType("1003");
							orderDetails.setConsumType(payTypeId);
							startToNextActivity(NewBalancePayActivity.class,
								new DataPacket[] { orderDetails,interData });
						}
					}
				}else {
					// For a single listed method (balance unticked), a payment order id is
					// requested first unless one is already held.
					if (TextUtils.isEmpty(payOrdId)) {  
						handleType = 1002;
						requestHttp();
					}else {
						choosePayWay();
					}
				}
			}else {
				// When the balance is short (isCanPay true), every pay goes through a payment
				// order id, requested here if not yet held.
				if (TextUtils.isEmpty(payOrdId)) {
					handleType = 1002;
					requestHttp();
				}else {
					choosePayWay();
				}
			}
		}else if (v == btn_payrecharge) {
			startToNextActivity(BalanceRechargeActivity.class);//跳到“预存款充值”界面
		}else if (v == btn_cancellationorder) {//取消订单
			// Confirming only dismisses the dialog and leaves via onBackPressed.
			NewDialogUtil.showTwoBtnDialog(NewPayActivity.this, "您确定要取消此订单吗？",new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					onBackPressed();
				}
			},getString(R.string.sure) , null, getString(R.string.cancel), true);
		}
	}
	
	/**
	 * Same toggle as the row click listener but public, so other classes can change the selection;
	 * payOrdId is cleared after the map update.
	 */
	public void getMapValue(int position) {
		
		if (map.get(position)!=null) {
			map.clear();
		}else {
			map.clear();
			map.put(position, 100);
		}
		payOrdId = null;
		mAdapter.setDataMap(map);
		mAdapter.notifyDataSetChanged();
		if (!isCanPay) {
			if (cbBalancePay.isChecked()) {
				cbBalancePay.setChecked(false);
			}
		}
	}

	/**
	 * 用于请求Http
	 */
	private void requestHttp() {
		// The request parameters are captured here from the current handleType. The callbacks
		// below use the type captured here when the reply arrives.
		final int requestType = handleType;
		// Index 3 carries the ShopOrderDetails bean built by getData for this request type.
		final Object[] objects = getData();		//objects[0]请求代码，objects[1]加密参数，objects[2]非加密参数           
		new HttpRequest(NewPayActivity.this) {
			
			@Override
			public boolean isRSAEncry() {
				//取消订单请求不使用RSA加密
				if(requestType==1003){
					return false;
				}
				return true;
			}
			
			@Override
			public void responseXML(int code,String msg, String result) throws Exception {
				
				if(code==551001){	//请求成功，从xml中获取对象
					
					//请求订单
					if (requestType == 1001) {
						// Pay is enabled on any successful 1001 reply, even when the XML parses to
						// null.
						isCanClick = true;
						orderDetails = new PayMentListInfoSax().parseXML(result);
						if (orderDetails != null) {
							orderDetailsTranser = orderDetails;
							consigneeAddress=orderDetails.getConsigneeAddress();
							orderDetails.isSplitPay();
							totalAmount = !TextUtils.isEmpty(orderDetails.getTotalAmount()) ?Long.parseLong(orderDetails.getTotalAmount()):0l;
							carryMoney = !TextUtils.isEmpty(orderDetails.getCarryMoney()) ?Long.parseLong(orderDetails.getCarryMoney()):0l;
							pay_title = orderDetails.getOrdersName();
							tv_pay_title.setText(pay_title);
							money = orderDetails.getTotalAmount();
							String html = "<font color='#525252'>余额：</font><font color='red'>￥" + JudgmentLegal.formatMoneyForState(orderDetails.getCarryMoney())+ "</font></font>";
							tv_ordersum.setText("￥" + JudgmentLegal.formatMoneyForState(orderDetails.getTotalAmount()));
							tv_account.setText("￥" + JudgmentLegal.formatMoneyForState(orderDetails.getTotalAmount()));//余额
							tv_paymemberbalancemoney.setText(Html.fromHtml(html));
							tv_paymembername.setText(_global.GetCurrentAccount());
							if(!TextUtils.isEmpty(_global.GetMemberHeadImg())){
								ImageUtil.getInstance().setImage(NewPayActivity.this, _global.GetMemberHeadImg(), img_memberphone , OptionsCompat.option(NewPayActivity.this));
							}
							// An empty method list hides the whole method section, leaving balance
							// as the only choice.
							if(orderDetailsTranser.getPayWayList().size()==0){
								lin_3.setVisibility(View.GONE);
							}else{
								lin_3.setVisibility(View.VISIBLE);
								mAdapter.setData(orderDetailsTranser.getPayWayList());
								mAdapter.notifyDataSetChanged();
							}
							// e.g. balance 0 gives false; total 15000 with balance 4000 gives true
							// (short); total 3000 with balance 4000 gives false.
							if (carryMoney == 0) {
								isCanPay = false;
							}else {
								if (totalAmount>carryMoney) {
									isCanPay = true;
								}else {
									isCanPay = false;
								}
							}
						}
					}else if (requestType == 1002) {//请求支付订单号
						orderDetails = null;
						// The 1002 reply replaces orderDetails; if parsing yields null, the 1001
						// bean is put back and nothing else happens.
						orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(result,ShopOrderDetails.class, null);
						if (orderDetails == null) {
							orderDetails = orderDetailsTranser;
							return;
						}
						// respBak is split on commas, and each part's value is taken after "=".
						// For example "a=P1,b=Name,c=11000" yields id "P1", name "Name" and amount
						// "11000". Fewer than three pairs throw out of responseXML.
						String[] Str = orderDetails.getRespBak().split(",");
						 payOrdId = Str[0].split("=")[1];
						 ordIdName = Str[1].split("=")[1];
						 amount = Str[2].split("=")[1];
						 orderDetails.setAmount(amount);
						 orderDetails.setTotalAmount(String.valueOf(totalAmount!=0?totalAmount:0));
						 orderDetails.setCarryMoney(String.valueOf(carryMoney!=0?carryMoney:0));
						 orderDetails.setOrdersName(ordIdName);
						 orderDetails.setCpPayId(payOrdId);
						// The server amount must equal the requested string exactly, e.g. "11000"
						// against "11000.00" counts as a mismatch and drops the ids.
						if (!rechargeOrderMoney.equals(amount)) {
							toastPlay("金额请求出错，请重新请求",NewPayActivity.this);
							unionpayNo = null;
							payOrdId = null;
							return;
						}
						if (orderDetails != null) {
							 choosePayWay();
						}
					}else if(requestType == 1005){
					}
					
				}else {	//错误提示
					// Any code other than 551001 shows the server message in a one-button dialog.
					NewDialogUtil.showOneBtnDialog(NewPayActivity.this, msg, null, "确认", true);
				}
			}
			@Override
			public Object[] getEncryptionParam() {
				return objects;
			}
			
			@Override
			public String method() {
				return method;
			}

			@Override
			public void failured(String error) {
				NewResultDialog dialog=new NewResultDialog(NewPayActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The request-failure handling is asked to close the screen only for the initial
				// 1001 load, since the page is useless without it.
				super.onclickByRuqestFail(requestType == 1001, requestType == 1001);
			}
		}.startRequestNoFastClick();
	}
	
	private Object[] getData() {
		String reqCode = "";
		String[] params_2 = null;
		String[] params_3 = null;
		// This local shadows the field and is what goes into slot 3 of the returned array.
		ShopOrderDetails orderDetails = null;
		
		if (handleType == 1001) { // 1001代表请求支付金额和订单号
			// Only 1001 creates a fresh bean; the 1002, 1005 and 1003 branches write onto whatever
			// bean the field holds at that moment.
			this.orderDetails = new ShopOrderDetails();
			reqCode = "shopMall51New";
			method = "ordersPayment";
			this.orderDetails.setOrdIdArray(details.getOrdersID());
			this.orderDetails.setConsumType(details.getConsumType());
			params_2 = new String[] { "ordersArray", "consumType" };	//加密参数顺序
			params_3 = new String[] { "ordIdArray", "consumType" };		//非加密参数顺序
			orderDetails = this.orderDetails;
		}else if (handleType == 1002) { // 1002申请支付订单的订单号
			long l = totalAmount - carryMoney;
			reqCode = "shopMall56";
			method = "productRechargeOrders";
			this.orderDetails.setMemberNo(_global.GetCurrentAccount());
			this.orderDetails.setRechargeType("1002");
			this.orderDetails.setConsumType(consumtype);
			this.orderDetails.setReqOsName("1002");
			
			//充值转账
			this.orderDetails.setPayOrdId(orderDetailsTranser.getPayOrdId());
			this.orderDetails.setAmount(rechargeOrderMoney);

			// The two name arrays pair by index, e.g. encrypted ordIdName takes bean field
			// ordersName. The three member numbers all come from memberNo.
			params_2 = new String[] { "ordIdName","sponsorMemberNo", "receiveMemberNo","actualMemberNo","tradeAmount", "rechargeType", "unPayOrdId","reqOsName","consumType" };	//加密参数顺序
			params_3 = new String[] { "ordersName","memberNo", "memberNo", "memberNo","amount", "rechargeType", "payOrdId","reqOsName","consumType" };	//非加密参数顺序
			orderDetails = this.orderDetails;
		}else if (handleType == 1005) { // 1005请求交易流水号
			this.orderDetails.setCpPayId(payOrdId);
			this.orderDetails.setUnionPayType(String.valueOf(consumtype));
			this.orderDetails.setAmount(amount);
			reqCode = "shopMall105";
			method = "reqTradeTn";
			orderDetails = this.orderDetails;
			params_2 = new String[] { "ordId", "ordIdName","tradeAmount","consumType" };	//加密参数顺序
			params_3 = new String[] { "cpPayId", "ordersName", "amount", "unionPayType" }; // 非加密参数顺序
		}else if (handleType == 1003) { // 1003取消订单
			this.orderDetails.setCpPayId(payOrdId);
			this.orderDetails.setUserType("1001");
			reqCode = "shopMall42";
			method = "cancelTheOrder";
			orderDetails = this.orderDetails;
			params_2 = new String[] { "ordId","userType" };			//加密参数顺序
			params_3 = new String[] { "cpPayId", "userType" }; 		// 非加密参数顺序
		}
		// An unlisted handleType returns an empty request code, null arrays and a null bean.
		return new Object[] { reqCode, params_2, params_3, orderDetails };
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Only an exact OrderDetails class matches, and the last match wins. getData reads
			// details for the 1001 request, so it must be set by then.
			if (dataPacket.getClass().equals(OrderDetails.class)) {
				details = (OrderDetails) dataPacket;
				tag = details.getTag();
			}
		}
	}
}
