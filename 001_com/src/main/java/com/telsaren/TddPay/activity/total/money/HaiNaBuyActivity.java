/*
 * Deprecated entry screen for one product. It shows a join button and hides the top layout when
 * the ManageMoneyInfo passed in reports isManagerHomeActivity. Tapping join forwards that same
 * ManageMoneyInfo to ManageMoneyBuyStep1Activity and finishes this screen.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ManageMoneyInfo;

import java.util.ArrayList;

/**
 * 海纳理财
 */
@Deprecated
public class HaiNaBuyActivity extends BaseActivity{
	
	private TextView join_haina_btn;
	private ManageMoneyInfo manageMoneyInfo;
	private RelativeLayout manage_top_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_haina_buy);
		setTopText("海纳理财");
		join_haina_btn = (TextView) findViewById(R.id.join_haina_btn);
		manage_top_layout = (RelativeLayout)findViewById(R.id.manage_top_layout);
		// manageMoneyInfo is used without a null check, so the previous screen must supply a
		// ManageMoneyInfo packet.
		if(manageMoneyInfo.isManagerHomeActivity()){
			manage_top_layout.setVisibility(View.GONE);
		}
	};

	protected void initData() {
		super.initData();
	};

	protected void initListener() {
		super.initListener();
		join_haina_btn.setOnClickListener(this);
	};
	
	public void onClick(View v) {
		super.onClick(v);
		if(v == join_haina_btn){
			startToNextActivity(ManageMoneyBuyStep1Activity.class,new DataPacket[]{manageMoneyInfo});
			finish();
		}
	};
	
	
	
	
	
	/**
	 * 接收来自上一页的数据
	 */
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		// Only a packet whose class is exactly ManageMoneyInfo is kept; subclasses are skipped,
		// and if several match, the last one wins.
		for (DataPacket p : dataLists) {
			if (p.getClass().equals(ManageMoneyInfo.class)) {
				manageMoneyInfo = (ManageMoneyInfo) p;
			}
		}
	};
	
}
