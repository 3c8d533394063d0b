/*
 * Screen where the user types a new payment password and then types it again, each on its own
 * custom keypad, and submits both through SettingPayPasswordConfirmPresenter. initData builds the
 * presenter and hands it the boolean extra and the optional MixResetTradePasswordFirst payload.
 * initUI then reads that flag to pick the title, so it depends on initData having run first. Each
 * keypad reports a finished entry to the presenter, and touching either entry row swaps which
 * keypad is visible. The commit button asks the presenter to validate both entries before it sends
 * the request.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.MixResetTradePasswordFirst;
import com.telsaren.TddPay.presenter.myaccount.SettingPayPasswordConfirmPresenter;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;

/**
 * 设置支付密码，输入新密码及确认新密码
 */
public class SettingPayPasswordConfirmActivity extends BaseActivity {

    // CONTROL
    private RelativeLayout rl_setting_pay_password_confirm_keyboard_first;
    private RelativeLayout rl_setting_pay_password_confirm_keyboard_second;
    private LinearLayout ll_setting_pay_password_confirm_new;
    private LinearLayout ll_setting_pay_password_confirm_second;
    private Button btn_setting_pay_password_confirm_commit;// 提交按钮

    /**
     * Bound to the first entry row; its finished input becomes the presenter's new password.
     */
    private PayPswKeyBoardUtil keyBoardFirst;// 第一次密码输入框的键盘
    /**
     * Bound to the second entry row; its finished input becomes the presenter's confirm password,
     * which the presenter checks on commit.
     */
    private PayPswKeyBoardUtil keyBoardSecond;// 第二次密码输入框的键盘

    private SettingPayPasswordConfirmPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable datas) {
        super.initData(intent, datas);
        // Created here and not in initUI because initUI and the listeners read it. The flag below
        // comes from the extra "1001" and is false when the extra is missing.
        presenter = new SettingPayPasswordConfirmPresenter(this);
        regPresenter(presenter);
        // 获取传递过来的数据
        presenter.setSetPayPassword(intent.getBooleanExtra("1001", false));

        // The payload is optional: when it is absent, setRespBean is simply not called. When
        // present, the cast assumes the caller passed a MixResetTradePasswordFirst.
        if (datas != null) {
            presenter.setRespBean((MixResetTradePasswordFirst) datas);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_setting_pay_password_confirm);
        // The flag stored in initData chooses between the two title strings.
        if (presenter.isSetPayPassword()) {
            setTopTitle(ApplicationContext.getString(R.string.set_up_payment_password));
        } else {
            setTopTitle(ApplicationContext.getString(R.string.set_up_payment_passwords));
        }
        // 初始化控件
        btn_setting_pay_password_confirm_commit = (Button) findViewById(R.id.btn_setting_pay_password_confirm_commit);
        ll_setting_pay_password_confirm_new = (LinearLayout) findViewById(R.id.ll_setting_pay_password_confirm_new);
        ll_setting_pay_password_confirm_second = (LinearLayout) findViewById(R.id.ll_setting_pay_password_confirm_second);
        rl_setting_pay_password_confirm_keyboard_first = (RelativeLayout) findViewById(R.id.rl_setting_pay_password_confirm_keyboard_first);
        rl_setting_pay_password_confirm_keyboard_second = (RelativeLayout) findViewById(R.id.rl_setting_pay_password_confirm_keyboard_second);
        // 生成按键回调
        keyBoardFirst = new PayPswKeyBoardUtil(rl_setting_pay_password_confirm_keyboard_first, this, ll_setting_pay_password_confirm_new, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String password) {
                presenter.setNewPassword(password);
            }
        });

        keyBoardSecond = new PayPswKeyBoardUtil(rl_setting_pay_password_confirm_keyboard_second, this, ll_setting_pay_password_confirm_second, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String password) {
                presenter.setConfirmPassword(password);
            }
        });

        // 第一次输入密码框的触摸监听
        ll_setting_pay_password_confirm_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the second keypad before showing the first so only one keypad is open at a
                // time. Returning false leaves the touch unconsumed, so the row's other touch
                // handling still runs.
                keyBoardSecond.hideKeyboard();
                keyBoardFirst.showKeyboard();
                return false;
            }
        });

        // 第二次输入密码框的触摸监听
        ll_setting_pay_password_confirm_second.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirror of the first row's listener: the first keypad closes and the second one
                // opens.
                keyBoardFirst.hideKeyboard();
                keyBoardSecond.showKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == btn_setting_pay_password_confirm_commit) {
                    // checkInput gates the request, so nothing is sent when the presenter rejects
                    // the two entries.
                    if (presenter.checkInput()) {
                        presenter.requestSetTradePasswordNew();
                    }
                }
            }
        };
        btn_setting_pay_password_confirm_commit.setOnClickListener(lazyOnClickListener);
    }
}
