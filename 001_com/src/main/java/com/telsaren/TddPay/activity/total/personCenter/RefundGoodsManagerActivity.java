/*
 * Shows a fixed menu of five return-goods status entries and opens RefundGoodsListActivity with a
 * status code for the tapped row. initUI inflates the layout and feeds the two arrays to the
 * adapter, and initListener attaches the click listener. That listener is a field initialised at
 * construction, so it already exists when initListener runs.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SaleManagerAdapter;

/**
 * 退货管理
 */
public class RefundGoodsManagerActivity extends BaseActivity
{
	private ListView listView;
	private SaleManagerAdapter saleManagerAdapter;
	/**
	 * Titles and icons are parallel arrays of five, read together by position; adding a row means
	 * extending both and the click chain below.
	 */
	private int[] buyTitle =
	{ R.string.allreturngoods, R.string.haveApplyreturngoods, R.string.sellerAgreegoods, R.string.sellerRefuseReturngoods, R.string.haveCompleteReturnGoods };
	private int[] buyImage =
	{ R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_salemanager);
		setTopText("退货管理");
		btn_left.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_list);
		saleManagerAdapter = new SaleManagerAdapter(this, buyImage, buyTitle);
		listView.setAdapter(saleManagerAdapter);

	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		listView.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Row positions 0 to 4 send "1001" to "1005", which the list screen turns into its
			// returnFlag; any other position does nothing.
			if (position == 0)
			{
				startToNextActivity(RefundGoodsListActivity.class, "1001");
			}
			else if (position == 1)
			{
				startToNextActivity(RefundGoodsListActivity.class, "1002");
			}
			else if (position == 2)
			{
				startToNextActivity(RefundGoodsListActivity.class, "1003");
			}
			else if (position == 3)
			{
				startToNextActivity(RefundGoodsListActivity.class, "1004");
			}
			else if (position == 4)
			{
				startToNextActivity(RefundGoodsListActivity.class, "1005");
			}
		}
	};
}
