/*
 * Shows the outcome of a payment. getData fills the order fields, taking them from a
 * ShopOrderDetails packet kept by receiveDataFromPrevious when one arrived, or otherwise from the
 * parameters held in MyApplication. initUI reads consumType from those fields and either builds
 * the screen from the local values or calls payResultInfo to ask the server for the order's pay
 * details. The server's answer decides which of three panels is made visible: life payment,
 * reserve goods or common goods. The back button clears the shared MyApplication parameters and
 * closes the screens of the purchase flow behind this one.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.ChestWaitOpenActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.ChestsDetailActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SecretChestsActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SendGoodsActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SendRedActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.PayResultInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.PayResultInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;

import java.util.ArrayList;

/**
 * 订单支付查询接口、付款结果界面
 */
@SuppressLint("HandlerLeak")
public class PayResultActivity extends BaseActivity{

	private TextView mMoneyDeclareTv,mOrderTotalAmountTv,
					 mCommonOrderTv,mCommonReceiverTv,mCommonPhoneTv,mCommonAddressTv,
					 mRedOrderTv,mRedProductTv,mRedFundationTv,mRedGoodsMoneyTv,
					 mLifeOrderTv,mLifePaymentTv;
	private LinearLayout mCommonGoodsLL,mRedGoodsLL,mLifeLL;
	private ImageView mPayResultImg;

	private Context mContext;
    private PayResultInfo mPayResultInfo;
    MyApplication myApplication;

    private String orderType;
	private String ordersId,orderName,consignee,address,fundType,payType,orderState,
				   consigneeAddress,phone,detailId,careteTime,payAmonut,payOrdId,redGoodsMoney,presonMoney,
				   reserveType,amount;
	/**
	 * Set only by receiveDataFromPrevious; while it is null, getData falls back to the
	 * MyApplication parameters.
	 */
	private ShopOrderDetails goodsDetails;
	/**
	 * Filled only from goodsDetails, so on the MyApplication path it keeps its default of 0 and
	 * initUI always takes the server query branch.
	 */
	private int consumType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
        mContext = this;
        myApplication = (MyApplication) this.getApplication();
		// Read from the intent first; getData overwrites it when a ShopOrderDetails packet is
		// present.
		orderState = this.getIntent().getStringExtra("orderState");
		getData();
		AppManager.getAppManager().finishActivity(WebActivity.class);
	}


	private void getData(){
		// The packet takes precedence. Only when it is absent are the second to seventh
		// MyApplication parameters used, and those are the values onClick later resets to empty
		// strings.
		if(goodsDetails!=null){
			orderState=goodsDetails.getOrdidState();
			ordersId=goodsDetails.getPayOrdId();
			orderName=goodsDetails.getOrdersName();
			address=goodsDetails.getConsigneeAddress();
			careteTime=goodsDetails.getRespTime();
			amount=goodsDetails.getTotalAmount();
			consumType=goodsDetails.getConsumType();
			payType=goodsDetails.getPayType();
		}else {
			MyApplication myApplication=(MyApplication) this.getApplication();
			ordersId=myApplication.getSecondParam();
			orderName=myApplication.getFourthParam();
			address=myApplication.getFifth_param();
			careteTime=myApplication.getSeventh_param();
			payType=myApplication.getSixth_param();
			amount=myApplication.getThirdParam();
			AppManager.getAppManager().finishActivity(WebActivity.class);
			AppManager.getAppManager().finishActivity(WebActivity.class);
			AppManager.getAppManager().finishActivity(WebActivity.class);
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pay_result);
		relative.setBackgroundColor(getResources().getColor(R.color.lightgray_color));
		//通用
        mPayResultImg = (ImageView)findViewById(R.id.pay_result_img);
        mMoneyDeclareTv = (TextView)findViewById(R.id.pay_result_declare_money);
        mOrderTotalAmountTv = (TextView)findViewById(R.id.pay_result_money);
        //商品
        mCommonGoodsLL = (LinearLayout)findViewById(R.id.pay_result_llayout_common_goods);
        mCommonOrderTv = (TextView)findViewById(R.id.pay_result_tv_conmmon_number);
        mCommonReceiverTv = (TextView)findViewById(R.id.pay_result_tv_conmmon_receiver);
        mCommonPhoneTv = (TextView)findViewById(R.id.pay_result_conmmon_tv_phone);
        mCommonAddressTv = (TextView)findViewById(R.id.pay_result_tv_conmmon_address);
        //生活缴费
        mLifeLL = (LinearLayout)findViewById(R.id.pay_result_llayout_islife);
        mLifeOrderTv = (TextView)findViewById(R.id.pay_result_tv_life_number);
        mLifePaymentTv = (TextView)findViewById(R.id.pay_result_tv_life_payment);
        //优惠商品
        mRedGoodsLL = (LinearLayout)findViewById(R.id.pay_result_llayout_red_goods);
        mRedOrderTv = (TextView)findViewById(R.id.pay_result_tv_red_number);
		mRedProductTv = (TextView)findViewById(R.id.pay_result_tv_red_product);
	    mRedFundationTv = (TextView)findViewById(R.id.pay_result_red_fundation_money);
	    mRedGoodsMoneyTv = (TextView)findViewById(R.id.pay_result_tv_red_goods_money);
	    //加粗
	    mMoneyDeclareTv.getPaint().setFakeBoldText(true);
	    // For consumType 1141 or 1158 no query is sent, and the amount and life panel are drawn
	    // from the locally held fields.
	    if(consumType==1141||
				consumType==1158){
			setTotalAmount();
			setErrorResponseUI();
	    }else{
		    // Every other consumType, including the 0 left when no packet came, has its details
		    // loaded from the server with the pay order id.
		    payResultInfo(ordersId);
	    }
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn_left){
            // Empties the shared parameters so a later getData that finds no packet does not pick
            // up this order's values.
            myApplication.setFristParam("");
            myApplication.setSecondParam("");
            myApplication.setThirdParam("");
            myApplication.setFourthParam("");
            myApplication.setFifth_param("");
            myApplication.setSixth_param("");
            myApplication.setSeventh_param("");
			// 销毁相关界面
			if(consumType==1142||consumType==1141){
				AppManager.getAppManager().finishActivity(SendRedActivity.class);
				AppManager.getAppManager().finishActivity(SendGoodsActivity.class);
				AppManager.getAppManager().finishActivity(ChestsDetailActivity.class);
				AppManager.getAppManager().finishActivity(ChestWaitOpenActivity.class);
				AppManager.getAppManager().finishActivity(SecretChestsActivity.class);
			}
			AppManager.getAppManager().finishActivity(GoodsdetailtotalActivity.class);
			AppManager.getAppManager().finishActivity(NewConfirmGoodsinfoActivity.class);
			AppManager.getAppManager().finishActivity(PreTraderConfirmOrderActivity.class);
			AppManager.getAppManager().finishActivity(NewPayActivity.class);
			AppManager.getAppManager().finishActivity();
		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Keeps the first ShopOrderDetails in the list and ignores any others.
		for (int i = 0; i < dataLists.size(); i++) {
			if (dataLists.get(i) instanceof ShopOrderDetails) {
				goodsDetails = (ShopOrderDetails) dataLists.get(i);
				break;
			}
		}
	}

	/**
	 * 付款金额
	 */
	private void setTotalAmount() {
		// With "银联支付" the amount goes through formatMoneyStyle with the pattern "0.00" and the
		// factor 100.0. Any other pay type shows amount as it is, after a yuan sign.
		if("银联支付".equals(payType)){
		    mOrderTotalAmountTv.setText(JudgmentLegal.formatMoneyStyle("0.00",String.valueOf(amount), 100.0));
        }else{
            mOrderTotalAmountTv.setText("￥"+amount);
        }
	}

	/**
	 * 设置错误返回状态UI
	 */
	private void setErrorResponseUI() {
		setTopText("付款状态");
		mPayResultImg.setImageResource(R.drawable.pay_result_life_img);
		mLifeLL.setVisibility(View.VISIBLE);
		// Shows the life panel with the local pay type, except that "三维度余额支付" is displayed as
		// "余额支付".
		if(!"三维度余额支付".equals(payType)){
			mLifePaymentTv.setText(payType);
		}else {
			mLifePaymentTv.setText("余额支付");
		}
		mLifeOrderTv.setText(ordersId);
	}
	/**
     * 订单支付查询接口
     */
    private void payResultInfo(final String ordersId){
    	// Anonymous HttpRequest: method and getEncryptionParam describe the call, and the server's
    	// answer returns through failured or responseXML on this activity's fields.
    	new HttpRequest(mContext) {
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public String method() {
				return "orderPayDetail";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				PayResultInfo payResultInfo = new PayResultInfo();
				payResultInfo.setPayOrdId(ordersId);
				// Sends the pay order id as the single field payOrdId, read from the PayResultInfo
				// bean, under the interface code "shopMall2057".
				return new Object[]{"shopMall2057",
				new String[]{"payOrdId"},
				new String[]{"payOrdId"}, 
				payResultInfo};
			}
			
			// A failed request still shows a result screen, built from the local values through
			// the same fallback used for 1141 and 1158.
			@Override
			public void failured(String errorInfo) {
			    setTotalAmount();
			    setErrorResponseUI();
			}
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Only code 551001 is parsed as a result; any other code takes the same local
				// fallback as a failure.
				if(551001 == respCode){
					LogHelper.i("test", "payResultInfo==="+response);
					mPayResultInfo = new PayResultInfoSax().parseXML(response);
					// The amount shown comes from the server's payAmonut, replacing whatever
					// setTotalAmount would have shown locally.
					mOrderTotalAmountTv.setText(JudgmentLegal.formatMoneyStyle("0.00",String.valueOf(mPayResultInfo.getPayAmonut()), 100.0));
					orderType = mPayResultInfo.getOrderType();
					// orderType "1001" shows the life panel. Any other orderType is split again on
					// reserveType, where "1001" shows the reserve goods panel and anything else
					// shows the common goods panel with the receiver's details.
					if("1001".equals(orderType)){
						setTopText("付款状态");
						mPayResultImg.setImageResource(R.drawable.pay_result_life_img);
						mLifeLL.setVisibility(View.VISIBLE);
						mLifePaymentTv.setText(mPayResultInfo.getPayType());
						mLifeOrderTv.setText(mPayResultInfo.getPayOrdId());
					}else{
					    reserveType = mPayResultInfo.getReserveType();
					    if("1001".equals(reserveType)){
					        setTopText("订购结果");
					        mPayResultImg.setImageResource(R.drawable.pay_result_red_img);
					        mRedGoodsLL.setVisibility(View.VISIBLE);
					        mRedOrderTv.setText(mPayResultInfo.getPayOrdId());
					        // Both money values use the "0.00" pattern and the factor 100.0, with
					        // the yuan sign added here.
					        mRedFundationTv.setText("￥"+JudgmentLegal.formatMoney("0.00",String.valueOf(mPayResultInfo.getPresonMoney()), 100.0));
					        mRedGoodsMoneyTv.setText("￥"+JudgmentLegal.formatMoney("0.00",String.valueOf(mPayResultInfo.getDiscontPrice()), 100.0));
			                mRedProductTv.setText(mPayResultInfo.getFundType());
					    }else{
							setTopText("付款状态");
							mPayResultImg.setImageResource(R.drawable.pay_result_goods_img);
							mCommonGoodsLL.setVisibility(View.VISIBLE);
							mCommonOrderTv.setText(mPayResultInfo.getPayOrdId());
							mCommonAddressTv.setText(mPayResultInfo.getConsigneeAddress());
							mCommonPhoneTv.setText(mPayResultInfo.getConsigneeTel());
							mCommonReceiverTv.setText(mPayResultInfo.getConsignee());
						}
					}
				}else{
					setTotalAmount();
					setErrorResponseUI();
				}
			}
		}.startRequestNoFastClick();
    }
}
