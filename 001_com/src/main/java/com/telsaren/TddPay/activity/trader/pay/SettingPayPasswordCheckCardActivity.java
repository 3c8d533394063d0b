/*
 * Runs the card check step of resetting the pay password. The screen shows the holder name and the
 * selected bank card, then collects an ID number, the full card number, the bank phone and, for
 * card types other than "1001", an expiry value, and submits them. initData stores the card bean
 * from the intent and hands the earlier response to a SettingPayPasswordCheckPresenter. initUI,
 * the four text watchers and the confirm branch all read presenter.getMix(), so initData must run
 * before them. On each edit the watchers decide whether the required fields are filled and switch
 * the confirm button between its enabled and disabled look; onClick clears single fields or
 * validates and sends the request.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.myaccount.ISettingPayPasswordCheckView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqResetTradePasswrodSecond;
import com.telsaren.TddPay.mobile.bean.xml.response.MixResetTradePasswordFirst;
import com.telsaren.TddPay.mobile.bean.xml.response.ResetPayPasswordCardInfo;
import com.telsaren.TddPay.presenter.myaccount.SettingPayPasswordCheckPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringValidator;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;

/**
 * Serves as the view the presenter reports to and as the single click listener for the four clear
 * icons and the confirm button. onClick tells those views apart by reference.
 */
public class SettingPayPasswordCheckCardActivity extends BaseActivity implements ISettingPayPasswordCheckView {

    private TextView tv_setting_pay_password_name; // 持卡人真实姓名／实名状态下姓名
    private EditText edt_setting_pay_password_id; // 持卡人身份证号／实名状态下身份证
    private EditText tv_setting_pay_password_card_number; // 卡号
    private EditText edt_setting_pay_password_phone; // 银行预留手机号
    /**
     * Expiry input. Its row is hidden for cardType "1001", so it normally stays empty there, yet
     * its text is still appended to cardInfo on confirm.
     */
    private EditText edt_setting_pay_password_credit_time;
    private TextView tv_setting_pay_password_bank_name; // 银行
    private TextView tv_setting_pay_password_bankcard_no; // 尾号
    private Button btn_setting_pay_password_commit; // 确定

    private RelativeLayout rl_setting_pay_password_id;// 实名/非实名布局
    private RelativeLayout rl_setting_pay_password_credit_time;// 借记卡/信用卡

    private ImageView iv_setting_pay_password_id_clear; // 持卡人身份证号
    private ImageView iv_setting_pay_password_card_number_clear; // 卡号
    private ImageView iv_setting_pay_password_credit_time_clear;// 有效期
    private ImageView iv_setting_pay_password_phone_clear; // 银行预留电话号码

    /**
     * Created in initData. It holds the response from the earlier step (read through getMix) and
     * sends the final request.
     */
    private SettingPayPasswordCheckPresenter presenter;
    /**
     * Card chosen on an earlier screen, read from the "bank_info" extra. Its cardType decides
     * which fields are required, and its cardInfoID and cardType go into the request.
     */
    private ResetPayPasswordCardInfo currentBean;

    /**
     * 重写initData方法
     * 初始化数据
     */
    @Override
    protected void initData(Intent intent, Serializable response) {
        super.initData(intent, response);
        presenter = new SettingPayPasswordCheckPresenter(this, this);
        // getSerializableExtra returns null when the caller put no "bank_info" extra. In that case
        // initUI fills the card rows only if the bean is non-null.
        currentBean = (ResetPayPasswordCardInfo) intent.getSerializableExtra("bank_info");
        // The boolean extra keyed "1001" defaults to false when the starting intent did not set
        // it.
        presenter.setSetPayPassword(intent.getBooleanExtra("1001",
                false));
        // Only a non-null response is cast and stored. With null, setMix is skipped.
        if (response != null) {
            presenter.setMix((MixResetTradePasswordFirst) response);
        }

    }

    /**
     * 重写initUI方法
     * 初始化界面
     */
    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.activity_cardid_check));
        setCenterView(R.layout.activity_setting_pay_password_check);

        // Each view is looked up once and kept in a field. The watchers and onClick use these
        // references rather than looking the views up again.
        tv_setting_pay_password_name = (TextView) findViewById(R.id.tv_setting_pay_password_name);
        edt_setting_pay_password_id = (EditText) findViewById(R.id.edt_setting_pay_password_id);
        tv_setting_pay_password_card_number = (EditText) findViewById(R.id.tv_setting_pay_password_card_number);
        edt_setting_pay_password_phone = (EditText) findViewById(R.id.edt_setting_pay_password_phone);
        edt_setting_pay_password_credit_time = (EditText) findViewById(R.id.edt_setting_pay_password_credit_time);

        tv_setting_pay_password_bank_name = (TextView) findViewById(R.id.tv_setting_pay_password_bank_name);
        tv_setting_pay_password_bankcard_no = (TextView) findViewById(R.id.tv_setting_pay_password_bankcard_no);
        btn_setting_pay_password_commit = (Button) findViewById(R.id.btn_setting_pay_password_commit);

        iv_setting_pay_password_id_clear = (ImageView) findViewById(R.id.iv_setting_pay_password_id_clear);
        iv_setting_pay_password_card_number_clear = (ImageView) findViewById(R.id.iv_setting_pay_password_card_number_clear);
        iv_setting_pay_password_credit_time_clear = (ImageView) findViewById(R.id.iv_setting_pay_password_credit_time_clear);
        iv_setting_pay_password_phone_clear = (ImageView) findViewById(R.id.iv_setting_pay_password_phone_clear);

        rl_setting_pay_password_id = (RelativeLayout) findViewById(R.id.rl_setting_pay_password_id);
        rl_setting_pay_password_credit_time = (RelativeLayout) findViewById(R.id.rl_setting_pay_password_credit_time);

        // 根据实名/非实名切换布局
        if ("1001".equals(presenter.getMix().isRealName)) {
            // With isRealName "1001", the name comes from the mix's memberName and the ID row is
            // shown; the watchers then also require the ID field. Any other value takes the name
            // from the card's cardMan and hides the ID row.
            tv_setting_pay_password_name.setText(presenter.getMix().memberName);
            rl_setting_pay_password_id.setVisibility(View.VISIBLE);
        } else {
            tv_setting_pay_password_name.setText(currentBean.cardMan);
            rl_setting_pay_password_id.setVisibility(View.GONE);
        }

        // The bank label, the card tail and the expiry row are set up only when a bank_info bean
        // was passed.
        if (currentBean != null) {
            // 根据储蓄卡/信用卡切换布局
            String cardType = "";
            // cardType "1001" hides the expiry row and labels the card 储蓄卡. Any other value shows
            // the row and uses 信用卡, and the ID, card and phone watchers then also wait for an
            // expiry before enabling the button.
            if ("1001".equals(currentBean.cardType)) {
                // 储蓄卡
                cardType = "储蓄卡";
                rl_setting_pay_password_credit_time.setVisibility(View.GONE);
            } else {
                cardType = "信用卡";
                rl_setting_pay_password_credit_time.setVisibility(View.VISIBLE);
            }

            // Example: bankName X with cardType "1001" gives the label 填入所选的X储蓄卡卡号.
            tv_setting_pay_password_bank_name.setText("填入所选的" + currentBean.bankName + cardType
                    + "卡号");
            // Every asterisk is stripped from the masked cardNo, so "****1234" is shown as
            // (尾号1234).
            tv_setting_pay_password_bankcard_no.setText("(尾号" + currentBean.cardNo.replace("*", "") + ")");
        }
    }

    /**
     * 重写initListener方法
     */
    @Override
    protected void initListener() {
        super.initListener();
        // All five views share this activity as their listener, and onClick dispatches on which
        // one was tapped.
        btn_setting_pay_password_commit.setOnClickListener(this);

        iv_setting_pay_password_id_clear.setOnClickListener(this);
        iv_setting_pay_password_card_number_clear.setOnClickListener(this);
        iv_setting_pay_password_credit_time_clear.setOnClickListener(this);
        iv_setting_pay_password_phone_clear.setOnClickListener(this);

        // 持卡人身份证号监听
        edt_setting_pay_password_id.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reacts only while the ID field has focus. A change made while the
                // field is unfocused, such as a clear click before requestFocus, is ignored here,
                // which is why onClick sets the button state itself.
                if (edt_setting_pay_password_id.hasFocus()) {
                    // The clear icon appears once the field holds non-blank text. Because of the
                    // trim, spaces alone do not count.
                    if (!TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())) {
                        iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                    }

                    // The "1001" path needs the ID, card number and phone all non-blank. For a
                    // non-"1001" card the button is enabled only when the expiry is filled too.
                    // With an empty expiry this pass leaves the button in whatever state it
                    // already had.
                    if ("1001".equals(presenter.getMix().isRealName)
                            && // 已经实名
                            !TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())
                            && // 身份证不为空
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        // A "1001" card needs no expiry, so the button is enabled as soon as the
                        // three text fields are filled.
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }
                    } else if ("1002".equals(presenter.getMix().isRealName)
                            && // 非实名认证
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        // The "1002" path does not check the ID field, so the hidden ID row cannot
                        // block the button.
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }

                        iv_setting_pay_password_id_clear.setVisibility(View.VISIBLE);
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.radio_button_shape_style));
                        btn_setting_pay_password_commit.setEnabled(true);
                    } else {
                        // Every other case shows the disabled background and turns the button off.
                        // This includes a missing field and an isRealName other than "1001" or
                        // "1002". The background and the enabled flag are always changed together,
                        // so the look matches the state.
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.got_check_code_shape_style));
                        btn_setting_pay_password_commit.setEnabled(false);

                        // The clear icon is hidden only when this field is empty, so a filled
                        // field keeps its icon even while the button is off.
                        if (TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())) {
                            iv_setting_pay_password_id_clear.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 卡号
        tv_setting_pay_password_card_number.addTextChangedListener(new TextWatcher() {
            // Scratch state passed from onTextChanged to afterTextChanged of the same edit.
            // formatStr is the reformatted text, mlength is the raw length including spaces, and
            // mtext is the text with spaces removed.
            private String formatStr;
            private int mlength;
            private String mtext;

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mlength and mtext are captured before the focus check, so afterTextChanged can
                // reformat the text even when the field is unfocused.
                mlength = s.length();
                mtext = s.toString().replace(" ", "");
                if (tv_setting_pay_password_card_number.hasFocus()) {
                    if (!TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())) {
                        iv_setting_pay_password_card_number_clear.setVisibility(View.VISIBLE);
                    }

                    // The fill rules match the ID watcher. Only the clear icon toggled differs:
                    // here it is the card-number icon.
                    if ("1001".equals(presenter.getMix().isRealName)
                            && // 已经实名
                            !TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())
                            && // 身份证不为空
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_card_number_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_card_number_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }
                    } else if ("1002".equals(presenter.getMix().isRealName)
                            && // 非实名认证
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_card_number_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_card_number_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }
                    } else {
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.got_check_code_shape_style));
                        btn_setting_pay_password_commit.setEnabled(false);

                        // The icon is hidden only when the card field itself is empty.
                        if (TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())) {
                            iv_setting_pay_password_card_number_clear.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // formatStr is computed on every edit but applied only when the condition below
                // holds.
                formatStr = JudgmentLegal.formatBankNumber(mtext);
                // Example: typing a fifth digit into "1234" gives mlength 5 and mtext "12345", so
                // the text is replaced. After a clear, mlength 0 passes the modulus test, but the
                // empty mtext fails the length test, so nothing is rewritten.
                if (mlength % 5 == 0 && mtext.length() > 1) {
                    // setText runs this watcher again for the new text, which recomputes mlength
                    // and mtext from the formatted value.
                    tv_setting_pay_password_card_number.setText(formatStr);
                    // The cursor is moved to the end of the formatted text, so typing continues
                    // after the last digit.
                    tv_setting_pay_password_card_number.setSelection(formatStr.length());
                }
            }
        });

        // 银行预留手机号
        edt_setting_pay_password_phone.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone watcher also acts only while its own field has focus, for the same
                // reason as the ID watcher.
                if (edt_setting_pay_password_phone.hasFocus()) {
                    if (!TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim())) {
                        iv_setting_pay_password_phone_clear.setVisibility(View.VISIBLE);
                    }
                    // The same fill rules as the other fields apply here, toggling the phone clear
                    // icon.
                    if ("1001".equals(presenter.getMix().isRealName)
                            && // 已经实名
                            !TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())
                            && // 身份证不为空
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_phone_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_phone_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }
                    } else if ("1002".equals(presenter.getMix().isRealName)
                            && // 非实名认证
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                    ) {
                        if ("1001".equals(currentBean.cardType)) {// 储蓄卡
                            iv_setting_pay_password_phone_clear.setVisibility(View.VISIBLE);
                            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.radio_button_shape_style));
                            btn_setting_pay_password_commit.setEnabled(true);
                        } else { // 信用卡
                            if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                                iv_setting_pay_password_phone_clear.setVisibility(View.VISIBLE);
                                btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.radio_button_shape_style));
                                btn_setting_pay_password_commit.setEnabled(true);
                            }
                        }
                    } else {
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.got_check_code_shape_style));
                        btn_setting_pay_password_commit.setEnabled(false);

                        // The phone clear icon is hidden only when the phone field is empty.
                        if (TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim())) {
                            iv_setting_pay_password_phone_clear.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 信用卡有效期
        edt_setting_pay_password_credit_time.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made to the expiry field while it is unfocused are ignored, matching the
                // other watchers.
                if (edt_setting_pay_password_credit_time.hasFocus()) {
                    if (!TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                        iv_setting_pay_password_credit_time_clear.setVisibility(View.VISIBLE);
                    }

                    // Unlike the other three watchers, this one does not read cardType. Both paths
                    // require the expiry to be non-blank, so editing this field enables the button
                    // only while an expiry is present.
                    if ("1001".equals(presenter.getMix().isRealName)
                            && // 已经实名
                            !TextUtils.isEmpty(edt_setting_pay_password_id.getText().toString().trim())
                            && // 身份证不为空
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                            && !TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                        iv_setting_pay_password_credit_time_clear.setVisibility(View.VISIBLE);
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.radio_button_shape_style));
                        btn_setting_pay_password_commit.setEnabled(true);
                    } else if ("1002".equals(presenter.getMix().isRealName)
                            && // 非实名认证
                            !TextUtils.isEmpty(tv_setting_pay_password_card_number.getText().toString().trim())
                            && // 卡号不为空
                            !TextUtils.isEmpty(edt_setting_pay_password_phone.getText().toString().trim()) // 手机号码不为空
                            && !TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                        iv_setting_pay_password_credit_time_clear.setVisibility(View.VISIBLE);
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.radio_button_shape_style));
                        btn_setting_pay_password_commit.setEnabled(true);
                    } else {
                        // If any required field is blank, or isRealName is neither "1001" nor
                        // "1002", the button is disabled.
                        btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.got_check_code_shape_style));
                        btn_setting_pay_password_commit.setEnabled(false);

                        // The expiry clear icon is hidden only when the expiry itself is empty.
                        if (TextUtils.isEmpty(edt_setting_pay_password_credit_time.getText().toString().trim())) {
                            iv_setting_pay_password_credit_time_clear.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 重写onClick方法
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // BaseActivity handles the click first. The branches below compare v by reference, so a
        // view that matches none of them has no further effect here.
        super.onClick(v);
        if (v == iv_setting_pay_password_id_clear) {
            // The text is cleared before requestFocus. If the field was unfocused, its watcher
            // skips this change, so the lines below hide the icon and disable the button directly.
            edt_setting_pay_password_id.setText("");
            edt_setting_pay_password_id.requestFocus();
            // showSoftInput with flags 0 asks the input method to open for the field that was just
            // refocused.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_setting_pay_password_id, 0);

            iv_setting_pay_password_id_clear.setVisibility(View.GONE);

            // Emptying any required field means the form is incomplete, so the button is disabled
            // without checking the other fields.
            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.got_check_code_shape_style));
            btn_setting_pay_password_commit.setEnabled(false);

        } else if (v == iv_setting_pay_password_card_number_clear) {
            // The same clear sequence runs for the card number. Its afterTextChanged sees an empty
            // mtext and does not reformat.
            tv_setting_pay_password_card_number.setText("");
            tv_setting_pay_password_card_number.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(tv_setting_pay_password_card_number, 0);

            iv_setting_pay_password_card_number_clear.setVisibility(View.GONE);

            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.got_check_code_shape_style));
            btn_setting_pay_password_commit.setEnabled(false);

        } else if (v == iv_setting_pay_password_credit_time_clear) {
            // The same clear sequence runs for the expiry field.
            edt_setting_pay_password_credit_time.setText("");
            edt_setting_pay_password_credit_time.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_setting_pay_password_credit_time, 0);

            iv_setting_pay_password_credit_time_clear.setVisibility(View.GONE);

            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.got_check_code_shape_style));
            btn_setting_pay_password_commit.setEnabled(false);

        } else if (v == iv_setting_pay_password_phone_clear) {
            // The same clear sequence runs for the phone field.
            edt_setting_pay_password_phone.setText("");
            edt_setting_pay_password_phone.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_setting_pay_password_phone, 0);

            iv_setting_pay_password_phone_clear.setVisibility(View.GONE);
            btn_setting_pay_password_commit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.got_check_code_shape_style));
            btn_setting_pay_password_commit.setEnabled(false);

        } else if (v == btn_setting_pay_password_commit) {
            // Only the phone format is checked here; the other fields depend on the watchers
            // having enabled the button. On failure a toast is shown and no request is built.
            if (!StringValidator.isPhone(edt_setting_pay_password_phone.getText().toString().trim())) {
                ToastUtil
                        .showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.phone_format_error));
                return;
            }

            // cardInfo 卡号_银行卡类型_手机号_有效期
            String cardInfo = tv_setting_pay_password_card_number.getText().toString().trim().replace(" ",
                    "")
                    + "_" + currentBean.cardType + "_" + edt_setting_pay_password_phone.getText().toString().trim()
                    + "_" + edt_setting_pay_password_credit_time.getText().toString().trim();

            // cardInfo joins the space-free card number, cardType, phone and expiry with
            // underscores, for example <card>_1001_<phone>_ when the expiry row was hidden and
            // left empty. The request also carries cardInfoID, the trimmed ID text (empty when its
            // row was hidden), and isRealName and hasBankCard from the mix.
            ReqResetTradePasswrodSecond reqBean = new ReqResetTradePasswrodSecond(currentBean.cardInfoID,
                    edt_setting_pay_password_id.getText().toString().trim(),
                    cardInfo, presenter.getMix().isRealName, presenter.getMix().hasBankCard);
            // The button stays enabled after the request is handed to the presenter, so another
            // tap builds and sends a new request.
            presenter.requestResetTradePasswrodSecond(reqBean);
        }
    }

}
