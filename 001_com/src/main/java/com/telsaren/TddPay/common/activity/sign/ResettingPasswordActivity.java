/*
 * Screen where the user enters a new login password to finish a reset. initData creates and
 * registers the presenter and hands it any ReqChangePassWord passed in. The commit button and the
 * keyboard Done action both run checkInput and, only if it passes, requestChangePassWord. The
 * presenter reads the entered value back through getSignPassword. A toggle switches the field
 * between masked and plain text, and a text watcher recolours the button as the input becomes
 * valid or invalid.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telsaren.TddPay.common.iview.sign.IResettingSignPassword;
import com.telsaren.TddPay.common.presenter.sign.ResettingPasswordPresenter;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangePassWord;
import com.telsaren.TddPay.util.string.StringValidator;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.io.Serializable;

/**
 * 重置登录密码Activity
 */
public class ResettingPasswordActivity extends BaseActivity implements IResettingSignPassword {

    /**
     * Its trimmed text is what getSignPassword returns to the presenter.
     */
    private EditText et_resetting_sign_password;                                    //登录密码
    private IOSStyleToggle ist_resetting_is_visible;                                //密码是否可见
    private Button btn_resetting_commit;                                            //提交按钮

    private ResettingPasswordPresenter passwordPresenter;                           //重置登录密码Presenter

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        passwordPresenter = new ResettingPasswordPresenter(this, this);
        regPresenter(passwordPresenter);
        if (data != null) {
            // data must be a ReqChangePassWord, or the cast throws; when data is null the
            // presenter gets no request bean here.
            passwordPresenter.setChangePassWordBean((ReqChangePassWord) data);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.tcom_sign_subject_resetting_password));
        setCenterView(R.layout.activity_resetting_sign_password);
        et_resetting_sign_password = (EditText) findViewById(R.id.et_resetting_sign_password);
        ist_resetting_is_visible = (IOSStyleToggle) findViewById(R.id.ist_resetting_is_visible);
        btn_resetting_commit = (Button) findViewById(R.id.btn_resetting_commit);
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
        // The activity itself is the listener; onClick below calls the base handler first and
        // submits only for the commit button.
        btn_resetting_commit.setOnClickListener(this);
        ist_resetting_is_visible.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean on) {
                if (on) {
                    // On shows the password as plain text; off masks it again.
                    et_resetting_sign_password.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                } else {
                    et_resetting_sign_password.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end. The length is that of the trimmed text, which never exceeds the field's
                // length, so the index stays in range.
                et_resetting_sign_password.setSelection(getSignPassword().length());
            }
        });
        et_resetting_sign_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action runs the same check-then-request sequence as the commit
                // button.
                if (v == et_resetting_sign_password && actionId == EditorInfo.IME_ACTION_DONE) {
                    if (passwordPresenter.checkInput()) {
                        passwordPresenter.requestChangePassWord();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs.
                return false;
            }
        });
        et_resetting_sign_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String getSignPassword = s.toString();
                // Only the background changes; the button stays clickable, and checkInput still
                // decides whether a request is sent.
                if (StringValidator.isSignPassword(getSignPassword)) {
                    btn_resetting_commit.setBackgroundResource(R.drawable.selector_bg_sign_common_red);
                } else {
                    btn_resetting_commit.setBackgroundResource(R.drawable.shape_bg_sign_common_gray_btn);
                }
            }
        });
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
        // super.onClick runs for every view; only the commit button reaches the presenter.
        if (v == btn_resetting_commit) {
            if (passwordPresenter.checkInput()) {
                passwordPresenter.requestChangePassWord();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取登录密码
     *
     * @return 登录密码
     */
    @Override
    public String getSignPassword() {
        // Leading and trailing spaces are removed, so " abc123 " yields "abc123" for both the
        // presenter and the cursor placement above.
        return et_resetting_sign_password.getText().toString().trim();
    }

}
