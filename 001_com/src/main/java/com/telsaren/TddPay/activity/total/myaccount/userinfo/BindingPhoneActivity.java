/*
 * Lets the user change the bound mobile number, acting as the view for
 * ModifyBindingMobilePresenter. The presenter is created in initData and is already used in
 * initUI, so initData must run first. The code button asks for a verification code for the
 * currently bound phone and starts a countdown. The confirm button is enabled only while the code
 * field is non-empty; tapping it has the presenter validate the input and submit the change. The
 * countdown is cancelled in onDestroy.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.recaptcha.OtherRecaptchaView;
import com.telsaren.TddPay.iview.myaccount.IModifyBindingMobileView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.presenter.myaccount.ModifyBindingMobilePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

public class BindingPhoneActivity extends BaseActivity implements IModifyBindingMobileView {

    private EditText edt_verification_code;
    private OtherRecaptchaView orv_binding_phone_get_recaptcha;
    private Button btn_determining_the_setting;
    private EditText edt_new_mobile_phone;
    private ModifyBindingMobilePresenter presenter;

    @Override
    protected void initData(Intent lastIntent, Serializable lastIntentExtra) {
        super.initData(lastIntent, lastIntentExtra);
        // The activity is passed twice, once as context and once as the IModifyBindingMobileView
        // the presenter reads input from; regPresenter ties the presenter to this activity.
        presenter = new ModifyBindingMobilePresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_modify_phone);
        setTopTitle(ApplicationContext.getString(R.string.modify_the_binding_mobile_phone));

        edt_new_mobile_phone = (EditText) findViewById(R.id.edt_new_mobile_phone);
        edt_verification_code = (EditText) findViewById(R.id.edt_verification_code);
        orv_binding_phone_get_recaptcha = (OtherRecaptchaView) findViewById(
                R.id.orv_binding_phone_get_recaptcha);
        btn_determining_the_setting = (Button) findViewById(R.id.btn_determining_the_setting);
        // The confirm button stays disabled until the code watcher below sees text.
        btn_determining_the_setting.setEnabled(false);
        // The countdown key is the bound phone concatenated with the user type, and the period is
        // 60 * 1000 = 60000 ms.
        orv_binding_phone_get_recaptcha.checkUpdateCountDownTime(
                UserManager.getUser().getStrBindPhone() + presenter.getUserType(), 60 * 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener serves both buttons and dispatches by comparing v with each view.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == orv_binding_phone_get_recaptcha) {
                    // The code request goes out only if presenter.checkPhone() passes; otherwise
                    // nothing happens.
                    if (presenter.checkPhone()) {
                        ReqQueryVerification verification = new ReqQueryVerification();
                        verification.countryCode = UserManager.getUser().getCountryCode();
                        // Phone and memberNo both take the currently bound number, not the new
                        // number typed on this screen.
                        verification.phone = UserManager.getUser().getStrBindPhone();
                        verification.memberNo = UserManager.getUser().getStrBindPhone();
                        verification.userType = presenter.getUserType();
                        verification.type = "1001";
                        // startTimer receives the whole request object, so the fields above must
                        // be set before this call.
                        orv_binding_phone_get_recaptcha.startTimer(verification);
                    }
                } else if (v == btn_determining_the_setting) {
                    // The change request is sent only after presenter.checkInput() passes.
                    if (presenter.checkInput()) {
                        presenter.requestChangeMemberPhone();
                    }
                }
            }
        };
        orv_binding_phone_get_recaptcha.setOnClickListener(lazyOnClickListener);
        btn_determining_the_setting.setOnClickListener(lazyOnClickListener);

        edt_verification_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            @SuppressLint("NewApi")
            public void afterTextChanged(Editable s) {
                // Background, enabled state and text colour switch together: grey and disabled for
                // an empty code field, highlighted and enabled otherwise.
                if ("".equals(edt_verification_code.getText().toString())) {
                    btn_determining_the_setting.setBackgroundDrawable(
                            getResources().getDrawable(R.drawable.got_check_code_shape_style));
                    btn_determining_the_setting.setEnabled(false);
                    btn_determining_the_setting
                            .setTextColor(getResources().getColor(R.color.ffcccccc));
                } else {

                    btn_determining_the_setting.setBackgroundDrawable(
                            getResources().getDrawable(R.drawable.radio_button_shape_style));
                    btn_determining_the_setting.setEnabled(true);
                    btn_determining_the_setting
                            .setTextColor(getResources().getColor(R.color.white));
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        orv_binding_phone_get_recaptcha.cancelCountDownTime();
    }

    @Override
    public String getRecaptchaStr() {
        // Returns the typed verification code, trimmed of surrounding whitespace.
        return edt_verification_code.getText().toString().trim();
    }

    @Override
    public String getPhoneStr() {
        // Returns the new phone number typed by the user, trimmed.
        return edt_new_mobile_phone.getText().toString().trim();
    }
}
