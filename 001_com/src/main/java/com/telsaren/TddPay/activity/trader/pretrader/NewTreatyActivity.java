package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.webkit.WebView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 描述:协议页面。Shows the treaty handed in by the caller: "title" as the title and "htmlStr" as
 * the page text.
 */
public class NewTreatyActivity extends BaseActivity {

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_new_treaty);
		Intent intent = getIntent();
		setTopText(intent.getStringExtra("title"));
		WebView wv_treaty = (WebView) findViewById(R.id.wv_treaty);
		wv_treaty.loadDataWithBaseURL("", intent.getStringExtra("htmlStr"), "text/html", "UTF-8", "");
	}
}
