/*
 * Collects a recharge amount typed in yuan, checks it, and on a click of the commit button builds
 * a payment request in fen and opens the payment-method screen. initUI binds the amount field and
 * the commit button, which onResume and initListener then use. The amount field is shared state:
 * checkInput writes it and the click handler reads it straight after a successful check.
 */
package com.telsaren.TddPay.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.widget.ValidatorEditText;

import java.io.Serializable;

/**
 * 文件描述：余额充值
 */
public class BalanceRechargeActivity extends BaseActivity {
    private ValidatorEditText et_balance_recharge_input_amount;
    private String amount;
    private Button btn_balance_recharge_commit;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setHideInputMethodOutsideEditText(true);
    }

    @Override
    protected void initData(Intent intent, Serializable serialData) {
        super.initData(intent, serialData);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.pay_balance_deposit));
        setCenterView(R.layout.activity_balance_recharge);
        et_balance_recharge_input_amount = (ValidatorEditText) findViewById(R.id.et_balance_recharge_input_amount);
        btn_balance_recharge_commit = (Button) findViewById(R.id.btn_balance_recharge_commit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        et_balance_recharge_input_amount.setFocusable(true);
        et_balance_recharge_input_amount.requestFocus();
        // The keyboard is shown 500 ms later on the UI handler, after the field has asked for
        // focus, because a soft-input request made before the window has focus can be ignored.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_balance_recharge_input_amount, 0);
            }
        }, 500);
    }

    @Override
    protected void initListener() {
        super.initListener();
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == btn_balance_recharge_commit) {
                    if (checkInput()) {
                        // Reads the amount that checkInput has just stored, so the conversion to
                        // fen always sees the value that passed the check.
                        PayInfoBean payInfoBean = new PayInfoBean("1073", "8888", MoneyFormatter.yuanToFen(amount), ApplicationContext.getString(R.string.pay_balance_deposit_fastbuy));
                        // The target screen is named by a class-name string, so renaming or moving
                        // that activity breaks this only at run time.
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                        startActivity(intent);
                    }
                }
            }
        };
        lazyOnClickListener.setInterval(1000);
        btn_balance_recharge_commit.setOnClickListener(lazyOnClickListener);
        et_balance_recharge_input_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Passes every focus gain and loss to the field so it can update its own look.
                et_balance_recharge_input_amount.fixUI(hasFocus);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Returns true only when the trimmed text is non-empty and its converted value is above 10; a
     * converted value of 10 shows the too-small toast, and 11 passes.
     */
    public boolean checkInput() {
        boolean result = false;

        // Trimming makes input of only spaces count as empty; the field is overwritten even when
        // the check fails.
        amount = et_balance_recharge_input_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.amount_zero));
        } else {
            // Integer.parseInt throws NumberFormatException, not caught here, if the converted
            // string is not a plain integer or is outside the int range.
            if (Integer.parseInt(MoneyFormatter.yuanToFen(amount)) <= 10) {
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_balance_deposit_amount_less));
            } else {
                result = true;
            }
        }
        return result;
    }
}
