/*
 * A developer menu whose four entries each open one test screen through the shared onClick; only
 * the server selection is started for a result. When UrlSelectActivity returns RESULT_OK,
 * onActivityResult copies its four host extras into BaseURL and shows the chosen name in a toast.
 */
package com.telsaren.TddPay.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * 开发者工具 (from the settings screen): the server choice, the network location, the error texts
 * and the video player of this package. The servers chosen in UrlSelectActivity become the app's
 * hosts.
 */
public class TestMainActivity extends BaseActivity {

	/**
	 * The request code that onActivityResult checks for the UrlSelectActivity result; any other
	 * code is ignored there.
	 */
	private static final int SELECT_URL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopText("开发者工具");
		setCenterView(R.layout.activity_test_main);
		// This activity is the click listener for all four rows, and onClick tells them apart by
		// view id.
		findViewById(R.id.test_url_select).setOnClickListener(this);
		findViewById(R.id.test_net_location).setOnClickListener(this);
		findViewById(R.id.test_error_code).setOnClickListener(this);
		findViewById(R.id.test_vs_player).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.test_url_select) {
			startActivityForResult(new Intent(this, UrlSelectActivity.class), SELECT_URL);
		} else if (v.getId() == R.id.test_net_location) {
			startActivity(new Intent(this, NetLocationActivity.class));
		} else if (v.getId() == R.id.test_error_code) {
			startActivity(new Intent(this, TestErrorCodeActivity.class));
		} else if (v.getId() == R.id.test_vs_player) {
			startActivity(new Intent(this, VSPlayerActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection or a missing intent leaves every host unchanged. Each extra is
		// read with getStringExtra, so a missing one reaches BaseURL as null.
		if (requestCode == SELECT_URL && resultCode == RESULT_OK && data != null) {
			BaseURL.setChatHost(data.getStringExtra("chat_ip"));
			BaseURL.setWebHost(data.getStringExtra("web_server_ip"));
			BaseURL.setLoginHost(data.getStringExtra("login_server_ip"));
			BaseURL.setMainHost(data.getStringExtra("main_server_ip"));
			ToastUtil.Show("已切换服务器：" + data.getStringExtra("name"), this);
		}
	}
}
