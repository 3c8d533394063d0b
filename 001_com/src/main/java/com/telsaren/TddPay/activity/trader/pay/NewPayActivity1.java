/*
 * Drives the pay screen for an order. On each start it asks the server for the order total, the
 * member's balance and the list of payment ways, and shows them. The user picks one row, which is
 * tracked as a single entry in map, and the pay button reads that way's ids into payTypeId,
 * consumtype and chooseType. Balance payment goes to RemainBalancePay when the balance covers the
 * total. Other ways first request a recharge order (handleType 1002), check the returned amount
 * against the total, and then choosePayWay routes to card or quick payment. requestHttp and
 * getData share handleType, method and orderDetails, so handleType must be set before each
 * requestHttp call.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.pay.BalanceRechargeActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.adapter.PayMentWayAdapter1;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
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
 * 付款
 */
@SuppressLint("UseSparseArrays") 
public class NewPayActivity1 extends BaseActivity {

	/**
	 * Order handed in by the previous screen. Its order id and consume type seed the first
	 * request, and its seller number and promise flag feed balance payment.
	 */
	private OrderDetails details;
	/**
	 * Holds the parsed payment-way list response. When a recharge-order response replaces
	 * orderDetails, this still keeps the list, and it is used to restore orderDetails if that
	 * parse returns null.
	 */
	private ShopOrderDetails orderDetailsTranser;
	private String orderId;				
	
	private TextView tv_pay_title;		

	private TextView tv_ordersum; 
	private TextView tv_paymembername;
	private TextView tv_paymemberbalancemoney;
	private Button  btn_payrecharge; 
	private Button  btn_cancellationorder; 
	
	private PayMentWay payMentWay;
	private String ordIdName;
	/**
	 * Taken from the selected way's pay state. 1011 routes to RemainBalancePay, 1012 to
	 * NewBrushCardActivity, 1017 to shortcut_payment, and 1016 does nothing.
	 */
	private int chooseType;
	/**
	 * Payment order id from the 1002 response. Empty means a recharge order must be requested
	 * before choosePayWay can go on. It is reset on start and on each selection change, so a newly
	 * picked way gets a fresh order.
	 */
	private String payOrdId = null;

	
	private int isInstallAlipay = 0;
	private Button btnPay;
	/**
	 * Parsed as long from the response strings, with an empty string giving 0. Balance payment is
	 * refused when totalAmount is above carryMoney, e.g. a total of 5000 against a balance of
	 * 3000.
	 */
	private long carryMoney,totalAmount;
	private String money,time;
	private int consumtype,payTypeId;
	private String method;
	/**
	 * Chooses which request getData builds and how responseXML reads the reply: 1001 is the
	 * payment-way list, 1002 the recharge order, 1005 a trade-number request and 1003 an order
	 * cancel.
	 */
	private int handleType = 1001;
	private ListView listView;
	private String unionpayNo;
	private PayMentWayAdapter1 mAdapter;
	//用来标识是否能支付
	private boolean isCanPay = false,isCanClick = false;
	private ShopOrderDetails orderDetails; 
	private String amount ,tag,pay_title;
	private CircularImage img_memberphone;
	private String headerImg;
	
	/**
	 * The total as text, set when pay is tapped. It is sent as the amount of the 1002 request and
	 * later compared by exact string equality with the amount the server returns.
	 */
	private String rechargeOrderMoney = null;
	/**
	 * Selection state for the list. The key is the row position and the value 100 is only a
	 * marker. It holds zero or one entry and is handed to the adapter to draw the choice.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	private String balance = null;
	
	private LinearLayout lin_3;
	private String friendAcount;
	private String confidantIndex;
	private String confidantname;
	private String chestsId;
	private String chestsName;
	private String ccbpUrl;
	private String consigneeAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, for example back from BalanceRechargeActivity, so
		// the list and balance are reloaded. Resetting handleType to 1001 makes this a list load
		// and not a repeat of a recharge-order request.
		unionpayNo = null;
		payOrdId = null;
		handleType = 1001;
		requestHttp();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.new_activity_pay_1);
		setTopText(getResources().getString(R.string.selectpayway1));
		btn_right.setVisibility(View.GONE);
		btn_left.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.give_up_pay);
		// setCompoundDrawables uses the drawable's bounds, so they must be set before the call.
		// btn_right is hidden above but still gets this icon and a listener.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_right.setCompoundDrawables(drawable, null, null, null);
		btn_right.setCompoundDrawablePadding(20);
		listView = (ListView) findViewById(R.id.lv_paymentway);
		btnPay = (Button) findViewById(R.id.btn_pay);
		tv_pay_title = (TextView) findViewById(R.id.pay_title);		
		tv_ordersum = (TextView) findViewById(R.id.tv_ordersum);
		tv_paymembername = (TextView) findViewById(R.id.tv_paymembername);
		tv_paymemberbalancemoney = (TextView) findViewById(R.id.tv_paymemberbalancemoney);
		btn_payrecharge = (Button) findViewById(R.id.btn_payrecharge); 
		btn_cancellationorder = (Button) findViewById(R.id.btn_cancellationorder); 
		
		img_memberphone = (CircularImage) findViewById(R.id.img_memberphone);
		lin_3 = (LinearLayout) findViewById(R.id.lin_3);
	
		mAdapter = new PayMentWayAdapter1(this);
		listView .setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnPay.setOnClickListener(this);
		btn_payrecharge.setOnClickListener(this);
		btn_cancellationorder .setOnClickListener(this);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					// tag comes from the incoming OrderDetails. "1001" opens the full order list
					// with type 2 and closes this screen; any other tag just goes back.
					if("1001".equals(tag)){
						Intent intent = new Intent(NewPayActivity1.this,NewAllOrderListAcitvity.class);
						intent.putExtra("type",2);
						startActivity(intent);
						AppManager.getAppManager().finishActivity();
					}else{
						onBackPressed();
					}
			}
			
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				payOrdId = null;
				// Tapping the selected row again clears the selection, and tapping another row
				// replaces it. payOrdId is cleared first so a different way gets a new recharge
				// order.
				if(map.get(position) != null){
					map.clear();
				}else{
					map.clear();
					map.put(position, 100);
				}
				mAdapter.setDataMap(map);
				mAdapter.notifyDataSetChanged();
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			int flag=0;
			// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			String result = data.getStringExtra("pay_result");
			// flag becomes 1 only for "success". "fail", "cancel" or any other string leave it 0,
			// and that value is written as the order state below.
			if (result.equalsIgnoreCase("success")) {
					flag=1;
						String tip = "1002";
						// For payTypeId 1135, a success opens PromisePayResultActivity with the
						// total and response time; the 1135 branch below then adds nothing.
						if(payTypeId==1135){
							//银联支付
							Intent intent = new Intent(this, PromisePayResultActivity.class);
							intent.putExtra("type", "1002");
							intent.putExtra("paymentWay", "银联支付");
							intent.putExtra("tip", tip);
							intent.putExtra("amount", JudgmentLegal.formatMoney("0.00",orderDetails.getTotalAmount(),100.0));
							intent.putExtra("creatTime", orderDetails.getRespTime());
							startActivity(intent);
							finish();
							AppManager.getAppManager().finishActivity();
						}
			}
			else
			{
				if (result.equalsIgnoreCase("fail")) {
					flag = 0;
				}
				else if (result.equalsIgnoreCase("cancel")) {
					flag = 0;
				}
			}
			
			
			orderDetailsTranser.setPayType("银联支付");
			//支付成功修改成功状态
			orderDetailsTranser.setOrdidState(flag+"");
			orderDetailsTranser.setConsumType(payTypeId);
			if(payTypeId==1135){
			}
			else if(payTypeId==1114||payTypeId==1117||payTypeId==1113){
				startToNextActivity(ElsePayResultActivity.class, new DataPacket[]{orderDetailsTranser});
			}
			else 
			{
				if(1209==consumtype || 1210==consumtype || 1211 == consumtype) {
					ThirdPartyServiceSuccessUrl.requestMerchantJump(this,consumtype,payOrdId);
				}else{
				startToNextActivity(DealSuccessActivity.class, new DataPacket[]{orderDetailsTranser});
				}
			}
			finish();
			AppManager.getAppManager().finishActivity();
			
			
		}
		
	}
	//判断支付方式的
	private void choosePayWay(){
		
		if(chooseType == 1012){
			// Card payment passes the payment order id, total and consume type to
			// NewBrushCardActivity, which is started through IntentBuilder with the flavor's
			// scheme instead of a class reference.
			orderDetailsTranser.setCpPayId(payOrdId);
			orderDetailsTranser.setAmount(String.valueOf((totalAmount==0)?null:totalAmount));
			orderDetailsTranser.setConsumType(consumtype);
			Intent intent = IntentBuilder.setIntentCompat(null, FlavorSettings.getScheme(),
					"com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity",
					new DataPacket[]{orderDetailsTranser});
			startActivity(intent);
		}else if(1016 == chooseType){
			
		}else if(1017 == chooseType){
			// Quick payment needs a payment order. Without one it requests it, and responseXML
			// calls back into this method once the amount matches.
			if(!TextUtils.isEmpty(payOrdId)){
				shortcut_payment();
			}else{
				handleType = 1002;
				requestHttp();
			}
		}
		
	}
	
	/**
	 * Copies order, recipient and chest details onto orderDetails and hands them, with activity
	 * type 1001, to OrderPayOneActivity, then closes. The order name is set twice, and ordIdName
	 * from the recharge response is the value kept.
	 */
	private void shortcut_payment(){
		InterData interData = new InterData();
		interData.setActivityType("1001");
		orderDetails.setConsigneeAddress(consigneeAddress);
		orderDetails.setOrdersId(payOrdId);
		orderDetails.setOrdersName(pay_title);
		orderDetails.setPayType("快捷支付");
		orderDetails.setOrdersName(ordIdName);
		orderDetails.setConsumType(payTypeId);
		orderDetails.setConsumTypeStr(consumtype+"");
		orderDetails.setChestsId(chestsId);
		orderDetails.setChestsName(chestsName);
		orderDetails.setFriendAcount(friendAcount);
		orderDetails.setConfidantIndex(confidantIndex);
		orderDetails.setConfidantname(confidantname);
		orderDetails.setHeaderImg(headerImg);
		orderDetails.setPayOrdId(orderDetailsTranser.getPayOrdId());
		startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{orderDetails,interData});
		finish();
	}
	
	
	
	/**
	 * 所有Button的点击跳转
	 * @param v
	 */
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnPay) {
			if(!isCanClick){
				NewDialogUtil.showOneBtnDialog(this, "正在请求数据，请耐心等待", null, "确认", true);
			}else{
				
			if(map.size()==0){
				toastPlay(getString(R.string.choosePayMentWay),this);
			}else{
				if(map.size()!=0){
					// This always holds inside this branch. It records the total as text, e.g.
					// 2500 becomes "2500", for the recharge request and the later amount check.
					rechargeOrderMoney = (totalAmount==0)?"0":String.valueOf(totalAmount);
				}
				for(int i=0;i<orderDetailsTranser.getPayWayList().size();i++){
					if(map.get(i)!=null){
						payMentWay = orderDetailsTranser.getPayWayList().get(i);
					}
				}
					// Reads the ids of the selected row. A null or "0" id leaves the earlier value
					// in place, so a field from a previous pick can carry over.
					for(int i=0;i<orderDetailsTranser.getPayWayList().size();i++){
						if(map.get(i)!=null){
							payMentWay = orderDetailsTranser.getPayWayList().get(i);
							if(payMentWay.getPayTypeId()!=null&&!payMentWay.getPayTypeId().equals("0")){
								payTypeId = Integer.valueOf(payMentWay.getPayTypeId());
							}
							if(payMentWay.getConsumType()!=null&&!payMentWay.getConsumType().equals("0")){
								consumtype = Integer.valueOf(payMentWay.getConsumType());
							}
							if(payMentWay.getPayState()!=null&&!payMentWay.getPayState().equals("0")){
								chooseType = Integer.valueOf(payMentWay.getPayState());
							}
						}
					}
				if(!isCanPay){
					if(1011 == chooseType){//余额支付
						if(totalAmount > carryMoney){
							toastPlay(getString(R.string.chooseElsePay),this);
						}else{
							// A "6666" promise flag marks orderDetails with "7777", and the flag
							// on details is then blanked so a later tap takes the normal path.
							if("6666".equals(details.getPromiseFlag())){
								orderDetails.setPromiseFlagTwo("7777");
								orderDetails.setSellerNumber(details.getSellerNumber());
								InterData interData = new InterData();
								interData.setActivityType("1003");
								orderDetails.setConsumType(payTypeId);
								startToNextActivity(RemainBalancePay.class, new DataPacket[]{orderDetails,interData});
								details.setPromiseFlag("");
							}else{
								orderDetails.setSellerNumber(details.getSellerNumber());
								InterData interData = new InterData();
								interData.setActivityType("1003");
								orderDetails.setConsumType(payTypeId);
								orderDetails.setChestsId(chestsId);
								orderDetails.setChestsName(chestsName);
								orderDetails.setFriendAcount(friendAcount);
								orderDetails.setConfidantIndex(confidantIndex);
								orderDetails.setConfidantname(confidantname);
								orderDetails.setHeaderImg(headerImg);
								startToNextActivity(RemainBalancePay.class, new DataPacket[]{orderDetails,interData});
							}
							finish();
						}
					}else if(TextUtils.isEmpty(payOrdId)){
						handleType = 1002;
						requestHttp();
					}else{
						choosePayWay();
					}
				}else{
					if(TextUtils.isEmpty(payOrdId)){
						handleType = 1002;
						requestHttp();
					
					}else{
						choosePayWay();
		
					}
				}
		
			}
			}
		}
			
		else if(v == btn_payrecharge)	
			{
			startToNextActivity(BalanceRechargeActivity.class);
		}else if (v==btn_cancellationorder)
		{
			// Confirming only goes back; no cancel request is sent from here.
			NewDialogUtil.showTwoBtnDialog(this, "您确定要取消此订单吗？", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
							onBackPressed();
						}
					},
					getString(R.string.sure), null,
					 getString(R.string.cancel), true);
		}
	}
	
	/**
	 * Same toggle as the row-tap listener, but public, so the selection can be driven from
	 * outside. payOrdId is cleared after the map changes.
	 */
	public void getMapValue(int position){
		if(map.get(position) != null){
			map.clear();
		}else{
			map.clear();
			map.put(position, 100);
		}
		payOrdId = null;
		mAdapter.setDataMap(map);
		mAdapter.notifyDataSetChanged();
	}
	
	private void requestHttp()
	{
		// getData runs first, so method and the parameter array match handleType at call time. The
		// anonymous request reads them back through method() and getEncryptionParam().
		final Object []objects = getData();
		new HttpRequest(this)
		{
			@Override
			public boolean isRSAEncry()
			{
				// RSA encryption is turned off only for the cancel request, 1003.
				return handleType==1003?false:true;
			}

			@Override
			public void responseXML(int code, String msg, String response) throws Exception {
				// 551001 is treated as success; any other code shows msg in a one-button dialog.
				if(code == 551001){
					if(handleType == 1001){
						isCanClick = true;
						PayMentListInfoSax layout = new PayMentListInfoSax();
						orderDetails = layout.parseXML(response);
						if(orderDetails != null){
							orderDetails.setOrdersId(orderId);
							orderDetailsTranser = orderDetails;
							consigneeAddress = orderDetails.getConsigneeAddress();
							orderDetails.isSplitPay();
							// Amounts stay in the server's units as longs; an empty field gives 0.
							totalAmount = !TextUtils.isEmpty(orderDetails.getTotalAmount())?Long.parseLong(orderDetails.getTotalAmount()):0;
							carryMoney = !TextUtils.isEmpty(orderDetails.getCarryMoney())?Long.parseLong(orderDetails.getCarryMoney()):0;
							pay_title=orderDetails.getOrdersName();
							tv_pay_title.setText(pay_title);
							money = orderDetails.getTotalAmount();
							
							String string2 ="<font color='#525252'>余额："+"</font><font color='red'>"+"￥"+JudgmentLegal.formatMoneyForState(orderDetails.getCarryMoney())+"</font></font>";
							tv_ordersum.setText("￥"+JudgmentLegal.formatMoneyForState(orderDetails.getTotalAmount()));
							
							tv_paymemberbalancemoney.setText(Html.fromHtml(string2));
							tv_paymembername.setText(_global.GetCurrentAccount());
							if(!TextUtils.isEmpty(_global.GetMemberHeadImg())){
								ImageUtil.getInstance().setImage(NewPayActivity1.this,
								_global.GetMemberHeadImg(), img_memberphone,OptionsCompat
								.option(NewPayActivity1.this));
							}
							
							lin_3.setVisibility(View.VISIBLE);
							mAdapter.setData(orderDetailsTranser.getPayWayList());
							mAdapter.notifyDataSetChanged();
							// Load succeeded, so the pay button now follows the non-isCanPay path.
							isCanPay = false;
						}
					}else if(handleType == 1002){
						orderDetails = null;
						// A null parse restores the list bean and stops here, leaving payOrdId
						// empty so the next tap asks again.
						orderDetails = (ShopOrderDetails)XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);
						if(orderDetails == null){
							orderDetails = orderDetailsTranser;
							return;
						}
						orderDetails.setOrdersId(orderId);
						// respBak is read as comma-separated key=value pairs by position only. For
						// "a=P9,b=Goods,c=2500", payOrdId is "P9", ordIdName is "Goods" and amount
						// is "2500"; the keys are ignored.
						String []Str = orderDetails.getRespBak().split(",");
						payOrdId = Str[0].split("=")[1];
						ordIdName = Str[1].split("=")[1];
						amount = Str[2].split("=")[1];
						orderDetails.setAmount(amount);
						// A zero total or balance is stored as "0"; otherwise the long's digits
						// are stored.
						orderDetails.setTotalAmount(String.valueOf((totalAmount==0)?"0":totalAmount));
						orderDetails.setCarryMoney(String.valueOf((carryMoney==0)?"0":carryMoney));
						orderDetails.setOrdersName(ordIdName);
						orderDetails.setCpPayId(payOrdId);
						// The returned amount must match the submitted total text exactly, so
						// "2500" against "2500.00" counts as a mismatch. A mismatch drops
						// payOrdId, so the next tap requests a new order.
						if(!rechargeOrderMoney.equals(amount)){
							toastPlay("金额请求出错，请重新请求",NewPayActivity1.this);
							unionpayNo = null;
							payOrdId = null;
						}else{
							
							if(orderDetails != null){
								choosePayWay();
							}
						}
					}else if(handleType == 1005){
					}
				}else{
					NewDialogUtil.showOneBtnDialog(NewPayActivity1.this, msg, null, "确认", true);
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
			public void failured(String msg) {
				NewResultDialog dialog = new NewResultDialog(NewPayActivity1.this,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			
			@Override
			public void onclickByRuqestFail(boolean isLeftCancelFinishHere,
					boolean isRightCancelFinishHere) {
				// Only the initial list load tells the failure dialog to finish the screen on
				// either button.
				super.onclickByRuqestFail(handleType==1001? true: false, handleType==1001? true: false);
			}
		}.startRequestNoFastClick();
	}

	/**
	 * Returns the request code, two parameter-name arrays of equal length that are paired by
	 * index, and the bean. Only 1001 builds a new bean; the other types reuse and change
	 * orderDetails, so a list load must have succeeded first.
	 */
	private Object[] getData() {
		String code ="" ;
		String[]params_2 = null;
		String[]params_3 = null;
		ShopOrderDetails data = null;
		long diff ;
		if(handleType == 1001){
			orderDetails = new ShopOrderDetails();
			code = "shopMall51New";
			method = "ordersPayment";
			orderDetails.setOrdIdArray(details.getOrdersID());
			orderDetails.setConsumType(details.getConsumType());
			data =orderDetails;
			params_2 = new String[]{"ordersArray","consumType"};
			params_3 = new String[]{"ordIdArray","consumType"};
		}else if(handleType == 1002){
			diff = totalAmount - carryMoney;
			code = "shopMall56";
			method = "productRechargeOrders";
			orderDetails.setMemberNo(_global.GetCurrentAccount());
			orderDetails.setRechargeType("1002");
			orderDetails.setConsumType(consumtype);
			orderDetails.setReqOsName("1002");
			// Carries over the pay order id from the list response bean, since orderDetails may
			// have been replaced by a recharge response.
			orderDetails.setPayOrdId(orderDetailsTranser.getPayOrdId());
			orderDetails.setAmount(rechargeOrderMoney);
			data = orderDetails;
			params_2 = new String[]{"ordIdName","sponsorMemberNo","receiveMemberNo","actualMemberNo","tradeAmount","rechargeType",
									"unPayOrdId","reqOsName","consumType"};
			params_3 = new String[]{"ordersName","memberNo","memberNo","memberNo","amount","rechargeType",
					"payOrdId","reqOsName","consumType"};
		}else if(handleType == 1005 ){
			orderDetails.setCpPayId(payOrdId);
			orderDetails.setUnionPayType(consumtype+"");
			orderDetails.setAmount(amount);
			code = "shopMall105";
			method = "reqTradeTn";
			data = orderDetails;
			params_2 = new String[]{"ordId","ordIdName","tradeAmount","consumType"};
			params_3 = new String[]{"cpPayId","ordersName","amount","unionPayType"};
		}else if(handleType == 1003 ){
			orderDetails.setCpPayId(payOrdId);
			orderDetails.setUserType("1001");
			code = "shopMall42";
			method = "cancelTheOrder";
			data = orderDetails;
			params_2 = new String[]{"ordId","userType"};
			params_3 = new String[]{"cpPayId","userType"};
		}
		return new Object[]{code,params_2,params_3,data};
	}

	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Matches the exact class, so subclasses are skipped. If several packets match, the
			// last one wins. getData reads details, so a matching packet is required before the
			// first request.
			if (dataPacket.getClass().equals(OrderDetails.class)) {
				details = (OrderDetails) dataPacket;
				orderId = details.getOrdersID();
				tag = details.getTag();
				friendAcount  = details.getFriendAcount();
				confidantIndex = details.getConfidantIndex();
				confidantname = details.getConfidantname();
				headerImg = details.getHeaderImg();
				chestsId = details.getChestsId();
				chestsName = details.getChestsName();
			}
		}
	}

}
