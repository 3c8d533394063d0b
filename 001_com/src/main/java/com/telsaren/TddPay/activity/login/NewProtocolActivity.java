package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.service.LocationService;

/**
 *协议页面
 */
public class NewProtocolActivity extends BaseActivity {
	private Button agree_btn;
	private RecordPreferences preferences;
	private WebView mWebView;
	private TextView agreeText;
	private TextView NOText;
	private ImageView turn_to_bottom_img;
	private ScrollView protocol_scrollview;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_new_protocol);
		mWebView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();
		
		// Wide viewport plus overview mode makes the local protocol page fit the screen width.
		webSettings.setLoadWithOverviewMode(true); 
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.WHITE);
		mWebView.loadUrl("file:///android_asset/protocol_activity.html");
		
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title becomes the top bar text, so the heading follows the loaded
				// asset.
				setTopText(title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
		// The back button is hidden, which leaves the agree button and the bottom arrow as the
		// visible ways to act.
		btn_left.setVisibility(View.GONE);
		agreeText = (TextView) findViewById(R.id.agreeText);
		NOText = (TextView) findViewById(R.id.notext);
		agree_btn = (Button) findViewById(R.id.agree_btn);
		turn_to_bottom_img = (ImageView) findViewById(R.id.turn_to_bottom_img);
		protocol_scrollview = (ScrollView) findViewById(R.id.protocol_scrollview);
		
		
	}
	@Override
	protected void initData() {
		super.initData();
		preferences = RecordPreferences.getInstance(this);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		agreeText.setOnClickListener(this);
		NOText.setOnClickListener(this);
		agree_btn.setOnClickListener(this);
		turn_to_bottom_img.setOnClickListener(this);
		btn_left.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base handler runs first for every click, before the branches below.
		super.onClick(v);
		if (v==agree_btn) {
			agreeText.setTextColor(Color.RED);
			agreeText.setBackgroundColor((Color.GRAY));
			NOText.setTextColor(Color.GRAY);
			NOText.setBackgroundColor(Color.WHITE);
			// Agreement is recorded before opening login. The finish call keeps back navigation
			// from returning here.
			preferences.setProtocolEnter();
			startToNextActivity(LoginActivity.class);
			finish();
		}else if (v==btn_left) {//取消
			NOText.setTextColor(Color.RED);
			NOText.setBackgroundColor(Color.GRAY);
			agreeText.setTextColor(Color.GRAY);
			agreeText.setBackgroundColor(Color.WHITE);
			toastPlay("由于您不同意协议，程序即将退出", this);
			// Gives a 1500 ms delay so the toast can show before every activity is closed. onTick
			// does nothing, so the 500 ms interval has no effect.
			new CountDownTimer(1500, 500){

				@Override
				public void onTick(long millisUntilFinished) {
					
				}
			
				@Override
				public void onFinish() {
					finish();
					AppManager.getAppManager().finishAllActivity();
				}
			}.start();
		}else if (v==turn_to_bottom_img) {
			protocol_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
	
	private void startLocationService(){
		Intent intentService= new Intent(this, LocationService.class);
		startService(intentService);
	}
}
