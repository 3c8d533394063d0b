/*
 * Offers a fixed list of six complaint reasons, lets the user pick one, and returns it to the
 * caller. onCreate fills brandList and hands it to the adapter built in initUI. Taps in the list
 * record the chosen name in tempHotStrings. The right title button builds a reason string from
 * that list, puts it in the "reason" extra of the result and goes back.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.BrandAdapter;
import com.telsaren.TddPay.bean.Brand;
import com.telsaren.TddPay.bean.BrandList;

import java.util.ArrayList;
import java.util.List;

public class ComplaintReasonsActivity extends BaseActivity {

	private ListView listView;
	private BrandAdapter mAdapter;

	/**
	 * Names of the picked reasons. The item click handler clears it before each change, so it
	 * holds at most one entry.
	 */
	private List<String> tempHotStrings = new ArrayList<String>();

	private BrandList brandList = new BrandList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mAdapter is only assigned in initUI, so initUI must have run before the setData call
		// below, or that call fails on a null adapter.
		Brand brand = new Brand();
		brand.setGbName("破坏严重");
		Brand brand1 = new Brand();
		brand1.setGbName("色差太大，掉色严重");
		Brand brand2 = new Brand();
		brand2.setGbName("与店铺描述相差过大");
		Brand brand3 = new Brand();
		brand3.setGbName("商品非正品");
		Brand brand4 = new Brand();
		brand4.setGbName("配件不全");
		Brand brand5 = new Brand();
		brand5.setGbName("服务态度差");
		brandList.getBrands().add(brand);
		brandList.getBrands().add(brand1);
		brandList.getBrands().add(brand2);
		brandList.getBrands().add(brand3);
		brandList.getBrands().add(brand4);
		brandList.getBrands().add(brand5);
		mAdapter.setData(brandList.getBrands());
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_selectbrand);
		mAdapter = new BrandAdapter(this);
		setTopText("预选原因");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("确定");
		btn_right.setTextColor(Color.WHITE);
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
				// Clearing first means a tap on an unchecked row leaves just that row's name, and
				// a tap on a checked row leaves the list empty.
				tempHotStrings.clear();
				if (cb.isChecked()) {
					tempHotStrings.remove(brandList.getBrands().get(position)
							.getGbName());
				} else {
					tempHotStrings.add(brandList.getBrands().get(position)
							.getGbName());
					mAdapter.onlyCheckOne(false, position);
				}
				// The checkbox is toggled only after the list is updated, so the branch above
				// tests the state from before the tap.
				cb.setChecked(!cb.isChecked());
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_right) {
			Intent intent = new Intent(ComplaintReasonsActivity.this,
					PayComplaintActivity.class);
			// With nothing picked, the placeholder label that is also the screen title serves as
			// the reason.
			String reason = "预选原因";
			if (tempHotStrings.size() > 0) {
				reason = "";
				// Names are joined with '-' and the trailing hyphen is cut, so [配件不全] becomes
				// "配件不全-" and then "配件不全". A first entry equal to the placeholder keeps the
				// placeholder instead.
				if (!tempHotStrings.get(0).equals("预选原因")) {
					for (int i = 0; i < tempHotStrings.size(); i++) {
						reason = reason + tempHotStrings.get(i) + "-";
					}
					reason = reason.substring(0, reason.length() - 1);
				} else {
					reason = "预选原因";
				}
			}
			intent.putExtra("reason", reason);
			// Result code 0 carries the reason extra, and onBackPressed then closes this screen.
			setResult(0, intent);
			onBackPressed();
		}
	}

}
