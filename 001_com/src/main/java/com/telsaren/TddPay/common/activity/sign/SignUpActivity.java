/*
 * Collects a password for a phone number handed in by the caller, submits it for member
 * registration, and closes once a sign-in screen started later reports success. initData reads the
 * country code and cellphone extras and passes both to a new presenter. The listeners added in
 * initListener all work on the password field. One toggle switches the field between plain and
 * masked text, and focus turns the other toggle off. Each edit recolours the confirm button. The
 * confirm button and the keyboard's done action both go through signUp, which applies
 * StringValidator.isSignPassword again before calling presenter.memberRegister.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISignUpView;
import com.telsaren.TddPay.common.presenter.sign.SignUpPresenter;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.util.string.StringValidator;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.widget.ClearableEditText;

import java.io.Serializable;

/**
 * Description  : 会员注册填写交易密码页面
 */
public class SignUpActivity extends BaseActivity implements ISignUpView {

    private   SignUpPresenter  presenter;
    private Button btn_sign_up_confirm;
    private IOSStyleToggle ist_sign_up_fifi;
    private ClearableEditText cet_sign_up_password;
    private IOSStyleToggle ist_sign_up_is_visible;
    private TextView tv_sign_up_tip;
    private CardView cv_sign_up_content;


    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);

        String countryCode = intent.getStringExtra("country_code");
        String cellphone = intent.getStringExtra("cellphone");
        // A missing or empty extra fails fast only when Constant.DEBUG_MODEL is set; otherwise the
        // values reach the presenter as they came, null included.
        if (Constant.DEBUG_MODEL && (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(cellphone))) {
            throw new RuntimeException("跳转此页面必须传递国家码和手机号");
        }

        presenter = new SignUpPresenter(this, this);
        regPresenter(presenter);
        //国家码
        presenter.setCountryCode(countryCode);
        //手机号
        presenter.setCellphone(cellphone);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarBackgroud(null);
        setNavi(ApplicationContext.getDrawable(R.drawable.ic_red_back));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_sign_up);
        ist_sign_up_fifi = (IOSStyleToggle) findViewById(R.id.ist_sign_up_fifi);
        cet_sign_up_password = (ClearableEditText) findViewById(R.id.cet_sign_up_password);
        btn_sign_up_confirm = (Button) findViewById(R.id.btn_sign_up_confirm);
        tv_sign_up_tip = (TextView) findViewById(R.id.tv_sign_up_tip);
        ist_sign_up_is_visible = (IOSStyleToggle) findViewById(R.id.ist_sign_up_is_visible);
        cv_sign_up_content = (CardView) findViewById(R.id.cv_sign_up_content);

        //ios风格开关
        ist_sign_up_fifi.setOn(true);
        //提示文字
        tv_sign_up_tip.setText(StringFormatter.formatHyperLink(ApplicationContext.getString(R.string.tcom_sign_tip_finish_signup),
                ApplicationContext.getString(R.string.tcom_sign_hyperlink_terms_of_use)));

    }

    @Override
    protected void initListener() {
        super.initListener();

        //ios风格开关_是否显示密码
        ist_sign_up_is_visible.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // When on, HideReturnsTransformationMethod shows the characters; when off,
                // PasswordTransformationMethod masks them.
                if (isOn) {
                    cet_sign_up_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    cet_sign_up_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Swapping the transformation method can move the caret, so it is put back after
                // the last character of the current text.
                cet_sign_up_password.setSelection(cet_sign_up_password.getText().toString().length());
            }
        });

        //ios风格开关_是否显示密码键盘
        cet_sign_up_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ist_sign_up_fifi.setOn(false);
                }else {
                    ist_sign_up_fifi.setOn(true);
                }
            }
        });

        cet_sign_up_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE submits. Returning false leaves the event unconsumed, so
                // the keyboard's default handling still runs.
                if(EditorInfo.IME_ACTION_DONE == actionId){
                    signUp();
                }
                return false;
            }
        });

        cet_sign_up_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = editable.toString();
                // This checks the raw text, whereas signUp trims before validating, so trailing
                // spaces can make the two disagree.
                if (StringValidator.isSignPassword(inputStr)) {
                    // Only the look changes: the button stays clickable in both states, and signUp
                    // validates again before anything is sent.
                    btn_sign_up_confirm.setBackgroundResource(R.drawable.selector_bg_sign_common_red);
                } else {
                    btn_sign_up_confirm.setBackgroundResource(R.drawable.shape_bg_sign_common_gray_btn);
                }
            }
        });

        //完成按钮
        btn_sign_up_confirm.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                signUp();
            }
        });

        tv_sign_up_tip.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                Intent intent = new Intent();
                // The agreement address comes from URL.PROTOCOLACTIVITY and is passed to
                // WebActivity with a fixed title under the "url" and "title" extras.
                final String PROTOCOL_LINKER = URL.PROTOCOLACTIVITY;
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", PROTOCOL_LINKER);
                // The target is named by a string, so renaming WebActivity breaks this without
                // a compile error.
                navigate("com.telsaren.TddPay.activity.WebActivity", intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 点击完成
     */
    private void signUp() {
        // The password is trimmed, so surrounding spaces are never sent. A field containing only
        // spaces becomes empty and goes through the same validity check.
        String password = cet_sign_up_password.getText().toString().trim();
        if (StringValidator.isSignPassword(password)) {
            presenter.memberRegister(password);
        } else {
            // An invalid password gives only a toast; the presenter is not called and the field
            // keeps its text.
            ToastUtil.showToast(SignUpActivity.this, ApplicationContext.getString(R.string.tip_input_validity_sign_password));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码20002返回成功时关闭当前页面
        if(RESULT_OK == resultCode && SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM == requestCode){
            // Passes the success back to the screen that started this one before closing.
            setResult(RESULT_OK);
            finish();
        }
    }
}
