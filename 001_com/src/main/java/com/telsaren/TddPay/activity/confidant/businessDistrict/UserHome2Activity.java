/*
 * Shows a profile list backed by UserHomeMsgAdapter, with listeners for row taps and for tvGoShop.
 * Neither listener performs any action.
 */
package com.telsaren.TddPay.activity.confidant.businessDistrict;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.UserHomeMsgAdapter;

/**
 * Description：个人主页
 */
public class UserHome2Activity extends BaseActivity
{

	private ListView				listView;
	private TextView				tvGoShop;

	private UserHomeMsgAdapter		mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_userhome2);
		setTopText("大摩");

		tvGoShop = (TextView)findViewById(R.id.tv_goshop);
		listView = (ListView)findViewById(R.id.lv_list);
		// The adapter is given only a context, so its rows come from the adapter itself; no data
		// list is passed from here.
		mAdapter = new UserHomeMsgAdapter(UserHome2Activity.this);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		tvGoShop.setOnClickListener(this);
		listView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Row taps are received here and do nothing, whatever the position.
	 */
	private AdapterView.OnItemClickListener	onItemClickListener	= new AdapterView.OnItemClickListener()
													{
														@Override
														public void onItemClick(AdapterView<?> parent, View view, int position, long id)
														{
														}
													};

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == tvGoShop)
		{

		}
	}
}
