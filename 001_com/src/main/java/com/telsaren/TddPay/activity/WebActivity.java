/*
 * Shows either a remote page or a supplied HTML string in a WebView inside BaseActivity's screen
 * frame. initData reads the Intent extras and adds account, version, OS and login query parameters
 * to the url; initUI and setWebView then read those fields, so initData must run before them.
 * setWebView configures the WebView, installs the chrome and page clients and the "tddpay"
 * JavaScript bridge, and starts the first load. The page-client callbacks drive the loading dialog
 * and the error overlay through the shared isError flag, which the top-left button and the
 * overlay's touch handler also read. After each error-free page, injected script sends the page
 * source back through the bridge so isShowTitel can set the top title and show or hide the
 * navigation bar.
 */
package com.telsaren.TddPay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.lang.reflect.Field;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {
    private String title;
    private String url;
    private String jsStr;
    private boolean canZoom = false;
    private String htmlStr;
    /**
     * Two values matter: "1001" hides the right button and the error background in initUI, and
     * "1002" suppresses the loading dialog in onPageStarted and on retry.
     */
    private String loadType;
    private boolean isTitle = true;
    /**
     * Passed unchanged to showLoadingDiaLogByTime; initData defaults it to 30000 when the extra is
     * absent.
     */
    private int loadTime;
    /**
     * When true, initUI shows the v_reload bar holding the back, forward, home, reload and close
     * buttons.
     */
    private boolean isReload = false;

    private WebView wv_web;
    private String dir;

    private LinearLayout ll_error;
    private TextView tv_tip;
    private RelativeLayout rll_reload;
    private View v_reload;

    private ImageView img_goback;
    private ImageView img_goforward;
    private ImageView img_index;
    private ImageView img_reload;
    private ImageView img_onback;

    private DialogUtil dialogUtil;

    /**
     * Holds the last URL seen by shouldOverrideUrlLoading; when it is non-empty after an error,
     * the top-left button steps two history entries back instead of one.
     */
    private String skipUrlString = "";

    /**
     * Set by onReceivedError and cleared by onPageStarted, by the top-left button and by a tap on
     * the error overlay; onPageFinished hides the overlay only while it is false.
     */
    private boolean isError = false;

    /**
     * Captured in onPageFinished and written back into the WebView by the focus listener.
     */
    private float scale = 0.0f;

    StringBuffer sb = new StringBuffer();
    /**
     * Written on the bridge thread by showSource, then read on the UI thread by the Runnable it
     * posts.
     */
    private  String JavaScriptString ;//页面的源码。

    private String isHiddenNav = "";//是否隐藏头部导航的标志
    private String webviewTitel = "";//在h5页面中显示头部导航的中间标题。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置软键盘显示模式
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // isConnecting comes from BaseActivity; when it is set, a one-button network error dialog
        // appears in place of the timed loading dialog.
        if (isConnecting) {
            NewDialogUtil.showOneBtnDialog(this, "网络错误，请重新请求", null, "确认", true, false);
        } else {
            dialogUtil.showLoadingDiaLogByTime(this, loadTime);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Hiding the bar here is not final, because isShowTitel makes layout_top visible again
        // after each page unless that page sets the hidden-nav marker to "yes".
        if (!isTitle) {
            this.layout_top.setVisibility(View.GONE);
        }

        this.setTopText(title);

        this.setBottomVisable(View.GONE);
        this.setCenterView(R.layout.shop_web_view);
        wv_web = (WebView) findViewById(R.id.wv_web);

        ll_error = (LinearLayout) findViewById(R.id.ll_load);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        rll_reload = (RelativeLayout) findViewById(R.id.rll_reload);
        v_reload = findViewById(R.id.v_reload);

        img_goback = (ImageView) v_reload.findViewById(R.id.img_goback);
        img_goforward = (ImageView) v_reload.findViewById(R.id.img_goforward);
        img_index = (ImageView) v_reload.findViewById(R.id.img_index);
        img_reload = (ImageView) v_reload.findViewById(R.id.img_reload);
        img_onback = (ImageView) v_reload.findViewById(R.id.img_onback);

        // With "1001" the error overlay loses its background drawable, so the page behind it shows
        // through.
        if ("1001".equals(loadType)) {
            btn_right.setVisibility(View.GONE);
            ll_error.setBackgroundDrawable(null);
        }

        if (isReload) {
            v_reload.setVisibility(View.VISIBLE);
        }

        setWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        dialogUtil = new DialogUtil();
        Intent it = this.getIntent();
        title = it.getStringExtra("title");
        url = it.getStringExtra("url");

        // The join character depends on whether a query already exists: "a/b" becomes
        // "a/b?memberNo=…&versions=…&osName=1002&isloging=1001", while "a/b?x=1" continues with
        // "&memberNo=…". isloging is "1001" when logged in and "1002" otherwise.
        if(url.contains("?")){
            sb = sb.append(it.getStringExtra("url")).append("&memberNo=").append(_global.GetCurrentAccount()).append("&versions=").append(_global.GetcurAppVersion()).append("&osName=1002").append("&isloging=").append(_global.isLogin() ? "1001" : "1002");
        }else{
            sb = sb.append(it.getStringExtra("url")).append("?memberNo=").append(_global.GetCurrentAccount()).append("&versions=").append(_global.GetcurAppVersion()).append("&osName=1002").append("&isloging=").append(_global.isLogin() ? "1001" : "1002");
        }

        // From here on url is the decorated address, and the home button also reloads this value.
        url = sb.toString();

        jsStr = it.getStringExtra("javascript");

        //加载类型：1002时不显示加载等待动画，其他情况显示。
        loadType = it.getStringExtra("loadType");
        canZoom = it.getBooleanExtra("zoom", false);
        htmlStr = it.getStringExtra("htmlStr");
        isTitle = it.getBooleanExtra("isTitleShow", true);
        loadTime = it.getIntExtra("loadTime", 30000);

        isReload = it.getBooleanExtra("isReload", false);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_error.setOnTouchListener(onTouchLoad);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        img_goback.setOnClickListener(this);
        img_goforward.setOnClickListener(this);
        img_index.setOnClickListener(this);
        img_reload.setOnClickListener(this);
        img_onback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no history the button closes the activity. After an error, a recorded skipUrlString
        // means the failed page came from a link inside the WebView, so goBackOrForward(-2) steps
        // back past it: with history A, B, failed C it lands on A. Without one it steps back a
        // single entry.
        if (btn_left == v) {
            wv_web.stopLoading();
            if (wv_web.canGoBack()) {
                if (isError == true) {
                    if (skipUrlString != null && !"".equals(skipUrlString)) {
                        wv_web.goBackOrForward(-2);
                    } else {
                        wv_web.goBackOrForward(-1);
                    }
                    // isError is true inside this branch, so the toggle always clears it.
                    isError = !isError;
                } else {
                    wv_web.goBackOrForward(-1);
                }
            } else {
                WebActivity.this.finish();
            }
        } else if (v == img_goback) {
            if (wv_web.canGoBack()) {
                wv_web.goBack();
                // Once the history start is reached the button gets its disabled image; the
                // go-forward button is handled the same way at the end of history.
                if (!wv_web.canGoBack()) {
                    img_goback.setBackgroundResource(R.drawable.webview_notgoback);
                }
            }
        } else if (v == img_goforward) {
            if (wv_web.canGoForward()) {
                wv_web.goForward();
                if (!wv_web.canGoForward()) {
                    img_goforward.setBackgroundResource(R.drawable.webview_notgoforward);
                }
            }
        } else if (v == img_index) {
            // Loads the decorated start url even when the activity was opened with htmlStr.
            wv_web.loadUrl(url);
        } else if (v == img_reload) {
            wv_web.reload();
        } else if (v == img_onback) {
            onBackPressed();
            WebActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setWebView() {

        // The app's private "database" directory serves as the geolocation database path below.
        dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wv_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = wv_web.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
        // Caching is turned off, so every page and reload is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(canZoom);// 添加支持缩放
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setDefaultFontSize(20);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        LogHelper.i("webActivity_dir", dir);

        // In zoom mode the page starts at 25% scale and is laid out as a single column.
        if (canZoom) {
            wv_web.setInitialScale(25);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // The name "tddpay" must match the window.tddpay call injected in onPageFinished, or the
        // page source never comes back.
        wv_web.addJavascriptInterface(new InJavaScriptLocalObj(), "tddpay");

        // On each focus gain, reflection writes the scale saved in onPageFinished into the private
        // mDefaultScale field. If the field is missing or inaccessible, the caught exception is
        // only printed and the scale is left as it was.
        wv_web.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        Field defaultScale = WebView.class
                                .getDeclaredField("mDefaultScale");
                        defaultScale.setAccessible(true);
                        defaultScale.setFloat(wv_web, scale);

                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        wv_web.requestFocus();
        wv_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Alerts appear as a toast; returning true means the WebView shows no alert dialog
                // of its own.
                toastPlay(message, WebActivity.this);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks, with retain set to false, so the
                // grant is not stored and the page asks again next time.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        wv_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 网页中的mailto:、geo:链接交给本地程序打开，tel:链接不处理。
                 */
                LogHelper.i("shouldOverrideUrlLoading:" + url);
                // Every intercepted URL is recorded, including mailto:, geo: and tel: links,
                // before it is dispatched.
                skipUrlString = url;
                // mailto: and geo: links go to an external ACTION_VIEW activity, and tel: links
                // are swallowed with no load at all. Any other link reloads htmlStr when one was
                // supplied, so links in supplied HTML never navigate away; otherwise the link
                // opens in this same WebView. Returning true in every case stops the WebView from
                // also loading the URL itself.
                if (url.startsWith("mailto:") || url.startsWith("geo:")) {
                    view.stopLoading();
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("tel:")) {

                } else {
                    /**
                     * 有本地组织的页面内容时加载htmlStr，否则加载链接地址。
                     * */
                    if (htmlStr != null) {
                        wv_web.loadDataWithBaseURL("",
                                htmlStr, "text/html", "UTF-8", "");
                    } else {
                        view.loadUrl(url);
                    }

                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LogHelper.i("onReceivedError:" + failingUrl);

                // Loading stops and the view is cleared so the failed content stays hidden behind
                // the overlay.
                view.stopLoading();
                view.clearView();

                isError = true;
                // Both dialog helpers are dismissed because the loading dialog may have come from
                // either one.
                DialogUtil.dismissDialog();
                NewDialogUtil.dismissDialog();
                tv_tip.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.VISIBLE);
                // The result dialog type depends on ConnectionUtil.isConn at the moment the error
                // arrives.
                NewResultDialog dialog = new NewResultDialog(WebActivity.this,
                        !ConnectionUtil.isConn(WebActivity.this) ? NewResultDialog.TYPE_OPERATE_FAIL
                                : NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                LogHelper.i("onPageStarted:" + url);
                // Each new page reopens the timed loading dialog unless loadType is "1002".
                if ("1002".equals(loadType)) {
                    DialogUtil.dismissDialog();
                    NewDialogUtil.dismissDialog();
                } else {
                    dialogUtil.showLoadingDiaLogByTime(WebActivity.this,
                            loadTime);
                }
                // Clearing the flag at every start means that, by onPageFinished, it reflects only
                // errors reported for the current load.
                isError = false;
                tv_tip.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                LogHelper.i("onPageFinished:" + url);

                // Saved so the focus listener can restore this scale later.
                scale = wv_web.getScale();
                //出现错误页面时候显示刷新按钮
                DialogUtil.dismissDialog();
                NewDialogUtil.dismissDialog();

                // The tip is shown first and hidden again only on success, so it stays visible
                // after a failed load.
                tv_tip.setVisibility(View.VISIBLE);

                if(!isError) {
                    tv_tip.setVisibility(View.GONE);
                    ll_error.setVisibility(View.GONE);
                    /**
                     * 加载javascript代码。
                     * */
                    view.loadUrl("javascript:window.tddpay.showSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {

                // POST resubmission always goes ahead without asking the user.
                resend.sendToTarget();
            }
        });
        // The first load: supplied HTML takes priority over the url.
        if (htmlStr != null) {
            wv_web.getSettings().setDefaultTextEncodingName("UTF -8");
            wv_web.loadDataWithBaseURL("", htmlStr, "text/html", "UTF-8", "");
        } else {
            wv_web.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView's database files when the activity is destroyed.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result with data, supplied HTML is reloaded; otherwise a "javascript" extra, if
        // present, runs in the current page.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String jString = data.getStringExtra("javascript");

                if (htmlStr != null) {
                    wv_web.loadDataWithBaseURL("", htmlStr, "text/html",
                            "UTF-8", "");
                } else {
                    if (jString != null) {
                        wv_web.loadUrl("javascript:" + jString);
                    }
                }
            }
        }
    }

    /**
     * @param html HTML文件的源码，通过js获取的再传到此方法里
     */
    public void isShowTitel(String html) {
        // The 7 added to the index skips the 7-character "<title>" tag, so "<title>Pay</title>"
        // yields "Pay". A page without a title tag clears the title.
        if (html.contains("<title>")) {
            webviewTitel = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        } else {
            webviewTitel = "";
        }
        // After the first "ishiddenNav" occurrence, the five characters at offsets 27 to 31 must
        // read "value"; if they do, the three characters at offsets 34 to 36 become the flag. A
        // page without the marker leaves isHiddenNav at its previous value.
        if (html.contains("ishiddenNav")) {
            if ("value".equals(html.substring(html.indexOf("ishiddenNav") + 27, html.indexOf("ishiddenNav") + 32))) {
                isHiddenNav = html.substring(html.indexOf("ishiddenNav") + 34, html.indexOf("ishiddenNav") + 37);
            } else {
                isHiddenNav = "";
            }

        }
        // Only the exact value "yes" hides the top bar; any other value, including an empty one,
        // shows it.
        if ("yes".equals(isHiddenNav)) {
            layout_top.setVisibility(View.GONE);
        } else {
            layout_top.setVisibility(View.VISIBLE);
        }
        setTopText(webviewTitel);
        LogHelper.i("dff", webviewTitel + "++" + isHiddenNav);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 点击返回按钮的时候调用
        // The hardware back key goes back one history entry or, at the history start, closes the
        // activity. Unlike the top-left button it ignores isError and skipUrlString.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            wv_web.stopLoading();
            if (!wv_web.canGoBack()) {
                finish();
                return true;
            }
            wv_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attached to the error overlay: releasing a touch while an error is showing clears the flag,
     * reopens the loading dialog unless loadType is "1002", and reloads the page.
     */
    private View.OnTouchListener onTouchLoad = new View.OnTouchListener() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (isError) {
                        isError = !isError;
                        if ("1002".equals(loadType)) {
                            DialogUtil.dismissDialog();
                            NewDialogUtil.dismissDialog();
                        } else {
                            dialogUtil.showLoadingDiaLogByTime(WebActivity.this,
                                    loadTime);
                        }
                        tv_tip.setVisibility(View.GONE);
                        wv_web.reload();
                    }
                    break;
            }
            // Returning true consumes every touch event, so touches on the overlay never reach the
            // WebView beneath it.
            return true;
        }
    };


    /**
     * 本地方法用来获取页面的源码。
     * */
    final class InJavaScriptLocalObj {
        /**
         * The WebView calls JavascriptInterface methods on a background thread, so the view
         * changes in isShowTitel are posted to the UI thread.
         */
        @JavascriptInterface
        public void showSource(String html) {
            JavaScriptString = html;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isShowTitel(JavaScriptString);
                }
            });
        }
    }
}
