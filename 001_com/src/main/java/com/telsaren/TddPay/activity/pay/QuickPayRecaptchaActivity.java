/*
 * Runs the screen where the buyer types the code sent to their phone for a quick payment. initData
 * builds the QuickPayRecaptchaPresenter and hands it the QuickPayRecaptchaBean extra. initUI shows
 * the bean's phone, and onCreate at once starts the countdown view with a ReqGetAutoCode built
 * from the bean and the presenter's send type. Tapping the countdown view sends a fresh request.
 * The commit button submits only after the presenter's checkInput passes, and the presenter reads
 * the typed code back through getRecaptchaStr.
 */
package com.telsaren.TddPay.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.recaptcha.QuickPayRecaptchaView;
import com.telsaren.TddPay.iview.pay.IQuickPayRecaptchaView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayRecaptchaBean;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;
import com.telsaren.TddPay.presenter.pay.QuickPayRecaptchaPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.Serializable;

/**
 * @des: 闪付 输入验证码页
 */
public class QuickPayRecaptchaActivity extends BaseActivity implements IQuickPayRecaptchaView {

    private Button bt_quick_pay_recaptcha_commit;

    /** 验证码倒计时View */
    private QuickPayRecaptchaView orv_quick_pay_recaptcha;

    private EditText et_quick_pay_recaptcha;

    private TextView tv_quick_pay_recaptcha_phone_number;

    private QuickPayRecaptchaPresenter presenter;

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new QuickPayRecaptchaPresenter(this, this);
        regPresenter(presenter);
        if (serializable != null) {
            // Without this extra the bean stays unset, yet initUI and onCreate both read
            // getRecaptchaBean() fields, so callers are expected to pass a QuickPayRecaptchaBean.
            presenter.setRecaptchaBean((QuickPayRecaptchaBean) serializable);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.input_recaptcha));
        setCenterView(R.layout.activity_quick_pay_recaptcha);

        orv_quick_pay_recaptcha = (QuickPayRecaptchaView) findViewById(R.id.orv_quick_pay_recaptcha);
        et_quick_pay_recaptcha = (EditText) findViewById(R.id.et_quick_pay_recaptcha);
        tv_quick_pay_recaptcha_phone_number = (TextView) findViewById(R.id.tv_quick_pay_recaptcha_phone_number);
        bt_quick_pay_recaptcha_commit = (Button) findViewById(R.id.bt_quick_pay_recaptcha_commit);
        // Produces "+86", two spaces, then the phone as returned by StringConverter.encryptPhone.
        tv_quick_pay_recaptcha_phone_number.setText(String.format("+86  %s", StringConverter.encryptPhone(presenter.getRecaptchaBean().phone)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having already run initData and initUI, since presenter and the
        // countdown view are used right here; this sends the first code as soon as the page opens.
        ReqGetAutoCode reqGetAutoCode = new ReqGetAutoCode(presenter.getRecaptchaBean().rechargePayId, presenter.getSendType(), presenter.getRecaptchaBean().phone);
        orv_quick_pay_recaptcha.startTimer(reqGetAutoCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        super.initListener();
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == orv_quick_pay_recaptcha) {
                    // Built the same way as in onCreate, so a resend targets the same
                    // rechargePayId, send type and phone.
                    ReqGetAutoCode reqGetAutoCode = new ReqGetAutoCode(presenter.getRecaptchaBean().rechargePayId, presenter.getSendType(), presenter.getRecaptchaBean().phone);
                    orv_quick_pay_recaptcha.startTimer(reqGetAutoCode);
                } else if (v == bt_quick_pay_recaptcha_commit) {
                    //  check recaptcha input
                    if (presenter.checkInput())
                        presenter.requestTradePayVerifySale();
                }
            }
        };
        // One listener instance with this interval serves both the resend view and the commit
        // button.
        lazyOnClickListener.setInterval(1000L);
        orv_quick_pay_recaptcha.setOnClickListener(lazyOnClickListener);
        bt_quick_pay_recaptcha_commit.setOnClickListener(lazyOnClickListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public String getRecaptchaStr() {
        // Whitespace around the typed code is dropped, so " 1234 " reaches the presenter as
        // "1234".
        return et_quick_pay_recaptcha.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static last-recaptcha state before stopping this page's countdown.
        QuickPayRecaptchaView.invalidateLastRecaptcha();
        //  stop count down when exit activity
        orv_quick_pay_recaptcha.cancelCountDownTime();
    }

}
