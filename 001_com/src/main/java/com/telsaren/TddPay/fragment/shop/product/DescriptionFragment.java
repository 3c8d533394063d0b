/*
 * Shows a product's detail page and its parameters page in a WebView, with two text tabs for
 * switching between them. initData builds both URLs from the goods id and the current account,
 * then loads the detail page. The tabs switch pages by moving through the WebView history rather
 * than reloading. This works because the detail page is always loaded first, and the parameters
 * page is only loaded the first time its tab is chosen. Link clicks are routed by scheme: mailto,
 * geo and links to other hosts open outside the app, while links to the product host stay in the
 * view.
 */
package com.telsaren.TddPay.fragment.shop.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.view.widgets.CustWebView;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.JavaScriptinterface;

/**
 * 产品详情model
 */
public class DescriptionFragment extends BaseProductFragment {

	private View rootView;
	private TextView tv_description_text,tv_description_parameter_text;
	private CustWebView wv_description_web;
	private String webUrl,webParmeterUrl,goodsId;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_description, container, false);
		tv_description_text				= (TextView			) rootView.findViewById(R.id.tv_description_text		  );
		tv_description_parameter_text	= (TextView			) rootView.findViewById(R.id.tv_description_parameter_text);
		wv_description_web 				= (CustWebView		) rootView.findViewById(R.id.wv_description_web		  );
		// Settings and clients are installed while the view is built, before initData loads any
		// URL.
		setWebView();
		return rootView;
	}

	@Override
	protected void initListener() {
		super.initListener();
		
		tv_description_text.setOnClickListener(this);
		tv_description_parameter_text.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view == tv_description_text){
			// The selected tab is the disabled one, so the chosen tab cannot be tapped again.
			tv_description_text.setEnabled(false);
			tv_description_parameter_text.setEnabled(true);
			// The detail page is the first history entry, so going back from the parameters page
			// returns to it.
			if(wv_description_web.canGoBack()){
				wv_description_web.goBack();
			}
		}
		if(view == tv_description_parameter_text){
			tv_description_text.setEnabled(true);
			tv_description_parameter_text.setEnabled(false);
			// The first switch has no forward history, so the parameters URL is loaded. Later
			// switches move forward to the page already in history.
			if(wv_description_web.canGoForward()){
				wv_description_web.goForward();
			}else{
				setLoadUrl(webParmeterUrl);
			}
		}
	}
	
	/**
	 * Needs getProductColumn() to return a column whose goodsColumnIte is set, and it reads the
	 * current user's account. It loads the detail URL, which the history handling in onClick
	 * treats as the first page.
	 */
	public void initData(){
		goodsId			= getProductColumn().goodsColumnIte.goodsId;
		// The two URLs differ only in jumpType: "detail" here and "arguments" for the parameters
		// page.
		webUrl          = String.format("%s?jumpType=detail&goodsId=%s&memberNo=%s&mark=1002",URL.PRODUCTDETAILS,goodsId,UserManager.getUser().getCurrentAccount());
		webParmeterUrl	= String.format("%s?jumpType=arguments&goodsId=%s&memberNo=%s&mark=1002",URL.PRODUCTDETAILS,goodsId,UserManager.getUser().getCurrentAccount());
		setLoadUrl(webUrl);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView(){
		wv_description_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = wv_description_web.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(false);
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		ws.setBuiltInZoomControls(false);
		ws.setDefaultFontSize(20);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		// Page scripts can reach this JavaScriptinterface object through the global name "tddpay".
		wv_description_web.addJavascriptInterface(new JavaScriptinterface(activity), "tddpay");

		wv_description_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Makes the WebView visible and gives it focus once loading reports 100 percent.
				if (newProgress == 100) {
					wv_description_web.setVisibility(View.VISIBLE);
					view.requestFocus();
				}
			}
		});

		wv_description_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogHelper.i("shouldOverrideUrlLoading:"+url);
				// Stops the current load, then passes mailto and geo links to another app with
				// ACTION_VIEW.
				if(url.startsWith("mailto:") || url.startsWith("geo:")) {
					view.stopLoading();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else if(url.startsWith("tel:")) {
					// 电话链接不处理
				} else if(url.startsWith("http:") || url.startsWith("https:")) {
					// A link whose host matches URL.PRODUCTDETAILS's host, in any letter case,
					// loads in this view. Any other http or https link opens outside the app.
					if (isProductHost(url)) {
						view.loadUrl(url);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
				}
				// Returning true for every URL means the WebView never loads a link by itself. tel
				// links and schemes not handled above are simply dropped.
				return true;
			}

		});
	}
	
	private void setLoadUrl(String url){
		wv_description_web.loadUrl(url);
	}

	/**
	 * Compares hosts without regard to case. A URL with no host, such as one with no authority
	 * part, gives null here and so returns false.
	 */
	private static boolean isProductHost(String url) {
		String host = Uri.parse(url).getHost();
		String baseHost = Uri.parse(String.valueOf(URL.PRODUCTDETAILS)).getHost();
		return host != null && host.equalsIgnoreCase(baseHost);
	}

}
