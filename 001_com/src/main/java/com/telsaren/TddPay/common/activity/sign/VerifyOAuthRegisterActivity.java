/*
 * Sets a sign-in password to finish registering a third-party account. The already checked SMS
 * binding request arrives as a ReqCheckCodeThirdBind in the serializable data, and initData stores
 * it in the presenter. checkInput and requestMemberThirdRegister take no arguments. The password
 * is therefore not passed in here, and getSignPassword exposes the trimmed field text through the
 * view interface. The keyboard's done action and the commit button both run checkInput and then
 * requestMemberThirdRegister only if it returns true. Tapping the agreement text opens
 * WebActivity, and a successful REQUEST_SIGN_IN_FROM result closes this screen with RESULT_OK.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IVerifyOAuthRegisterView;
import com.telsaren.TddPay.common.presenter.sign.VerifyOAuthRegisterPresenter;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodeThirdBind;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.io.Serializable;

public class VerifyOAuthRegisterActivity extends BaseActivity implements IVerifyOAuthRegisterView {

    private VerifyOAuthRegisterPresenter presenter;
    private EditText et_verify_oauth_register_sign_password;
    private IOSStyleToggle ist_verify_oauth_register_is_visible;
    private Button btn_verify_oauth_register_commit;
    private TextView tv_verify_oauth_register_speech_recaptcha;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new VerifyOAuthRegisterPresenter(this, this);
        regPresenter(presenter);
        // With null data no binding request is stored in the presenter. Nothing in this activity
        // checks for that later.
        if (data != null) {
            presenter.setCheckCodeThirdBind((ReqCheckCodeThirdBind) data);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.tcom_oauth_subject_setting_password));
        setCenterView(R.layout.activity_verify_oauth_register);

        et_verify_oauth_register_sign_password = (EditText) findViewById(R.id.et_verify_oauth_register_sign_password);
        ist_verify_oauth_register_is_visible = (IOSStyleToggle) findViewById(R.id.ist_verify_oauth_register_is_visible);
        btn_verify_oauth_register_commit = (Button) findViewById(R.id.btn_verify_oauth_register_commit);
        tv_verify_oauth_register_speech_recaptcha = (TextView) findViewById(R.id.tv_verify_oauth_register_speech_recaptcha);

        // The agreement sentence is built with the service-agreement string marked as a hyperlink.
        // The tap itself is handled by the shared listener in initListener.
        tv_verify_oauth_register_speech_recaptcha.setText(StringFormatter.formatHyperLink(ApplicationContext.getString(R.string.hint_oauth_tip_click_agree),
                ApplicationContext.getString(R.string.option_service_use_protocol)));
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

        ist_verify_oauth_register_is_visible.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // On shows the characters; off masks them.
                if (isOn) {
                    et_verify_oauth_register_sign_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_verify_oauth_register_sign_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The caret goes to the trimmed length, so if the text has trailing spaces it
                // lands before them rather than at the very end.
                et_verify_oauth_register_sign_password.setSelection(getSignPassword().length());
            }
        });

        et_verify_oauth_register_sign_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Besides the action id, the handler checks that the event came from the password
                // field. It returns false so the keyboard's default handling still runs.
                if (textView == et_verify_oauth_register_sign_password && EditorInfo.IME_ACTION_DONE == actionId) {
                    if (presenter.checkInput()) {
                        presenter.requestMemberThirdRegister();
                    }
                }
                return false;
            }
        });

        // One listener covers both the commit button and the agreement text, telling them apart by
        // view identity.
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == btn_verify_oauth_register_commit) {
                    // Shares the same checkInput gate as the done action, so the request goes out
                    // only after checkInput passes.
                    if (presenter.checkInput()) {
                        presenter.requestMemberThirdRegister();
                    }
                } else if (v == tv_verify_oauth_register_speech_recaptcha) {
                    // tv_verify_oauth_register_speech_recaptcha opens the user service agreement
                    // in WebActivity, which is named by a string.
                    Intent intent = new Intent();
                    final String PROTOCOL_LINKER = URL.PROTOCOLACTIVITY;
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", PROTOCOL_LINKER);
                    navigate("com.telsaren.TddPay.activity.WebActivity", intent);
                }
            }
        };

        btn_verify_oauth_register_commit.setOnClickListener(listener);
        tv_verify_oauth_register_speech_recaptcha.setOnClickListener(listener);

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
    }

    @Override
    public String getSignPassword() {
        // Trimmed, so surrounding spaces never reach the presenter. A field holding only spaces
        // yields an empty string.
        return et_verify_oauth_register_sign_password.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码20002返回成功时关闭当前页面
        if(RESULT_OK == resultCode && SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM == requestCode){
            // Passes the success back to the screen that started this one, which in
            // VerifyOAuthActivity closes that screen in turn.
            setResult(RESULT_OK);
            finish();
        }
    }

}
