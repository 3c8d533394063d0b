/*
 * Collects a credit card number, a repayment amount and a cardholder name, and submits a repayment
 * order. At creation, transferIndex fetches the minimum repayment, divides it by 100 and keeps it
 * in minReAmount; vertification later checks the entered amount against it. Watchers on the card
 * field re-space the number, and two watchers on the amount field keep it to one dot and two
 * decimals. A valid submit converts the amount with calculateMoney and sends
 * produceCreditRepayOrder. A matching reply opens CreditCardPaymentNextActivity. Picking a saved
 * card returns through onActivityResult, which fills the card field and keeps the chosen bean for
 * the order request.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TransferIndexInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 信用卡立即还款
 * FIXME 此功能已不再使用了。但没有删除。
 */
@Deprecated
public class CreditCardPaymentMainActivity extends BaseActivity {
    /*上个界面回调的标记*/
    private int onActivityCode = 1001;

    /*常用还款信用卡的勾选标记*/
    private boolean isAddoftencredit = false;

    /*信用卡号，还款金额，持卡人姓名*/
    private String creditNum, receiveAmount, cardholder;
    /*跳转常用信用卡界面返回的bean对象*/
    private CreditCardOften creditCardOften;

    /*信用卡号输入框，金额输入框，持卡人输入框*/
    private EditText edt_creditcard, edt_creditcard_money, edt_creditcard_name;
    /*勾选框*/
    private ImageView img_addoftencreditcard;
    /*常用信用卡跳转按钮*/
    private ImageView img_creditcard;
    /*账号*/
    private String account;
    /**
     * Written on every card-number change by the card watcher's afterTextChanged, and read back
     * only there when the field is rewritten.
     */
    private String formatStr;

    /*”立即还款”按钮*/
    private Button btn_creditcad_next;

    /**
     * Set to this activity in initUI; toasts, dialogs, the saved-card intent and both HttpRequest
     * instances all use it as their Context.
     */
    private Context mContext;
    /*温馨提示文本框，附带"查看更多"链接*/
    private TextView tv_warmprompt_two;
    /*提交订单时的用卡标记，提交时为1002*/
    private String isUsedCard;
    /*标记最小还款金额*/
    private Double minReAmount;

    /**
     * Parsed transferIndex reply; only its minimum repayment amount is read, and it is copied into
     * minReAmount.
     */
    private TransferIndexInfo mTransferIndexInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this request has answered with a minimum amount, minReAmount stays null and
        // vertification skips the minimum check.
        transferIndex();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.creditcardpaymentmain);
        setTopText(getString(R.string.backmoneybycard));

        mContext = this;

        edt_creditcard = (EditText) findViewById(R.id.edt_creditcard);
        edt_creditcard_money = (EditText) findViewById(R.id.edt_creditcard_money);
        btn_right.setBackgroundResource(R.drawable.query_history_record_image);
        img_addoftencreditcard = (ImageView) findViewById(R.id.img_addoftencreditcard);
        img_creditcard = (ImageView) findViewById(R.id.img_creditcard);
        btn_creditcad_next = (Button) findViewById(R.id.btn_creditcad_next);
        edt_creditcard_name = (EditText) findViewById(R.id.edt_creditcard_name);
        tv_warmprompt_two = (TextView) findViewById(R.id.tv_warmprompt_two);
        // onTextChanged records the raw length, spaces included, and the space-stripped digits;
        // afterTextChanged then formats those digits.
        edt_creditcard.addTextChangedListener(new TextWatcher() {
            private String text = "";
            private int length = 0;

            public void afterTextChanged(Editable edt) {
                formatStr = JudgmentLegal.formatBankNumber(text);

                // The field is rewritten only when the raw length is a multiple of 5 and more than
                // one digit remains after stripping, e.g. on the fifth typed character. setText
                // fires this watcher again, so the cursor is moved to the end afterwards.
                if (length % 5 == 0 && text.length() > 1) {
                    edt_creditcard.setText(formatStr);
                    edt_creditcard.setSelection(formatStr.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                length = s.length();
                account = s + "";
                // Spaces are removed first so the formatter always gets bare digits, even from
                // text it spaced itself.
                text = getAccountFromFormatString(account);
            }
        });

        // Keeps at most two digits after the first dot by deleting the rest in place, e.g.
        // "12.345" is cut from index 5 and becomes "12.34".
        edt_creditcard_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_creditcard_money.getText() != null &&
                        !"".equals(edt_creditcard_money.getText().toString()) &&
                        edt_creditcard_money.getText().toString() != null &&
                        edt_creditcard_money.getText().toString().contains(".")) {
                    // split takes a regex, so the dot is escaped. "1." splits to a single piece
                    // and is left alone here.
                    if (s.toString().split("\\.").length > 1) {
                        if (s.toString().split("\\.")[1].length() > 2) {
                            s.delete(s.toString().indexOf(".") + 3, s.length());
                        }
                    }
                }
            }
        });
        // Appends a clickable link to the prompt text; tapping it opens
        // CreditCardFactorageActivity.
        String url_0_text = "查看更多";
        SpannableString spStr = new SpannableString(url_0_text);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.e8682b)); //设置文字颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                startToNextActivity(CreditCardFactorageActivity.class);
            }
        }, 0, url_0_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped span from showing a coloured background.
        tv_warmprompt_two.setHighlightColor(Color.TRANSPARENT);
        tv_warmprompt_two.append(spStr);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_warmprompt_two.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 把正确的卡号过滤掉空格
     */
    public String getAccountFromFormatString(String formatString) {
        // Splits on single spaces and joins the pieces, e.g. "1234 5678" gives "12345678". Runs of
        // spaces yield empty pieces, which add nothing.
        String[] result = formatString.split(" ");
        String acc = "";
        for (int i = 0; i < result.length; i++) {
            acc += result[i];
        }
        return acc;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1001, started from img_creditcard, and carrying data are used;
        // the result code is not checked.
        if (data != null && requestCode == onActivityCode) {
            creditCardOften = (CreditCardOften) data.getSerializableExtra("creditCardOften");
            // The chosen card bean is kept, and getEncryptionParam later overwrites its fields
            // instead of building a new one.
            edt_creditcard.setText(JudgmentLegal.formatBankNumber(creditCardOften.getCompleteCardNum()));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_creditcad_next.setOnClickListener(this);
        img_addoftencreditcard.setOnClickListener(this);
        img_creditcard.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        // A second watcher on the amount field handles repeated dots, a lone leading dot and
        // leading zeros.
        edt_creditcard_money.addTextChangedListener(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_creditcad_next) {
            // Inner spaces from the formatter are removed so the length checks in vertification
            // count digits only.
            creditNum = edt_creditcard.getText().toString().trim().replaceAll(" ", "");
            receiveAmount = edt_creditcard_money.getText().toString().trim();
            cardholder = edt_creditcard_name.getText().toString().trim();
            if (vertification()) {
                isAddoftencredit = true;
                isUsedCard = "1002";
                // The amount is sent in whole hundredths, e.g. "12.5" becomes "1250".
                receiveAmount = calculateMoney(receiveAmount);
                produceCreditRepayOrder();
            }
        } else if (v == img_addoftencreditcard) {
            // Each tap flips the flag and swaps the image to match.
            isAddoftencredit = isAddoftencredit ? false : true;
            if (isAddoftencredit) {
                img_addoftencreditcard
                        .setImageResource(R.drawable.payment_open);
            } else {
                img_addoftencreditcard
                        .setImageResource(R.drawable.payment_close);
            }
        } else if (v == img_creditcard) {
            Intent it = new Intent(mContext, CreditCardOftenActivity.class);
            startActivityForResult(it, onActivityCode);
        } else if (v == btn_right) {
            startToNextActivity(CreditCardPaymentDetailsListActivity.class);
        }
    }


    /**
     * Checks run in this order: card number present, name present, card length 16 to 30, amount
     * present, no trailing dot, not below the minimum. The first failure shows its message and
     * returns false.
     */
    public boolean vertification() {
        boolean valid = false;
        if (JudgmentLegal.isNull(creditNum)) {
            ToastUtil.Show("请正确输入银行卡号", mContext);
        } else if (creditNum.length() <= 30 && creditNum.length() >= 0) {
            if (JudgmentLegal.isNull(cardholder)) {
                ToastUtil.Show("请输入还款人姓名", mContext);
            } else {
                if (creditNum.length() <= 15) {
                    ToastUtil.Show("请正确输入银行卡号", mContext);
                } else if (JudgmentLegal.isNull(receiveAmount)) {
                    ToastUtil.Show("请输入还款金额", mContext);
                } else {
                    // Looks for a dot at the last position. For example, "12." is rejected with a
                    // toast, while "12.5" passes on.
                    if (edt_creditcard_money.getText().toString().trim().contains(".")) {
                        boolean canExit = false;
                        for (int i = 0; i < edt_creditcard_money.getText().toString().trim().length(); i++) {
                            if (edt_creditcard_money.getText().toString().trim().substring(i, i + 1).contains(".")) {
                                if (edt_creditcard_money.getText().toString().trim().length() == i + 1) {
                                    canExit = true;
                                    break;
                                }
                            }
                        }
                        if (canExit) {
                            ToastUtil.Show("输入还款金额有误", mContext);
                            return valid;
                        }
                    }
                    // Both sides are in yuan because transferIndex already divided the server
                    // value by 100. For example, a minimum of 10.0 rejects "9.99" with a dialog.
                    if (minReAmount != null && minReAmount > 0 && (Double.valueOf(receiveAmount) < minReAmount)) {
                        NewDialogUtil.showOneBtnDialog(mContext, "银行单笔还款金额需大于" + minReAmount + "元", null, getString(R.string.sure), true);
                    } else {
                        valid = true;
                    }
                }
            }
        } else {
            ToastUtil.Show("请正确输入银行卡号", mContext);
        }

        return valid;
    }


    /**
     * Builds a one-off request. startWallet sends it, and the result reaches responseXML or
     * failured.
     */
    private void produceCreditRepayOrder() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // On 551001 the reply replaces creditCardOften and is passed to the next screen as
                // a DataPacket; any other code shows errInfo in a one-button dialog.
                if (respCode == 551001) {
                    creditCardOften = (CreditCardOften) XmlUtil.getXmlObject(response, CreditCardOften.class, null);
                    startToNextActivity(CreditCardPaymentNextActivity.class, new DataPacket[]{creditCardOften});
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public String method() {
                return "produceCreditRepayOrder";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Reuses the bean from a saved-card pick if there is one, otherwise creates it,
                // then stores the four validated values on it.
                if (creditCardOften == null) {
                    creditCardOften = new CreditCardOften();
                }
                creditCardOften.setCreditNum(creditNum);
                creditCardOften.setReceiveAmount(receiveAmount);
                creditCardOften.setIsUsedCard(isUsedCard);
                creditCardOften.setCardholder(cardholder);
                // Returns a code string, the four field names twice and the filled bean.
                return new Object[]{
                        "shopMall2004",
                        new String[]{"creditNum", "receiveAmount", "isUsedCard", "cardholder"},
                        new String[]{"creditNum", "receiveAmount", "isUsedCard", "cardholder"},
                        creditCardOften
                };
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the incoming flags and always passes false for both.
                super.onclickByRuqestFail(false, false);
            }
        }.startWallet();
    }

    /**
     * Converts a yuan string to a hundredths string. "12" gives 1200. "12.5" gives 1200 + 50 =
     * 1250. "12.05" gives 1200 + 0*10 + 5 = 1205. "0.3" gives 30. A null input gives "0".
     */
    private String calculateMoney(String amount) {
        int money = 0;
        int yuan = 0;
        int fen;
        if (amount != null) {
            if (!amount.contains(".")) {
                money = Integer.parseInt(amount) * 100;
            } else {
                String[] moneyCount = amount.split("\\.");
                // A zero integer part leaves yuan at 0, so "0.3" yields only the fractional 30.
                if (Integer.valueOf(moneyCount[0]) != 0) {
                    yuan = Integer.valueOf(moneyCount[0]) * 100;
                }
                // One decimal digit counts as tenths, so it is multiplied by 10; otherwise the
                // first digit is tenths and the remainder is added as is.
                if (moneyCount[1].length() == 1) {
                    fen = Integer.valueOf(moneyCount[1]) * 10;
                } else {
                    fen = Integer.valueOf(moneyCount[1].substring(0, 1)) * 10 + Integer.valueOf(moneyCount[1].substring(1, moneyCount[1].length()));
                }
                money = yuan + fen;
            }
        }

        return money != 0 ? String.valueOf(money) : "0";
    }


    TextWatcher text = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // If a second dot is found after the first, the last character is dropped, the cursor
            // goes to the end and the method stops. For example, "1.2." becomes "1.2".
            if (edt_creditcard_money.getText().toString().indexOf(".") >= 0) {
                if (edt_creditcard_money.getText().toString().indexOf(".", edt_creditcard_money.getText().toString().indexOf(".") + 1) > 0) {
                    ToastUtil.Show("已经输入\".\"不能重复输入", mContext);
                    edt_creditcard_money.setText(edt_creditcard_money.getText().toString().substring(0, edt_creditcard_money.getText().toString().length() - 1));
                    edt_creditcard_money.setSelection(edt_creditcard_money.getText().toString().length());
                    return;
                }
            }
            if (s.toString().contains(".")) {
                // Cuts to two decimals, e.g. "3.456" becomes "3.45". The cursor is pulled back
                // only if it now lies past the end, and s is reassigned so the later checks see
                // the shortened text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    edt_creditcard_money.setText(s);
                    if (s.length() < edt_creditcard_money.getSelectionEnd()) {
                        edt_creditcard_money.setSelection(s.length());
                    }
                }
            }


            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edt_creditcard_money.setText(s);
                edt_creditcard_money.setSelection(2);
            }

            // A leading zero not followed by a dot is cut back to "0", e.g. "05" becomes "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edt_creditcard_money.setText(s.subSequence(0, 1));
                    edt_creditcard_money.setSelection(1);

                    return;
                }
            }

            String ss = s.toString().trim();

            // Counts dots in the trimmed text; when the second one is reached, the last character
            // is removed as in the first check.
            if (ss.toString().trim().contains(".")) {
                int cont = 0;

                for (int i = 0; i < ss.length(); i++) {
                    if (ss.substring(i, i + 1).contains(".")) {
                        cont++;
                        if (cont == 2) {
                            edt_creditcard_money.setText(ss.subSequence(0, ss.length() - 1));
                            edt_creditcard_money.setSelection(edt_creditcard_money.length());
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
    };

    /**
     * Requests the minimum repayment with no parameters and no RSA flag.
     */
    public void transferIndex() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    mTransferIndexInfo = (TransferIndexInfo) XmlUtil.getXmlObject(response, TransferIndexInfo.class, "column");
                    if (mTransferIndexInfo != null && mTransferIndexInfo.getMinReAmount() != null) {
                        // The server value is divided by 100 into yuan, e.g. "5000" becomes 50.0.
                        minReAmount = (Double.valueOf(mTransferIndexInfo.getMinReAmount()) / 100);
                    }
                } else if (551018 == respCode) {
                    NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);

                }
            }

            @Override
            public String method() {
                return "transferIndex";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{
                        "shopMall2005",
                        null,
                        null,
                        null
                };
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startWallet(false);
    }
}
