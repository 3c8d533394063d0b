/*
 * Shows the details of one transaction order. The order type and order id arrive from the previous
 * screen or from the launching intent. A GetOrderDetailsTask then fetches the order XML, which is
 * parsed into an AccountRech when the type is "1075" and into a LakalConsumTrade for any other
 * type. The parsed values are copied into fields, and setUI turns them into the row texts, a state
 * text with an icon, and an optional next-step button. Clicking that button builds a Trade and a
 * ShopOrderDetails from the LakalConsumTrade. It then opens the receipt, POS confirmation, card
 * payment or balance payment screen, depending on the consume type and the order state.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.ConfirmPosOrderActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Credit_card_paymentStep2_Activity;
import com.telsaren.TddPay.activity.total.pay.payment.ReceiptActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Telsaren_paymentStep2_Activity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.AccountRech;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PayMentDetailActivity extends BaseActivity {
	
	/**
	 * Built anew on each next-button click and handed to the receipt screen.
	 */
	private Trade trade;
	private Button btn_order_next;
	/**
	 * Order type code: "1075" selects the AccountRech path throughout this class, and any other
	 * value selects the LakalConsumTrade path.
	 */
	private String type;
	/**
	 * Two-element list from BaseUtil: element 0 is the state text, and element 1 supplies the icon
	 * resource id.
	 */
	private List<Object> stateList;
	private String ordid,creatTime,ordidState,remark;
	private String amount,memberNo,paymentType,receiveMemberNo;
	/**
	 * Copied from the current user only on the consume path, and decides whether merchant users
	 * get the receipt button for 1023/1051 orders.
	 */
	private boolean bIsMemcht;
	/**
	 * Filled only on the consume path, so it stays 0 when the type is "1075".
	 */
	private int consumType;
	/**
	 * Only one of these two beans is filled per reply, chosen by type; setUI runs only when at
	 * least one of them is non-null.
	 */
	private AccountRech accountRech;
	private LakalConsumTrade consumTrade;
	private TextView tv_tip_1,tv_tip_2,tv_tip_3,tv_tip_4;
	private TextView tv_tip_5,tv_tip_6,tv_tip_7,tv_tip_8,tv_result;
	private TextView tv_6,tv_tip_10,tv_tip_9;
	private LinearLayout lin_3,lin_9;
	private String orderXml=null;
	private ImageView ivIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The task is built with type and ordid as they stand after super.onCreate, so both fields
		// need to be set by then; queryRsaKey starts the request, and the result comes back in
		// querySuccess or OnFailed.
		new GetOrderDetailsTask(PayMentDetailActivity.this,type,ordid) {
			
			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr(); //  orderXml
				if(type.equals("1075")){
					// If parsing yields null, the order fields keep whatever they held before and
					// setUI is skipped.
					accountRech=(AccountRech) XmlUtil.getXmlObject(orderXml, AccountRech.class, null);
					if(accountRech !=null){
						ordid = accountRech. getPayOrdId();
						memberNo = accountRech. getSponsorMemberNo();
						receiveMemberNo = accountRech. getReceiveMemberNo();
						creatTime = accountRech. getCreateTime();
						amount = accountRech.getTradeAmount();
						paymentType = accountRech. getPaymentType();
						ordidState = accountRech. getOrdidState();
						remark = accountRech.getRemark();
					}
				}else{
					consumTrade = (LakalConsumTrade) XmlUtil.getXmlObject(orderXml, LakalConsumTrade.class, null);
					if (consumTrade != null) {
						ordid = consumTrade.getOrdId();
						memberNo = consumTrade.getMemberNo();
						receiveMemberNo = consumTrade.getReceiveMemberNo();
						creatTime = consumTrade.getCreateTime();
						amount = consumTrade.getTradeAmount();
						ordidState = consumTrade.getOrdidState();
						bIsMemcht = UserManager.getUser().getIsMemcht();
						consumType = consumTrade.getConsumType();
						remark = consumTrade.getRemark();
					}
				}
				// When neither bean was parsed, the screen keeps the empty rows prepared by
				// initUI.
				if(accountRech != null || consumTrade != null){
					setUI();
				}
			}

			@Override
			public void OnFailed(String errorInfo) {
				// Failures are left to the base task's handling, and nothing on this screen
				// changes.
				super.OnFailed(errorInfo);
			}
			
		}.queryRsaKey();
		
		
	}
	@Override
	protected void initData() {
		super.initData();
		//初始化本界面上的上下文交互数据
		Intent intent = getIntent();
		// Values that are already set, for example by receiveDataFromPrevious, are kept; the
		// "ordersId" and "type" intent extras only fill empty fields.
		if(TextUtils.isEmpty(ordid)){
			ordid = intent.getStringExtra("ordersId");
		}
		if(TextUtils.isEmpty(type)){
			type = intent.getStringExtra("type");
		}
	}

	@Override
	protected void initUI(){
		super.initUI();
		setCenterView(R.layout.activity_total_swipcard);
		setTopText(R.string.traderorder);
		tv_6  = (TextView) findViewById(R.id.tv_6);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
		tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
		tv_tip_7 = (TextView) findViewById(R.id.tv_tip_7);
		tv_tip_8 = (TextView) findViewById(R.id.tv_tip_8);
		tv_tip_9 = (TextView) findViewById(R.id.tv_tip_9);
		lin_3 = (LinearLayout) findViewById(R.id.lin_3);
		lin_9 = (LinearLayout) findViewById(R.id.lin_9);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		btn_order_next = (Button) findViewById(R.id.btn_order_next);
		// The right title button acts as a home button; its click is handled in onClick.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		// tv_tip_2 holds the amount, shown in red at size 16.
		tv_tip_2.setTextColor(getResources().getColor(R.color.red));
		tv_tip_2.setTextSize(16);
	}

	/**
	 * Set by setUI when a 1022/1050/1023/1051 order is in state "1002"; only then is lin_9's
	 * visibility decided.
	 */
	private boolean isCarryState = false;
	private void setUI() {
		// The sixth label, tv_tip_6 and tv_tip_9 depend on the type. For 1075, the payment way
		// comes from paymentType and the audit text is blank; for other types, the real-time text
		// and the audit state come from consumTrade.
		tv_6.setText(type.equals("1075")? "付款类型" : "到账类型");
		tv_tip_1.setText(ordid);
		tv_tip_3.setText(memberNo);
		tv_tip_4.setText(receiveMemberNo);
		tv_tip_5.setText(getPayTypeStr(type));
		tv_tip_6.setText(type.equals("1075") ? BaseUtil.changePatmentWay(paymentType) : BaseUtil.realtimeTransfer(consumTrade.getIsRealPay()));
		tv_tip_7.setText(creatTime);
		tv_tip_8.setText(remark == null? "无":remark);
		tv_tip_9.setText(type.equals("1075") ? ""  : BaseUtil.orderAuditState(consumTrade.getAuditState()));
		// The empty branch leaves lin_3 at its layout visibility for the four listed consume
		// types; every other case, including the 1075 path where consumTrade is null, makes it
		// visible.
		if(consumTrade != null && (consumTrade.getConsumType()==1022 || 
				consumTrade.getConsumType()==1050 || 
				consumTrade.getConsumType()==1218 || 
				consumTrade.getConsumType()==1220)){
		}else{
			lin_3.setVisibility(View.VISIBLE);
		}
		// For receiving-type orders, the button appears only when the payer and receiver member
		// numbers match: "1001" offers collection, and "1002" offers the receipt and sets the
		// carry state.
		if (consumType == 1022 || consumType == 1050) {
			
			if(memberNo.equalsIgnoreCase(receiveMemberNo)){
				
				if (ordidState.equals("1001")) {
					btn_nextState(R.string.orderToGathering);
					
				}else if(ordidState.equals("1002")){
					isCarryState = true;
					btn_nextState(R.string.check_precipt);
				}
			}
			
		} else if (consumType == 1023 || consumType == 1051) {
			// For paying-type orders seen by the receiver or by the payer's own account, "1001"
			// offers payment and "1002" sets the carry state. For every other viewer, only the
			// "1002" case applies, and in both cases the receipt button is shown to merchant users
			// only.
			if (memberNo.equalsIgnoreCase(receiveMemberNo) || UserManager.getUser().getCurrentAccount().equalsIgnoreCase(memberNo)) {//memberNo: 付款方编号 ，receiveMemberNo：收款方编号
				if (ordidState.equals("1001")) {
					btn_nextState(R.string.orderToPayMoney);
				}else if(ordidState.equals("1002")){
					isCarryState = true;
					if(bIsMemcht){
						btn_nextState(R.string.check_precipt);
					}
				}
			} else if (ordidState.equals("1002")) {
				isCarryState = true;
				if(bIsMemcht){
					btn_nextState(R.string.check_precipt);
				}
			}
		}else if(consumType == 1075){//三维度付款
			// A 1075 order gets a pay button only while it is in state "1001"; the carry state is
			// never set here.
			if (ordidState.equals("1001")) {
				btn_nextState(R.string.orderToPayMoney);
			}
		}
		stateList = new ArrayList<Object>();
		// The fresh ArrayList is replaced at once. The state text and icon come from the 1075
		// table or from the general order table, keyed by ordidState.
		stateList = type.equals("1075") ? BaseUtil.telsarenPaymentState(ordidState) : BaseUtil.orderState(ordidState);
		tv_result.setText(stateList.get(0).toString());
		// The hashCode of the second element is passed as the drawable resource id.
		ivIcon.setImageResource(stateList.get(1).hashCode());
		// The amount gets a "￥" prefix and is shown only when it is numeric and not the literal
		// "anyType{}"; otherwise tv_tip_2 keeps its earlier text.
		if (JudgmentLegal.isNumeric(amount)&&!"anyType{}".equals(amount)) {
			tv_tip_2.setText("￥"+JudgmentLegal.formatMoneyForState(amount));
		}
		String isrealTime = null;
		if(!"1075".equals(type)){
			isrealTime = consumTrade.getIsRealPay();
		}
		
		// For example, a 1022 order in "1002" with isRealPay "1002" hides lin_9, while any other
		// isRealPay value, or a null one, shows it.
		if(isCarryState){//是否到账状态
			if(isrealTime != null && "1002".equals(isrealTime)){
				lin_9.setVisibility(View.GONE);
			}else{
				lin_9.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Maps a code to a display name by string equality. For example, "1218" gives the WeChat QR
	 * text and "1220" the Alipay QR text, while any unmatched code, null included, falls back to
	 * "付款". setUI passes the order type here, not consumType.
	 */
	public String getPayTypeStr(String type) {
		String typeStr = "付款";
		if (TextUtils.equals(type, String.valueOf(1075))) {//三维度
			typeStr = "三维度余额支付";
		} else if (TextUtils.equals(type, String.valueOf(1218))) {//微信
			typeStr = "微信扫码收款";
		}else if (TextUtils.equals(type, String.valueOf(1220))) {//支付宝
			typeStr = "支付宝扫码收款";
		}else if(TextUtils.equals(type, String.valueOf(1022))){//收款
			typeStr = "收款";
		}
		return typeStr;
	}
	
	/**
	 * The next-step button stays hidden unless this is called; it shows the given string resource.
	 */
	private void btn_nextState(int resId) {
		btn_order_next.setVisibility(View.VISIBLE);
		btn_order_next.setText(resId);
	}
	
	
	@Override
	protected void initListener() {
		super.initListener();
		btn_order_next.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_right){
			// Opens the home activity, located through IntentBuilder with the flavor's directory
			// name, and closes this screen.
			Intent intent= IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
			startActivity(intent);
			finish();
		}else if(v == btn_order_next){
			// Every field below is read from consumTrade, which is filled only when the type is
			// not "1075". isRetryRefresh is set true here and cleared only on the receipt paths.
			isRetryRefresh = true;
			trade = new Trade();
			trade.setOrdId(consumTrade.getOrdId());
			trade.setTradeAmount(consumTrade.getTradeAmount());
			trade.setConsumType(consumTrade.getConsumType());
			trade.setTradeRemark(remark);
			trade.setIsRealPay(consumTrade.getIsRealPay());
			ShopOrderDetails  orderDatails = new ShopOrderDetails();
			orderDatails.setOrdIdArray(consumTrade.getOrdId());
			orderDatails.setAmount(consumTrade.getTradeAmount());
			orderDatails.setMemberName(consumTrade.getReceiveMemberNo());
			orderDatails.setPayType("三维度刷卡支付");
			orderDatails.setRespBak(consumTrade.getRespBak());//是否实时到账
			orderDatails.setIsRealPay(consumTrade.getIsRealPay());//同respBak
			orderDatails.setPostalPayType(type);//支付类型;到账类型--付款方式；即产生这笔交易的业务类型
			orderDatails.setRechargeType("");
			boolean isByPos = false;
			// For receiving types, state "1002" opens the receipt with the trade, and any other
			// state sets isByPos so the POS confirmation opens below.
			if(consumTrade.getConsumType() == 1022 || consumTrade.getConsumType() == 1050){
				if(ordidState.equals("1002")){//1002 交易成功未到账
					isRetryRefresh = false;
					startToNextActivity(ReceiptActivity.class, new DataPacket[]{trade});
				}else{//1001  交易成功未付款
					isByPos = true;
				}
			}else if(consumTrade.getConsumType() == 1023 || consumTrade.getConsumType() == 1051){
				// For paying types, the receiver becomes the trade's member number. "1002" opens
				// the receipt, and any other state opens card payment step 2 with orderDatails as
				// the "pos_payment" extra.
				trade.setMemberNo(consumTrade.getReceiveMemberNo());
				if(ordidState.equals("1002")){//1002 交易成功未到账
					isRetryRefresh = false;
					startToNextActivity(ReceiptActivity.class, new DataPacket[]{trade});
				}else{//1001  交易成功未付款
					startActivity(new Intent(this, Credit_card_paymentStep2_Activity.class).putExtra("pos_payment", orderDatails));
				}
			}else if(consumTrade.getConsumType()== 1075){//三维度
				// Consume type 1075 opens balance payment step 2 with orderDatails.
				startToNextActivity(Telsaren_paymentStep2_Activity.class, new DataPacket[]{orderDatails});
			}
			if(isByPos){
				// For example, isRealPay "2" gives "1002", and any other value, null included,
				// gives "1001"; the result is sent as "user_transfer_type".
				String realTime = Integer.toString(2).equals(consumTrade.getIsRealPay()) ? "1002" : "1001";
				
				startActivity(new Intent(this, ConfirmPosOrderActivity.class).putExtra("order_amount", consumTrade.getTradeAmount())
						.putExtra("pos_order_id", consumTrade.getOrdId()).putExtra("user_transfer_type", realTime)
						.putExtra("pos_remarks", remark).putExtra("receive_account_member", receiveMemberNo));
				// This finish applies to the POS confirmation path only.
				finish();
			}
		
		}
	}
	
	
	/**
	 * 接收上个Activity传递过来的数据
	 */
	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least two elements: [0] is the type and [1] is the order id, each taken
		// through toString, so a null element throws.
		type = objects[0].toString();
		ordid = objects[1].toString();
	}

}
