/*
 * Shows a user's records as three paged lists (transfers in, transfers out and earnings), with one
 * list visible at a time and chosen from a filter popup. The orderLogo field selects the active
 * list ("1001", "1002" or "1003") and the request that fills it. All three lists share one
 * pageNum. Each successful page is appended to that list's accumulated "All" collection, which is
 * then rebound to its adapter. Switching lists or resuming clears every accumulated list and
 * reloads page 1. Pulling a list requests the next page, and failure paths step pageNum back so a
 * retry asks for the same page.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewRechargeRecordTreasureListAdapter;
import com.telsaren.TddPay.adapter.NewRechargeTreasureIntoListAdapter;
import com.telsaren.TddPay.adapter.NewRechargeTreasureOutListAdapter;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNew;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.RechargeTreasureDetailInfo;
import com.telsaren.TddPay.bean.RechargeTreasureInfo;
import com.telsaren.TddPay.sax.QueryRechargeTreasureNewSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.popmenu.TradeFilterPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录：转入、转出、收益
 */
public class NewRechargeRecordListActivity extends BaseActivity {
	
	/**
	 * Serves twice: getEncryptionParam replaces it with the request bean, and a successful
	 * response replaces it with the parsed result.
	 */
	private QueryRechargeTreasureNew queryRechargeTreasureNew;
	
	/**
	 * Holds only the latest page of transfer-in records; its size decides whether more pages
	 * follow.
	 */
	private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetails;
		
    /**
     * Accumulates every loaded transfer-in page; the adapter shows this list and item clicks index
     * into it.
     */
    private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetailsList;
    
	private PullToRefreshListView mRechargeRecordIntoList;
	
	private PullToRefreshListView mRechargeRecordOutList;

	private PullToRefreshListView recharge_record_treasure_list; //收益查询

	/**
	 * Holds only the latest page of transfer-out records, used for the end-of-data check.
	 */
	private List<RechargeTreasureDetailInfo> mListInfo;

	/**
	 * Accumulates all loaded transfer-out pages; it backs the out adapter and its item clicks.
	 */
	private List<RechargeTreasureDetailInfo> mListInfoAll;

	private List<OrderItem> orders; //收益列表
	
	/**
	 * Accumulates all loaded earnings pages for the earnings adapter, while orders holds just the
	 * latest page.
	 */
	private List<OrderItem> ordersAll; //收益列表数据

	private NewRechargeTreasureIntoListAdapter mIntoListAdapter;

	private NewRechargeTreasureOutListAdapter mOutListAdapter;

	private NewRechargeRecordTreasureListAdapter mListAdapter;

	private LinearLayout no_data_layout;

	private Context mContext;

	private String orderId; // 充值ID
	
	/**
	 * Selects the active list: "1001" for transfers in, "1002" for transfers out, "1003" for
	 * earnings; onResume and the item-click guards branch on it, and it is also sent in the in/out
	 * requests.
	 */
	private String orderLogo = "1001";
	
	/**
	 * One-based page index shared by all three lists; it is reset to 1 on switch or resume, raised
	 * by a pull, and lowered again on failure when above 1.
	 */
	private int pageNum=1;
	
	/**
	 * A page with fewer items than this marks the end: a page of 7 items gives 7 < 10, so the list
	 * reports no more data and locks further loading.
	 */
	private int pageSize=10;
	
	/**
	 * Sent unchanged as timeLogo in the in/out requests and as searchTime for earnings; nothing
	 * here changes it.
	 */
	private String timeLogo = "1003";

	private RechargeTreasureInfo mRechargeTreasureInfo;

	private TradeFilterPopupWindow filterPopupWindow;

	List<String> titleString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Clearing before reloading page 1 keeps a return from the detail screen from appending
		// the same records a second time.
		mQueryRechargeTreasureNewDetailsList.clear();
		mListInfoAll.clear();
		ordersAll.clear();
		pageNum=1;
		if ("1002".equals(orderLogo)) {
			queryRechargeTreasure();
		} else if ("1003".equals(orderLogo)) {
			requestTreasureData();
		} else {
			queryRechargeTreasureNew();
		}
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout must be set before the findViewById calls below, or they find no views.
		setCenterView(R.layout.new_recharge_record_list);

		setTopText("转入");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.screening));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		mRechargeRecordIntoList = (PullToRefreshListView) findViewById(R.id.recharge_record_into_list);
		mRechargeRecordOutList = (PullToRefreshListView) findViewById(R.id.recharge_record_out_list);
		recharge_record_treasure_list = (PullToRefreshListView) findViewById(R.id.recharge_record_treasure_list);
		no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
		// Adapters are bound once here; each response later hands them the accumulated list and
		// calls notifyDataSetChanged.
		mIntoListAdapter = new NewRechargeTreasureIntoListAdapter(mContext);
		mRechargeRecordIntoList.setAdapter(mIntoListAdapter);
		
		mOutListAdapter = new NewRechargeTreasureOutListAdapter(mContext);
		mRechargeRecordOutList.setAdapter(mOutListAdapter);

		mListAdapter = new NewRechargeRecordTreasureListAdapter(mContext);
		recharge_record_treasure_list.setAdapter(mListAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		mListInfoAll = new ArrayList<RechargeTreasureDetailInfo>();

		ordersAll = new ArrayList<OrderItem>();

		mQueryRechargeTreasureNewDetailsList=new ArrayList<QueryRechargeTreasureNewDetail>();
		
		// The order matters: indexes 0, 1 and 2 give the titles for onclickFirst, onclickSecond
		// and onclickThree, and the popup receives the same list.
		titleString = new ArrayList<String>();
		titleString.add("转入");
		titleString.add("转出");
		titleString.add("收益");
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		mRechargeRecordIntoList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The page number is raised before the request; failure handlers lower it so the
				// next pull repeats the page.
				pageNum++;
				queryRechargeTreasureNew();				
			}
		});
		
		mRechargeRecordOutList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageNum++;
				queryRechargeTreasure();				
			}
		});

		recharge_record_treasure_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {

				pageNum++;
				requestTreasureData();
			}
		});
		// Each choice sets the title, shows one list, sets orderLogo, clears all three accumulated
		// lists and restarts at page 1 before requesting.
		filterPopupWindow = new TradeFilterPopupWindow(this,new TradeFilterPopupWindow.ButtonOnClickListener() {
			@Override
			public void onclickFirst() {
				setTopText(titleString.get(0));
				mRechargeRecordIntoList.setVisibility(View.VISIBLE);
				mRechargeRecordOutList.setVisibility(View.GONE);
				recharge_record_treasure_list.setVisibility(View.GONE);
				orderLogo = "1001";
				mQueryRechargeTreasureNewDetailsList.clear();
				mListInfoAll.clear();
				ordersAll.clear();
				pageNum=1;
				queryRechargeTreasureNew();
			}
			@Override
			public void onclickSecond() {
				setTopText(titleString.get(1));
				mRechargeRecordIntoList.setVisibility(View.GONE);
				mRechargeRecordOutList.setVisibility(View.VISIBLE);
				recharge_record_treasure_list.setVisibility(View.GONE);
				orderLogo = "1002";
				mQueryRechargeTreasureNewDetailsList.clear();
				mListInfoAll.clear();
				ordersAll.clear();
				pageNum=1;
				queryRechargeTreasure();
			}
			@Override
			public void onclickThree() {
				setTopText(titleString.get(2));
				mRechargeRecordIntoList.setVisibility(View.GONE);
				mRechargeRecordOutList.setVisibility(View.GONE);
				recharge_record_treasure_list.setVisibility(View.VISIBLE);
				orderLogo = "1003";
				mQueryRechargeTreasureNewDetailsList.clear();
				mListInfoAll.clear();
				ordersAll.clear();
				pageNum=1;
				requestTreasureData();
			}
		}, titleString);
		
		mRechargeRecordIntoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Checking orderLogo and size keeps a click on a stale row from indexing past the
				// accumulated list.
				if ("1001".equals(orderLogo) && mQueryRechargeTreasureNewDetailsList != null && mQueryRechargeTreasureNewDetailsList.size() > position) {
					orderId = mQueryRechargeTreasureNewDetailsList.get(position).getRechargeId();
					Intent mIntent = new Intent(mContext, RechargeRecordDetailActivity.class);
					mIntent.putExtra("ordersId", orderId);
					mIntent.putExtra("orderLogo", orderLogo);
					mIntent.putExtra("fundName",mQueryRechargeTreasureNewDetailsList.get(position).getFundName());
					mIntent.putExtra("annualRate",mQueryRechargeTreasureNewDetailsList.get(position).getAnnualRate());
					Bundle bundle = new Bundle();
					// The cast needs the record class to implement Serializable, or it throws
					// ClassCastException at click time.
					bundle.putSerializable("mQueryRechargeTreasureNewDetails", (Serializable) mQueryRechargeTreasureNewDetailsList.get(position));
					mIntent.putExtras(bundle);
					startActivity(mIntent);
				}
			}
		});
		
		mRechargeRecordOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Transfer-out details receive only the record id and orderLogo, with no
				// serialized record.
				if ("1002".equals(orderLogo) && mListInfoAll != null && mListInfoAll.size() > position) {
					orderId = mListInfoAll.get(position).getRechargeId();
					Intent mIntent = new Intent(mContext, RechargeRecordDetailActivity.class);
					mIntent.putExtra("ordersId", orderId);
					mIntent.putExtra("orderLogo", orderLogo);
					startActivity(mIntent);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The two checks are independent, so each button runs only its own action.
		if (v == btn_left) {
			onBackPressed();
		}

		if (v == btn_right) {
			filterPopupWindow.showWindow(layout_top);
		}
	}

	/**
	 * 转入记录查询
	 */

	public void queryRechargeTreasureNew() {
		new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// On success, a null result or an empty page leaves the adapter, the visibility
				// and the refresh state unchanged.
				if (respCode == 551001) {// 操作成功
					queryRechargeTreasureNew = new QueryRechargeTreasureNewSax().parseXML(response);
					// Assumes getmDetails() is non-null whenever the parser returns an object.
					if (queryRechargeTreasureNew != null && queryRechargeTreasureNew.getmDetails().size()>0) {
						mQueryRechargeTreasureNewDetails = queryRechargeTreasureNew.getmDetails();
                        mQueryRechargeTreasureNewDetailsList.addAll(mQueryRechargeTreasureNewDetails);
						mRechargeRecordIntoList.setVisibility(View.VISIBLE);
						mRechargeRecordOutList.setVisibility(View.GONE);
						recharge_record_treasure_list.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.GONE);
						mIntoListAdapter.setmData(mQueryRechargeTreasureNewDetailsList);
						mIntoListAdapter.notifyDataSetChanged();
						// This compares the size of the latest page, not the total: page 3
						// returning 4 items gives 4 < 10, so it ends paging.
						if (mQueryRechargeTreasureNewDetails.size() < pageSize) {
							mRechargeRecordIntoList.onRefreshComplete("没有更多的数据", true);
						} else {
							mRechargeRecordIntoList.onRefreshComplete("上拉加载更多", false);
						}
					}
	        }else if(respCode == 551018){
				// When no rows are loaded yet, this code shows the empty view and hides every
				// list; with rows already shown, it means paging has ended.
				if(mQueryRechargeTreasureNewDetailsList!=null&&mQueryRechargeTreasureNewDetailsList.size()==0){
					mIntoListAdapter.setmData(mQueryRechargeTreasureNewDetailsList);
					mIntoListAdapter.notifyDataSetChanged();
					mRechargeRecordIntoList.onRefreshComplete("无符合条件数据", true);
					no_data_layout.setVisibility(View.VISIBLE);
					mRechargeRecordIntoList.setVisibility(View.GONE);
					mRechargeRecordOutList.setVisibility(View.GONE);
					recharge_record_treasure_list.setVisibility(View.GONE);
				}else{

					mRechargeRecordIntoList.onRefreshComplete("没有更多的数据", true);

				}
			}else {
				// Any other code stops the refresh indicator and hands errorInfo to loadFailed.
				mRechargeRecordIntoList.onRefreshNoData(true);
				loadFailed(errorInfo);
			}
		}
			@Override
			public Object[] getEncryptionParam() {
				// Builds a fresh request bean from the current orderLogo, pageNum and timeLogo, so
				// a page change before the call is sent as is.
				queryRechargeTreasureNew = new QueryRechargeTreasureNew();
				queryRechargeTreasureNew.setOrderLogo(orderLogo);
				queryRechargeTreasureNew.setPageNum(pageNum + "");
				queryRechargeTreasureNew.setPageSize(pageSize + "");
				queryRechargeTreasureNew.setTimeLogo(timeLogo);
				return new Object[] { "shopMall2016", new String[] { "orderLogo", "pageNum", "pageSize", "timeLogo" }, new String[] { "orderLogo", "pageNum", "pageSize", "timeLogo" }, queryRechargeTreasureNew };
			}

			@Override
			public String method() {
				return "queryRechargeTreasureNew";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				// Steps back only past page 1, so the next pull retries the failed page and
				// pageNum never drops below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_NONETWORD);
				dialog.show();
			}

		}.startWallet();
	}

	
	/**
	 * 转出记录查询
	 */

	public void queryRechargeTreasure() {
		new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {// 操作成功
					// Each "column" element in the response becomes one
					// RechargeTreasureDetailInfo.
					mListInfo = XmlUtil.getXmlList(response, RechargeTreasureDetailInfo.class, "column");
					if (mListInfo != null) {
						mListInfoAll.addAll(mListInfo);
						mRechargeRecordIntoList.setVisibility(View.GONE);
						mRechargeRecordOutList.setVisibility(View.VISIBLE);
						recharge_record_treasure_list.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.GONE);
						mOutListAdapter.setData(mListInfoAll);
						mOutListAdapter.notifyDataSetChanged();
						if (mListInfo.size() < pageSize) {
							mRechargeRecordOutList.onRefreshComplete("没有更多的数据", true);
						} else {
							mRechargeRecordOutList.onRefreshComplete("上拉加载更多", false);
						}
					}
				} else if (551018 == respCode) {
					// Same rule as for transfers in: the empty view appears only when nothing is
					// loaded yet; otherwise paging ends.
					if(mListInfoAll.size()==0){
						mOutListAdapter.setData(mListInfoAll);
						mOutListAdapter.notifyDataSetChanged();
						mRechargeRecordOutList.onRefreshComplete("无符合条件数据", true);
						no_data_layout.setVisibility(View.VISIBLE);
						mRechargeRecordIntoList.setVisibility(View.GONE);
						mRechargeRecordOutList.setVisibility(View.GONE);
						recharge_record_treasure_list.setVisibility(View.GONE);
					}else{
						mRechargeRecordOutList.onRefreshComplete("没有更多的数据", true);
					}
				} else {
					// For an unexpected code, this steps the page back and shows the server's
					// error text in a one-button dialog.
					if (pageNum > 1) {
						pageNum--;
					}
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// Carries the same four fields as the transfer-in request, under a different
				// method name.
				mRechargeTreasureInfo = new RechargeTreasureInfo();
				mRechargeTreasureInfo.setOrderLogo(orderLogo);
				mRechargeTreasureInfo.setPageNum(String.valueOf(pageNum));
				mRechargeTreasureInfo.setPageSize(String.valueOf(pageSize));
				mRechargeTreasureInfo.setTimeLogo(timeLogo);
				return new Object[] { "shopMall2016", new String[] { "orderLogo", "pageNum", "pageSize", "timeLogo" }, new String[] { "orderLogo", "pageNum", "pageSize", "timeLogo" }, mRechargeTreasureInfo };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "queryRechargeTreasure";
			}
			
			@Override
			public void failured(String errorInfo) {
				// A failure on page 1 shows the generic failure dialog; a failure on a later page
				// shows the error text; either way the page then steps back.
				if (pageNum == 1) {
					NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
				if (pageNum > 1) {
					pageNum--;
				}
			}
		}.startWallet();
	}

	public void requestTreasureData() {

		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (551001 == respCode) {//请求成功
					// Unlike the other two lists, this one is made visible before the null check
					// on the parsed page.
					orders = XmlUtil.getXmlList(response, OrderItem.class, "column");
					recharge_record_treasure_list.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
					if (null != orders) {
						ordersAll.addAll(orders);
						// The end-of-data check runs before the adapter is rebound, using only
						// this page's size.
						if (orders.size() < pageSize) {
							recharge_record_treasure_list.onRefreshComplete("没有更多的数据", true);
						} else {
							recharge_record_treasure_list.onRefreshComplete("上拉加载更多", false);
						}
						mListAdapter.setTreasureData(ordersAll);
						mListAdapter.notifyDataSetChanged();
					}
				} else if(551018 == respCode){
					// In both branches the adapter is rebound to ordersAll, so an empty result
					// still clears the displayed rows.
					if(ordersAll.size()==0){
						recharge_record_treasure_list.onRefreshComplete("无符合条件数据", true);
						recharge_record_treasure_list.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
					}else{
						recharge_record_treasure_list.onRefreshComplete("没有更多的数据", true);
					}
					mListAdapter.setTreasureData(ordersAll);
					mListAdapter.notifyDataSetChanged();
				} else {
					if (pageNum > 1) {
						pageNum--;
					}
					NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "findAllConsumeByTypeNew";
			}

			@Override
			public Object[] getEncryptionParam() {
				// consumType and ordId are fixed values, so this request does not depend on
				// orderLogo; only the page values and timeLogo change.
				OrderItem orderItem = new OrderItem();
				orderItem.setConsumType("1009");
				orderItem.setOrdId("1003");
				orderItem.setSearchTime(timeLogo);
				orderItem.setPageSize(String.valueOf(pageSize));
				orderItem.setPageNum(String.valueOf(pageNum));
				return new Object[] { "shopMall057", 
						new String[] { "consumType", "ordId", "searchTime", "pageNum", "pageSize" },
						new String[] { "consumType", "ordId", "searchTime", "pageNum", "pageSize" }, orderItem };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				// Steps back only past page 1, then shows the error text with a literal confirm
				// label rather than the string resource.
				if (pageNum > 1) {
					pageNum--;
				}
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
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

}
