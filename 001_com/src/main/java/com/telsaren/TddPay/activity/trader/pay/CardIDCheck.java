/*
 * Collects an ID number, bank card number, phone number and, for credit cards, an expiry date,
 * then submits them for an identity and card check. receiveDataFromPrevious stores the incoming
 * ResetPayPswBeanList and its first card bean. initUI reads them to pick the displayed name, to
 * show the ID row only for real-name users, and to show the expiry row only for cards whose type
 * is not "1001". Four TextWatchers re-check on each edit whether the required fields are filled,
 * and switch the next button between its enabled and disabled look. Pressing next checks the phone
 * pattern, and request then sends the card details and opens PayPswResetConfirm when the server
 * answers with code 551001.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ResetPayPswBean;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面: 身份信息核对
 */

public class CardIDCheck extends BaseActivity {

    /**
     * 用户名
     */
    private TextView tv_user_name;

    /**
     * 身份证号
     */
    private EditText edt_id;

    /**
     * 卡号
     */
    private EditText edt_cardnum;

    /**
     * 手机号
     */
    private EditText edt_phone;
    /**
     * 信用卡有效期
     */
    private EditText edt_credit_time;

    /**
     * 卡 名
     */
    private TextView card_name;

    /**
     * 卡尾号
     */
    private TextView card_num_end;

    /**
     * 下一步
     */
    private Button next_btn;

    /**
     * 身份号码清除按钮
     */
    private ImageView iv_id_clear;

    /**
     * 卡号清除按钮
     */
    private ImageView iv_cardnum_clear;
    /**
     * 信用卡有效期清除按钮
     */
    private ImageView iv_credit_clear;

    /**
     * 手机号清除按钮
     */
    private ImageView iv_phone_clear;

    /**
     * Row holding the ID-number input. It is visible only when isRealName is "1001", and in that
     * case the watchers require the ID before next is enabled.
     */
    private RelativeLayout rl_user_id;
    //信用卡有效期显示隐藏
    private RelativeLayout rl_credit_time;
    /**
     * 卡号类型
     */
    private String type;

    /**
     * A new anonymous request is stored here each time the phone check in next passes; it is used
     * only to start that request.
     */
    private HttpRequest httpRequest;


    /**
     * currentinfoList and currentBean are read here directly, so receiveDataFromPrevious must
     * already have stored them before this runs.
     */
    @Override
    protected void initUI() {
        super.initUI();

        setTopText(getString(R.string.activity_cardid_check));
        setLeftButton(View.VISIBLE);
        setCenterView(R.layout.activity_cardid_check);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        edt_id = (EditText) findViewById(R.id.edt_id);
        edt_cardnum = (EditText) findViewById(R.id.edt_cardnum);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_credit_time = (EditText) findViewById(R.id.edt_credit_time);
        card_name = (TextView) findViewById(R.id.card_name);
        card_num_end = (TextView) findViewById(R.id.card_num_end);

        next_btn = (Button) findViewById(R.id.next_btn);

        iv_id_clear = (ImageView) findViewById(R.id.iv_id_clear);
        iv_cardnum_clear = (ImageView) findViewById(R.id.iv_cardnum_clear);
        iv_credit_clear = (ImageView) findViewById(R.id.iv_credit_clear);
        iv_phone_clear = (ImageView) findViewById(R.id.iv_phone_clear);

        rl_user_id = (RelativeLayout) findViewById(R.id.rl_id);
        rl_credit_time = (RelativeLayout) findViewById(R.id.rl_credit_time);


        // A real-name user ("1001") sees the member name and must type the ID number. Any other
        // user sees the cardholder name from the card bean, and the ID row is hidden, so the
        // non-real-name watcher branches never test the ID.
        if ("1001".equals(currentinfoList.getIsRealName())) { // 已实名
            tv_user_name.setText(currentinfoList.getMemberName());
            rl_user_id.setVisibility(View.VISIBLE);
        } else {
            tv_user_name.setText(currentBean.getCardMan());
            rl_user_id.setVisibility(View.GONE);
        }
        if (currentBean != null) {
            // type only feeds the prompt text below. For a debit card the expiry row is hidden, so
            // the expiry that request sends is whatever that hidden field holds.
            if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                type = "储蓄卡";
                rl_credit_time.setVisibility(View.GONE);//信用卡有效期
            } else {// 信用卡
                type = "信用卡";
                rl_credit_time.setVisibility(View.VISIBLE);//信用卡有效期
            }
            // Example: for a bank name X and a non-debit card the prompt reads 填入所选的X信用卡卡号, and
            // the tail label shows the stored card number with every asterisk removed.
            card_name.setText("填入所选的" + currentBean.getBankName() + type + "卡号");
            // 用*替换的卡号 要去掉 *
            card_num_end.setText("(尾号" + currentBean.getCardNo().replace("*", "") + ")");

        }
    }

    /**
     * Every clear icon and the next button are routed to this activity's onClick. Each input gets
     * its own watcher, and each watcher repeats the same completeness rules from that field's
     * point of view, toggling only its own clear icon.
     */
    @Override
    protected void initListener() {
        super.initListener();

        next_btn.setOnClickListener(this);
        iv_id_clear.setOnClickListener(this);
        iv_cardnum_clear.setOnClickListener(this);
        iv_credit_clear.setOnClickListener(this);
        iv_phone_clear.setOnClickListener(this);

        edt_id.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The form is re-checked only while this field has focus, so text set from code on
                // an unfocused field leaves the button and icons as they were.
                if (edt_id.hasFocus()) {

                    // A non-empty ID shows its clear icon. The icon is hidden again only in the
                    // incomplete branch below, and only when the field is empty.
                    if (!JudgmentLegal.isNull(edt_id.getText().toString()
                            .trim())) {
                        iv_id_clear.setVisibility(View.VISIBLE);
                    }

                    // A real-name user needs the ID, card number and phone. With a debit card
                    // ("1001") that completes the form; any other card type also needs the expiry.
                    // If the expiry is still empty, neither inner branch touches the button, so it
                    // keeps its previous state.
                    if ("1001".equals(currentinfoList.getIsRealName())
                            && !JudgmentLegal.isNull(edt_id.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                        if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                            iv_id_clear.setVisibility(View.VISIBLE);

                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.radio_button_shape_style));
                            next_btn.setEnabled(true);
                        } else {// 信用卡
                            if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                iv_id_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            }
                        }
                    } else {
                        // The non-real-name case ("1002") has no ID row, so only the card number
                        // and phone are tested in this condition.
                        if ("1002".equals(currentinfoList.getIsRealName())
                                && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                                && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                            if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                                iv_id_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            } else {// 信用卡
                                if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                    iv_id_clear.setVisibility(View.VISIBLE);

                                    next_btn.setBackgroundDrawable(getResources()
                                            .getDrawable(R.drawable.radio_button_shape_style));
                                    next_btn.setEnabled(true);
                                }
                            }
                            iv_id_clear.setVisibility(View.VISIBLE);

                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.radio_button_shape_style));
                            next_btn.setEnabled(true);
                        } else {
                            // Any other combination leaves the form incomplete, including an
                            // isRealName value that is neither "1001" nor "1002". The button gets
                            // the disabled drawable and stops accepting clicks.
                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.got_check_code_shape_style));
                            next_btn.setEnabled(false);

                            if (JudgmentLegal.isNull(edt_id.getText().toString()
                                    .trim())) {
                                iv_id_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_cardnum.addTextChangedListener(new TextWatcher() {
            // This is the raw length including spaces; afterTextChanged reads it to decide when to
            // reformat.
            private int mlength; //记录字数

            // onTextChanged sets this before afterTextChanged runs for the same edit, so
            // afterTextChanged always sees the values for that edit.
            private String mtext;  //去掉空格的银行卡号
            //格式化后的银行卡号
            private String formatStr;

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Both values are recorded before the focus check, so the reformatting in
                // afterTextChanged also runs for edits made while the field is unfocused.
                mlength = s.length();
                mtext = s.toString().replace(" ", "");
                if (edt_cardnum.hasFocus()) {

                    if (!JudgmentLegal.isNull(edt_cardnum.getText().toString()
                            .trim())) {
                        iv_cardnum_clear.setVisibility(View.VISIBLE);
                    }

                    // Uses the same rules as the ID watcher, but toggles the card-number clear
                    // icon.
                    if ("1001".equals(currentinfoList.getIsRealName())
                            && !JudgmentLegal.isNull(edt_id.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                        if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                            iv_cardnum_clear.setVisibility(View.VISIBLE);

                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.radio_button_shape_style));
                            next_btn.setEnabled(true);
                        } else {// 信用卡
                            if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                iv_cardnum_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            }
                        }
                    } else {
                        // Non-real-name case: the card number and phone are needed, plus the
                        // expiry when the card type is not "1001". If that expiry is empty, the
                        // button keeps its state.
                        if ("1002".equals(currentinfoList.getIsRealName())
                                && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                                && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                            if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                                iv_cardnum_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            } else {// 信用卡
                                if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                    iv_cardnum_clear.setVisibility(View.VISIBLE);

                                    next_btn.setBackgroundDrawable(getResources()
                                            .getDrawable(R.drawable.radio_button_shape_style));
                                    next_btn.setEnabled(true);
                                }
                            }
                        } else {
                            // Incomplete form: the disabled look is applied, and the clear icon is
                            // hidden only once the card number is empty.
                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.got_check_code_shape_style));
                            next_btn.setEnabled(false);

                            if (JudgmentLegal.isNull(edt_cardnum.getText()
                                    .toString().trim())) {
                                iv_cardnum_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // formatStr is computed on every edit but applied only when the raw length is a
                // multiple of 5. Example: typing a fifth digit gives mlength 5, so the box is
                // rewritten with formatBankNumber's output. After clearing, mlength is 0, which is
                // also a multiple of 5, but mtext is empty, so nothing is rewritten.
                formatStr = JudgmentLegal.formatBankNumber(mtext);
                // 长度为5的倍数时用格式化后的卡号重设输入框
                if (mlength % 5 == 0) {
                    if (mtext.length() > 1) {
                        // setText fires this watcher again, so mlength and mtext are recomputed
                        // from the formatted text. setSelection then moves the cursor to the end
                        // of that text.
                        edt_cardnum.setText(formatStr);
                        edt_cardnum.setSelection(formatStr.length());
                    }
                }
            }
        });

        // Applies the same rules again from the phone field, toggling the phone clear icon. Only
        // emptiness is tested here; the number pattern is checked later in next.
        edt_phone.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (edt_phone.hasFocus()) {

                    if (!JudgmentLegal.isNull(edt_phone.getText().toString()
                            .trim())) {
                        iv_phone_clear.setVisibility(View.VISIBLE);
                    }
                    if ("1001".equals(currentinfoList.getIsRealName())
                            && !JudgmentLegal.isNull(edt_id.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                        if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                            iv_phone_clear.setVisibility(View.VISIBLE);

                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.radio_button_shape_style));
                            next_btn.setEnabled(true);
                        } else {// 信用卡
                            if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                iv_phone_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            }
                        }
                    } else {
                        // Non-real-name case: the card number and phone are needed, plus the
                        // expiry when the card type is not "1001".
                        if ("1002".equals(currentinfoList.getIsRealName())
                                && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                                && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())) {
                            if ("1001".equals(currentBean.getCardType())) {// 储蓄卡
                                iv_phone_clear.setVisibility(View.VISIBLE);

                                next_btn.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.radio_button_shape_style));
                                next_btn.setEnabled(true);
                            } else {// 信用卡
                                if (!JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                                    iv_phone_clear.setVisibility(View.VISIBLE);

                                    next_btn.setBackgroundDrawable(getResources()
                                            .getDrawable(R.drawable.radio_button_shape_style));
                                    next_btn.setEnabled(true);
                                }
                            }
                        } else {
                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.got_check_code_shape_style));
                            next_btn.setEnabled(false);

                            if (JudgmentLegal.isNull(edt_phone.getText()
                                    .toString().trim())) {
                                iv_phone_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The expiry row is shown only for non-debit cards, so this watcher skips the card-type
        // test and requires the expiry in both branches.
        edt_credit_time.addTextChangedListener(new TextWatcher() {

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edt_credit_time.hasFocus()) {
                    if (!JudgmentLegal.isNull(edt_credit_time.getText().toString()
                            .trim())) {
                        iv_credit_clear.setVisibility(View.VISIBLE);
                    }

                    // A real-name user needs all four fields; the branch below needs all of them
                    // except the ID.
                    if ("1001".equals(currentinfoList.getIsRealName())
                            && !JudgmentLegal.isNull(edt_id.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())
                            && !JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                        iv_credit_clear.setVisibility(View.VISIBLE);

                        next_btn.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.radio_button_shape_style));
                        next_btn.setEnabled(true);
                    } else {
                        if ("1002".equals(currentinfoList.getIsRealName())
                                && !JudgmentLegal.isNull(edt_cardnum.getText().toString().trim())
                                && !JudgmentLegal.isNull(edt_phone.getText().toString().trim())
                                && !JudgmentLegal.isNull(edt_credit_time.getText().toString().trim())) {
                            iv_credit_clear.setVisibility(View.VISIBLE);

                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.radio_button_shape_style));
                            next_btn.setEnabled(true);
                        } else {
                            // When the form is incomplete, the expiry clear icon is hidden only if
                            // the expiry itself is empty.
                            next_btn.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.got_check_code_shape_style));
                            next_btn.setEnabled(false);

                            if (JudgmentLegal.isNull(edt_credit_time.getText()
                                    .toString().trim())) {
                                iv_credit_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Each clear icon empties its field before requesting focus, so that field's watcher reacts
     * only if the field already had focus. For that reason the icon is hidden and next is disabled
     * here explicitly, and then the soft keyboard is shown for the refocused field.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_id_clear) {
            edt_id.setText("");
            edt_id.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_id, 0);

            iv_id_clear.setVisibility(View.GONE);
            next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
            next_btn.setEnabled(false);

        } else if (v == iv_cardnum_clear) {

            edt_cardnum.setText("");
            edt_cardnum.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_cardnum, 0);

            iv_cardnum_clear.setVisibility(View.GONE);
            next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
            next_btn.setEnabled(false);
        } else if (v == iv_credit_clear) {
            edt_credit_time.setText("");
            edt_credit_time.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_credit_time, 0);

            iv_credit_clear.setVisibility(View.GONE);
            next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
            next_btn.setEnabled(false);
        } else if (v == iv_phone_clear) {
            edt_phone.setText("");
            edt_phone.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_phone, 0);

            iv_phone_clear.setVisibility(View.GONE);
            next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
            next_btn.setEnabled(false);
        } else if (v == next_btn) {
            next();
        }
    }

    /**
     * Only the phone pattern is validated locally; the ID, card number and expiry are sent as
     * typed. On a mismatch a toast shows R.string.right_phone and no request is made.
     */
    private void next() {
        if (checkMobileNO(edt_phone.getText().toString().trim())) {
            request();
        }else{
            toastPlay(getString(R.string.right_phone),CardIDCheck.this);
        }
    }

    /**
     * 验证手机格式
     */
    public boolean checkMobileNO(String mobiles) {
        // The pattern accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
        // digits. Example: 13000000000 matches, while 12000000000 fails at the second digit and a
        // 10-digit number fails on length.
        String telRegex = "^1[3-9][0-9]\\d{8}$";
        Pattern ps = Pattern.compile(telRegex);
        Matcher ms = ps.matcher(mobiles);
        return ms.matches();
    }

    /**
     * receiveDataFromPrevious sets both fields: the received list packet, and its first bean,
     * which is the card being checked. The same list object is passed on to PayPswResetConfirm on
     * success.
     */
    private ResetPayPswBeanList currentinfoList;
    private ResetPayPswBean currentBean;

    @Override
    @SuppressWarnings("unchecked")
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);

        for (DataPacket dataPacket : dataLists) {

            // Packets are matched on their exact class, so subclasses of ResetPayPswBeanList do
            // not match. If several packets match, the last one wins, because each match
            // overwrites both fields.
            if (ResetPayPswBeanList.class.equals(dataPacket.getClass())) {
                currentinfoList = (ResetPayPswBeanList) dataPacket;
                if (currentinfoList != null) {
                    // Only the first bean of the list is used as the card to check.
                    currentBean = ((ResetPayPswBeanList) dataPacket).getBeanList().get(0);
                }
            }
        }
    }

    /**
     * Builds a one-off HttpRequest subclass whose overrides supply the method name, the parameters
     * and the response handling, then starts it. The input values are read inside
     * getEncryptionParam, not when request itself is called.
     */
    private void request() {

        httpRequest = new HttpRequest(CardIDCheck.this, 0) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {

                // Code 551001 is treated as success and opens PayPswResetConfirm with the same
                // currentinfoList. Any other code shows errInfo in a one-button dialog whose
                // listener does nothing, and the user stays on this page.
                if(551001 ==respCode){

                    startToNextActivity(PayPswResetConfirm.class,new DataPacket[]{currentinfoList});

                } else {
                    NewDialogUtil.showOneBtnDialog(CardIDCheck.this, errInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "确认", true);
                }
            }

            @Override
            public String method() {
                return "resetTradePasswrodSecond";
            }

            // cardInfo joins the card number with its spaces removed, the card type, the phone and
            // the expiry, separated by underscores. Example: card 6222 0000 1111, type 1001, phone
            // 13000000000 and an empty expiry give 622200001111_1001_13000000000_, which ends in
            // an underscore.
            @Override
            public Object[] getEncryptionParam() {

                // 卡号_卡类型_手机号_信用卡有效期
                String cardInfo = edt_cardnum.getText().toString().trim().replace(" ", "") + "_" +currentBean.getCardType()+ "_" + edt_phone.getText().toString().trim()+ "_"+ edt_credit_time.getText().toString().trim();
                ResetPayPswBean queryRealInfoBean = new ResetPayPswBean();
                queryRealInfoBean.setCardInfoID(currentBean.getCardInfoID());
                // memberCard is taken from the ID field even when its row is hidden for a
                // non-real-name user.
                queryRealInfoBean.setMemberCard(edt_id.getText().toString().trim());
                queryRealInfoBean.setCardNo(cardInfo);
                queryRealInfoBean.setIsRealName(currentinfoList.getIsRealName());
                queryRealInfoBean.setHasBankCard(currentinfoList.getHasBankCard());

                // The returned array holds a fixed string, two lists of the same five field names,
                // and the bean carrying those five values.
                return new Object[]{"shopMall213",
                        new String[]{"cardInfoId", "memberCard", "cardNo", "isRealName", "hasBankCard"},
                        new String[]{"cardInfoId", "memberCard", "cardNo", "isRealName", "hasBankCard"},
                        queryRealInfoBean};

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            // The failure message is shown in a one-button dialog whose listener does nothing
            // further.
            @Override
            public void failured(String message) {
                NewDialogUtil.showOneBtnDialog(CardIDCheck.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "确认", true);

            }

            @Override
            public void start() {
                super.start();

            }

            // The flags received are ignored, and true is always passed for both to the base
            // handler.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrent, boolean isCloseAllInstance) {

                super.onclickByRuqestFail(true, true);
            }

        };

        // The request is only started here; its outcome comes back later through the overridden
        // callbacks above.
        httpRequest.startRequestNoFastClick();
    }

}
