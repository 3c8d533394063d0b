/*
 * Shows the seller's order overview: a five-row list of order categories with a count for each,
 * and a header with back and home buttons. initData calls requestHttp, which asks
 * "queryProductOrdersCount" for the counts with sellerState 1001 and builds a MyOrderAdapter from
 * the reply. Tapping a row opens the activity for that category, by the same index used in
 * buyTitle and buyImage. An InterData packet received from the previous screen changes the back
 * button so it goes home instead of just closing.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyOrderAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.OrdersList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
	private ListView listView;
	private MyOrderAdapter mAdapter;
	/**
	 * buyTitle and buyImage are parallel arrays: index i is the title and icon of list row i, and
	 * the item click handler opens the matching activity for the same index.
	 */
	private int[] buyTitle = { R.string.all_order, R.string.not_pay_order, R.string.not_sendgoods_order,
			R.string.not_take_order, R.string.finished_order };
	private int[] buyImage = { R.drawable.menu, R.drawable.cred, R.drawable.alarm, R.drawable.com,
			R.drawable.history_transfer_press };
	/**
	 * Set only by receiveDataFromPrevious; its presence alone decides the back button's behaviour.
	 */
	private InterData interData;
	private OrdersList ordersList;

	public static final int ORDER_TYPE_UNPAY = 0; // 未付款
	public static final int ORDER_TYPE_WAIT4GOODS = 1; // 待发货
	public static final int ORDER_TYPE_CONFIRM = 2; // 交易进行中
	public static final int ORDER_TYPE_COMPLETE = 3; // 交易完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
		requestHttp();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_myorder); // 设置布局界面
		btn_left.setVisibility(View.VISIBLE); // 左侧按钮显示
		btn_right.setVisibility(View.VISIBLE); // 右侧按钮显示
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		setTopText("我的订单"); // 设置标题
		listView = (ListView) findViewById(R.id.lv_list);
		// mAdapter is assigned only in the request's response handler, so this sets whatever it
		// holds now (null before the first reply); the handler later sets a new adapter itself.
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_left) {
			// When an InterData packet was received, back opens HomeActivity through the
			// flavor-specific package directory and finishes this screen via AppManager; otherwise
			// it simply finishes.
			if (interData != null) {
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
						"com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				AppManager.getAppManager().finishActivity();
			} else {
				finish();
			}
		} else if (v == btn_right) {
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.home.HomeActivity", null);
			startActivity(intent);
			// The home button always goes to HomeActivity and finishes this activity by class,
			// whether or not InterData was received.
			AppManager.getAppManager().finishActivity(MyOrderActivity.class);
		}
	}

	/**
	 * Uses the view tag "selected" to mark the active tab and does nothing when the requested tab
	 * already carries it, so repeated taps do not reset backgrounds. For example, tabIndex 1 with
	 * the month-ago tag null swaps both backgrounds and moves the tag. Any tabIndex other than 0
	 * or 1 is ignored.
	 */
	public static void changeTab(Button btnNearMonthOrder, Button btnMonthAgoOrder, int tabIndex) {
		String selected = "selected";
		if (tabIndex == 0) {
			Object btnTag = btnNearMonthOrder.getTag();
			if (!selected.equals(btnTag)) {
				btnNearMonthOrder.setBackgroundResource(R.drawable.btn_nearmonth_press);
				btnMonthAgoOrder.setBackgroundResource(R.drawable.btn_monthago_normal);
				btnNearMonthOrder.setTag(selected);
				btnMonthAgoOrder.setTag(null);
			}
		} else if (tabIndex == 1) {
			Object btnTag = btnMonthAgoOrder.getTag();
			if (!selected.equals(btnTag)) {
				btnNearMonthOrder.setBackgroundResource(R.drawable.btn_nearmonth_normal);
				btnMonthAgoOrder.setBackgroundResource(R.drawable.btn_monthago_press);
				btnNearMonthOrder.setTag(null);
				btnMonthAgoOrder.setTag(selected);
			}
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Row positions 0–4 map to all, unpaid, paid, awaiting-goods and confirm-receipt
			// screens; any other position does nothing.
			if (position == 0) {
				startToNextActivity(AllOrderActivity.class);
			} else if (position == 1) {
				startToNextActivity(UnpayOrderActivity.class);
			} else if (position == 2) {
				startToNextActivity(AlreadyPayActivity.class);
			} else if (position == 3) {
				startToNextActivity(ConfirmGoodsOrderActivity.class);
			} else if (position == 4) {
				startToNextActivity(ComfirmReceiptOrderActivity.class);
			}
		}
	};

	/**
	 * 请求网络
	 */
	private void requestHttp() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (respCode == 551001) {
					ordersList = (OrdersList) XmlUtil.getXmlObject(response, OrdersList.class, null);
					// Slots 0–4 line up with buyTitle and buyImage, one count per row, in the
					// order all, awaiting payment, paid, awaiting goods, confirmed.
					String[] count = new String[6];
					count[0] = ordersList.getAllOrders();
					count[1] = ordersList.getWithPaymen();
					count[2] = ordersList.getPaymentHasBeen();
					count[3] = ordersList.getWithTheGoods();
					count[4] = ordersList.getAffirmGoods();
					mAdapter = new MyOrderAdapter(MyOrderActivity.this, buyImage, buyTitle, count);
					listView.setAdapter(mAdapter);
				} else {
					loadFailed(errInfo);
				}

			}

			@Override
			public String method() {
				return "queryProductOrdersCount";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Replaces the ordersList field with a request-only bean; a successful reply
				// overwrites it again with the parsed counts.
				ordersList = new OrdersList();
				ordersList.setSellerState(1001);
				// Request key "userType" takes the bean's sellerState property, here fixed to
				// 1001.
				return new Object[] { "shopMall27", new String[] { "userType" },
						new String[] { "sellerState" }, ordersList };			
			}

			@Override
			public void failured(String errorInfo) {

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes the inverse of the inherited isRetryRefresh flag for both close options
				// and ignores the values it receives.
				super.onclickByRuqestFail(!isRetryRefresh, !isRetryRefresh);
			}

		}.startRequest();
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Exact class match: only a packet whose class is InterData itself sets the field.
			if (dataPacket.getClass().equals(InterData.class)) {
				interData = (InterData) dataPacket;
			}
		}
	}
}
