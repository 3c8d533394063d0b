/*
 * Uses the same menu pattern as the return-goods manager, but for refunds: four rows, each opening
 * ReimburseListActivity with a status code. The adapter is filled in initUI, and the click
 * listener, created at construction, is attached in initListener.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SaleManagerAdapter;

public class ReimburseActivity extends BaseActivity
{
	private ListView listView;
	private SaleManagerAdapter saleManagerAdapter;
	/**
	 * Four titles paired by index with four icons, kept the same length so each title has an icon.
	 */
	private int[] buyTitle =
	{ R.string.allReimburse, R.string.haveApplyReimburse, R.string.sellerRefuseReimburse, R.string.haveCompleteReimburse };
	private int[] buyImage =
	{ R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss };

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
		setTopText("退款管理");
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
			// Positions 0 to 3 send "1001" to "1004"; the list screen, not this one, decides which
			// returnFlag each code becomes.
			if (position == 0)
			{
				startToNextActivity(ReimburseListActivity.class, "1001");
			}
			else if (position == 1)
			{
				startToNextActivity(ReimburseListActivity.class, "1002");
			}
			else if (position == 2)
			{
				startToNextActivity(ReimburseListActivity.class, "1003");
			}
			else if (position == 3)
			{
				startToNextActivity(ReimburseListActivity.class, "1004");
			}
		}
	};
}
