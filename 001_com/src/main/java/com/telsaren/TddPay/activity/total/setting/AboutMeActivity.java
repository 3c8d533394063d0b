/*
 * Shows the About screen: the installed version, a status line for update checks, and links to the
 * service agreement, the official website and the privacy policy. An update check runs once when
 * the screen opens and again whenever the update row is tapped. Each check shows the loading
 * dialog and asks GetVersionsUpdateMessPresenter, which reports back through notifyUpdate or
 * checkUpdateFailed; both dismiss the dialog. isFirstRequest separates the two kinds of check: the
 * opening one only sets the status label, while a tapped one can also open the update screen or
 * show a toast. The presenter is released in onDestroy.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.update.GetVersionsUpdateMessPresenter;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.IAboutMeView;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.Serializable;

public class AboutMeActivity extends BaseActivity implements IAboutMeView {
    /**
     * 检测更新
     */
    private RelativeLayout checkForUpdateLayout;
    /**
     * 检测更新结果信息
     */
    private TextView checkResult;

    /**
     * 用户服务协议
     */
    private RelativeLayout userServiceAgreementLayout;
    /**
     * 官网
     */
    private RelativeLayout officialWebsiteLayout;

    private TextView tvVersion;
    private TextView tv_about_me_privacy_policy;
    /**
     * Version name read once in initUI and shown with a leading v.
     */
    private String currentVersionStr;

    /**
     * 版本更新功能 Presenter
     */
    private GetVersionsUpdateMessPresenter updateMessPresenter;

    /** 是否是第一次请求版本更新数据 */
    private boolean isFirstRequest = true;

    /** 检测更新点击，防止短时间内重复请求 */
    private LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
        @Override
        public void onLazyClick(View v) {
            // This listener is attached only to the update row, with an interval of 3000 set in
            // initListener to hold back repeated checks.
            if (v == checkForUpdateLayout) {
                // Clearing the flag before requesting makes notifyUpdate treat this result and
                // every later one as user-requested, so it may open the update screen or show a
                // toast; nothing sets it back to true.
                isFirstRequest = false;
                DialogManager.get(AboutMeActivity.this, LoadingDialog.class).showInfo(null, false);
                updateMessPresenter.requestGetVersionsUpdateMess();
            }
        }
    };

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // The presenter is built here and used by onCreate and the click listener, so it must
        // exist before either runs; this activity is passed as the view that receives its
        // callbacks.
        updateMessPresenter = new GetVersionsUpdateMessPresenter(this,
                this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogManager.get(this, LoadingDialog.class).showInfo(null, false);
        // Automatic check on opening; isFirstRequest is still true, so its result only sets the
        // status label.
        updateMessPresenter.requestGetVersionsUpdateMess();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_about_me);
        setTopTitle(ApplicationContext.getString(R.string.about_us));
        checkForUpdateLayout = (RelativeLayout) findViewById(R.id.layout_check_for_update);
        userServiceAgreementLayout = (RelativeLayout) findViewById(R.id.layout_user_service_agreement);
        officialWebsiteLayout = (RelativeLayout) findViewById(R.id.layout_telsaren_official_website);
        tv_about_me_privacy_policy = (TextView) findViewById(R.id.tv_about_me_privacy_policy);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        currentVersionStr = AppInfoUtil.getVersionName();
        // For example, version name 2.3.1 is shown as v2.3.1 followed by two tabs.
        tvVersion.setText("v" + currentVersionStr + "\t\t");
        checkResult = (TextView) findViewById(R.id.tv_check_result);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lazyOnClickListener.setInterval(3000);
        checkForUpdateLayout.setOnClickListener(lazyOnClickListener);
        userServiceAgreementLayout.setOnClickListener(this);
        officialWebsiteLayout.setOnClickListener(this);
        tv_about_me_privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == userServiceAgreementLayout) {
            // The agreement opens in the in-app web activity with a fixed title and the protocol
            // URL constant.
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
            intent.putExtra("title", "用户服务协议");
            intent.putExtra("url", URL.PROTOCOLACTIVITY);
            startActivity(intent);
        } else if (v == officialWebsiteLayout) {
            Uri uri = Uri.parse("http://" + getString(R.string.telsaren_website));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (v == tv_about_me_privacy_policy) {
            String uri = "http://privacy.example-company.example/privacy.html";
            // The privacy policy opens in the same web activity with a fixed page address.
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.WebActivity", null);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", uri);
            startActivity(intent);
        }
    }

    @Override
    public void notifyUpdate(String updateStatus, String versionDesc) {
        // The loading dialog is dismissed first, whether the check was automatic or tapped.
        DialogManager.dismiss(this);
        // 更新结果 message 设置检测结果
        // 是否应该提示更新
        if (updateStatus != null) {
            // 1002 and 1003 both mean a newer version is available, and 1002 also marks it forced.
            // Any other non-null status counts as up to date. A null status leaves the label
            // unchanged.
            if (TextUtils.equals("1002", updateStatus)
                    || TextUtils.equals("1003", updateStatus)) {
                checkResult.setText("有新版本可用");
                checkResult.setTextColor(Color.parseColor("#ffff5000"));
                // 判断是否是第一次进入
                if (!isFirstRequest) {
                    // The update screen is launched only for tapped checks, and only while
                    // UpdateUI's static flag says it is not already showing. For example, status
                    // 1002 gives isForceUpdate true and 1003 gives false; versionDesc is passed on
                    // as the update text.
                    if (!UpdateUI.isShowedDialogActivity) {
                        Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.update.UpdateUI", null);
                        it.putExtra("isForceUpdate", TextUtils.equals("1002",
                                updateStatus));
                        it.putExtra("updateContent", versionDesc);
                        startActivity(it);
                    }
                }
            } else {
                checkResult.setText(getString(R.string.latest_version));
                checkResult.setTextColor(Color.parseColor("#9f9f9f"));
                // 判断是否是第一次进入
                if (!isFirstRequest) {
                    // Toast only after a tapped check; the opening check stays silent.
                    ToastUtil.show(ApplicationContext.getContext(), ApplicationContext.getString(R.string.latest_version));
                }
            }
        }
    }

    @Override
    public void checkUpdateFailed(String errorInfo) {
        DialogManager.dismiss(this);
        ToastUtil.show(ApplicationContext.getContext(), "获取最新版本信息失败");
        // Clears the status text so no earlier result remains after a failed check.
        checkResult.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers teardown when initData never created the presenter.
        if (updateMessPresenter != null) {
            updateMessPresenter.destory();
        }
    }
}
