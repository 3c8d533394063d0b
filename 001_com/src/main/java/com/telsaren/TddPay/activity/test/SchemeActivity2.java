/*
 * Handles a deep-link launch: the intent's data URI goes to the TddPayExtensionWrapper singleton,
 * whose handleUri fills a parameter map and returns a result scheme. The scheme, Identifier,
 * merchantId and orderId values are appended to a text view for inspection. The singleton's
 * context is set before any URI handling. The result scheme and order id are kept in fields, and
 * parseOrderData then receives the whole intent.
 */
package com.telsaren.TddPay.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.thirdpay.TddPayExtensionWrapper;

import java.util.HashMap;
import java.util.Map;

public class SchemeActivity2 extends Activity{
	private TddPayExtensionWrapper _extension = null;
	private String _resultScheme = null;
	private String _orderId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheme);
		
		_extension = TddPayExtensionWrapper.getInstance();
		_extension.initContext(this);
		
		Intent intent = getIntent();
		// Without an intent or data URI the view stays as laid out and parseOrderData is not
		// called.
		if(intent == null){
			return ;
		}
		Uri uri = intent.getData();
		if(uri == null){
			return ;
		}
		Map<String, String> params = new HashMap<String, String>();
		String resultScheme = _extension.handleUri(uri, params);
		
		TextView tv = (TextView)findViewById(R.id.qijian_test_tv);
		tv.append("\n传过来的resultScheme值为:" + resultScheme);
		// A key missing from params is appended as the text null.
		tv.append("\n传过来的scheme值为:" + params.get("scheme"));
		tv.append("\n传过来的Identifier值为:" + params.get("Identifier"));
		tv.append("\n传过来的merchantId值为:" + params.get("merchantId"));
		tv.append("\n传过来的orderId值为:" + params.get("orderId"));
		
		_resultScheme = resultScheme;
		_orderId = params.get("orderId");
		_extension.parseOrderData(intent);
		
		Button btn = (Button)findViewById(R.id.notify_result);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
