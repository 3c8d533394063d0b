/*
 * Shows one shop order's details and offers the next action on it. The OrderDetails packet taken
 * in receiveDataFromPrevious supplies the order id, shop and amount fields and the type tag, and
 * initUI fills the header from it alone. requestOrderDetail then fetches the order's line items,
 * and its response handler calls UI, which adds one row per item and sets the buttons from the
 * first item's status code and from type. Button clicks route by type and status to payment,
 * confirm-receipt, evaluation, refund or logistics screens, and back navigation reopens the order
 * list that matches type.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.personCenter.ApplyDrawbackActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.MyOrderDetailsSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.view.ResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderDetailActivity extends BaseActivity{
	/**
	 * Set only in receiveDataFromPrevious. Besides feeding the display, it is changed in place
	 * before payment: the id gets a suffix and the seller number and consum type are set.
	 */
	private OrderDetails orderDetails;
	private TextView tv_tradenum, tv_time, tvOrderStatus,tv_name,tv_count,tv_totalprice,tv_totalprice_label ,tv_sendway,tv_freight,tv_leavemsg;
	private Button btnPay,btnQuery;
	private View goodsItemView;
	/**
	 * Copied from the incoming packet's tag. It picks which button rules apply in UI and onClick
	 * and which list backOrderStatus reopens; the code checks values from "1000" to "1006".
	 */
	private String type;
	private LayoutInflater layoutInflater;//布局填充
	/**
	 * Holds the request body built in getEncryptionParam until the response handler replaces it
	 * with the parsed item list. That list is then shared by the rows, refundOrder,
	 * ConfirmReceiveGoods and GoodsEvaluation.
	 */
	private OrderDetailsNumberList orderDetailsNumberList;
	/**
	 * Created as the logistics request body in findOrderMultiIPA, then filled with tracking fields
	 * in the same request's response handler and passed to the next screen.
	 */
	private OrderDetailsNumberList queryDetailsNumberList;
	/**
	 * The first parsed item. Its status code, comment flag, create time, seller and logistics
	 * fields are used for the whole order.
	 */
	private OrderDetailsNumber tempMOdel;
	/**
	 * These row views are reassigned on each pass of UI's loop, so after it they point at the last
	 * row. The row click listener uses its captured position instead.
	 */
	private TextView tv_purchase_label,tv_purchase , tv_format1 , tv_value1  ,  tv_format2 , tv_value2 , tv_purchase_count;
	private ImageView iv_img;
	private LinearLayout layout;
	private LinearLayout  linearlayout;
	private RelativeLayout relativelayout;
	/**
	 * Becomes true after GoodsEvaluation has Base64-encoded the goods names of the shared list, so
	 * a second call does not encode them again.
	 */
	private boolean goodsNamesEncoded;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UI is called only from this request's response handler, so item rows and buttons are
		// filled only once response code 551001 comes back with a parsed list.
		requestOrderDetail();
	}
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// Has to run before the findViewById calls, because these ids belong to the layout set
		// here.
		setCenterView(R.layout.activity_orderdetail);
		btn_left.setVisibility(View.VISIBLE);
		setTopText("\u8ba2\u5355\u8be6\u7ec6");
		tv_tradenum = (TextView) findViewById(R.id.tv_tradenum);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
		tv_name =  (TextView) findViewById(R.id.tv_name);
		tv_count =  (TextView) findViewById(R.id.tv_count);
		tv_totalprice_label = (TextView) findViewById(R.id.tv_totalprice_label);
		tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
		btnPay = (Button) findViewById(R.id.btn_pay);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		tv_sendway = (TextView) findViewById(R.id.tv_sendway);
		tv_freight = (TextView) findViewById(R.id.tv_freight);
		tv_leavemsg = (TextView) findViewById(R.id.tv_leavemsg);
		// Reads orderDetails without a null check, so receiveDataFromPrevious must already have
		// stored the packet by the time initUI runs.
		tv_name.setText(orderDetails.getShopName());
		//订单金额
		if(!JudgmentLegal.isNull(orderDetails.getAmount())){
			// Only shown when getAmount is non-empty; the figure displayed is the formatted
			// business pay value.
			tv_count.setText(JudgmentLegal.textColor("\u8ba2\u5355\u91d1\u989d: ", "\uffe5"+
					JudgmentLegal.formatMoneyForState(orderDetails.getBusinessPay()), ""));
		}
		//运费：0 免运费，1001 快递，1002 平邮，1003 EMS
		if(!JudgmentLegal.isNull(orderDetails.getExpCompanyPrice())){
			// A price of "0" is checked first, so it wins over any company code. Otherwise the
			// company name is matched against 1001, 1002 and 1003, and the price is shown as
			// freight; for example price "12" with name "1002" sets the second label and ￥ plus
			// the formatted 12. Any other code leaves both views as the layout set them.
			if("0".equals(orderDetails.getExpCompanyPrice())){
				tv_sendway.setText("\u514d\u8fd0\u8d39");
			}else if("1001".equals(orderDetails.getExpCompanyName())){
				tv_sendway.setText("\u5feb\u9012");
				tv_freight.setText("\uffe5"+JudgmentLegal.formatMoneyForState(orderDetails.getExpCompanyPrice()));
			}else if("1002".equals(orderDetails.getExpCompanyName())){
				tv_sendway.setText("\u5e73\u90ae");
				tv_freight.setText("\uffe5"+JudgmentLegal.formatMoneyForState(orderDetails.getExpCompanyPrice()));
			}else if("1003".equals(orderDetails.getExpCompanyName())){
				tv_sendway.setText("EMS");
				tv_freight.setText("\uffe5"+JudgmentLegal.formatMoneyForState(orderDetails.getExpCompanyPrice()));
			}
		}
		if(!JudgmentLegal.isNull(orderDetails.getOrdersMessages())){
			// A stored message of "0" is replaced by a fixed label rather than shown as the digit.
			if("0".equals(orderDetails.getOrdersMessages())){
				tv_leavemsg.setText("\u65e0");
			}else{
				tv_leavemsg.setText(orderDetails.getOrdersMessages());
			}
		}
	}

	private void UI() {
		// Runs after the response; its loop adds one inflated row to linearlayout per parsed item,
		// in list order.
		layoutInflater = this.getLayoutInflater();
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		for(int i = 0 ; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++){
			goodsItemView = layoutInflater.inflate(R.layout.orderdetailnumber, null);//单个商品条目布局
			//商品图片
			iv_img = (ImageView) goodsItemView.findViewById(R.id.iv_img);
			//商品名称
			tv_purchase_label = (TextView) goodsItemView.findViewById(R.id.tv_purchase_label);
			//价格
			tv_purchase = (TextView) goodsItemView.findViewById(R.id.tv_purchase);
			//规格标题
			tv_format1 = (TextView) goodsItemView.findViewById(R.id.tv_format1);
			//规格类容
			tv_value1 = (TextView) goodsItemView.findViewById(R.id.tv_value1);
			//规格2标题
			tv_format2 = (TextView) goodsItemView.findViewById(R.id.tv_format2);
			//规格2类容
			tv_value2 = (TextView) goodsItemView.findViewById(R.id.tv_value2);
			//购买数量
			tv_purchase_count = (TextView) goodsItemView.findViewById(R.id.tv_purchase_count);
			//活动
			layout = (LinearLayout) goodsItemView.findViewById(R.id.addActivity);
			//商品条目
			relativelayout =  (RelativeLayout) goodsItemView.findViewById(R.id.relativelayout);
			// The row is attached before its views are filled. Filling afterwards still shows on
			// screen, because the same view objects are updated.
			linearlayout.addView(goodsItemView);
			//设置图片
			if(!JudgmentLegal.isNull(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg())){
				// Only the first of a comma-separated image list is loaded; for example
				// "a.jpg,b.jpg" shows a.jpg.
				String[] url = orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg().split(",");
				if(url.length > 0)
				ImageLoader.getInstance().displayImage(url[0], iv_img, MyApplication.option);
			}
			//商品名称
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()))
				tv_purchase_label.setText( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName());
			//价格
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice()))
				tv_purchase.setText("\uffe5"+JudgmentLegal.formatMoneyForState(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice()));
			//规格名称
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1()))
			if("\u5176\u4ed6".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1())){
				tv_format1.setText("");
			}else{
				tv_format1.setText( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1()+":");
			}
			//规格类容
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1()))
				if("\u5176\u4ed6".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1())){
					tv_value1.setText("");
				}else{
					tv_value1.setText(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
				}
				
			//规格名称
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName2()))
			if("\u5176\u4ed6".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName2())){
				tv_format2.setText("");
			}else{
				tv_format2.setText( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName2()+":");
			}
			//规格类容
			if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue2()))
				if("\u5176\u4ed6".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue2())){
					tv_value2.setText("");
				}else{
					tv_value2.setText(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue2());
				}
				
				// The count is shown prefixed with "x", so "3" appears as x3; a null or empty
				// count leaves the layout text.
				if(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount()!=null&&
						!"".equals( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount()))
			tv_purchase_count.setText("x"+orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
			
			//判断活动是否为空，不为空设置文字添加到活动中
				if(!JudgmentLegal.isNull( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getActivity())){
					// An activity of "0" counts as none. Otherwise each comma-separated entry
					// becomes its own centred tag view in the activity strip; for example "A,B"
					// adds two tags.
					if(!"0".equals( orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getActivity())){
				layout.setVisibility(View.VISIBLE);
				String[] str = orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getActivity().split(",");
				for (int j = 0 ; j < str.length; j++) {
					TextView textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
					textView.setLayoutParams(params);
					textView.setBackgroundResource(R.drawable.dianidna);
					textView.setText(str[j]);
					layout.addView(textView);
				}
					}
				}
				// Copied into a final local because the anonymous listener cannot capture the
				// changing loop index i.
				final int position = i;
				relativelayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, GoodsdetailtotalActivity.class);
                        
                        intent.putExtra("goodsId", orderDetailsNumberList.getOrderDetailsNumberslist().get(position).getGoodsId());
                        // The detail screen gets the goods id both as an extra and inside the URL,
                        // together with the current account number and mark=1002.
                        String goodUrl = URL.PRODUCTDETAILS+"?goodsId=" +orderDetailsNumberList.getOrderDetailsNumberslist().get(position).getGoodsId()
                                +"&memberNo=" + _global.GetCurrentAccount()+"&mark=1002";
                        intent.putExtra("url", goodUrl);
                        startActivity(intent);
					}
				});
		}
		
		// Header fields are set after the loop; the create time comes from the first item, not
		// from orderDetails.
		if (!JudgmentLegal.isNull(orderDetails.getOrdersID())) {
			tv_tradenum.setText(orderDetails.getOrdersID());
		}
		if (!JudgmentLegal.isNull(tempMOdel.getCreateTime())) {
			tv_time.setText(tempMOdel.getCreateTime());
		}
		if (!JudgmentLegal.isNull(orderDetails.getPostalPayTypeDes())) {
			tvOrderStatus.setText(orderDetails.getPostalPayTypeDes());
		}
		
		// First pass: the buttons are set from the first item's status code. The type block from
		// 286 runs afterwards and can override this. For example, status 1006 without a comment
		// shows the pay button, but type 1000 then hides it again.
		if (!JudgmentLegal.isNull(tempMOdel.getPostalPayType())) {
			if("1001".equals(tempMOdel.getPostalPayType())){//代付款
			    //如果是货到付款，则付款按钮显示为等待卖家发货且不可点击
		        if ("1002".equals(orderDetails.getIsPayOnDelivery())) {
                    btnPay.setText("\u7b49\u5f85\u5356\u5bb6\u53d1\u8d27");
                    btnPay.setClickable(false);
                    btnPay.setBackgroundColor(getResources().getColor(R.color.gray));
                }
			}else if("1002".equals(tempMOdel.getPostalPayType())){//已付款
				btnQuery.setVisibility(View.VISIBLE);
				btnQuery.setText("\u9000\u6b3e");
				btnQuery.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				btnPay.setVisibility(View.GONE);
			}else if("1003".equals(tempMOdel.getPostalPayType())){//待收货
				btnQuery.setVisibility(View.VISIBLE);
				btnPay.setVisibility(View.VISIBLE);
				btnPay.setText("\u786e\u8ba4\u6536\u8d27");
				btnPay.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
			}else if("1004".equals(tempMOdel.getPostalPayType())){//待评价
				btnQuery.setVisibility(View.VISIBLE);
				btnQuery.setText("\u9000\u8d27");
				btnPay.setVisibility(View.VISIBLE);
				btnPay.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				btnQuery.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				if("1002".equals(tempMOdel.getIfComment())){//已评价
					btnPay.setText("\u5df2\u8bc4\u4ef7");
					btnPay.setClickable(false);
					btnPay.setBackgroundColor(getResources().getColor(R.color.gray));
				}else{//待评价
					btnPay.setText("\u53bb\u8bc4\u4ef7");
					btnPay.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				}
			}else if("1005".equals(tempMOdel.getPostalPayType())){//取消订单
				btnPay.setVisibility(View.GONE);
			}else if("1006".equals(tempMOdel.getPostalPayType())){//已完成
				if("1002".equals(tempMOdel.getIfComment())){//已评论
					btnPay.setText("\u5df2\u8bc4\u8bba");
					btnPay.setClickable(false);
					btnPay.setBackgroundColor(getResources().getColor(R.color.gray));
				}else{//去评论
					btnPay.setVisibility(View.VISIBLE);
					btnPay.setText("\u53bb\u8bc4\u8bba");
					btnPay.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				}
			}else if("1007".equals(tempMOdel.getPostalPayType())){//等待退货
				btnPay.setVisibility(View.GONE);
			}else if("1008".equals(tempMOdel.getPostalPayType())){//退货退款
				btnPay.setVisibility(View.GONE);
			}
		}
		
		// The label is always set, but the amount appears only when the first item has a status
		// code; the figure is getAmount, unlike the header, which shows business pay.
		tv_totalprice_label.setText("\u5b9e\u9645\u4ed8\u6b3e\u91d1\u989d: ");
		if (!JudgmentLegal.isNull(tempMOdel.getPostalPayType())) {
	          tv_totalprice.setText("\uffe5"+JudgmentLegal.formatMoneyForState(orderDetails.getAmount()));
		}
		// Second pass, keyed on type. For types 1000 and 1006, statuses 1005 to 1007 hide the pay
		// button, and status 1004 repeats the first pass's comment-flag choice.
		if("1000".equals(type) || "1006".equals(type)){//全部
			//隐藏已取消  已完成 待退货
			if("1005".equals(tempMOdel.getPostalPayType()) || "1006".equals(tempMOdel.getPostalPayType()) ||
					"1007".equals(tempMOdel.getPostalPayType())){
				btnPay.setVisibility(View.GONE);
			}else if("1004".equals(tempMOdel.getPostalPayType())){//待评价
				btnPay.setVisibility(View.VISIBLE);

				if("1002".equals(tempMOdel.getIfComment())){//已评价
					btnPay.setText("\u5df2\u8bc4\u4ef7");
					btnPay.setClickable(false);
					btnPay.setBackgroundColor(getResources().getColor(R.color.gray));
				}else{//待评价
					btnPay.setText("\u53bb\u8bc4\u4ef7");
					btnPay.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
				}
			}
		}else if("1001".equals(type)){//代付款
            //如果是货到付款，则付款按钮显示为等待卖家发货且不可点击
            if ("1002".equals(orderDetails.getIsPayOnDelivery())) {
                btnPay.setText("\u7b49\u5f85\u5356\u5bb6\u53d1\u8d27");
                btnPay.setClickable(false);
                btnPay.setBackgroundColor(getResources().getColor(R.color.gray));
            }else {
                btnPay.setText("\u4ed8\u6b3e");
            }
		}else if("1002".equals(type)){//已付款
			btnPay.setVisibility(View.GONE);
		}else if("1003".equals(type)){//待收货
			btnPay.setText("\u786e\u8ba4\u6536\u8d27");
		}else if("1005".equals(type)){//取消
			btnPay.setVisibility(View.GONE);
		}
	
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Both buttons go to this activity's onClick; the top-left button goes to backOrderStatus
		// instead of the default back handling.
		btnPay.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backOrderStatus();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is redirected; the event is still passed on to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOrderStatus();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backOrderStatus() {
		// For types 1000 to 1004, the matching list screen is started first, then AppManager is
		// asked to finish this class and the old list class. Any other type, such as 1005, 1006 or
		// null, falls back to onBackPressed.
		if ("1000".equals(type)) {
			this.startToNextActivity(AllOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					OrderDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					AllOrderActivity.class);
		} else if ("1001".equals(type)) {
			this.startToNextActivity(UnpayOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					OrderDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					UnpayOrderActivity.class);
		} else if ("1002".equals(type)) {
			this.startToNextActivity(AlreadyPayActivity.class);
			AppManager.getAppManager().finishActivity(
					OrderDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					AlreadyPayActivity.class);
		} else if ("1003".equals(type)) {
			this.startToNextActivity(ConfirmGoodsOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					OrderDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					ConfirmGoodsOrderActivity.class);
		} else if ("1004".equals(type)) {
			this.startToNextActivity(ComfirmReceiptOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					OrderDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					ComfirmReceiptOrderActivity.class);
		}else{
			onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs before the button checks, so clicks it handles are not cut off
		// here.
		super.onClick(v);
		if (v == btnPay) {
			// Type 1001 goes straight to payment without looking at the item status; the other
			// types below choose the action from the first item's status.
			if("1001".equals(type)){
				// The pay screen receives the order id with an "@" suffix. This changes
				// orderDetails itself, so the suffix is added only once.
				if (orderDetails.getOrdersID() == null || !orderDetails.getOrdersID().endsWith("@"))
				orderDetails.setOrdersID(orderDetails.getOrdersID()+"@");
				orderDetails.setSellerNumber(tempMOdel.getSellerNumber());
				// The pay screen receives the same orderDetails object, now carrying the first
				// item's seller number and the fixed consum type 1069.
				orderDetails.setConsumType(1069);
				this.startToNextActivity(
					NewPayActivity.class, new DataPacket[] { orderDetails });
			}else if("1000".equals(type) || "1006".equals(type)){//1000 全部，已取消 已完成 待退货的按钮置灰
				// For types 1000 and 1006, statuses 1005 to 1007 only restyle the button and start
				// no screen.
				if("1005".equals(tempMOdel.getPostalPayType()) || "1006".equals(tempMOdel.getPostalPayType()) ||
						"1007".equals(tempMOdel.getPostalPayType())){
					btnPay.setBackgroundResource(R.color.gray_text);
					btnPay.setTextColor(getResources().getColor(R.color.black));
					btnPay.setFocusable(false);
					
				}else if("1001".equals(tempMOdel.getPostalPayType())){//代付款
					if (orderDetails.getOrdersID() == null || !orderDetails.getOrdersID().endsWith("@"))
					orderDetails.setOrdersID(orderDetails.getOrdersID()+"@");
					orderDetails.setSellerNumber(tempMOdel.getSellerNumber());
					orderDetails.setConsumType(1069);
					this.startToNextActivity(
						NewPayActivity.class, new DataPacket[] { orderDetails });
				}else if("1003".equals(tempMOdel.getPostalPayType())){//待收货
					//确认收货
					ConfirmReceiveGoods();
				}else if("1004".equals(tempMOdel.getPostalPayType())){//待评价
					//去评价
					GoodsEvaluation();
				}
			}else if("1003".equals(type)){//待收货
				//确认收货
				ConfirmReceiveGoods();
			}else if("1004".equals(type)){//待评价
				//去评价
				GoodsEvaluation();
			}
			
		}else if(v == btnQuery){
			// The second button acts on the first item's status: 1002 opens the refund request,
			// 1003 runs the logistics query, and 1004 opens the refund list. Other statuses do
			// nothing.
			if("1002".equals(tempMOdel.getPostalPayType())){//已付款
				this.startToNextActivity(ApplyDrawbackActivity.class,new DataPacket[]{refundOrder()});
			}else if("1003".equals(tempMOdel.getPostalPayType())){//待收货
				findOrderMultiIPA();
			}else if("1004".equals(tempMOdel.getPostalPayType())){//待评价
				this.startToNextActivity(ApplyRefundListActivity.class,new DataPacket[]{refundOrder()});
			}
		}
	}
	
	/** The refund screens take the order as the fuller NewOrderDetailsNumberList: this order, its amounts and its lines. */
	private NewOrderDetailsNumberList refundOrder() {
		// Builds a new object instead of reusing orderDetailsNumberList, so the shared list is not
		// changed here. Its goods names, however, are already encoded if GoodsEvaluation has run.
		NewOrderDetailsNumberList order = new NewOrderDetailsNumberList();
		order.setShopName(orderDetails.getShopName());
		order.setOrdersID(orderDetails.getOrdersID());
		order.setAmount(orderDetails.getAmount());
		order.setOrderMoney(orderDetails.getBusinessPay());
		for (OrderDetailsNumber line : orderDetailsNumberList.getOrderDetailsNumberslist()) {
			NewOrderDetailsNumber item = new NewOrderDetailsNumber();
			item.setDetailId(line.getDetailId());
			item.setGoodsId(line.getGoodsId());
			item.setGoodsName(line.getGoodsName());
			item.setGoodsTitle(line.getGoodsTitle());
			item.setGoodsImg(line.getGoodsImg());
			item.setMemberPrice(line.getMemberPrice());
			item.setSpecialPrice(line.getSpecialPrice());
			item.setBycount(line.getBycount());
			item.setActivity(line.getActivity());
			item.setReserveType(line.getReserveType());
			item.setPostalPayType(line.getPostalPayType());
			// Each item repeats the order id, since the source lines are copied without it.
			item.setOrdersID(orderDetails.getOrdersID());
			order.getOrderDetailsNumberslist().add(item);
		}
		return order;
	}

	private void ConfirmReceiveGoods() {
		Intent intent = new Intent(this,ConfirmReceiveGoodsActivity.class);
		Bundle bundle =new Bundle();
		// The whole parsed list is serialized into the bundle; the order id, the detail id, a
		// fixed tag "1001" and the pay-on-delivery flag go along as separate extras.
		bundle.putSerializable("orderDetailsNumberList", orderDetailsNumberList);
		intent.putExtras(bundle);
		intent.putExtra("orderId", orderDetails.getOrdersID());
		intent.putExtra("detailId", orderDetails.getDetailId());
		intent.putExtra("tag", "1001");
		intent.putExtra("isPayOnDelivery", orderDetails.getIsPayOnDelivery());
		startActivity(intent);
	}

	private void GoodsEvaluation(){
		// Changes the shared list in place: it sets the order id, the detail id and self flag
		// "1001" before the list is sent to the evaluation screen.
		orderDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
		orderDetailsNumberList.setDetailId(orderDetails.getDetailId());
		orderDetailsNumberList.setSelfFlag("1001");
		List<OrderDetailsNumber> list = orderDetailsNumberList.getOrderDetailsNumberslist();
		if(list != null && !goodsNamesEncoded)
		{
			int j = list.size();
			for(int i=0;i<j;i++)
			{
				String name;
				try {
					// The goods names are Base64-encoded in place in the shared list, only once per
					// list. If the encoding throws, that name is kept
					// unchanged.
					name = JudgmentLegal.encryptBase64(list.get(i).getGoodsName());
					list.get(i).setGoodsName(name);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Puts back the same list object whose items were just changed in place.
			orderDetailsNumberList.setOrderDetailsNumberslist(list);
			goodsNamesEncoded = true;
		}
		this.startToNextActivity(NewGoodsEvaluation.class,new DataPacket[]{orderDetailsNumberList});
		// After the evaluation screen is started, AppManager is asked to finish any
		// confirm-receipt screen.
		AppManager.getAppManager().finishActivity(ConfirmReceiveGoodsActivity.class);
	}

	private void requestOrderDetail() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				LogHelper.i("test", "requestOrderDetail==="+response);
				// Code 551001 means the list was found: the parsed list replaces the request body,
				// and its first item becomes tempMOdel before UI fills the screen. A null parse
				// result leaves the screen unfilled. Any other code goes to loadFailed with the
				// server's error text.
				switch (respCode) {
				case 551001:
					orderDetailsNumberList = new MyOrderDetailsSax().parseXML(response);
					if(orderDetailsNumberList!=null){
						tempMOdel = orderDetailsNumberList.getOrderDetailsNumberslist().get(0);	
				        UI();
					}
					break;

				default:
					loadFailed(errorInfo);
					break;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
						// Sets orderDetailsNumberList to a body holding only the order id; the
						// response handler replaces it again with the parsed list. The array's
						// layout is the one HttpRequest expects.
						orderDetailsNumberList = new OrderDetailsNumberList();
						orderDetailsNumberList.setOrdersId(orderDetails.getOrdersID());
						return new Object[] { "shopMall17" ,new String[]{"ordersId"},new String[]{"ordersId"},
								orderDetailsNumberList };
			}

			@Override
			public String method() {
				return "findDetailsListByOrdid";
			}
			@Override
			public void failured(String errorInfo) {
				// A transport failure, as opposed to a non-success response code, shows the system
				// error dialog with the error text.
				ResultDialog dialog = new ResultDialog(OrderDetailActivity.this, ResultDialog.TYPE_SYSTEM_ERROR);
				dialog.setErrorCode(errorInfo);
				dialog.show();
			}
			
		}.startRequestNoFastClick();
	}
	
	private void findOrderMultiIPA(){
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				// Uses the body object made in getEncryptionParam, so that must run before this
				// handler. Code 551001 adds the first item's tracking fields and opens the
				// logistics detail screen. Code 551002 sets only the id and time and opens the
				// other lookup screen.
				switch (respCode) {
				case 551001:
					queryDetailsNumberList.setPostalIDS(tempMOdel.getPostalIDS());
					queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
					queryDetailsNumberList.setExpCompanyName(tempMOdel.getExpCompanyName());
					queryDetailsNumberList.setTime(tempMOdel.getCreateTime());
					queryDetailsNumberList.setExpCompanyCode(tempMOdel.getExpCompanyCode());
					startToNextActivity(LogisticsDetailActivity.class,  new DataPacket[]{queryDetailsNumberList});
					break;

				case 551002:
					queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
					queryDetailsNumberList.setTime(tempMOdel.getCreateTime());
					startToNextActivity(FindOrdersDetailExpActivity.class,new DataPacket[]{queryDetailsNumberList});
					break;
				default:
					loadFailed(errorInfo);
					break;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
						// A new body per call, holding only the order id; the response handler
						// fills it further and passes this same object on.
						queryDetailsNumberList = new OrderDetailsNumberList();
						queryDetailsNumberList.setOrdersId(orderDetails.getOrdersID());
						return new Object[] { "shopMall053" ,new String[]{"ordersId"},new String[]{"ordersId"},
								queryDetailsNumberList };
			}

			@Override
			public String method() {
				return "findOrderMultiIPA";
			}
			@Override
			public void failured(String errorInfo) {
				ResultDialog dialog = new ResultDialog(OrderDetailActivity.this, ResultDialog.TYPE_SYSTEM_ERROR);
				dialog.setErrorCode(errorInfo);
				dialog.show();
			}
			
		}.startRequestNoFastClick();
	}

	@Override
	protected void receiveDataFromPrevious(
			ArrayList<DataPacket> dataLists) {
        // Each packet's class is compared exactly, so subclasses of OrderDetails are skipped. When
        // several match, the last one wins; with none, orderDetails and type stay null.
        for(DataPacket dataPacket:dataLists){
        	if (dataPacket.getClass().equals(OrderDetails.class)) {
    			orderDetails = (OrderDetails)dataPacket;
    			type = orderDetails.getTag();
    		}
        }
	}

}
