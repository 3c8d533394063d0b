/*
 * Screen where a user who forgot the login password asks for a verification check. initData
 * creates the presenter and registers it with the base activity. SmsRecaptchaLayout collects
 * country, phone number and codes, and reports validity so the commit button's background can
 * change. On commit, its entity is handed to the presenter's requestCheckCode. The country chosen
 * in SelectCountryActivity comes back through onActivityResult and is pushed into the layout.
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
import com.telsaren.TddPay.common.constant.IntentConstant;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IForgetSignPasswordView;
import com.telsaren.TddPay.common.presenter.sign.ForgetSignPasswordPresenter;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

/**
 * 忘记登录密码页面
 */
public class ForgetLoginPasswordActivity extends BaseActivity implements IForgetSignPasswordView {

    /**
     * Supplies the country view, the request entity via getInfo and voice-code requests; destroy
     * is called on it in onDestroy.
     */
    private SmsRecaptchaLayout srl_forget_sign_password;//短信和图片验证码布局布局（收集手机号 短信和图片 验证码）

    private Button btn_forget_sign_password_commit; //提交申请
    private TextView tv_forget_sign_password_speech_receptcha; //语音验证码按钮

    private ForgetSignPasswordPresenter passwordPresenter;//忘记登录密码 Presenter

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        passwordPresenter = new ForgetSignPasswordPresenter(this, this);
        regPresenter(passwordPresenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.tcom_oauth_subject_forget_password));
        setHideInputMethodOutsideEditText(true);
        setCenterView(R.layout.activity_forget_sign_password);
        srl_forget_sign_password = (SmsRecaptchaLayout) findViewById(R.id.srl_forget_sign_password);
        btn_forget_sign_password_commit = (Button) findViewById(R.id.btn_forget_sign_password_commit);
        tv_forget_sign_password_speech_receptcha = (TextView) findViewById(R.id.tv_forget_sign_password_speech_receptcha);
        // The voice-code button text comes from a static method of the layout class, not from a
        // string resource.
        tv_forget_sign_password_speech_receptcha.setText(SmsRecaptchaLayout.getVoiceTipText());
        srl_forget_sign_password.setUserType("1001");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarBackgroud(null);
        setNavi(getResources().getDrawable(R.drawable.ic_red_back));
    }

    @Override
    protected void initListener() {
        super.initListener();
        srl_forget_sign_password.setOnCompleteListener(new SmsRecaptchaLayout.OnCompleteListener() {
            @Override
            public void onComplete(SmsRecaptchaLayout.SmsRecaptchaEntity smsRecaptchaEntity) {

            }
        });
        LazyOnClickListener mLazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The check calls getSelectCountryView() again, so it matches only if that method
                // returns the same view the listener is attached to below.
                if (v == srl_forget_sign_password.getSelectCountryView()) {
                    navigateForResult("com.telsaren.TddPay.common.activity.sign.SelectCountryActivity", IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY);
                } else if (v == btn_forget_sign_password_commit) {
                    SmsRecaptchaLayout.SmsRecaptchaEntity reqBean = srl_forget_sign_password.getInfo();
                    // A null result from getInfo sends nothing, so the presenter only ever
                    // receives a non-null entity.
                    if (reqBean != null) passwordPresenter.requestCheckCode(reqBean);
                } else if (v == tv_forget_sign_password_speech_receptcha) {
                    srl_forget_sign_password.requestVoiceRecaptcha();
                }
            }
        };
        srl_forget_sign_password.setOnValidateListener(new SmsRecaptchaLayout.OnValidateListener() {
            @Override
            public void onValidateChanged(boolean valid) {
                // Only the background changes; the button stays clickable, and a tap while invalid
                // still depends on getInfo at commit time.
                if (valid) {
                    btn_forget_sign_password_commit.setBackgroundResource(R.drawable.selector_bg_sign_common_red);
                } else {
                    btn_forget_sign_password_commit.setBackgroundResource(R.drawable.shape_bg_sign_common_gray_btn);
                }
            }
        });
        srl_forget_sign_password.getSelectCountryView().setOnClickListener(mLazyOnClickListener);
        btn_forget_sign_password_commit.setOnClickListener(mLazyOnClickListener);
        tv_forget_sign_password_speech_receptcha.setOnClickListener(mLazyOnClickListener);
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
    protected void onDestroy() {
        super.onDestroy();
        srl_forget_sign_password.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the country unchanged;
        // the picked FindCountry is read from the select_country_code extra.
        if (Activity.RESULT_OK == resultCode && IntentConstant.RequestCode.REQUEST_SELECT_COUNTRY == requestCode && data != null) {
            FindCountry findCountry = (FindCountry) data.getSerializableExtra("select_country_code");
            srl_forget_sign_password.setCountry(findCountry);
        }
    }

}
