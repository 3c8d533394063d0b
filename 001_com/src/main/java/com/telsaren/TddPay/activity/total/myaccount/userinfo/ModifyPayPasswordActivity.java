/*
 * Form for changing the payment password, acting as the view for ModifyPayPasswordPresenter. The
 * current password is typed into an ordinary EditText. The new and confirm passwords are entered
 * through two PayPswKeyBoardUtil keypads, and each keypad hands its finished input to the
 * presenter. Touching one entry row shows that row's keypad, hides the other, and clears the
 * presenter's stored value for that row. A commit tap runs inputCheck before
 * requestSetTradePassword.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.myaccount.IModifyPayPasswordView;
import com.telsaren.TddPay.presenter.myaccount.ModifyPayPasswordPresenter;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;

import java.io.Serializable;

/**
 * 方法说明：【修改支付密码】
 */
public class ModifyPayPasswordActivity extends BaseActivity implements IModifyPayPasswordView {
    private EditText et_modify_pay_password_current;
    private Button btn_modify_pay_password_commit;
    private LinearLayout ll_modify_pay_password_new;
    private LinearLayout ll_modify_pay_password_confirm;
    private RelativeLayout rl_modify_pay_password_keyboard_first;
    private RelativeLayout rl_modify_pay_password_keyboard_second;
    private ModifyPayPasswordPresenter presenter;
    /**
     * Keypad for the new-password row; it is created in initListener, so it needs the layouts
     * bound in initUI.
     */
    private PayPswKeyBoardUtil keyBoardFirst;
    private PayPswKeyBoardUtil keyBoardSecond;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Turns on hiding the soft keyboard when the user touches outside an edit text.
        setHideInputMethodOutsideEditText(true);
    }

    @Override
    protected void initData(Intent lastIntent, Serializable lastIntentExtra) {
        super.initData(lastIntent, lastIntentExtra);
        presenter = new ModifyPayPasswordPresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_modify_pay_password);
        setTopTitle(ApplicationContext.getString(R.string.modify_payment_password));
        et_modify_pay_password_current =
                (EditText) findViewById(R.id.et_modify_pay_password_current);
        btn_modify_pay_password_commit =
                (Button) findViewById(R.id.btn_modify_pay_password_commit);
        ll_modify_pay_password_new = (LinearLayout) findViewById(R.id.ll_modify_pay_password_new);
        ll_modify_pay_password_confirm =
                (LinearLayout) findViewById(R.id.ll_modify_pay_password_confirm);
        rl_modify_pay_password_keyboard_first =
                (RelativeLayout) findViewById(R.id.rl_modify_pay_password_keyboard_first);
        rl_modify_pay_password_keyboard_second =
                (RelativeLayout) findViewById(R.id.rl_modify_pay_password_keyboard_second);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_modify_pay_password_commit.setOnClickListener(this);
        // Each keypad is given its container layout, this activity, the row it fills, and a
        // callback that receives the completed input string.
        keyBoardFirst = new PayPswKeyBoardUtil(rl_modify_pay_password_keyboard_first, this,
                ll_modify_pay_password_new, new PayPswKeyBoardUtil.InputFinishListener() {
                    @Override
                    public void inputHasOver(String onclickStr) {
                        presenter.setNewPassword(onclickStr);
                    }
                });
        keyBoardSecond = new PayPswKeyBoardUtil(rl_modify_pay_password_keyboard_second, this,
                ll_modify_pay_password_confirm, new PayPswKeyBoardUtil.InputFinishListener() {
                    @Override
                    public void inputHasOver(String onclickStr) {
                        presenter.setConfirmPassword(onclickStr);
                    }
                });
        ll_modify_pay_password_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFirst.showKeyboard();
                keyBoardSecond.hideKeyboard();
                // Passing null discards any earlier new password, so the whole value has to be
                // entered again on the keypad.
                presenter.setNewPassword(null);
                // Returning false leaves the touch unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });
        ll_modify_pay_password_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFirst.hideKeyboard();
                keyBoardSecond.showKeyboard();
                // Passing null likewise discards the earlier confirmation, so it must be entered
                // again in full.
                presenter.setConfirmPassword(null);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The request is sent only for the commit button and only after the presenter's inputCheck
        // passes.
        if (v == btn_modify_pay_password_commit && presenter.inputCheck()) {
            presenter.requestSetTradePassword();
        }
    }

    @Override
    public String getCurrentPassword() {
        // The current password is returned exactly as typed, without trimming.
        return et_modify_pay_password_current.getText().toString();
    }
}
