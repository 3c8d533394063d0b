/*
 * First step of setting the payment password: the user requests an SMS code for the bound phone
 * and enters it. initData creates SettingPayPasswordFirstPresenter with this activity as its view
 * and stores the boolean extra on it. initUI checks the countdown under a key made of the phone
 * plus presenter.userType. Tapping the countdown view builds a ReqQueryVerification from the
 * current user and starts the timer with it. The commit button checks the code format locally
 * before the presenter sends the request, which reads the code back through getRecaptchaCode;
 * onDestroy cancels the countdown.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;
import com.telsaren.TddPay.common.view.recaptcha.OtherRecaptchaView;
import com.telsaren.TddPay.iview.myaccount.ISettingPayPasswordFirstView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.presenter.myaccount.SettingPayPasswordFirstPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringValidator;

import java.io.Serializable;

/**
 * 设置支付密码 获取验证码，输入手机验证码
 */
public class SettingPayPasswordFirstActivity extends BaseActivity implements ISettingPayPasswordFirstView {

    // CONTROL
    private EditText et_setting_pay_password_verification_code;//重置支付密码Activity中获取短信验证码的控件
    private OtherRecaptchaView orv_setting_pay_password_get_recaptcha;//获取验证码倒计时控件
    private Button btn_setting_pay_password_commit;

    // DATAS
    private SettingPayPasswordFirstPresenter presenter;
    private ResetPayPswBeanList infoList;

    @Override
    protected void initData(Intent intent, Serializable datas) {
        super.initData(intent, datas);
        // The activity is passed twice, as context and as the ISettingPayPasswordFirstView the
        // presenter reports to.
        presenter = new SettingPayPasswordFirstPresenter(this, this);
        regPresenter(presenter);
        // 获取传递过来的数据
        presenter.setSetPayPassword(intent.getBooleanExtra("1001", false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_setting_pay_password_first);
        setTopTitle(ApplicationContext.getString(R.string.check_phone_num));
        et_setting_pay_password_verification_code = (EditText) findViewById(R.id.et_setting_pay_password_verification_code);
        orv_setting_pay_password_get_recaptcha = (OtherRecaptchaView) findViewById(R.id.orv_setting_pay_password_get_recaptcha);
        btn_setting_pay_password_commit = (Button) findViewById(R.id.btn_setting_pay_password_commit);
        // The key concatenates the bound phone and userType, and 60000L is passed as the countdown
        // length, so the countdown is tracked per phone and user type.
        orv_setting_pay_password_get_recaptcha.checkUpdateCountDownTime(UserManager.getUser().getStrBindPhone() + presenter.userType, 60000L);
    }

    @Override
    protected void initListener() {
        super.initListener();
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == orv_setting_pay_password_get_recaptcha) {
                    ReqQueryVerification verificationCode = new ReqQueryVerification();
                    // All request fields come from the logged-in user held by UserManager at the
                    // moment of the tap.
                    verificationCode.countryCode = UserManager.getUser().getCountryCode();
                    verificationCode.phone = UserManager.getUser().getStrBindPhone(); //手机号码
                    // memberNo is filled with the bound phone as well.
                    verificationCode.memberNo = UserManager.getUser().getStrBindPhone();
                    verificationCode.userType = presenter.userType; //用户类型
                    verificationCode.type = "1001";

                    // startTimer receives the whole request object, so sending the code request
                    // and starting the countdown happen together in the view.
                    orv_setting_pay_password_get_recaptcha.startTimer(verificationCode);
                } else if (v == btn_setting_pay_password_commit) {//提交验证码信息
                    // The format check runs first, so a malformed code shows a toast and never
                    // reaches the presenter's request.
                    if (registerAction()) {
                        presenter.requestResetTradePasswordFirst();
                    }
                }
            }
        };
        orv_setting_pay_password_get_recaptcha.setOnClickListener(lazyOnClickListener);
        btn_setting_pay_password_commit.setOnClickListener(lazyOnClickListener);
    }

    /**
     * 校验验证码格式，不通过时提示
     */
    private boolean registerAction() {
        // Validation is delegated to StringValidator.isRecaptcha; an empty field goes through the
        // same check.
        if (!StringValidator.isRecaptcha(getRecaptchaCode())) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.recaptcha_error));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown tied to this view when the screen is destroyed.
        orv_setting_pay_password_get_recaptcha.cancelCountDownTime();
    }

    @Override
    public String getRecaptchaCode() {
        // Implements ISettingPayPasswordFirstView so the presenter can read the typed code. It
        // returns the raw text without trimming.
        return et_setting_pay_password_verification_code.getText().toString();
    }


}
