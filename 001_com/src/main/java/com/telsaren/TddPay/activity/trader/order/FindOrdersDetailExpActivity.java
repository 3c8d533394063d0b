/*
 * Shows the logistics details of one order. receiveDataFromPrevious stores the order handed over
 * by the previous screen, and findOrdersDetailExp then sends an RSA-encrypted findOrdersDetailExp
 * request keyed by that order's id. On code 551001 the XML reply is parsed, each item is stamped
 * with the order id and time, and the list is bound to search_return_list. Other codes go to
 * loadFailed, and request failures open a system-error dialog.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.FindOrdersDetailExpAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.LogisticsDetailsList;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.sax.ExpCompanySax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.ResultDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品物流信息
 */
public class FindOrdersDetailExpActivity extends BaseActivity {
	
	private LogisticsDetailsList details;
	private OrderDetailsNumberList queryDetailsNumberList;// 从上一页面传过来的对象
	private MyListView search_return_list;
	/**
	 * Static, so it is shared by every instance and holds the status of the order most recently
	 * received by any of them.
	 */
	public static String goodsLogisticStatus;

	private FindOrdersDetailExpAdapter detailExpAdapter;
	private List<LogisticsDetailsList> listDetailsLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findOrdersDetailExp();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText("物流信息");
		setCenterView(R.layout.activity_select_logistics);
		search_return_list = (MyListView) findViewById(R.id.search_return_list);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 查询订单物流详情
	 */
	private void findOrdersDetailExp() {
		HttpRequest request = new HttpRequest(FindOrdersDetailExpActivity.this) {

			@Override
			public void responseXML(int nettyTransCode, String respCode, String response) throws Exception {
				// Only 551001 counts as success; any other code passes respCode to loadFailed.
				if (nettyTransCode == 551001) {
					ExpCompanySax maxExpCompanySax = new ExpCompanySax();
					listDetailsLists = maxExpCompanySax.parseXML(response);
					for (int i = 0; i < listDetailsLists.size(); i++) {
						// Only the first logistics entry of each item gets the order id and time,
						// and each item needs at least one entry or get(0) throws.
						listDetailsLists.get(i).getLogisticsDetails().get(0).setOrdId(queryDetailsNumberList.getOrdersID());
						listDetailsLists.get(i).getLogisticsDetails().get(0).setTime(queryDetailsNumberList.getTime());
					}
					detailExpAdapter = new FindOrdersDetailExpAdapter(
							FindOrdersDetailExpActivity.this, listDetailsLists);
					search_return_list.setAdapter(detailExpAdapter);
				} else {
					loadFailed(respCode);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Reads queryDetailsNumberList, so receiveDataFromPrevious must have stored an
				// order before the request builds its parameters.
				details = new LogisticsDetailsList();
				details.setOrdId(queryDetailsNumberList.getOrdersID());
				// Holds a code string, the arrays ordersId and ordId, and the bean that carries
				// the order id.
				return new Object[] { "shopMall054", new String[] { "ordersId" }, new String[] { "ordId" }, details };
			}

			@Override
			public String method() {
				return "findOrdersDetailExp";
			}

			@Override
			public void failured(String errorCode) {
				ResultDialog dialog = new ResultDialog(
						FindOrdersDetailExpActivity.this, ResultDialog.TYPE_SYSTEM_ERROR);
				dialog.setErrorCode(errorCode);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean fail,
					boolean failProcessExit) {
				// Ignores the arguments it receives and always passes true, true to the base
				// handler.
				super.onclickByRuqestFail(true, true);
			}
		};
		request.startRequestNoFastClick();
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataList) {
		DataPacket dataPacket;
		for (Iterator<DataPacket> iter = dataList.iterator(); iter.hasNext();) {
			dataPacket = iter.next();
			// Matches the exact class only, so subclasses are skipped, and if several packets
			// match, the last one wins.
			if (dataPacket.getClass().equals(OrderDetailsNumberList.class)) {
				queryDetailsNumberList = (OrderDetailsNumberList) dataPacket;
				goodsLogisticStatus = queryDetailsNumberList.getLogisticStatus();
			}
		}
	}

}
