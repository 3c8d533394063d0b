/*
 * Shows an online payment's details, collects the pay password and a verification code, and then
 * hands the payment to PaymentStepPresenter. initData creates the presenter and stores the deal
 * bean, and initUI and onCreate both read that presenter, so they rely on initData having run
 * first. initUI fills the views from the bean and sets the presenter's lacking flag by comparing
 * balance with amount. It also resumes a code countdown that is still running, and initListener
 * reuses that countdown time to lock the code button. onClick checks input in a fixed order and
 * passes the presenter the value getSha512Value produces from the password, never the typed text
 * itself.
 */
package com.telsaren.TddPay.activity.pay.online;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.iview.pay.online.IPaymentStepView;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.presenter.pay.online.PaymentStepPresenter;
import com.telsaren.TddPay.utils.AppSignature;

import java.io.Serializable;

public class PaymentStepActivity extends BaseActivity implements IPaymentStepView {

    private TextView tv_payment_step_amount_money,tv_payment_step_money,tv_payment_step_balance,tv_payment_step_balance_after,
            tv_payment_step_remarks_text,tv_payment_step_the_other_account,tv_payment_step_order_number,
            tv_payment_step_payment_type,tv_payment_step_remarks,tv_payment_step_forget_pwd,tv_payment_step_tip,tv_payment_step_countdown
            ,tv_payment_step_the_other_account_text;
    private View v_payment_step_the_other_account_line;
    private EditText et_payment_step_pwd;
    private Button btn_payment_step_get_code, btn_payment_step_determine_payment;

    private EditText et_payment_step_code;

    /**
     * The custom keyboard is built from the two layouts R.xml.word and R.xml.number and bound to
     * the password field in initUI; _keyboardUtil stays null until then, which is why the focus
     * listener checks it.
     */
    private KeyboardView kv_payment_step_keyboard_view;
    private KeyboardUtil _keyboardUtil;
    private Keyboard _keyWord = null, _keyNumber = null;

    /**
     * Created in initData; every other method here dereferences it, so it must exist before
     * initUI, the signature step in onCreate and any click.
     */
    private PaymentStepPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable bean) {
        super.initData(intent, bean);
        this.presenter = new PaymentStepPresenter(this, this);
        regPresenter(this.presenter);
        // The cast requires the incoming bean to be a PayMentDealBean, otherwise a
        // ClassCastException is thrown here.
        this.presenter.setPayMentDealBean((PayMentDealBean) bean);
    }


    @Override
    protected void initUI() {
        super.initUI();
        this.setTopTitle(ApplicationContext.getString(R.string.pay_online_payment));
        setCenterView(R.layout.activity_payment_step);
        tv_payment_step_amount_money = (TextView) findViewById(R.id.tv_payment_step_amount_money);
        tv_payment_step_money = (TextView) findViewById(R.id.tv_payment_step_money);
        tv_payment_step_balance = (TextView) findViewById(R.id.tv_payment_step_balance);
        tv_payment_step_balance_after = (TextView) findViewById(R.id.tv_payment_step_balance_after);
        tv_payment_step_the_other_account_text= (TextView) findViewById(R.id.tv_payment_step_the_other_account_text);
        tv_payment_step_the_other_account = (TextView) findViewById(R.id.tv_payment_step_the_other_account);
        v_payment_step_the_other_account_line= findViewById(R.id.v_payment_step_the_other_account_line);
        tv_payment_step_order_number = (TextView) findViewById(R.id.tv_payment_step_order_number);
        tv_payment_step_payment_type = (TextView) findViewById(R.id.tv_payment_step_payment_type);
        tv_payment_step_remarks_text = (TextView) findViewById(R.id.tv_payment_step_remarks_text);
        tv_payment_step_remarks = (TextView) findViewById(R.id.tv_payment_step_remarks);
        et_payment_step_pwd = (EditText) findViewById(R.id.et_payment_step_pwd);
        tv_payment_step_forget_pwd = (TextView) findViewById(R.id.tv_payment_step_forget_pwd);
        et_payment_step_code = (EditText) findViewById(R.id.et_payment_step_code);
        btn_payment_step_get_code = (Button) findViewById(R.id.btn_payment_step_get_code);
        tv_payment_step_tip = (TextView) findViewById(R.id.tv_payment_step_tip);
        tv_payment_step_countdown = (TextView) findViewById(R.id.tv_payment_step_countdown);
        btn_payment_step_determine_payment = (Button) findViewById(R.id.btn_payment_step_determine_payment);
        kv_payment_step_keyboard_view = (KeyboardView) findViewById(R.id.kv_payment_step_keyboard_view);

        _keyWord = new Keyboard(this, R.xml.word);
        _keyNumber = new Keyboard(this, R.xml.number);
        // Both keyboards are bound to the password field only; the verification code field gets no
        // KeyboardUtil.
        _keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, kv_payment_step_keyboard_view, et_payment_step_pwd);

        tv_payment_step_money.setText(this.presenter.getPayMentDealBean().amount);
        tv_payment_step_balance.setText(this.presenter.getPayMentDealBean().carryMoney);
        // Both amounts must be plain integer strings. A null value or one like "12.50" makes
        // parseInt throw NumberFormatException. Only a balance at or above the amount clears
        // the lacking flag.
        if (Integer.parseInt(this.presenter.getPayMentDealBean().carryMoney) >= Integer.parseInt(this.presenter.getPayMentDealBean().amount)) {
            this.presenter.setLacking(false);
            // The balance covers the amount, so the remainder shown is balance minus amount:
            // carryMoney "100" and amount "30" give "70". Equal values give "0" and still count as
            // enough.
            tv_payment_step_balance_after.setText(String.format(
                    "%d",
                    Integer.parseInt(this.presenter.getPayMentDealBean().carryMoney)
                            - Integer.parseInt(this.presenter.getPayMentDealBean()
                            .amount)));
        } else {
            // Shortfall: the difference is amount minus balance with a minus sign put in front, so
            // carryMoney "20" and amount "50" give "-30". The flag set here makes the pay button
            // show the insufficient-funds dialog.
            this.presenter.setLacking(true);
            tv_payment_step_balance_after.setText(String.format(
                    "-%d",
                    Integer.parseInt(this.presenter.getPayMentDealBean().amount) - Integer.parseInt(this.presenter.getPayMentDealBean().carryMoney)));
        }

        tv_payment_step_payment_type.setText(this.presenter.getPayMentDealBean().payType);

        tv_payment_step_the_other_account.setText(this.presenter.getPayMentDealBean().receiveMemberNo);
        tv_payment_step_order_number.setText(this.presenter.getPayMentDealBean().orderId);
        // An empty or null rechargeType means a payment to another member, so the remark and the
        // receiving-account rows are shown. Otherwise the recharge type replaces the remark under
        // a transaction-type label and the account rows are hidden.
        if (TextUtils.isEmpty(this.presenter.getPayMentDealBean().rechargeType)) {
            tv_payment_step_amount_money.setText(getString(R.string.payments_money));
            tv_payment_step_remarks.setText(this.presenter.getPayMentDealBean().respBak);
            tv_payment_step_remarks_text.setText(getString(R.string.remark));
            tv_payment_step_the_other_account_text.setVisibility(View.VISIBLE);
            tv_payment_step_the_other_account.setVisibility(View.VISIBLE);
            v_payment_step_the_other_account_line.setVisibility(View.VISIBLE);
        } else {
            tv_payment_step_amount_money.setText(getString(R.string.amount_money));
            tv_payment_step_remarks.setText(this.presenter.getPayMentDealBean().rechargeType);
            tv_payment_step_remarks_text.setText(getString(R.string.transaction_type));
            tv_payment_step_the_other_account_text.setVisibility(View.GONE);
            tv_payment_step_the_other_account.setVisibility(View.GONE);
            v_payment_step_the_other_account_line.setVisibility(View.GONE);
        }

        // Picks up the remaining time of an earlier code countdown stored under the key "1008".
        // Only a value from 1 to 60000 ms resumes it, ticking every 1000 ms, so 45000 gives 45
        // one-second ticks; zero, negative or longer values start nothing.
        diffTime = RecordCountDownTime.getDiffTime("1008");
        if (diffTime > 0 && diffTime <= 60 * 1000) {
            new RecordCountDownTimeTool(diffTime, 1000, tv_payment_step_tip,
                    tv_payment_step_countdown, btn_payment_step_get_code).start();
        }
    }
    /**
     * Set in initUI and read again in initListener, so initUI must run before initListener or the
     * code button would not be locked.
     */
    private long diffTime;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the result of AppSignature.checkSignature to the presenter; this needs the
        // presenter, so it relies on super.onCreate having already run initData.
        this.presenter.setCheckSign(AppSignature.checkSignature(this));
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_payment_step_forget_pwd.setOnClickListener(this);
        btn_payment_step_get_code.setOnClickListener(this);
        btn_payment_step_determine_payment.setOnClickListener(this);
        // Same window as in initUI: while a resumed countdown runs, the code button is made
        // unclickable and given the buy3 background.
        if (diffTime > 0 && diffTime <= 60 * 1000) {
            btn_payment_step_get_code.setClickable(false);
            btn_payment_step_get_code.setBackgroundResource(R.drawable.buy3);
        }

        et_payment_step_pwd.addTextChangedListener(conTextWatcher);
        // The custom keyboard follows the password field's focus, shown when focus arrives and
        // hidden when it leaves.
        et_payment_step_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (_keyboardUtil != null) {
                    if (!hasFocus) {
                        _keyboardUtil.hideKeyboard();
                    } else {
                        _keyboardUtil.showKeyboard();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tv_payment_step_forget_pwd) {
            JumpResetPayPasswordUtil.toSetPayPassword(PaymentStepActivity.this);
        } else if (view == btn_payment_step_get_code) {
            String paymentpwd = et_payment_step_pwd.getText().toString();
            // A code is requested only once the password is 6 to 16 characters long; 5 or 17
            // characters show the paymentpassword_error dialog and send nothing.
            if(paymentpwd.length() < 6 || paymentpwd.length() > 16){
                DialogManager.get(this, OneOptionDialog.class).showInfo(
                        ApplicationContext.getString(R.string.paymentpassword_error), null,
                        ApplicationContext.getString(R.string.sure));
            }else{
                this.presenter.getCode();
            }
        } else if (view == btn_payment_step_determine_payment) {
            // Checks run in this order: sufficient funds, password length 6 to 16, then a
            // non-blank code. The first failure shows a one-button dialog and stops.
            if (this.presenter.isLacking()) {
                DialogManager.get(this, OneOptionDialog.class).showInfo(
                        ApplicationContext.getString(R.string.notSufficientFunds), null,
                        ApplicationContext.getString(R.string.sure));
            } else {
                String paymentpwd = et_payment_step_pwd.getText().toString();
                if(paymentpwd.length() < 6 || paymentpwd.length() > 16){
                    DialogManager.get(this, OneOptionDialog.class).showInfo(
                            ApplicationContext.getString(R.string.paymentpassword_error), null,
                            ApplicationContext.getString(R.string.sure));
                }else{
                    if (!TextUtils.isEmpty(et_payment_step_code.getText().toString()
                            .trim())) {
                        // The pay button is disabled before the request; nothing in this class
                        // calls setClickable(true), so re-enabling has to come through this public
                        // setClickable from elsewhere.
                        setClickable(false);
                        NetworkJNI networkJni = NetworkJNI.getInstance();
                        RefSha512Value passrefSha512Value = new RefSha512Value();
                        // getSha512Value writes its result into passrefSha512Value and GetDest
                        // reads it back; only that value and the trimmed code go to the presenter.
                        networkJni.getSha512Value(paymentpwd,
                                passrefSha512Value);
                        // The password field is cleared right after hashing, so a failed request
                        // needs the password typed again.
                        et_payment_step_pwd.setText("");
                        this.presenter.request(
                                passrefSha512Value.GetDest(),
                                et_payment_step_code.getText().toString()
                                        .trim());
                    } else {
                        // Shown when the code field is empty or holds only whitespace.
                        DialogManager.get(this, OneOptionDialog.class).showInfo(
                                "请输入验证码", null,
                                ApplicationContext.getString(R.string.sure));
                    }
                }

            }
        }
    }
    /**
     * Rejects characters missing from Constant.EDITFILLTER by deleting each such character in the
     * inserted range. E.g. with "abc", typing "#" gives start 3 and old length 3; if "#" is not allowed,
     * delete(3, 4) restores "abc".
     */
    private TextWatcher conTextWatcher = new TextWatcher() {
        // State captured in beforeTextChanged: the text length before the edit, the start of the
        // change and the number of characters inserted.
        int Num = 0;
        int Added = 0;
        int tempLength = 0;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            tempLength = s.length();
            Num = start;
            Added = after;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only edits that grow the text are filtered; deletions and same-length replacements
            // pass unchecked.
            if (s.length() > tempLength) {
                // The bounds are copied into locals because each s.delete fires this watcher again
                // and beforeTextChanged overwrites Num and Added. That nested pass shrinks the
                // text, so it filters nothing.
                int first = Num;
                int end = Num + Added;
                // Walks backward so that deleting index i leaves the lower indices, not yet
                // checked, where they were. The i < s.length() guard skips positions past the
                // current end of the text.
                for (int i = end - 1; i >= first; i--) {
                    if (i < s.length() && !Constant.EDITFILLTER.contains(String.valueOf(s.charAt(i)))) {
                        s.delete(i, i + 1);
                    }
                }
            }
        }
    };

    /**
     * Toggles only the pay button; the get-code button's clickability is handled separately in
     * initListener.
     */
    @Override
    public void setClickable(boolean clickable) {
        btn_payment_step_determine_payment.setClickable(clickable);
    }
}
