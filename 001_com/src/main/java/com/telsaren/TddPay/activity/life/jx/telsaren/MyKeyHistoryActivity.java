/*
 * Shows the chest-key history on the same layout the frozen-prop screen uses. The "json" extra is
 * parsed into rows, each row is tagged with the "type" extra, and the rows feed
 * KeyAndFrpzenAdapter. onCreate parses before SetViews because the adapter takes list when it is
 * constructed.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

import java.util.List;
import java.util.Map;

public class MyKeyHistoryActivity extends BaseActivity {
	private ImageButton back;
	private String json, type;
	private KeyAndFrpzenAdapter adapter;
	private ListView listView;
	private TextView tv;
	/* 装历史记录内容 */
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_frozen_prop_history);
		Intent intent = getIntent();
		json = intent.getExtras().getString("json");
		// Defaults to "1" when the sender sets no type. The frozen screen fixes its own tag at
		// "2", so rows from the two screens carry different type values unless a caller passes "2"
		// here.
		type = intent.getExtras().getString("type", "1");
		try {
			list = Parse.getBuyProps(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SetViews();
		SetListeners();
	}

	private void SetViews() {
		back = (ImageButton) findViewById(R.id.common_topbarlayout_chestsdetail_backbtn);
		tv = (TextView) findViewById(R.id.textView_prop_title);
		tv.setText("宝箱钥匙");
		listView = (ListView) findViewById(R.id.item_list);
		adapter = new KeyAndFrpzenAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void SetListeners() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
}
