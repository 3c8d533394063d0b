/*
 * Shows a refund-request list for one order. receiveDataFromPrevious picks the order packet out of
 * the data passed in and copies its shop name, order id and money into fields. initUI then hands
 * those fields to ApplyRefundAdapter. So the packet must arrive before initUI runs, or the adapter
 * gets nulls.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.os.Bundle;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ApplyRefundAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;

import java.util.ArrayList;

/**
 *@描述		申请退货list
 *@项目名称	TddPay
 *@包名		com.telsaren.TddPay.activity.trader.order
 */
public class ApplyRefundListActivity extends BaseActivity {
	private ListView listview;
	private NewOrderDetailsNumberList orderDetailsNumberList;
	private ApplyRefundAdapter applyRefundAdapter;
	private String shopName, orderId, orderMoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.list_apply_refund);
		setTopText("退货");
		listview = (ListView) findViewById(R.id.listview);
		// Uses the list and strings filled by receiveDataFromPrevious; if no packet matched, all
		// four are null here.
		applyRefundAdapter = new ApplyRefundAdapter(this, orderDetailsNumberList, shopName, orderId, orderMoney);
		listview.setAdapter(applyRefundAdapter);
		applyRefundAdapter.notifyDataSetChanged();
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
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		for (DataPacket tmpData : dataLists) {
			// Exact class comparison, so a subclass of NewOrderDetailsNumberList is not picked up;
			// if several packets match, the last one wins.
			if (tmpData.getClass().equals(NewOrderDetailsNumberList.class)) {
				orderDetailsNumberList = (NewOrderDetailsNumberList) tmpData;
				shopName = orderDetailsNumberList.getShopName();
				orderId = orderDetailsNumberList.getOrdersID();
				orderMoney = orderDetailsNumberList.getOrderMoney();
			}
		}
	}
}
