/*
 * Shows the frozen-prop history. onCreate takes the JSON string from the "json" extra and parses
 * it with Parse.getBuyProps, tagging every row with type "2". SetViews then fills the list and
 * SetListeners wires the back button. The parse must run before SetViews, because the adapter is
 * built from list.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

import java.util.List;
import java.util.Map;

public class MyFrozenHistoryActivity extends BaseActivity {
	private String json;
	private ListView listView;
	private ImageButton back;
	private TextView tv;
	private List<Map<String, Object>> list;
	private ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_frozen_prop_history);
		Intent intent = getIntent();
		json = intent.getExtras().getString("json");
		try {
			// A parse failure is only logged; list then stays null and is handed to the adapter as
			// it is.
			list = Parse.getBuyProps(json, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SetViews();
		SetListeners();

	}

	private void SetViews() {
		back = (ImageButton) findViewById(R.id.common_topbarlayout_chestsdetail_backbtn);
		tv = (TextView) findViewById(R.id.textView_prop_title);
		tv.setText("冰冻道具");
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
