/*
 * Runs the first step of a deprecated withdrawal to a savings card. On creation it requests the
 * withdrawal limits, which fill cashApply and the labels for card, available amount and fee. As
 * the user types yuan and fen, a handler recomputes the fee in fen from cashApply's rate and
 * minimum. Next validates the fen total against those limits, stores amount and fee on cashApply
 * and passes it to step 2. Until the response arrives, the fee stays 0 and Next is refused.
 */
package com.telsaren.TddPay.activity.total.pay.extractmoney;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 提现至储蓄卡第一步
 *
 *
 */
@Deprecated
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class Withdrawal2BankCardActivity extends BaseActivity {

    private TextView tvBankCardEndNum;
    private EditText etYuan, etFen;
    private TextView tvFee, tvCanTakeMoney, tvCardNumber,fee;
    private Button btnNext;

    private String tempInputMoneyYuanText;
    private String tempInputMoneyFenText;
    // koulv is the rate as a fraction and minPoundage the minimum fee in yuan; both are used only
    // for the explanatory text built in init.
    double koulv, minPoundage;
    String str;
    // Replaced twice per request: first by the request object built in getEncryptionParam, then by
    // the parsed response.
    private CashApply cashApply;

    // Overrides dispatchMessage, so every message sent, whatever its content, recomputes the fee;
    // fen are shown as yuan to two places, e.g. 50 becomes "0.50".
    private Handler handler = new Handler() {
        @SuppressLint("DefaultLocale")
        @Override
        public void dispatchMessage(Message msg) {
            double poundageYuan = (double) getPoundage() / 100;
            String displayRMB = String.format("%.2f", poundageYuan);

            tvFee.setText(displayRMB);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is asynchronous, so the views found in initUI are only filled once its
        // response returns.
        requestCashApplyData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        setBottomVisable(View.VISIBLE);

        setCenterView(R.layout.activity_total_withdrawal2bankcard);
        setTopText(R.string.getmoney);

        setBottomVisable(View.VISIBLE);
        tvBankCardEndNum = (TextView) findViewById(R.id.tv_bankcardendnum);
        etYuan = (EditText) findViewById(R.id.et_yuan);
        etFen = (EditText) findViewById(R.id.et_fen);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvCanTakeMoney = (TextView) findViewById(R.id.tvCanTakeMoney);
        tvCardNumber = (TextView) findViewById(R.id.tvCardNumber);
        fee = (TextView) findViewById(R.id.fee);
    }

    /**
     * 显示单笔最大额度与手续费说明
     */
    private void init() {
        if (cashApply.getKouLv() != null) {
            koulv = Double.valueOf(cashApply.getKouLv()) / 10000f;
        }
        if (cashApply.getMinPoundage() != null) {
            minPoundage = Double.parseDouble(cashApply.getMinPoundage()) / 100;
        }
        if (cashApply.getMaxMoney() != null) {
            tvCardNumber.setText(Html.fromHtml(String.format("1,每日单笔提现最大额度：<font color='#FF0000'>￥" + JudgmentLegal.formatMoneyForState(cashApply.getMaxMoney()) + "</font>元")));
        }
        fee.setText(Html.fromHtml(String.format("3,手续费<font color='#FF0000'>￥" + koulv * 1000 + "‰</font>不封顶,单笔最低<font color='#FF0000'>￥" + minPoundage + "</font>元")));
    }

    @Override
    protected void initListener() {
        super.initListener();
        etYuan.setOnClickListener(this);
        etFen.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        etYuan.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tempInputMoneyYuanText = s.toString();
                int len = s.toString().length();

                // Only a lone "0" is cleared, so the yuan field cannot start with a leading zero
                // on its own.
                if (len == 1 && tempInputMoneyYuanText.equals("0")) {

                    s.delete(0, len);

                }
            }
        });

        etFen.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When numeric input would make the current text plus the inserted text longer than seven
        // characters, the insertion is replaced by an empty string and dropped; other input passes
        // through.
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int destLen = dest.toString().length();
                int sourceLen = source.toString().length();
                LogHelper.i("source:" + source);
                LogHelper.i("dest:" + dest);
                if (JudgmentLegal.isNumeric(source.toString())) {
                    // 限制长度为7位
                    if (destLen + sourceLen > 7) {
                        source = "";
                    } else {
                        if (source.length() < 1 && dend - dstart >= 1) {
                            source = dest.subSequence(dstart, dend - 1);
                        }
                    }
                }
                return source;
            }
        };
        // Only the yuan field gets this filter; setFilters replaces any filters the layout
        // declared.
        etYuan.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * 根据提现的额度，换算返回手续费
     *
     * @return
     */
    private long getPoundage() {
        // With any limit missing, including before the response arrives, the fee is 0.
        if (cashApply == null || cashApply.getMinPoundage() == null
                || cashApply.getMaxMoney() == null || cashApply.getKouLv() == null) {
            return 0;
        }
        // 提现手续费最小值
        long summinPoundage = Long.parseLong(cashApply.getMinPoundage());
        // 单笔提现最大额度
        long maxPundage = Long.parseLong(cashApply.getMaxMoney());
        long sum = getMoneyValue();
        long kv = Long.parseLong(cashApply.getKouLv());
        long poundage = 0;
        // 提现的额度=0的话，手续费也为0
        long realPoundage = sum * kv / 10000;
        if (sum == 0) {
            poundage = 0;
        } else {

            // A computed fee at or below the minimum is raised to the minimum, e.g. 50 fen against
            // a 200 fen minimum yields 200.
            if (realPoundage <= summinPoundage) {
                poundage = summinPoundage;
            } else {
                if (maxPundage != 0 && realPoundage <= summinPoundage) {

                    if (maxPundage > maxPundage) {
                        poundage = maxPundage;
                    }
                } else {
                    // A computed fee above the minimum is used as is.
                    poundage = realPoundage;
                }

            }
        }
        return poundage;
    }

    /**
     * 判断提现金额是否合理
     *
     * @return
     */
    private boolean judgeAllUnempty() {
        if (cashApply == null || cashApply.getCarryMoney() == null || cashApply.getMaxMoney() == null
                || cashApply.getMinPoundage() == null || cashApply.getKouLv() == null) {
            return false;
        }
        // Both limits are compared directly with the fen total from getMoneyValue.
        long canTakeMoney = Long.parseLong(cashApply.getCarryMoney());
        long maxMoney = Long.parseLong(cashApply.getMaxMoney());

        // Checks run in this order, and only the first failure shows its toast: both fields empty,
        // over the available amount, over the single-withdrawal maximum, then not above the
        // minimum fee.
        if (JudgmentLegal.isMoneyNull(etYuan.getText().toString().trim())
                && (JudgmentLegal.isMoneyNull(etFen.getText().toString().trim())) == true) {
            toastPlay(getString(R.string.takeMoneyNotNull), this);
        } else if (getMoneyValue() > canTakeMoney) {
            toastPlay(getString(R.string.comparisonMoney), this);
        } else if (getMoneyValue() > maxMoney) {
            toastPlay(getString(R.string.DailyMaxMoney), this);
        } else if (getMoneyValue() <= Long.parseLong(cashApply.getMinPoundage())) {
            toastPlay(getString(R.string.Withdrawal), this);
        } else {

            return true;
        }
        return false;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnNext) {
            // Amount and fee are recomputed here rather than taken from the display, so step 2
            // gets fen values as strings.
            if (judgeAllUnempty()) {
                if (cashApply != null) {
                    cashApply.setCashAmount(getMoneyValue() + "");
                    cashApply.setHandlingFee(getPoundage() + "");
                    startToNextActivity(Withdrawal2BankCardStep2Activity.class, new DataPacket[]{cashApply});
                }
            }
        }
        // Clicking either amount field makes it focusable and moves focus to it.
        if (v == etYuan) {
            etYuan.setFocusable(true);
            etYuan.setFocusableInTouchMode(true);
            etYuan.requestFocus();
        }
        if (v == etFen) {
            etFen.setFocusable(true);
            etFen.setFocusableInTouchMode(true);
            etFen.requestFocus();
        }
        if (v == btn_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so coming back from step 2 starts with empty fields
        // and a "0.00" fee.
        if (!"".equals(etFen.getText().toString())) {
            etFen.setText("");
        }
        if (!"".equals(etYuan.getText().toString())) {
            etYuan.setText("");
        }
        tvFee.setText("0.00");
    }

    public long getMoneyValue() {
        // Also refreshes the cached texts, which afterTextChanged otherwise sets only for the yuan
        // field.
        tempInputMoneyYuanText = etYuan.getText().toString().trim();
        tempInputMoneyFenText = etFen.getText().toString().trim();
        return getMoney(tempInputMoneyYuanText, tempInputMoneyFenText);
    }

    private long getMoney(String tempInputMoneyYuanText,
                          String tempInputMoneyFenText) {
        String money = null;
        long yuan;
        // Yuan text containing a comma is ignored and counts as 0.
        if (tempInputMoneyYuanText.indexOf(',') == -1) {
            money = tempInputMoneyYuanText;
        }
        if (money == null || money.equals("")) {
            yuan = 0;
        } else {
            // The fen field is added as a plain count: yuan "12" and fen "34" give 1200 + 34 =
            // 1234.
            yuan = 100 * Integer.parseInt(money);
        }
        double fenMoney;
        if (tempInputMoneyFenText == null || tempInputMoneyFenText.equals("")) {
            fenMoney = 0;
        } else {
            fenMoney = Double.parseDouble(tempInputMoneyFenText);
        }

        // The cast truncates any fractional part of the fen value.
        return (long) (yuan + fenMoney);
    }

    /**
     * 请求提现接口
     */
    private void requestCashApplyData() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                // Any code other than the two handled here shows errInfo in a one-button dialog.
                if (respCode == 551001) {
                    cashApply = (CashApply) XmlUtil.getXmlObject(response, CashApply.class, null);
                    if (cashApply != null) {
                        String bankcard = cashApply.getBankCard();//银行卡号
                        String bindank = null;
                        // The bank name is cut to its first six characters; a null name leaves the
                        // "null" text in the label.
                        if (cashApply.getOpenBankName() != null && cashApply.getOpenBankName().length() > 6) {
                            bindank = cashApply.getOpenBankName().substring(0, 6);
                        } else if (cashApply.getOpenBankName() != null && cashApply.getOpenBankName().length() <= 6) {
                            bindank = cashApply.getOpenBankName();
                        }
                        // Only the last four characters of the card number are shown, e.g.
                        // "name(尾号" + last four + ")储蓄卡".
                        String bindbankCard = "(尾号" + bankcard.substring(bankcard.length() - 4, bankcard.length()) + ")储蓄卡";//获取隐藏字符的银行卡号
                        String cardNumber = bindank + bindbankCard;
                        tvBankCardEndNum.setText(cardNumber);
                        if (cashApply.getCarryMoney() != null) {
                            tvCanTakeMoney.setText(Html.fromHtml(String.format("2,可提现金额<font color='#FF0000'>￥" + JudgmentLegal.formatMoneyForState(cashApply.getCarryMoney()) + "</font>元")));
                        }
                        //手续费
                        init();
                    }
                }
                //未完成实名认证 弹窗功能
                else if (551368 == respCode) {
                    // This code leads to the real-name check instead of an error dialog.
                    CheckUtil checkUtil = new CheckUtil();
                    checkUtil.checkRealName(Withdrawal2BankCardActivity.this, GlobalVariable.getInstance());
                } else {
                    NewDialogUtil.showOneBtnDialog(Withdrawal2BankCardActivity.this, errInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "queryApplyMoney";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Overwrites cashApply with a request object holding only the consumption type,
                // passed with the field names to encrypt.
                cashApply = new CashApply();
                cashApply.setThisCousmType("1072");
                return new Object[]{
                        "shopMall64", new String[]{"thisCousmType"},
                        new String[]{"thisCousmType"}, cashApply};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(Withdrawal2BankCardActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // Both arguments are ignored; true is always passed for both.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();

    }
}
