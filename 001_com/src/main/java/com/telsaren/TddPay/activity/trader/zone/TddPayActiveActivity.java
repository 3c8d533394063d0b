/*
 * Shows the 1-yuan carnival promotion screen, which has two tappable texts. One text forwards the
 * Zone received from the previous screen to the zone search screen with operation type "1001" and
 * then closes this screen. The other opens a web page, served from the configured server address,
 * that lists the flash-sale buyers. A Zone must have arrived through receiveDataFromPrevious
 * before the first text is tapped.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;

import java.util.ArrayList;

/**
 * 1元狂欢节的活动专区
 */
public class TddPayActiveActivity extends BaseActivity {
	 private  TextView tv_go;
	 /**
	  * Filled only by receiveDataFromPrevious; the tv_go click dereferences it.
	  */
	 private Zone zone;
	 private  TextView tddpayactiveName_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopText("1元狂欢节");
		setCenterView(R.layout.activity_tddpayactive);
		tv_go=(TextView) findViewById(R.id.tv_go);
		tddpayactiveName_tv=(TextView) findViewById(R.id.tddpayactiveName_tv);
		// Wrapping the string resource in u tags makes Html.fromHtml render it underlined, so it
		// reads as a link.
		tddpayactiveName_tv.setText(Html.fromHtml("<u>" + getResources().getString(R.string.tddpayactiveName) + "</u>"));
		
	}
	@Override
	protected void initData() {
		super.initData();
	}
	@Override
	protected void initListener() {
		super.initListener();
		tv_go.setOnClickListener(this);
		tddpayactiveName_tv.setOnClickListener(this);	
	}
	public void onClick(View v) {
		super.onClick(v);
			if(v==tv_go){
				zone.setMainActivityOperationType("1001");
				startToNextActivity(ZoneInternaSearchActivity.class, new DataPacket[] { zone});
				// Finishing here removes this screen from the back stack, so going back from the
				// search screen skips it.
				finish();
			}else if(v==tddpayactiveName_tv){
				String url = "http://" + URL.CONNECT_SERVER_IP + "/salesList.html";
				Intent it = new Intent(this, WebActivity.class);
				it.putExtra("title", "抢购名单");
				it.putExtra("url", url);
				startActivity(it);
			}
	}
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		for (DataPacket dataPacket : dataLists) {
			// The check compares exact classes, so a subclass of Zone is not picked up, and if
			// several Zone packets arrive, the last one wins.
			if(dataPacket.getClass().equals(Zone.class)){
				zone=(Zone) dataPacket;
			}
		}
	}
	
	
}
