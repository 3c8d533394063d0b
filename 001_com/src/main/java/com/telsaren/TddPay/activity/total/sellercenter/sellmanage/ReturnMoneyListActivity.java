/*
 * Shows a refund list and a return-goods list as two tabs over one pull-to-refresh list, fetching
 * six rows per page from two server methods. typeOperation picks the tab and count holds the
 * 1-based page. onResume, tab clicks and pull-to-load all go through getReimburse or
 * getReturnGoods, which read count when building the request. They append the parsed rows to
 * tempList or tempList2, then hand the whole accumulated list to one shared adapter. A failed or
 * rejected later page steps count back so the next pull asks for that page again, and two buttons
 * open ApplyReturnGoodsListActivity instead.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ReturnMoneyListAdapter;
import com.telsaren.TddPay.bean.ReimburseList;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;
import com.telsaren.TddPay.bean.TakeBackGoodsList;
import com.telsaren.TddPay.sax.ReturnGoodsSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款售后列表页
 * 
 */
@SuppressLint("NewApi")
public class ReturnMoneyListActivity extends BaseActivity {

	private TextView applayReturnMoney;
	private TextView applayReturnGooods;
	private PullToRefreshListView listView;
	private ReturnMoneyListAdapter refundGoodsListAdapter;
	/**
	 * Rows accumulated across pages for the refund tab; each page is appended, and the list is
	 * cleared only when a successful response arrives for page 1.
	 */
	private List<ReturnGoodsOrder> tempList = new ArrayList<ReturnGoodsOrder>();
	/**
	 * Rows accumulated for the return-goods tab; unlike tempList, it is cleared whenever any
	 * response for page 1 arrives, before the result code is checked.
	 */
	private List<ReturnGoodsOrder> tempList2 = new ArrayList<ReturnGoodsOrder>();
	/**
	 * 1-based page number sent as pageNum; reset to 1 by onResume and tab clicks, raised by
	 * pull-to-load, and lowered again on failure so the same page is retried.
	 */
	private int count = 1;
	private String type;

	private String footTip;
	private double powidth, poheith;
	private PopupWindow mPopupWindow;
	private View popuView;

	private LinearLayout nodataLyaout;

	private TextView returnMoneyListOp, reuturnGoodsListOp;
	private View line01, line02;
	/**
	 * 如果typeOperation = 1，则调用退款列表接口
	 * 如果typeOperation = 2，则调用退货列表接口
	 */
	private int typeOperation = 1;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refundGoodsListAdapter = new ReturnMoneyListAdapter(this);
		// listView is assigned only in initUI, so this line needs initUI to have run during
		// super.onCreate.
		listView.setAdapter(refundGoodsListAdapter);
		getReimburse();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(R.string.return_money);
		setCenterView(R.layout.activity_return_money_list);
		Drawable img = getResources().getDrawable(R.drawable.myorder_right_btn);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		applayReturnMoney = (TextView) findViewById(R.id.return_money);
		applayReturnGooods = (TextView) findViewById(R.id.return_goods);

		listView = (PullToRefreshListView) findViewById(R.id.all_return_money);
		returnMoneyListOp = (TextView) findViewById(R.id.return_money_list);
		reuturnGoodsListOp = (TextView) findViewById(R.id.return_goods_list);
		nodataLyaout = (LinearLayout) findViewById(R.id.no_data_layout);
		line01 = findViewById(R.id.view2);
		line02 = findViewById(R.id.view5);
		layout = (LinearLayout) findViewById(R.id.layout_listview);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarting at page 1 makes a successful response replace the current tab's rows instead
		// of appending a second copy of them.
		count = 1;
		if (typeOperation == 1) {
			getReimburse();
		} else if (typeOperation == 2) {
			getReturnGoods();
		}

	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 上拉加载更多
				count++;
				// count was already advanced, so the current tab fetches the next page; for
				// example, after page 2 has loaded this requests page 3.
				if (typeOperation == 1) {
					getReimburse();
				} else if (typeOperation == 2) {
					getReturnGoods();
				}
			}
		});
		applayReturnMoney.setOnClickListener(this);
		applayReturnGooods.setOnClickListener(this);
		returnMoneyListOp.setOnClickListener(this);
		reuturnGoodsListOp.setOnClickListener(this);
	}

	/**
	 * 退货列表 接口
	 */
	private void getReturnGoods() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int retCode, String retMsg, String response) throws Exception {
				DialogUtil.dismissDialog();

				// Page 1 drops earlier rows here, before retCode is checked, so even a 551018 or
				// error reply on page 1 empties tempList2.
				if (count == 1) {
					tempList2.clear();
				}
				// 551001 carries rows: each is tagged type 2 and appended, the empty view is
				// hidden, and the footer is chosen from this page's size.
				if (retCode == 551001) {
					List<ReturnGoodsOrder> tempList3 = new ReturnGoodsSax().parseXML(response);
					for (ReturnGoodsOrder goodsOrder : tempList3) {
						goodsOrder.setType(2);
					}
					tempList2.addAll(tempList3);
					nodataLyaout.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					// This compares the size of the last page: a page of fewer than 6 rows, e.g. 3
					// rows on page 2, ends paging.
					if (tempList3.size() < 6) {
						if (tempList2.size() == 1) {
							footTip = "";
						} else {
							footTip = "";
						}
						listView.onRefreshComplete(footTip, true);
					} else {
						// A full page of six rows means more may follow, so paging stays open with
						// a pull-up-to-load-more hint.
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}
					try {
						refundGoodsListAdapter.setData(tempList2, 2);
						refundGoodsListAdapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
				} else if (retCode == 551018) {
					// 551018 is shown as the empty view on page 1; on a later page it closes
					// paging with an "all data loaded" footer and keeps the earlier rows.
					if (count == 1) {
						nodataLyaout.setVisibility(View.VISIBLE);
						layout.setVisibility(View.INVISIBLE);
					} else {
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
				} else {
					// Any other code undoes the page advance, so a failing page 3 sets count back
					// to 2 and the next pull asks for page 3 again; retMsg is then shown in a
					// dialog.
					if (count > 1) {
						count--;
					}
					NewDialogUtil.showOneBtnDialog(ReturnMoneyListActivity.this, retMsg, null, getString(R.string.sure),true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				TakeBackGoodsList takeBackGoodsListSub = new TakeBackGoodsList();
				takeBackGoodsListSub.setReturnFlag("1000");
				// pageSize 6 matches the fewer-than-6 end-of-paging test in responseXML.
				takeBackGoodsListSub.setPageNum(String.valueOf(count != 0 ? count : 0));
				takeBackGoodsListSub.setPageSize("6");
				// The array holds the service code, two lists of field names, and the bean whose
				// values fill them; returnFlag is always sent as a fixed value.
				return new Object[] { "shopMall2020",
						new String[] { "returnFlag", "pageNum", "pageSize" },
						new String[] { "returnFlag", "pageNum", "pageSize" }, takeBackGoodsListSub };
			}

			@Override
			public void failured(String errorMessage) {
				// A transport failure rolls back count the same way as an error code, then marks
				// the list as having no new data and shows a generic failure dialog.
				if (count > 1) {
					count--;
				}
				listView.onRefreshNoData(true);
				NewResultDialog newResultDialog = new NewResultDialog(ReturnMoneyListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}

			@Override
			public String method() {
				return "queryCustomerSerice";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the incoming flags and always passes true for both to the base handling.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
		
	}

	/**
	 * 退款列表 接口
	 */
	private void getReimburse() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int retCode, String retMsg, String response) throws Exception {
				DialogUtil.dismissDialog();

				// Unlike getReturnGoods, tempList is cleared only inside this success branch, so a
				// page-1 error keeps the rows already shown.
				if (retCode == 551001) {

					if (count == 1) {
						tempList.clear();
					}

					// As in the return-goods path, parse errors here leave responseXML.
					List<ReturnGoodsOrder> tempList3 = new ReturnGoodsSax().parseXML(response);
					for (ReturnGoodsOrder goodsOrder : tempList3) {
						goodsOrder.setType(1);
					}
					tempList.addAll(tempList3);

					nodataLyaout.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					if (tempList3.size() < 6) {
						footTip = "";
						listView.onRefreshComplete(footTip, true);
					} else {
						footTip = "上拉加载更多";
						listView.onRefreshComplete(footTip, false);
					}

					// The adapter receives the whole accumulated list with mode 1, the same value
					// each row was tagged with above.
					refundGoodsListAdapter.setData(tempList, 1);
					refundGoodsListAdapter.notifyDataSetChanged();
				} else if (retCode == 551018) {
					if (count == 1) {
						nodataLyaout.setVisibility(View.VISIBLE);
						layout.setVisibility(View.INVISIBLE);
					} else {
						footTip = "已加载完所有数据";
						listView.onRefreshComplete(footTip, true);
					}
				} else {
					if (count > 1) {
						count--;
					}
					NewDialogUtil.showOneBtnDialog(ReturnMoneyListActivity.this, retMsg, null, getString(R.string.sure),true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				ReimburseList rl = new ReimburseList();
				rl.setPageNum(String.valueOf(count != 0 ? count : 0));
				rl.setPageSize("6");
				// Page numbering and page size mirror getReturnGoods; only the service code, the
				// fields sent and the method name differ.
				return new Object[] { "shopMall2036", new String[] { "pageNum", "pageSize" },
						new String[] { "pageNum", "pageSize" }, rl };
			}

			@Override
			public void failured(String errorMessage) {
				if (count > 1) {
					count--;
				}
				listView.onRefreshNoData(true);
				NewResultDialog newResultDialog = new NewResultDialog(ReturnMoneyListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}

			@Override
			public String method() {
				return "queryCustomerServiceAmount";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
		
	}

	@Override
	protected void receiveDataFromPrevious(Object[] data) {
		super.receiveDataFromPrevious(data);
		// Requires a non-empty data array with a non-null first element; otherwise the index or
		// toString call throws.
		type = data[0].toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		// Each tab click recolors the tab titles, moves the red underline and hides both the list
		// and the empty view until the reply arrives. It then restarts at page 1 and records the
		// tab, so onResume and pull-to-load follow it.
		case R.id.return_money_list:
			returnMoneyListOp.setTextColor(getResources().getColor(R.color.e63c53));
			reuturnGoodsListOp.setTextColor(getResources().getColor(R.color.a6a6a6));
			line01.setBackgroundDrawable(getResources().getDrawable(R.drawable.redline_xdpi));
			line02.setBackgroundDrawable(null);
			nodataLyaout.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);

			count = 1;
			typeOperation = 1;
			getReimburse();
			break;

		case R.id.return_goods_list:
			line02.setBackgroundDrawable(getResources().getDrawable(R.drawable.redline_xdpi));
			line01.setBackgroundDrawable(null);
			returnMoneyListOp.setTextColor(getResources().getColor(R.color.a6a6a6));
			reuturnGoodsListOp.setTextColor(getResources().getColor(R.color.e63c53));
			nodataLyaout.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);

			count = 1;
			typeOperation = 2;
			getReturnGoods();
			break;
		// The two apply buttons open the same screen, passing return_type 1 for money and 2 for
		// goods, the same numbering typeOperation uses.
		case R.id.return_money:
			intent = new Intent();
			intent.setClass(v.getContext(), ApplyReturnGoodsListActivity.class);
			intent.putExtra("return_type", 1);
			startActivity(intent);
			break;
		case R.id.return_goods:
			intent = new Intent();
			intent.setClass(v.getContext(), ApplyReturnGoodsListActivity.class);
			intent.putExtra("return_type", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
