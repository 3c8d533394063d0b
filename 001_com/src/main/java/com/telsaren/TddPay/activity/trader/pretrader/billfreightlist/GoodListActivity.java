/*
 * Lists every item of a set of shop orders and shows their total quantity. receiveDataFromPrevious
 * stores the ShopOrdersPartitionList packet. initData flattens the partition models of all its
 * orders into goodList while summing their counts. initUI then hands that list and the total to
 * the views. The chain only works if the packet arrives before initData and initData runs before
 * initUI.
 */
package com.telsaren.TddPay.activity.trader.pretrader.billfreightlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.billlistadapter.GoodlistAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity {
	private TextView tv_goodlit_back;
	private ListView lv_good_list;
	private ShopOrdersPartitionList shopOrdersPartitionList;
	private List<OrdersPartitionModel> goodList;
	private GoodlistAdapter goodlistAdapter;
	private TextView tv_totalnum;
	/**
	 * Sum of all parsed byCount values; it stays 0 when no packet or no orders were received.
	 */
	private int totalNum = 0;

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_goodlist);
		tv_goodlit_back = (TextView) findViewById(R.id.tv_goodlist_back);
		lv_good_list = (ListView) findViewById(R.id.lv_good_list);
		tv_totalnum = (TextView) findViewById(R.id.tv_totalnum);
		// The adapter gets the goodList reference itself, so initData must already have created
		// and filled it.
		goodlistAdapter = new GoodlistAdapter(GoodListActivity.this, goodList);
		lv_good_list.setAdapter(goodlistAdapter);
		tv_totalnum.setText("共" + totalNum + "件");
	}

	@Override
	protected void initData() {
		super.initData();
		goodList = new ArrayList<OrdersPartitionModel>();
		if (shopOrdersPartitionList != null && shopOrdersPartitionList.getShopOrdersList() != null
				&& shopOrdersPartitionList.getShopOrdersList().size() > 0) {
			for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
				// 开始订单详情
				for (int j = 0; j < shopOrdersPartitionList.getShopOrdersList().get(i)
						.getoPartitionModels().size(); j++) {
					String num = shopOrdersPartitionList
							.getShopOrdersList().get(i).getoPartitionModels().get(j).getByCount();
					// Counts are trimmed and blank ones skipped, so " 3 ", "2" and "" add up to 5;
					// a non-numeric count throws NumberFormatException.
					if (!TextUtils.isEmpty(num.trim())) {
						totalNum += Integer.parseInt(num.trim());
					}
					goodList.add(shopOrdersPartitionList.getShopOrdersList().get(i)
							.getoPartitionModels().get(j));
				}
			}
		}

	}

	@Override
	protected void initListener() {
		super.initListener();
		tv_goodlit_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);

		for (DataPacket dataPacket : dataLists) {
			// Only a packet whose exact class is ShopOrdersPartitionList is taken; if several
			// match, the last one wins.
			if (ShopOrdersPartitionList.class.equals(dataPacket.getClass())) {
				shopOrdersPartitionList = (ShopOrdersPartitionList) dataPacket;
			}
		}
	}
}
