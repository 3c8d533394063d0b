/*
 * Shows the goods of a set of orders that can carry an invoice; the invoice detail screen opens it
 * with a ShopOrdersPartitionList packet. receiveDataFromPrevious stores the packet, and initData
 * keeps only the partition models whose hasBill is 1001. initUI binds that list to an
 * InvoiceAdapter, and the back view just finishes.
 */
package com.telsaren.TddPay.activity.trader.pretrader.billfreightlist;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.billlistadapter.InvoiceAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MakeInvoiceGoodActivity extends BaseActivity {
	private TextView tv_makeinvoice_back;
	private ListView lv_makeinvoicelist;
	private ShopOrdersPartitionList shopOrdersPartitionList;
	/**
	 * Created in initData before initUI reads it; it is empty rather than null when no packet or
	 * no orders were received.
	 */
	private List<OrdersPartitionModel> invoiceList;
	private InvoiceAdapter invoiceAdapter;

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_make_invoice_good);
		tv_makeinvoice_back = (TextView) findViewById(R.id.tv_makeinvoice_back);
		lv_makeinvoicelist = (ListView) findViewById(R.id.lv_makeinvoicelist);
		// The adapter is given the list reference itself, so initData must have filled invoiceList
		// before this point.
		invoiceAdapter = new InvoiceAdapter(MakeInvoiceGoodActivity.this, invoiceList);
		lv_makeinvoicelist.setAdapter(invoiceAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		invoiceList = new ArrayList<OrdersPartitionModel>();
		if (shopOrdersPartitionList != null && shopOrdersPartitionList.getShopOrdersList() != null
				&& shopOrdersPartitionList.getShopOrdersList().size() > 0) {
			for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
				// 开始订单详情
				for (int j = 0; j < shopOrdersPartitionList.getShopOrdersList().get(i)
						.getoPartitionModels().size(); j++) {
					// Same filter as the invoiceable count on the detail screen: the exact string
					// 1001 is kept and any other value is skipped.
					if ("1001".equals(shopOrdersPartitionList
							.getShopOrdersList().get(i).getoPartitionModels().get(j).getHasBill())) {
						invoiceList.add(shopOrdersPartitionList.getShopOrdersList().get(i)
								.getoPartitionModels().get(j));
					}
				}
			}

		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		tv_makeinvoice_back.setOnClickListener(new View.OnClickListener() {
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
			// Exact-class match; if several packets match, the last one is kept.
			if (ShopOrdersPartitionList.class.equals(dataPacket.getClass())) {
				shopOrdersPartitionList = (ShopOrdersPartitionList) dataPacket;
			}
		}
	}
}
