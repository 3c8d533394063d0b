/*
 * Shows a paged list of account transactions for the type code in the intent's "type" extra.
 * requestData sends consumType, ordId, searchTime, pageNum and pageSize to findAllConsumeByTypeNew
 * and appends each returned page to orderList, which the adapter displays. Resuming the screen or
 * picking a filter entry clears the list and reloads from page 1. Pulling the list requests the
 * next page. Tapping a row routes its consumType code through details to the matching detail
 * screen. ordId and pageNum are shared by the filter callbacks, the refresh listener and the
 * request, so each change is followed by a new requestData.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewBillDetailsAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.bean.OrderItemList;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.popmenu.TradeFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class NewMyBillActivity extends BaseActivity {
	private PullToRefreshListView lv_total_mybill;
	private TradeFilterPopupWindow filterPopupWindow;
	private View mPopView;
	private LinearLayout no_data_layout;
	private View view;
	private NewBillDetailsAdapter billDetailsAdapter;
	/**
	 * Rows requested per page; a response with fewer rows than this ends paging.
	 */
	private int pageSize = 10;
	/**
	 * 1-based page index. It is reset to 1 with orderList cleared before a fresh load, raised by
	 * pull-to-refresh, and stepped back when a later page comes back empty.
	 */
	private int pageNum = 1;
	/**
	 * Sent unchanged with every request; nothing in this screen changes it.
	 */
	private String searchTime = "1003";
	/**
	 * Filter code sent as ordId. The popup sets 1001, 1002 or 1004, matching title entries 0, 1
	 * and 2.
	 */
	private String ordId = "1000";
	/**
	 * Copied from the intent's "type" extra in initData. initUI compares it to "1005" and "1006",
	 * so it must be set by then.
	 */
	private String consumType = null;
	/**
	 * Accumulates every page loaded since the last reset; the adapter is given this same list.
	 */
	private List<OrderItem> orderList = new ArrayList<OrderItem>();
	private OrderItemList orderItemList;
	List<String> titleString;
	private OrderItem orderItem;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before the request stops a return from a detail screen from appending the
		// already shown rows a second time.
		orderList.clear();
		pageNum =1;
		requestData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.new_total_tabmybill);
		no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
		lv_total_mybill = (PullToRefreshListView) findViewById(R.id.lv_total_mybill);
		lv_total_mybill.setAdapter(billDetailsAdapter);
		setTopText("交易明细");
		// For the balance types, such as "1005" from NewOrderDetails, the filter button is shown
		// and the default filter becomes 1001. That is the same code the first popup entry
		// (balance_income) sets.
		if (consumType.equals("1005") || consumType.equals("1006")) {
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText(getString(R.string.screening));
			btn_right.setTextColor(getResources().getColor(R.color.a262626));
			btn_right.setPadding(0, 0, 20, 0);
			setTopText(getString(R.string.balance_income));
			ordId = "1001";
		}
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		billDetailsAdapter = new NewBillDetailsAdapter(this);
		consumType = getIntent().getStringExtra("type");
		titleString = new ArrayList<String>();
		titleString.add(getString(R.string.balance_income));
		titleString.add(getString(R.string.getmoney));
		titleString.add(getString(R.string.consumption));
	}


	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		
		// Each popup entry sets the title and the ordId filter, then restarts paging from page 1
		// with an empty list.
		filterPopupWindow = new TradeFilterPopupWindow(this, new TradeFilterPopupWindow.ButtonOnClickListener() {
		 
			@Override
			public void onclickFirst() {
				setTopText(titleString.get(0));
				ordId="1001";
				orderList.clear();
				pageNum=1;
				requestData();
			}

			@Override
			public void onclickSecond() {
				setTopText(titleString.get(1));
				ordId="1002";
				orderList.clear();
				pageNum=1;
				requestData();
			}
			
			@Override
			public void onclickThree() {
				setTopText(titleString.get(2));
				ordId="1004";
				orderList.clear();
				pageNum=1;
				requestData();
			}
		},titleString);
		
		
		lv_total_mybill.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The page is raised before the request so that getEncryptionParam sends the next
				// page; the no-data handler steps it back when nothing comes back.
				pageNum++;
				requestData();
			}
		});
		
		lv_total_mybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Taps on positions past the loaded orders are ignored. The row's consumType must
				// be numeric, or parseInt throws.
				if (position < orderList.size()) {
					orderItem = orderList.get(position);
					details(Integer.parseInt(orderItem.getConsumType()), orderItem.getOrdId(), orderItem.getConsumTypeStr(), orderItem.getOrderStateStr());
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn_left){
			onBackPressed();
		}
		if(v==btn_right){
			// The filter popup is anchored to the top bar.
			filterPopupWindow.showWindow(layout_top);
		}
	}
	
	
	public void requestData(){
		
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// On success the "column" rows are parsed and appended. With pageSize 10, a page
				// of 7 rows marks the list as finished, while a page of 10 keeps loading enabled.
				if(respCode == 551001) {
					lv_total_mybill.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
					orderItemList = (OrderItemList) XmlUtil.getXmlObject(response, OrderItemList.class, "column");
					if (orderItemList != null) {
						orderList.addAll(orderItemList.getOrders());
						if (orderItemList.getOrders().size() < pageSize) {
							lv_total_mybill.onRefreshComplete("没有更多的数据",true);
						}else {
							lv_total_mybill.onRefreshComplete("上拉加载更多",false);
						}
						billDetailsAdapter.setOrders(orderList);
						billDetailsAdapter.notifyDataSetChanged();
					}
				} else if(respCode == 551018) {
					if (pageNum > 1) {
						pageNum--;
					}
					
					if (orderList.size() > 0) {
						no_data_layout.setVisibility(View.GONE);
						lv_total_mybill.setVisibility(View.VISIBLE);
						lv_total_mybill.onRefreshComplete("没有对应的数据",true);
						
					}else {
						lv_total_mybill.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
						lv_total_mybill.onRefreshComplete("没有符合条件的数据",true);
					}
					
				} else {
					// Any other code is a load failure, and errInfo is passed on; failured steps the
					// page back.
					lv_total_mybill.onRefreshNoData(true);
					loadFailed(errInfo);
				}
			}
			
			@Override
			public String method() {
				return "findAllConsumeByTypeNew";
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public  Object[] getEncryptionParam() {
				// This local bean shadows the field and only carries this request's values.
				OrderItem orderItem = new OrderItem();
				orderItem.setConsumType(consumType);
				orderItem.setOrdId(ordId);
				orderItem.setSearchTime(searchTime);
				orderItem.setPageSize(String.valueOf(pageSize));
				orderItem.setPageNum(String.valueOf(pageNum));
				// Both name arrays list the same five fields, whose values are read from the bean.
				return  new Object[]{"shopMall057",new String[]{"consumType","ordId","searchTime","pageNum","pageSize"},
						new String[]{"consumType","ordId","searchTime","pageNum","pageSize"},orderItem };
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public void failured(String errorInfo) {
				if (pageNum > 1) {
					pageNum--;
				}
				NewDialogUtil.showOneBtnDialog(NewMyBillActivity.this, errorInfo, null, "确定", true);
			}

			@Override
			public void start() {
				super.start();
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Always passes true for both flags, whatever values the caller supplied.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
		
	}
	
	/**
	 * 根据流水类型打开对应的详情页面
	 */
	private void details(int consumType, final String orderId, String consumTypeStr, String orderStateStr) {
		// cls stays null for types with no detail screen. The default case also sets consumType to
		// 0, so neither case opens anything.
		Class<?> cls = null;
		switch(consumType){
			// 话费充值、Q币充值、生活缴费、彩票充值流水
			case 1022:
				// 话费充值、Q币充值、生活缴费、彩票充值流水
			case 1023:
				// 充值未成功流水
			case 1050:
				// 订单查询流水
			case 1051:
				// 信用卡还款流水
			case 1075:
				// 充值废单
			case 1218:
				// 彩票标准票废单流水
			case 1220:
				cls = PayMentDetailActivity.class;
				break;
			// 这些类型没有详情页面
			case 1039:
			case 1040:
			case 1041:
			case 1049:
			case 1058:
			case 1063:
			case 1064:
			case 1076:
			case 1078:
			case 1082:
			case 1113:
			case 1114:
			case 1115:
			case 1116:
				break;
				
			// 微信充值、移动支付、中信在线、银联海外 流水
			case 1067:
				// 支付宝充值、无卡充值、网银充值流水
			case 1068:	
				// 宁波语音支付
			case 1080:
				// 宁波语音支付
			case 1081:
			case 1090:
			case 1091:
			case 1092:
			case 1095:
			case 1096:
			case 1097:
			case 1098:
			case 1099:
			case 1102:
			case 1103:
			case 1109:
			case 1110:
				cls = AccountRechDetailActivity.class;
				break;
			// 商城购物流水、分销退货流水、自购退货流水
			case 1069:
				// 预订单
			case 1216:
				// 商城贷款申请
			case 1229:
			case 1230:
				cls = ShopOrderDetailActivity.class;
				break;
			case 1070: // 退款流水
			case 1071: // 虚拟币长款流水
			case 1079: // 虚拟币短款流水
				cls = OtherDetailActivity.class;
				break;
			case 1072: // 解冻提现金额
				cls = ExtractMoneyDetailActivity.class;
				break;
			case 1073: // 清算账款详情
				cls = QingSuanDetailActivity.class;
				break;
			case 1231:
			case 1232:
			{
				// These two types open their screen by class name through IntentBuilder, passing
				// orderId, consumType as a string and tag 1001. They then return before the
				// generic launch below.
				Intent intent = IntentBuilder.setIntent(null,
						FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.myaccount.transactionInfo.BalanceDetailActivity", null);
				intent.putExtra("orderId", orderId);
				intent.putExtra("consumType", String.valueOf(consumType));
				intent.putExtra("tag", 1001);
				startActivity(intent);
				return;
			}
			default:
				consumType = 0;
				break;
		}
		// Launches with request code 101 and passes consumType, orderId and both display strings
		// to the detail screen.
		if (consumType != 0 && cls != null) {
			startToNextActivityForResult(cls, 101, consumType, orderId, consumTypeStr,orderStateStr);
		}
	}
}
