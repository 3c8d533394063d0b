/*
 * Runs an SMS check when sign-in needs extra verification. It has two modes, chosen by the
 * "isPasswordErrorUnlock" extra: unlocking an account locked after wrong passwords, or confirming
 * a login from a new device. initData builds the SafetyVerifyPresenter and gives it the mode and
 * any SignInputInfo. initUI then fills the reason text, phone and country fields for that mode,
 * and the confirm button sends the layout's entered info to the presenter request for that mode. A
 * country picked in SelectCountryActivity comes back through onActivityResult, and leaving
 * new-device mode without a passed check signs the user out and resets the network layer.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.sign.SignInputInfo;
import com.telsaren.TddPay.common.constant.IntentConstant;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISafetyVerifyView;
import com.telsaren.TddPay.common.presenter.sign.SafetyVerifyPresenter;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringValidator;

import java.io.Serializable;

/**
 * 安全验证：客户换设备登录或输错密码锁定时，通过短信验证码进行验证
 */
public class SafetyVerifyActivity extends BaseActivity implements ISafetyVerifyView {

    private SafetyVerifyPresenter presenter;
    /*UI*/
    private TextView tv_safety_verify_reason;
    private SmsRecaptchaLayout srl_safety_verify_sms;
    private Button btn_safety_verify_confirm;
    private TextView tv_safety_verify_voice_tip;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarBackgroud(null);
        setNavi(getResources().getDrawable(R.drawable.ic_red_back));
    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        cancelKeepAlive();

        presenter = new SafetyVerifyPresenter(this, this);
        regPresenter(presenter);

        // The extra defaults to false, so an intent without it opens new-device mode.
        presenter.setPasswordErrorUnlock(intent.getBooleanExtra("isPasswordErrorUnlock", false));

        if (data != null) { // 客户输错密码锁定时
            // The cast requires the serialized payload to be a SignInputInfo; only unlock mode
            // reads it, in setSafetyVerifyBusiness, for userName and countryCode.
            presenter.setSignInputInfo((SignInputInfo) data);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        srl_safety_verify_sms.setOnCompleteListener(new SmsRecaptchaLayout.OnCompleteListener() {
            @Override
            public void onComplete(SmsRecaptchaLayout.SmsRecaptchaEntity info) {

            }
        });
        // 注册点击
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // One listener serves three views, told apart by reference, so the country view
                // compared here must be the same object registered below.
                if (v == srl_safety_verify_sms.getSelectCountryView()) {
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SelectCountryActivity", IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY);
                } else if (v == btn_safety_verify_confirm) {
                    SmsRecaptchaLayout.SmsRecaptchaEntity reqBean = srl_safety_verify_sms.getInfo();
                    // When getInfo returns null the click sends no request at all.
                    if (reqBean != null) {
                        if (presenter.isPasswordErrorUnlock()) { //客户输错密码锁定时
                            presenter.requestUnlockMemberNo(reqBean);
                        } else {
                            presenter.requestCheckCodePlace(reqBean);
                        }
                    }
                } else if (v == tv_safety_verify_voice_tip) {
                    srl_safety_verify_sms.requestVoiceRecaptcha();
                }
            }
        };
        srl_safety_verify_sms.getSelectCountryView().setOnClickListener(listener);
        btn_safety_verify_confirm.setOnClickListener(listener);
        tv_safety_verify_voice_tip.setOnClickListener(listener);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setHideInputMethodOutsideEditText(true);

        setTopTitle(ApplicationContext.getString(R.string.tcom_sign_subject_safety_verify));
        setCenterView(R.layout.activity_safety_verify);
        tv_safety_verify_reason = (TextView) findViewById(R.id.tv_safety_verify_reason);
        srl_safety_verify_sms = (SmsRecaptchaLayout) findViewById(R.id.srl_safety_verify_sms);
        btn_safety_verify_confirm = (Button) findViewById(R.id.btn_safety_verify_confirm);
        tv_safety_verify_voice_tip = (TextView) findViewById(R.id.tv_safety_verify_voice_tip);
        tv_safety_verify_voice_tip.setText(SmsRecaptchaLayout.getVoiceTipText());

        // Reads the mode from the presenter, so initData must have run before initUI or presenter
        // is still null here.
        setSafetyVerifyBusiness(presenter.isPasswordErrorUnlock());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SMS layout on every exit, before the failure check below.
        srl_safety_verify_sms.destroy();

        // 客户更换设备，验证未通过则用户登录失败
        if (!presenter.isCheckCodePlaceSuccess() && !presenter.isPasswordErrorUnlock()) {
            onFailureCheckPlace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In new-device mode, backing out counts as a failed check whatever the verification
        // state; unlock mode only closes the screen.
        if (!presenter.isPasswordErrorUnlock()) {
            onFailureCheckPlace();
        }
    }

    /**
     * Signs the user out after a failed new-device check. It drops the current account from the
     * saved login history, switches to the guest user and resets the native network layer. The
     * account is read while the signed-in user is still current, before setUserToGuest runs.
     */
    private void onFailureCheckPlace() {
        HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
        historyUserDao.deleteUser(UserManager.getUser().getCurrentAccount());
        UserManager.getInstance().setUserToGuest();

        NetworkJNI.getInstance().SetDownWorkKey(false);
        NetworkJNI.getInstance().networkCleanup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Only an OK result for the country request that carries data is used;
            // "select_country_code" is the key under which SelectCountryActivity writes its
            // FindCountry.
            if (IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY == requestCode && data != null) {
                FindCountry country = (FindCountry) data.getSerializableExtra("select_country_code");
                srl_safety_verify_sms.setCountry(country);
            }
        }
    }

    /**
     * Fills the screen for the given mode and locks fields that must not change. Each mode sets
     * its own reason text and its own user type code on the SMS layout.
     */
    public void setSafetyVerifyBusiness(boolean isPasswordErrorUnlock) {
        if (isPasswordErrorUnlock) { // 密码错误锁定
            tv_safety_verify_reason.setText(ApplicationContext.getString(R.string.tcom_sign_tip_safety_verify_password_error_limit));
            srl_safety_verify_sms.setUserType("1119");

            // Without a SignInputInfo, unlock mode leaves both phone and country editable.
            if (presenter.getSignInputInfo() != null) {
                // The phone is prefilled and locked only if the login name passes isNaturalNumber,
                // for example userName "12345"; a non-numeric name leaves the field for the user
                // to type.
                if (StringValidator.isNaturalNumber(presenter.getSignInputInfo().userName)) {
                    srl_safety_verify_sms.getPhoneEditText().setText(presenter.getSignInputInfo().userName);
                    srl_safety_verify_sms.getPhoneEditText().setEnabled(false);
                }

                // countryCode is shown after a plus sign, so "44" becomes "+44", and the picker is
                // disabled.
                srl_safety_verify_sms.getSelectCountryView().setText(String.format("+%s", presenter.getSignInputInfo().countryCode));
                srl_safety_verify_sms.getSelectCountryView().setEnabled(false);
            }
        } else { // 换设备登录时
            tv_safety_verify_reason.setText(ApplicationContext.getString(R.string.tcom_sign_tip_safety_verify_change_device));
            srl_safety_verify_sms.setUserType("1118");
            srl_safety_verify_sms.getPhoneEditText().setText(UserManager.getUser().getStrBindPhone());
            srl_safety_verify_sms.getPhoneEditText().setEnabled(false);

            // When no code is stored the screen falls back to "86", shown as "+86". In this mode
            // the phone is always the bound phone, and both fields are locked.
            String code = RecordPreferences.getInstance(ApplicationContext.getContext()).getUserTddPayCountryCode();
            if (code == null) {
                code = "86";
            }
            srl_safety_verify_sms.getSelectCountryView().setText(String.format("+%s", code));
            srl_safety_verify_sms.getSelectCountryView().setEnabled(false);
        }
    }
}
