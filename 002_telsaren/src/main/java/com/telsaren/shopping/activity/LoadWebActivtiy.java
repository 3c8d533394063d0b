/*
 * Shows one of two web pages in a WebView, picked by the "loadType" intent extra, and switches
 * between a progress bar and a tap-to-retry image. onCreate wires the views and clients, then
 * loadUrl checks connectivity before loading. The WebViewClient callbacks and a Timer task post
 * status lines through sendMessage to a Handler, which appends them to a text view. The Handler
 * shows the timeout error when a message has what 1. The UI thread and the timer thread share
 * currentProgress, isFinishFlag, isReLoad and timer.
 */
package com.telsaren.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.ant.liao.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadWebActivtiy extends Activity {
	private static final String TAG = "LoadWebActivtiy";
	Timer timer;

	/**
	 * Delay in milliseconds before the timeout task first checks progress: 30 * 1000 = 30000, so
	 * 30 seconds.
	 */
	private long timeout = 30 * 1000;
	/**
	 * Set at 100% progress, on a load error or by the timeout task; while true, each progress
	 * callback calls showLoadSuccess, until iamgeViewBtnClick clears it.
	 */
	boolean isFinishFlag = false;
	/**
	 * volatile because onProgressChanged writes it on the UI thread and the timeout task reads it
	 * on the Timer thread.
	 */
	volatile int currentProgress = 0;
	WebView mWebView;
	TextView textView = null;
	TextView loadTextViewCount = null;
	ProgressBar progressBar1 = null;
	Button bt_left = null;
	Button bt_right = null;
	AQuery aq;
	ImageView iamgeView;

	/**
	 * Set by the retry tap; onPageFinished uses it up once, skipping its message and timer cancel
	 * for that one finish.
	 */
	boolean isReLoad = false;// 是否是再次加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.i(TAG, "LoadWebActivtiy");
		// 设置窗口布局对应的XML资源文件
		setContentView(R.layout.main);
		mWebView = (WebView) findViewById(R.id.webView1);
		textView = (TextView) findViewById(R.id.textView1);
		loadTextViewCount = (TextView) findViewById(R.id.loadTextViewCount);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);

		aq = new AQuery(this);
		// AQuery binds the click by method name, so the handler methods must stay public and take
		// a single View.
		aq.id(R.id.bt_left).clicked(this, "loadWebViewBtnClick");
		aq.id(R.id.bt_right).clicked(this, "loadWebViewBtnClick");

		iamgeView = (ImageView) findViewById(R.id.myiamgeView);
		iamgeView.setVisibility(android.view.View.GONE);

		aq.id(R.id.myiamgeView).clicked(this, "iamgeViewBtnClick");

		// Created in onCreate, so it runs handleMessage on the main thread; this lets messages
		// sent from the Timer thread update views.
		hander = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String txt = msg.getData().getString("result");
				String temp = textView.getText().toString();
				Log.i(TAG, "textView:" + temp);
				// Appends to the existing log, e.g. "A" plus "B" becomes "A\nB".
				if (!"".equals(temp)) {
					txt = temp + "\n" + txt;
				}
				if (!"".equals(txt) && txt != null) {
					textView.setText(txt);
				}
				// Only the timeout task sends what 1; messages with what 0 only add text.
				switch (msg.what) {
				case 1:
					setTitle("加载结束！");
					loadTextViewCount.setText("加载失败，连接超时");
					showLoadError();
					break;
				}
			}
		};

		// 启用javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocus();
		// 为我的webView设置WebViewClient
		mWebView.setWebViewClient(new WebViewClientDemo());
		mWebView.setWebChromeClient(new WebChromeClient() {
			// 获得网页的加载进度并显示
			public void onProgressChanged(WebView view, int progress) {
				LoadWebActivtiy.this.setProgress(progress * 1000);
				loadTextViewCount.setText(progress + "%");
				currentProgress = progress;
				// Reaching 100 latches isFinishFlag, so the progress bar hides and the timer is
				// cancelled.
				if (progress == 100) {
					isFinishFlag = true;
				}
				if (isFinishFlag) {
					showLoadSuccess();
				}
				Log.i(TAG, "isFinishFlag=" + isFinishFlag);
				Log.i(TAG, "progress=" + progress);
			}
		});
		loadUrl();
	}

	// 加载Url地址
	public void loadUrl() {
		if (goodNet() == false) {
			showLoadError();
		} else {
			// Needs intent extras; "1001" selects the first page, and any other or missing value
			// selects the second.
			String loadType = getIntent().getExtras().getString("loadType");
			if ("1001".equals(loadType)) {
				mWebView.loadUrl("http://www.shop-portal.example/bsm/phone/aboutus.jsp");// 加载关于我们的html
			} else {
				mWebView.loadUrl("http://www.shop-portal.example/version/historyversion!findIosHistoryVersions.action");// 加载iOS版本的页面
			}
		}
	}

	public void showLoadError() {
		progressBar1.setVisibility(android.view.View.GONE);
		iamgeView.setVisibility(android.view.View.VISIBLE);
		mWebView.clearView();
	}

	public void showLoadSuccess() {
		progressBar1.setVisibility(android.view.View.GONE);
		iamgeView.setVisibility(android.view.View.GONE);
		loadTextViewCount.setText("");
		// Stops a pending timeout so it cannot report failure after success; expects onPageStarted
		// to have created timer.
		timer.cancel();
		timer.purge();
	}

	public void iamgeViewBtnClick(View v) {
		isReLoad = true;
		isFinishFlag = false;
		loadTextViewCount.setText("");
		progressBar1.setVisibility(android.view.View.VISIBLE);
		textView.setText("");
		iamgeView.setVisibility(android.view.View.GONE);
		// State is reset first so the new load starts with the progress bar and no error image.
		loadUrl();
	}

	public void loadWebViewBtnClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	// 设置回退键事件
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back steps through web history first and only falls through to the default behaviour
		// when there is none.
		if (keyCoder == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	// 为我的webView设置WebViewClient
	private class WebViewClientDemo extends WebViewClient {

		// 重载此函数实现在本类对受浏览的网址进行访问
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every followed link inside this WebView; returning true marks the URL as
			// handled here.
			view.loadUrl(url);
			Log.i(TAG, "准备加载:" + url);
			return true;
		}

		// 加载资源时调用
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			Log.i(TAG, "正在加载资源:" + url);
			sendMessage("正在加载资源:" + url, 0);
		}

		// 页面加载完毕的时候调用
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i(TAG, "加载完毕:" + url);
			String msg = "加载完毕:" + url;
			// The first finish after a retry is consumed silently; later finishes log and stop the
			// timer.
			if (isReLoad) {
				isReLoad = false;
			} else {
				sendMessage(msg, 0);
				timer.cancel();
				timer.purge();
			}
		}

		// 页面开始加载时调用
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i(TAG, "开始加载网页:" + url);
			String msg = "开始加载网页:" + url;
			sendMessage(msg, 0);
			// Replaces any earlier timer so only one timeout is pending per page start.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// 超时后仍未加载完成则提示连接超时
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					int progress = currentProgress;
					// Anything short of 100 at the deadline counts as a timeout, e.g. 73 triggers
					// the error message.
					if (progress < 100) {
						Log.d("testTimeout", "timeout..........." + count);
						sendMessage("连接超时，请重试", 1);
						isFinishFlag = true;
						timer.cancel();
						timer.purge();
					}
				}
			};
			// First run after timeout, then every 1 ms until the timer is cancelled.
			timer.schedule(task, timeout, 1);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.i(TAG, "onReceivedError:" + failingUrl + ",errorCode="
					+ errorCode + ",description" + description);
			String msg = "加载资源:" + failingUrl + "失败，code=" + errorCode
					+ ",description=" + description;
			sendMessage(msg, 0);
			// Shows the retry image and latches isFinishFlag, so later progress callbacks hide the
			// image again through showLoadSuccess.
			showLoadError();
			isFinishFlag = true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			Log.i(TAG, "onReceivedHttpAuthRequest:");
		}

	}

	Handler hander;

	int count;

	/**
	 * Synchronized because both the UI thread and the timer thread call it; the text travels under
	 * the "result" key that handleMessage reads.
	 */
	public synchronized void sendMessage(String msg, int what) {
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("result", msg);
		message.setData(data);
		message.what = what;
		hander.sendMessage(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so no timeout message arrives after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		// Trims AQuery's cache only when this activity is the root of its task.
		if (isTaskRoot()) {
			AQUtility.cleanCacheAsync(this, 3000000, 2000000);
		}
	}

	/**
	 * 检测网络是否可用
	 */
	public boolean goodNet() {
		// 得到网络连接信息
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which the check below treats as no network.
		NetworkInfo netWorkInfo = cwjManager.getActiveNetworkInfo();

		// Stays true unless the network is missing or unavailable, in which case a notice is also
		// posted to the log view.
		boolean result = true;
		// 去进行判断网络是否连接
		if (netWorkInfo != null && netWorkInfo.isAvailable()) {

		} else {
			result = false;
			sendMessage("没有可以使用的网络", 0);
		}
		return result;
	}
}
