/*
 * Loads the user's orders page by page from the server into a pull-to-refresh list. initUI sets up
 * the views and requests page 1. Each pull raises pageNum, sets footRefresh and requests again.
 * getEncryptionParam reads pageNum when the request is built, so the increment must come before
 * requestData. responseXML replaces or extends ordersListAll and sets the footer text, and every
 * response branch clears footRefresh. failured rolls back a failed load-more page.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.view.View;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.SelectSendOrderAdapter;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.NewOrdersList;
import com.telsaren.TddPay.sax.NewMyOrderSAX;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelectSendOrderActivity extends BaseActivity {
	public static final String TAG = "SelectSendOrderActivity";
	public PullToRefreshListView mOrderList;
	private NewOrdersList ordersList;
	private SelectSendOrderAdapter mAdapter;
	/**
	 * 包裹类型   1000 快递包裹
	 */
	private String PostalPayType = "1000";
	/**
	 * 1001所有订单
	 */
	private String userType = "1001";
	private String dayType = "1001";
	/**
	 * One-based page sent with each request: page 1 replaces the shown list, and any higher page
	 * is appended to it.
	 */
	private int pageNum = 1;
	/**
	 * Orders requested per page; a page that comes back with fewer orders than this ends loading.
	 */
	private int pageSize = 5;
	private List<NewOrderDetails> orderDetails;
	/**
	 * Collects every loaded page and is handed whole to the adapter after each successful
	 * response.
	 */
	private List<NewOrderDetails> ordersListAll = new ArrayList<NewOrderDetails>();
	/***
	 * 没有订单显示的布局
	 */
	private RelativeLayout mNoDataLayout;

	/***
	 * 是否正在加载更多
	 */
	private boolean footRefresh = false;

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.select_order);
		setCenterView(R.layout.activity_select_send_order);
		mOrderList = (PullToRefreshListView) findViewById(R.id.lv);
		mNoDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		mAdapter = new SelectSendOrderAdapter(this);
		mOrderList.setAdapter(mAdapter);
		// The first request goes out with pageNum 1, before the pull listener is attached.
		requestData();
		mOrderList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// While a request is in flight, footRefresh blocks a second pull from raising
				// pageNum again.
				if (!footRefresh) {
					pageNum ++ ;
					footRefresh=true;
					requestData();
				}
			}
		});
	}

	// 读取订单
	public void requestData() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int serviceCode, String responseDesc,
									String responseBody) throws Exception {
				// 551001 means orders were returned.
				if (serviceCode == 551001) {
					mOrderList.setVisibility(View.VISIBLE);
					mNoDataLayout.setVisibility(View.GONE);
					// Replaces the request bean that getEncryptionParam stored in the same field.
					ordersList = new NewMyOrderSAX()
							.parseXML(responseBody);
					if (mAdapter == null) {
						return;
					}else{
						orderDetails = ordersList.getNewOrderDetailsList();
						// On page 1 the earlier results are cleared, so a fresh load does not
						// duplicate rows.
						if (pageNum == 1) {
							ordersListAll.clear();
						}
						ordersListAll.addAll(orderDetails);
						// A page with fewer orders than pageSize ends loading: with 3 orders on the
						// page and pageSize 5, the footer shows loadover with true.
						if (orderDetails.size()<pageSize) {
							mOrderList.onRefreshComplete(UIUtils.getString(R.string.loadover), true);
						}else{
							mOrderList.onRefreshComplete(UIUtils.getString(R.string.pullup_to_load), false);
						}
						mAdapter.setData(ordersListAll);
						footRefresh=false;
					}

				} else if(serviceCode == 551018){
					if (pageNum == 1) {
						mNoDataLayout.setVisibility(View.VISIBLE);
						mOrderList.setVisibility(View.GONE);
					} else {
						mOrderList.onRefreshComplete(UIUtils.getString(R.string.loadover), true);
					}
					footRefresh=false;
				}else{
					// Any other code shows the server's description in a one-button dialog.
					NewDialogUtil.showOneBtnDialog(SelectSendOrderActivity.this, responseDesc,
							null, SelectSendOrderActivity.this.getString(R.string.sure), true);
					footRefresh=false;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Builds the request bean from the current fields each time, so it picks up the
				// latest pageNum.
				ordersList = new NewOrdersList();
				ordersList.setPostalPayType(PostalPayType);
				ordersList.setPageNum(String.valueOf(pageNum));
				ordersList.setPageSize(String.valueOf(pageSize));
				ordersList.setUserType(userType);
				ordersList.setDayType(dayType);
				ordersList.setReserveType("1000");
				// The two name arrays list the same six fields in the same order, matching the
				// setters called above.
				return new Object[] {
						"shopMall2015",
						new String[] { "postalPayType", "pageNum", "pageSize",
								"userType", "dayType", "reserveType" },
						new String[] { "postalPayType", "pageNum", "pageSize",
								"userType", "dayType", "reserveType" },
						ordersList };
			}

			@Override
			public String method() {
				return "findOrdersInformationByState";
			}

			@Override
			public void failured(String errorCode) {
				NewResultDialog dialog = new NewResultDialog(
						SelectSendOrderActivity.this,
						NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
				// Only a failed load-more is rolled back. For example, if page 2 fails, pageNum
				// drops to 1 and the next pull asks for page 2 again.
				if (footRefresh) {
					pageNum--;
					footRefresh=false;
				}
			}
		}.startRequestNoFastClick();
	}
}
