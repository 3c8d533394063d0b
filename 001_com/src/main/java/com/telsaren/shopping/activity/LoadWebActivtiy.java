/*
 * Shows one of two web pages in a WebView and reports each loading step on screen. onCreate wires
 * the views, a Handler that appends status lines to a text view, and the WebView clients, then
 * calls loadUrl. loadUrl checks connectivity and picks the page from the intent's "loadType"
 * extra. The WebViewClient posts status text through sendMessage. Each onPageStarted arms a Timer
 * that posts a what=1 message if progress is still under 100 once timeout milliseconds have
 * passed. Tapping the error image resets the flags and calls loadUrl again.
 */
package com.telsaren.shopping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LoadWebActivtiy extends Activity {

	WebView mWebView;
	Button bt_left, bt_right;
	ProgressBar progressBar1;
	TextView textView;
	TextView loadTextViewCount;
	ImageView iamgeView;
	private static final String TAG = "LoadWebActivtiy";
	/**
	 * Created in onCreate, so it is bound to the main thread's looper; messages posted from the
	 * Timer thread are therefore handled on the UI thread.
	 */
	Handler hander;

	AQuery aq;

	/******************** 定时器配置 ***********************************/
	Timer timer;
	int count;

	/**
	 * Milliseconds the timer waits before its first progress check, here 30 seconds.
	 */
	private long timeout = 30000;
	/*********************************************************************/

	boolean isFinishFlag = false;
	/**
	 * Volatile because the WebChromeClient writes it on the UI thread while the TimerTask reads it
	 * on the Timer thread.
	 */
	volatile int currentProgress = 0;
	/**
	 * Set by the retry click so that the next onPageFinished skips its status line and timer
	 * cancel, then clears itself.
	 */
	boolean isReLoad = false;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "WorldReadableFiles" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.i(TAG, "LoadWebActivtiy");
		setContentView(R.layout.main);
		mWebView = (WebView) findViewById(R.id.webView1);
		textView = (TextView) findViewById(R.id.textView1);
		loadTextViewCount = (TextView) findViewById(R.id.textView);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);

		aq = new AQuery(this);

		aq.id(R.id.bt_left).clicked(this, "loadWebViewBtnClick");
		aq.id(R.id.bt_right).clicked(this, "loadWebViewBtnClick");

		iamgeView = (ImageView) findViewById(R.id.imageView1);
		iamgeView.setVisibility(View.GONE);

		aq.id(R.id.imageView1).clicked(this, "iamgeViewBtnClick");
		hander = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				String str = textView.getText().toString();
				Log.i(TAG, "textView:" + str);
				// New text is appended after a newline, so existing "A" plus result "B" shows
				// "A\nB".
				if (!"".equals(str)) {
					result = str + "\n" + result;
				}
				if (!"".equals(result) && null != result) {
					textView.setText(result);
				}

				// Only what=1, the timeout message, changes the title and shows the error state;
				// what=0 messages only add text.
				switch (msg.what) {
				case 1:
					setTitle("加载结束！");
					loadTextViewCount.setText("加载失败，连接超时");
					showLoadError();
				default:
					break;
				}
			}

		};
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocus();

		mWebView.setWebViewClient(new WebViewClientDemo());
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				LoadWebActivtiy.this.setProgress(progress * 1000);
				loadTextViewCount.setText(progress + "%");
				currentProgress = progress;
				if (progress == 100) {
					// 加载成功
					isFinishFlag = true;
				}

				// isFinishFlag can also be set by the timeout or by onReceivedError, and from then
				// on every progress callback takes this path.
				if (isFinishFlag) {
					showLoadSuccess();
				}
				Log.i(TAG, "isFinishFlag=" + isFinishFlag);
				Log.i(TAG, "progress=" + progress);
			}
		});
		loadUrl();
	}

	public void loadUrl() {
		if (goodNet()) {
			// The starting intent must carry extras, because getExtras() is dereferenced here.
			String loadType = getIntent().getExtras().getString("loadType");
			// "1001" selects the first page; any other value, including a missing key read as
			// null, selects the second.
			if ("1001".equals(loadType)) {
				mWebView.loadUrl("http://www.vendor.example/bsm/phone/aboutus.jsp");
			} else {
				mWebView.loadUrl("http://www.vendor.example/version/historyversion!findIosHistoryVersions.action");

			}
		} else {
			// goodNet has already queued a "no network" line before the error image is shown.
			showLoadError();
		}
	}

	public void showLoadError() {
		progressBar1.setVisibility(View.GONE);
		iamgeView.setVisibility(View.VISIBLE);
		mWebView.clearView();
	}

	public void showLoadSuccess() {
		progressBar1.setVisibility(View.GONE);
		iamgeView.setVisibility(View.GONE);
		loadTextViewCount.setText("");
		// Stops the pending timeout check so it cannot report a timeout after success; timer is
		// created in onPageStarted.
		timer.cancel();
		timer.purge();
	}

	/**
	 * Click handler for the error image: it resets the progress display and flags, then tries the
	 * same load again.
	 */
	public void iamgeViewBtnClick(View v) {
		isReLoad = true;
		isFinishFlag = false;
		loadTextViewCount.setText("");
		progressBar1.setVisibility(View.VISIBLE);
		textView.setText("");
		iamgeView.setVisibility(View.GONE);
		loadUrl();
	}

	/**
	 * Both bottom buttons share this handler, and each opens MainActivity.
	 */
	public void loadWebViewBtnClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	private class WebViewClientDemo extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps link navigation inside this WebView.
			view.loadUrl(url);
			Log.i(TAG, "准备加载:" + url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			Log.i(TAG, "正在加载资源:" + url);
			String result = "正在加载资源:" + url;
			// what 0x000 is 0, so this only adds a status line.
			sendMessage(result, 0x000);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i(TAG, "加载完毕:" + url);
			String result = "加载完毕:" + url;
			if (!isReLoad) {
				sendMessage(result, 0x000);
				timer.cancel();
				timer.purge();
			} else {
				isReLoad = false;
			}

		};

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i(TAG, "开始加载网页:" + url);
			String result = "开始加载网页:" + url;
			sendMessage(result, 0x000);
			// Cancels any earlier timer, so that only the newest page start has a timeout check
			// pending.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					// Runs first after timeout ms; when the page is under 100 percent it posts the
					// timeout message once and cancels its own timer.
					if (currentProgress < 100) {
						Log.d("testTimeout", "timeout..........." + count);
						sendMessage("连接超时，请重试", 1);
						isFinishFlag = true;
						timer.cancel();
						timer.purge();
					}
				}
			};
			// The first run is after timeout ms, and later runs follow every 1 ms until the timer
			// is cancelled.
			timer.schedule(tt, timeout, 1);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.i(TAG, "onReceivedError:" + failingUrl + ",errorCode=" + errorCode + ",description" + description);
			String result = "加载资源:" + failingUrl + "失败，code=" + errorCode + ",description=" + description;
			sendMessage(result, 0x000);
			showLoadError();
			// Marking the load finished means the next progress callback calls showLoadSuccess.
			isFinishFlag = true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

			Log.i(TAG, "onReceivedHttpAuthRequest:");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the WebView's page history first and only leaves the activity when
		// there is no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {// 点击返回按钮的时候判断有没有上一页
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Synchronized because both the UI thread and the Timer thread call it; the text travels in a
	 * Bundle under the key "result".
	 */
	public synchronized void sendMessage(String result, int what) {
		Message msg = new Message();
		Bundle date = new Bundle();
		date.putString("result", result);
		msg.setData(date);
		msg.what = what;
		hander.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// AQuery's asynchronous cache cleanup runs only when this activity is the task root, with
		// a trigger size of 3000000 and a target size of 2000000.
		if (this.isTaskRoot()) {
			long triggerSize = 3000000;
			long targetSize = 2000000;
			AQUtility.cleanCacheAsync(this, triggerSize, targetSize);
		}
	}

	/**
	 * 
	 * @Description: 检测网络是否良好
	 */
	public boolean goodNet() {
		boolean isGoodNet = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// 网络可以使用
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as no
		// network.
		if (networkinfo != null && networkinfo.isAvailable()) {
			isGoodNet = true;
		} else {
			isGoodNet = false;
			sendMessage("没有可以使用的网络", 0x000);
		}

		return isGoodNet;

	}
}
