/*
 * Shows a complaint's status and the details of its order. initData reads the status code, order
 * id and creation time from the launching intent. initUI sets the title, label and step colours
 * from that status, so it relies on completeAppaly having been read. onCreate then requests the
 * order details, and on the success code UI fills the text and image views. Only four status codes
 * are handled; any other code leaves the title and label as the layout sets them.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class ComplainSuccessActivity extends BaseActivity {

	private TextView complaint_label;
	
	private TextView tv_orderID;
	private TextView tv_shopName;
	private TextView tv_goodsID;
	private TextView tv_goodsName;
	private TextView tv_price;
	private TextView tvReimbursePrice;
	private ImageView iv_img;
	/**
	 * First an empty bean carrying only the order id for the request, then replaced by the parsed
	 * reply.
	 */
	private OrderDetails orderDetails;
	
	//判断投诉状态
	private String completeAppaly;
	private String ordersId;
	private String createTime;
	
	private View complaint_step3_line;
	
	private ImageView complaint_step2_dom;
	private View complaint_step2_line;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestOrderDetail();
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.complainsuccess);
		// Each of the four status codes picks a title; a missing or unknown code sets no title
		// here.
		if("1001".equals(completeAppaly)){
			setTopText("投诉待审核");
		}else if("1002".equals(completeAppaly)){
			setTopText("投诉审核中");
		}else if("1003".equals(completeAppaly)){
			setTopText("投诉成功");
		}else if("1004".equals(completeAppaly)){
			setTopText("投诉失败");
		}
		btn_left.setVisibility(View.VISIBLE);
		complaint_label = (TextView) findViewById(R.id.complaint_label);
		tv_orderID = (TextView) findViewById(R.id.tv_orderID);
		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		tv_goodsID = (TextView) findViewById(R.id.tv_goodsID);
		tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tvReimbursePrice = (TextView) findViewById(R.id.tvReimbursePrice);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		complaint_step3_line = findViewById(R.id.complaint_step3_line);
		
		complaint_step2_dom = (ImageView) findViewById(R.id.complaint_step2_dom);
		complaint_step2_line = findViewById(R.id.complaint_step2_line);
		if("1001".equals(completeAppaly)){
			complaint_label.setText("待审核");
		}else if("1002".equals(completeAppaly)){
			complaint_label.setText("投诉审核中");
		}else if("1003".equals(completeAppaly)){
			// Only status 1003 recolours the step-two and step-three lines and the step-two dot.
			complaint_label.setText("投诉成功");
			complaint_step3_line.setBackgroundResource(R.color.goldText);
			complaint_step2_line.setBackgroundResource(R.color.goldText);
			complaint_step2_dom.setBackgroundResource(R.drawable.click);
		}else if("1004".equals(completeAppaly)){
			complaint_label.setText("投诉失败");
		}
	}
	
	/**
	 * Runs only after a success reply, when orderDetails holds parsed data; ordersId and
	 * createTime come from the intent.
	 */
	private void UI(){
		tv_orderID.setText(ordersId);
		tv_shopName.setText(orderDetails.getSellerNumber());
		tv_goodsID.setText(orderDetails.getGoodsID());
		tv_goodsName.setText(orderDetails.getGoodsName());
		tv_price.setText("￥"+JudgmentLegal.formatMoney("0.00", orderDetails.getMemberPrice(), 100.0));
		// This view shows the creation time passed in the intent, not an amount.
		tvReimbursePrice.setText(createTime);
		// Only the first of the comma-separated image URLs is displayed.
		String [] url = orderDetails.getGoodsImg().split(",");
		if (url == null || "".equals(url) || url.length <= 0) {
		}else {
			ImageUtil.getInstance().setImage(this, url[0], iv_img, OptionsCompat.option(this));
		}
	}
	@Override
	protected void initData() {
		super.initData();
		completeAppaly = getIntent().getStringExtra("completeAppaly");
		ordersId = getIntent().getStringExtra("ordersId");
		createTime = getIntent().getStringExtra("createTime");
	}

	
	@Override
	protected void initListener() {
		super.initListener();
		
	}
	
	private void requestOrderDetail(){
		new HttpRequest(this){

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				LogHelper.i("test", "requestOrderDetail==="+response);
				switch (respCode) {
				case 551001:
					// Parsed with a null tag argument, unlike the other replies in this code,
					// which pass "column".
					orderDetails = (OrderDetails) XmlUtil.getXmlObject(response, OrderDetails.class, null);
					UI();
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
				orderDetails = new OrderDetails();
				orderDetails.setOrdersId(ordersId);
				// Only ordersId is named in the two name arrays, so the request carries just the
				// order id.
				return new Object[]{"shopMall17", new String[]{"ordersId"}, new String[]{"OrdersId"},orderDetails};
			}

			@Override
			public String method() {
				return "findDetailsListByOrdid";
			}

			@Override
			public void failured(String errorInfo) {
			}
		}.startRequest();
	}
}
