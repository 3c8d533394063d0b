/*
 * Form for changing the login password, acting as the view for ModifyLoginPresenter. The presenter
 * is created in initData and registered with the activity. initUI binds the three password fields
 * and the commit button. A commit tap runs presenter.inputCheck() and sends the change request
 * only if the check passes. The presenter receives the field values through the three getters.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.myaccount.IModifyLoginView;
import com.telsaren.TddPay.presenter.myaccount.ModifyLoginPresenter;

import java.io.Serializable;

/**
 * 方法说明：【修改登录密码】
 */
public class ModifyLoginPasswordActivity extends BaseActivity implements IModifyLoginView {

    private EditText et_modify_login_password_current;
    private EditText et_modify_login_password_new_password;
    private EditText et_modify_login_password_confirm_new_password;
    private Button btn_modify_login_password_commit;
    private ModifyLoginPresenter presenter;

    @Override
    protected void initData(Intent lastIntent, Serializable lastIntentExtra) {
        super.initData(lastIntent, lastIntentExtra);
        // The activity is both the context and the IModifyLoginView the presenter reads the
        // passwords from.
        presenter = new ModifyLoginPresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_modify_login_password);
        setTopTitle(ApplicationContext.getString(R.string.modify_login_password));
        et_modify_login_password_current =
                (EditText) findViewById(R.id.et_modify_login_password_current);
        et_modify_login_password_new_password =
                (EditText) findViewById(R.id.et_modify_login_password_new_password);
        et_modify_login_password_confirm_new_password =
                (EditText) findViewById(R.id.et_modify_login_password_confirm_new_password);
        btn_modify_login_password_commit =
                (Button) findViewById(R.id.btn_modify_login_password_commit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the click listener, so taps reach the onClick override below.
        btn_modify_login_password_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs for every click first; the request is sent only for the commit button
        // and only when inputCheck passes.
        if (v == btn_modify_login_password_commit && presenter.inputCheck()) {
            presenter.requestEditPwdByMemberNo();
        }
    }

    @Override
    public String getCurrentPassword() {
        // The getters trim the field text, so leading and trailing spaces never reach the
        // presenter.
        return et_modify_login_password_current.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return et_modify_login_password_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return et_modify_login_password_confirm_new_password.getText().toString().trim();
    }
}
