package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.log.LogHelper;

/**
 * 类描述：我的天地-设置-常见问题 -webview
 */
public class AnswerActivity extends BaseActivity {
	/**
	 * Tag for debug logging; the URL is logged both before and after the settings are applied.
	 */
	private static final String TAG = "AnswerActivity";
	private WebView wv;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page URL comes only from the "url" extra, which CommonProblemListActivity fills from
		// the tapped question.
		url = getIntent().getStringExtra("url");
		LogHelper.d(TAG, url);
		setTopText(R.string.commonproblems);
		setCenterView(R.layout.activity_answer);
		wv = (WebView) findViewById(R.id.wv);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // webview右侧滚动条样式
		wv.setVerticalScrollBarEnabled(false);// webview是否显示垂直滚动条
		wv.setHorizontalScrollBarEnabled(false); // webview是否显示水平滚动条
		WebSettings ws = wv.getSettings();
		ws.setUseWideViewPort(true);// **描述：设置 WebView 加载的网页**页面宽度的适配；(true) (*)
		ws.setDefaultTextEncodingName("utf-8");// 设置WebView的默认字符编码； utf-8(*)
		// With no cache, every visit fetches the answer page from the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存 // 描述：设置在该 webview 上的缓存模式；(*)  // 不占用缓存空间
		ws.setAppCacheEnabled(false); // 不缓存 // 描述：设置 WebView 加载时是否使用 Application Cache<H5> 策略；(*)
		ws.setJavaScriptEnabled(true); // (*) // 描述：设置 WebView 是否允许 JavaScript 运行；   // 默认为 false；
		ws.setAllowFileAccess(false); // (*) // 描述：设置 WebView 是否允许访问平台的文件系统；
		ws.setDatabaseEnabled(true); // (*) // 描述：设置 WebView 是否使用 H5 本地存储；
		ws.setGeolocationEnabled(true);// （*）// 描述：是否允许地理位置；
		ws.setDomStorageEnabled(true);// (*) // 描述：设置 WebView 是否使用 dom storage 特性；
		ws.setDefaultFontSize(20);// （*） // 描述：设置 WebView 默认字体大小；[1,72]; 默认 16;
		ws.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS弹出窗（JS的window.open，默认为false） 
		
		LogHelper.d(TAG, url);
		wv.loadUrl(url);
		// Returning true after loading the URL here keeps followed links inside this WebView
		// rather than handing them to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	@Override
	protected void initUI() {
		super.initUI();
	}

}
