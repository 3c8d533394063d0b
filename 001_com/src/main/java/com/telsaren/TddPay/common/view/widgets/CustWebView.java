/*
 * A WebView subclass that adds no behaviour: both constructors pass straight to WebView.
 */
package com.telsaren.TddPay.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The product description page's web view.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
