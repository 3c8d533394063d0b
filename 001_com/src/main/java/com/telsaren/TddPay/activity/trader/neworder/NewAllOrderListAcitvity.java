/*
 * Activity that shows a paged order list, filtered by a status tab and by a date range picked from
 * a drop-down popup. The fields type, PostalPayType, dayType and pageNum hold the query state. Tab
 * clicks, popup choices, onResume and the adapter's callback update these fields and then call
 * requestOrderList, which reads them only when the request asks for its parameters. Each reply is
 * parsed and appended to ordersListAll, which backs the adapter. Pulling loads the next page, and
 * a failed request rolls pageNum back. initUI looks up views inside popuView, so initData must run
 * first, and onCreate needs initUI to have set mOrderList.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.orders.NewOrderListAdapter;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.NewOrdersList;
import com.telsaren.TddPay.sax.NewMyOrderSAX;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单列表
 */
public class NewAllOrderListAcitvity extends BaseActivity {

	/** 全部订单 */
	private TextView mAllOrderTv;
	/** 待付款 */
	private TextView mUnpayOrderTv;
	/** 已付款 */
	private TextView mPaiedOrderTv;
	/** 待收货 */
	private TextView mWaitReceiptOrderTv;
	/** 已完成 */
	private TextView mCompletedOrderTv;
	/** 全部订单底部线 */
	private View mAllOrderBottomLine;
	/** 待付款底部线 */
	private View mUnpayOrderBottomLine;
	/** 已付款底部线 */
	private View mPaiedOrderBottomLine;
	/** 待收货底部线 */
	private View mWaitReceiptOrderBottomLine;
	/** 已完成底部线 */
	private View mCompletedOrderBottomLine;
	/** 订单列表 */
	private PullToRefreshListView mOrderList;
	/** 没有数据 */
	private RelativeLayout mNoDataLayout;
	/** 订单列表适配器 */
	private NewOrderListAdapter mAdapter;
	/** 接受服务端返回的订单明细参数值 */
	private List<NewOrderDetails> orderDetails;
	/** POST订单列表请求参数值 */
	private NewOrdersList ordersList;
	/** 页码 */
	private int pageNum = 1;
	/** 每页条数 */
	private int pageSize = 10;

	/**
	 * Holds every row loaded so far for the current filter, across pages. It is cleared whenever
	 * the filter changes or page 1 is reloaded, and the same list object is handed to the adapter
	 * after each successful reply.
	 */
	private List<NewOrderDetails> ordersListAll = new ArrayList<NewOrderDetails>();

	// popupwindow设置
	private View popuView;
	private PopupWindow mPopupWindow;
	/**
	 * Popup size in pixels, computed from the screen width in initData.
	 */
	private double powidth;
	private double poheith;
	private TextView nearOneMonth;
	private TextView nearSixMonth;

	/**
	 * Query state that getEncryptionParam sends. changeTitleView sets PostalPayType for each tab,
	 * the popup items set dayType, and type records the selected tab (1 to 5 from clicks, or the
	 * value from the launching intent).
	 */
	private String PostalPayType = "1000";
	private String userType = "1001";
	private String dayType = "1001";
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mOrderList is used right after super.onCreate, so initUI must already have run by then.
		// refreshData lets the adapter ask this activity to reload the current tab.
		mAdapter = new NewOrderListAdapter(this, refreshData);
		mOrderList.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the current tab on every resume, which resets to page 1 and reloads. A type
		// outside 1..6 falls back to the all-orders tab.
		if (type > 0 && type < 7) {
			changeTitleView(type);
		} else {
			changeTitleView(1);
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_all_order_list);
		setTopText(getString(R.string.MyOrder));
		Drawable drawable = getResources().getDrawable(R.drawable.myorder_right_btn);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_right.setCompoundDrawables(drawable, null, null, null); // 设置左方的图片
		btn_right.setCompoundDrawablePadding(20); // 设置间距
		
		// popuView is only created in initData, so these two lookups need initData to have run
		// before initUI.
		nearOneMonth = (TextView) popuView.findViewById(R.id.tv_near_onemonth);
		nearSixMonth = (TextView) popuView.findViewById(R.id.tv_near_sixmonth);
		mAllOrderTv = (TextView) findViewById(R.id.all_order_tv);
		mAllOrderBottomLine = findViewById(R.id.all_order_bottom_line);

		mUnpayOrderTv = (TextView) findViewById(R.id.unpay_order_tv);
		mUnpayOrderBottomLine = findViewById(R.id.unpay_order_bottom_line);

		mPaiedOrderTv = (TextView) findViewById(R.id.paied_order_tv);
		mPaiedOrderBottomLine = findViewById(R.id.paied_order_bottom_line);

		mWaitReceiptOrderTv = (TextView) findViewById(R.id.wait_receipt_order_tv);
		mWaitReceiptOrderBottomLine = findViewById(R.id.wait_receipt_order_bottom_line);

		mCompletedOrderTv = (TextView) findViewById(R.id.completed_order_tv);
		mCompletedOrderBottomLine = findViewById(R.id.completed_order_bottom_line);

		mOrderList = (PullToRefreshListView) findViewById(R.id.order_list);
		mNoDataLayout=(RelativeLayout) findViewById(R.id.no_data_layout);
	}

	@Override
	protected void initData() {
		super.initData();
		popuView = LayoutInflater.from(this).inflate(R.layout.all_order_popupwindow, null);// 加载出弹出窗口的布局
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Example: a screen 1080 pixels wide gives a width of 1080 / 2.7 = 400 and a height of 400
		// × 0.7575… ≈ 303.03, truncated to 400 × 303 when the window is created.
		powidth = screenWidth / 2.7;
		poheith = powidth * 0.7575757575757576;
		
		mPopupWindow = new PopupWindow(popuView,(int)powidth,(int)poheith,true);// 创建弹出窗口，第二个参数和第三个参数是弹出窗口的宽和高
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// PopupWindow only dismisses on outside touches when it has a background on older platform
		// versions; a BitmapDrawable with no bitmap provides one without drawing anything.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		Intent it = getIntent();
		if (it != null) {
			// The launching intent picks the starting tab; without the extra, type stays 1.
			// onResume then applies it.
			type = it.getIntExtra("type", 1);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		mAllOrderTv.setOnClickListener(this);
		mUnpayOrderTv.setOnClickListener(this);
		mPaiedOrderTv.setOnClickListener(this);
		mWaitReceiptOrderTv.setOnClickListener(this);
		mCompletedOrderTv.setOnClickListener(this);
		
		nearOneMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both date choices close the popup, switch dayType, restart at page 1 with an
				// empty list and reload, while keeping the current status tab and its
				// PostalPayType.
				mPopupWindow.dismiss();
				dayType = "1000";
				pageNum = 1;
				ordersListAll.clear();
				requestOrderList();
			}
		});
		
		nearSixMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				dayType = "1001";
				pageNum = 1;
				ordersListAll.clear();
				requestOrderList();
			}
		});
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the popup just below the right-hand title button, shifted 10 pixels to the
				// left.
				mPopupWindow.showAsDropDown(v,-10,0);
				// 刷新状态
				mPopupWindow.update();
				
			}
		});
		mOrderList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// This callback fetches the next page: pageNum moves ahead before the request is
				// sent, and failured steps it back if the request fails.
				pageNum++;
				requestOrderList();
			}
		});

		mOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewOrderDetails details = new NewOrderDetails();
				// ordersListAll holds every row the adapter currently shows.
				if (position >= 0 && position < ordersListAll.size()) {
					details.setOrdersID(ordersListAll.get(position).getOrdersID());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab click stores its number in type first, so that onResume and refreshData later
		// reapply the same tab, and then switches the tab and reloads.
		switch (v.getId()) {
		case R.id.all_order_tv:
			type = 1;
			changeTitleView(1);
			break;
		case R.id.unpay_order_tv:
			type = 2;
			changeTitleView(2);
			break;
		case R.id.paied_order_tv:
			type = 3;
			changeTitleView(3);
			break;
		case R.id.wait_receipt_order_tv:
			type = 4;
			changeTitleView(4);
			break;
		case R.id.completed_order_tv:
			type = 5;
			changeTitleView(5);
			break;
		}
	}

	private RefreshData refreshData = new RefreshData() {
		@Override
		public void requestData() {
			// Same reload as onResume: the adapter triggers a fresh page-1 request for the stored
			// tab.
			if (type > 0 && type < 7) {
				changeTitleView(type);
			} else {
				changeTitleView(1);
			}
		}
	};

	/**
	 * 修改标题
	 * 
	 * @param type
	 *            1全部，2待付款，3已付款，4待收货，5已完成
	 */
	public void changeTitleView(int type) {
		// Highlights the chosen tab's label and underline, greys out the other four, and sets
		// PostalPayType for that status. It then restarts from page 1 with an empty list and sends
		// a request. Values other than 1..5 change nothing and send no request. The parameter
		// hides the field of the same name, so this method never updates the field type.
		if (type == 1) {
			mAllOrderTv.setTextColor(getResources().getColor(R.color.d82828));
			mAllOrderBottomLine.setVisibility(View.VISIBLE);

			mUnpayOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mUnpayOrderBottomLine.setVisibility(View.GONE);

			mPaiedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mPaiedOrderBottomLine.setVisibility(View.GONE);

			mWaitReceiptOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mWaitReceiptOrderBottomLine.setVisibility(View.GONE);

			mCompletedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mCompletedOrderBottomLine.setVisibility(View.GONE);

			PostalPayType = "1000";
			pageNum = 1;
			ordersListAll.clear();
			requestOrderList();

		} else if (type == 2) {
			mUnpayOrderTv.setTextColor(getResources().getColor(R.color.d82828));
			mUnpayOrderBottomLine.setVisibility(View.VISIBLE);

			mAllOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mAllOrderBottomLine.setVisibility(View.GONE);

			mPaiedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mPaiedOrderBottomLine.setVisibility(View.GONE);

			mWaitReceiptOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mWaitReceiptOrderBottomLine.setVisibility(View.GONE);

			mCompletedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mCompletedOrderBottomLine.setVisibility(View.GONE);

			PostalPayType = "1001";
			pageNum = 1;
			ordersListAll.clear();
			requestOrderList();
		} else if (type == 3) {
			mPaiedOrderTv.setTextColor(getResources().getColor(R.color.d82828));
			mPaiedOrderBottomLine.setVisibility(View.VISIBLE);

			mAllOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mAllOrderBottomLine.setVisibility(View.GONE);

			mUnpayOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mUnpayOrderBottomLine.setVisibility(View.GONE);

			mWaitReceiptOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mWaitReceiptOrderBottomLine.setVisibility(View.GONE);

			mCompletedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mCompletedOrderBottomLine.setVisibility(View.GONE);

			PostalPayType = "1002";
			pageNum = 1;
			ordersListAll.clear();
			requestOrderList();
		} else if (type == 4) {
			mWaitReceiptOrderTv.setTextColor(getResources().getColor(R.color.d82828));
			mWaitReceiptOrderBottomLine.setVisibility(View.VISIBLE);

			mAllOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mAllOrderBottomLine.setVisibility(View.GONE);

			mUnpayOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mUnpayOrderBottomLine.setVisibility(View.GONE);

			mPaiedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mPaiedOrderBottomLine.setVisibility(View.GONE);

			mCompletedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mCompletedOrderBottomLine.setVisibility(View.GONE);

			PostalPayType = "1003";
			pageNum = 1;
			ordersListAll.clear();
			requestOrderList();
		} else if (type == 5) {
			mCompletedOrderTv.setTextColor(getResources().getColor(R.color.d82828));
			mCompletedOrderBottomLine.setVisibility(View.VISIBLE);

			mAllOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mAllOrderBottomLine.setVisibility(View.GONE);

			mUnpayOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mUnpayOrderBottomLine.setVisibility(View.GONE);

			mPaiedOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mPaiedOrderBottomLine.setVisibility(View.GONE);

			mWaitReceiptOrderTv.setTextColor(getResources().getColor(R.color.order_word_color));
			mWaitReceiptOrderBottomLine.setVisibility(View.GONE);

			// The completed tab sends two status values in one string, joined by '#'.
			PostalPayType = "1004#1006";
			pageNum = 1;
			ordersListAll.clear();
			requestOrderList();
		}
	}

	public void requestOrderList() {
		// The anonymous HttpRequest asks for its parameters through getEncryptionParam and reports
		// back through responseXML or failured. startRequestNoFastClick sends it.
		new HttpRequest(this) {

			@Override
			public void responseXML(int code, String msg, String result) throws Exception {
				// The 551001 branch carries a page of orders. The 551018 branch is handled as an
				// empty result: on page 1 it shows the no-data layout, and on later pages it ends
				// loading. Any other code shows the server's message in a one-button dialog.
				if (code == 551001) {
					mOrderList.setVisibility(View.VISIBLE);
					mNoDataLayout.setVisibility(View.GONE);
					
					ordersList = new NewMyOrderSAX().parseXML(result);
					if (mAdapter != null) {
						orderDetails = ordersList.getNewOrderDetailsList();
						if (pageNum == 1) {
							// Clearing again on page 1 keeps a reload from stacking onto rows
							// already shown, even when the caller did not clear the list first.
							ordersListAll.clear();
						}
						ordersListAll.addAll(orderDetails);
						// This compares the size of this page, not the accumulated count: 7 rows
						// on any page (7 < 10) mark loading as finished.
						if (orderDetails.size() < pageSize) {
							mOrderList.onRefreshComplete("已加载完所有数据", true);
						} else {
							mOrderList.onRefreshComplete("上拉加载更多", false);
						}
						mAdapter.setData(ordersListAll);
						mAdapter.notifyDataSetChanged();
						if (pageNum == 1) {
							// After a fresh first page, the list scrolls back to the top.
							mOrderList.setSelection(0);
						}
					}
				} else if (code == 551018) {
					if (pageNum == 1) {
						mNoDataLayout.setVisibility(View.VISIBLE);
						mOrderList.setVisibility(View.GONE);
					} else {
						mOrderList.onRefreshComplete("已加载完所有数据", true);
					}
				} else {
					NewDialogUtil.showOneBtnDialog(NewAllOrderListAcitvity.this, msg, null, getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String msg) {
				// Undoes the increment made by the refresh listener so the next pull asks for the
				// same page again; for example, a failed request for page 3 leaves pageNum at 2.
				// pageNum never drops below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				mOrderList.onRefreshComplete("上拉加载更多", false);
				NewResultDialog dialog = new NewResultDialog(NewAllOrderListAcitvity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public Object[] getEncryptionParam() {
				// Rebuilds the request object from the current fields at send time, so whatever
				// filter is set at that moment is what gets sent. reserveType is always "1000".
				// Both name arrays list the six parameters in the same order as the setters above.
				ordersList = new NewOrdersList();
				ordersList.setPostalPayType(PostalPayType);
				ordersList.setPageNum(String.valueOf(pageNum));
				ordersList.setPageSize(String.valueOf(pageSize));
				ordersList.setUserType(userType);
				ordersList.setDayType(dayType);
				ordersList.setReserveType("1000");
				return new Object[] { "shopMall2015",
						new String[] { "postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType" },
						new String[] { "postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType" },
						ordersList };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "findOrdersInformationByState";
			}

		}.startRequestNoFastClick();
	}

	/**
	 * Callback given to the adapter so that it can make this activity reload the current tab.
	 */
	public interface RefreshData {
		void requestData();
	}
}
