/*
 * Second step of a withdrawal to a bank card. It shows the amounts from a CashApply handed over by
 * the previous screen, collects a payment password through a custom keyboard and an SMS code, and
 * submits the withdrawal. receiveDataFromPrevious must supply cashApply before initUI runs, and
 * initUI must run before initListener, because both read diffTime and the views initUI finds. The
 * get-code button requests an SMS and stores the send time under userType, so a reopened screen
 * can resume the 60-second countdown. On confirm, the password is hashed with SHA-512 and sent
 * with the other fields; a successful reply opens step 3 with the returned bean and the bank
 * labels.
 */
package com.telsaren.TddPay.activity.total.pay.extractmoney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pay.PasswordReset;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetPaymentPassTask;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class Withdrawal2BankCardStep2Activity extends BaseActivity
{
    private KeyboardUtil            _keyboardUtil;
    String                          bank;
    String                          bankCard;
    private Button                  btnConfirmPay;
    String                          cashAmount;
    private CashApply               cashApply;
    private CashApply               confirmeCashApply;
    /**
     * Milliseconds read from RecordCountDownTime in initUI. Both initUI and initListener test it
     * against the (0, 60000] window.
     */
    private long                    diffTime;
    private EditText                etPwd;
    private EditText                extractmoney_checknumber_et;
    private Button                  extractmoney_getchecknumber_btn;
    String                          handlingFee;
    long                            handlingfee;
    String                          memCashId;
    String                          memberNo;
    long                            sum;
    private TextView                tvBankCardEndNum;
    private TextView                tvFee;
    private TextView                tvForget;

    private TextView                tvMoney;
    private TextView                tvUsable;
    private TextView                tv_actualAmount;
    private TextView                tv_time;
    private TextView                tv_tip;
    int totalMoney = 0;
    long                            usable;

    @SuppressWarnings("unused")
    private boolean                 _checkSign             = false;
    private Keyboard                _keyWord               = null;
    private Keyboard                _keyNumber             = null;             // 数字键盘
    private KeyboardView            _keyboardView          = null;
    /**
     * One value used three ways: the countdown record key, the SMS request's userType and the
     * withdrawal's handleType.
     */
    private String                  userType               = "1008";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new GetPaymentPassTask().paymentPass(this);

        _checkSign = AppSignature.checkSignature(this);
        // 字母键盘与数字键盘
        _keyWord = new Keyboard(this, R.xml.word);
        _keyNumber = new Keyboard(this, R.xml.number);
        _keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        // etPwd is passed as it stands at this point, since it is only assigned in initUI.
        _keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, etPwd);


    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initUI()
    {
        super.initUI();

        setBottomVisable(View.VISIBLE);
        setCenterView(R.layout.activity_total_withdrawal2bankcardstep2);
        setTopText(R.string.getmoney);

        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvUsable = (TextView) findViewById(R.id.tv_usable);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvBankCardEndNum = (TextView) findViewById(R.id.tv_bankcardendnum);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvForget = (TextView) findViewById(R.id.tv_forgetpwd);
        // 实际到账
        tv_actualAmount=(TextView) findViewById(R.id.tv_actualAmount);
        btnConfirmPay = (Button) findViewById(R.id.btn_confirmpay);

        extractmoney_getchecknumber_btn = (Button) findViewById(R.id.extractmoney_getchecknumber_btn);
        extractmoney_checknumber_et = (EditText) findViewById(R.id.extractmoney_checknumber_et);
        // Keeps at most the first 6 characters of the bank name; an 8-character name is cut to its
        // first 6, and a 4-character name is used whole.
        if (cashApply != null && cashApply.getOpenBankName().length() >= 6)
        {
            bank = cashApply.getOpenBankName().substring(0, 6);
        }
        else if (cashApply != null && cashApply.getOpenBankName().length() < 6)
        {
            bank = cashApply.getOpenBankName();
        }

        // Takes the last 4 characters of the card, so "6222021234567890" gives "(尾号7890)储蓄卡". A
        // card shorter than 4 characters makes substring throw. bank and bankCard are later
        // forwarded to step 3.
        bankCard = "(尾号"
            + cashApply.getBankCard().substring(cashApply.getBankCard().length() - 4, cashApply.getBankCard().length())
            + ")储蓄卡";
        tvBankCardEndNum.setText(bank + bankCard);

        tvUsable.setText(JudgmentLegal.formatMoneyForState(cashApply.getCarryMoney()));

        // The fee arrives as an integer string in cents; "250" becomes 2.5 and is shown as "2.50".
        // A non-numeric value makes parseInt throw NumberFormatException.
        double voucherAmount = Integer.parseInt(cashApply.getHandlingFee()) / 100.00;
        String displayRMB = String.format("%.2f", voucherAmount);
        tvFee.setText(displayRMB);

        totalMoney = Integer.parseInt( cashApply.getCashAmount()) + Integer.parseInt(cashApply.getHandlingFee());
        voucherAmount = totalMoney / 100.00;
        displayRMB = String.format("%.2f", voucherAmount);
        tvMoney.setText(JudgmentLegal.formatMoneyForState(cashApply.getCashAmount()));
        // Despite its name, usable holds the cash amount here, and the actual arrival is that
        // amount minus the fee. Cash "10000" and fee "200" give sum 9800, which
        // formatMoneyForState turns into the shown text. Step 3 repeats the same subtraction.
        usable=Long.parseLong(cashApply.getCashAmount());
        handlingfee=Long.parseLong(cashApply.getHandlingFee());
        sum=usable-handlingfee;
        tv_actualAmount.setText("￥"+JudgmentLegal.formatMoneyForState(String.valueOf(sum)));

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // 如果间隔小于60s提示正在发送倒计时
        diffTime = RecordCountDownTime.getDiffTime(userType);
        // A send recorded less than a minute ago resumes the countdown with the remaining diffTime
        // and a 1000 step; for example, 45000 left restarts it at 45 seconds.
        if (diffTime > 0 && diffTime <= 60000)
            new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, extractmoney_getchecknumber_btn).start();
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        etPwd.addTextChangedListener(conTextWatcher);
        tvForget.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        extractmoney_getchecknumber_btn.setOnClickListener(this);
        // In the same window as initUI's countdown, the get-code button is made unclickable and
        // restyled, so no second code can be requested until the countdown ends.
        if (diffTime > 0 && diffTime <= 60000)
        {
            extractmoney_getchecknumber_btn.setClickable(false);
            extractmoney_getchecknumber_btn.setBackgroundResource(R.drawable.buy3);
        }

        // 自定义键盘弹出与隐藏
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {

                // _keyboardUtil is created in onCreate, so the check guards focus events that
                // arrive before it exists.
                if (_keyboardUtil != null)
                {
                    if (!hasFocus)
                    {
                        _keyboardUtil.hideKeyboard();
                    } else
                    {
                        _keyboardUtil.showKeyboard();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btnConfirmPay)
        {
            // Nothing is sent unless both the password and the code pass the length checks in
            // judgeAllUnempty.
            if (judgeAllUnempty())
            {
                requestCashMoneyData();
            }
        } else if (v == tvForget)
        {
            startToNextActivity(PasswordReset.class);

        } else if (v == extractmoney_getchecknumber_btn)
        {
            // 判断支付密码框是否输入
            String pwd = etPwd.getText().toString();
            // A password must be 6 to 16 characters before an SMS code is requested; otherwise a
            // one-button dialog is shown and nothing is sent.
            if (pwd.length() < 6 || pwd.length() > 16)
            {
                NewDialogUtil.showOneBtnDialog(this, "支付密码错误，请重新输入", null, getString(R.string.sure), true, true);
                return;
            }
            // 获取短信验证码
            new GetVerifyDataTask(this)
            {

                @Override
                public Object[] getCheckCodeParam()
                {
                    Member memberNext = new Member();
                    memberNext.setMemberNo(_global.GetCurrentAccount());

                    memberNext.setUserType(userType);
                    memberNext.setMemberPhone(_global.GetBindPhone());
                    // The two name arrays list the same three entries in matching order, and
                    // memberNext supplies their values.
                    return new Object[]{"shopMall73", new String[]{"userType", "phone", "memberNo"},
                        new String[]{"userType", "memberPhone", "memberNo"}, memberNext};
                }

                @Override
                public void OnGetCodeSuccess()
                {
                    super.OnGetCodeSuccess();
                    // 记录倒计时时间
                    RecordCountDownTime.putValue(userType, System.currentTimeMillis());
                }

                @Override
                public int setGetCodeBtnResourseId()
                {
                    return R.id.extractmoney_getchecknumber_btn;
                }

                @Override
                public int setResendCodeTipTvResourseId()
                {
                    return R.id.tv_time;
                }
            }.getCheckCode();
        }
    }

    /** 判断所有输入框都不为空 */
    private boolean judgeAllUnempty()
    {
        // Despite its name, this checks lengths rather than emptiness: the password must be 6 to
        // 16 characters and the code exactly 6. It shows a toast for the first failure and returns
        // false.
        boolean result = false;
        String pwd = etPwd.getText().toString();
        if (pwd.length() < 6 || pwd.length() > 16)
        {
            toastPlay(getString(R.string.paymentpassword_error), this);
            return result;
        }

        if (extractmoney_checknumber_et.getText().length() != 6)
        {
            toastPlay(getString(R.string.login_getauthcode_unlaw), this);
            return result;
        }
        result = true;
        return result;
    }

    /** 提现确认请求数据 */
    private void requestCashMoneyData()
    {
        new HttpRequest(this)
        {
            @Override
            public String method()
            {
                return "applyForCashApply";
            }

            @Override
            public boolean isRSAEncry()
            {
                return true;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                // Rebuilt on every request. The raw password never enters the bean; only its
                // SHA-512 value from the native layer is sent as authCode.
                confirmeCashApply = new CashApply();
                String pwd = etPwd.getText().toString();
                NetworkJNI networkJni = NetworkJNI.getInstance();
                RefSha512Value passrefSha512Value = new RefSha512Value();
                networkJni.getSha512Value(pwd, passrefSha512Value);

                confirmeCashApply.setThisCousmType("1072");
                confirmeCashApply.setOpenBankName(cashApply.getOpenBankName());
                confirmeCashApply.setBankCard(cashApply.getBankCard());
                confirmeCashApply.setCashAmount(cashApply.getCashAmount());
                confirmeCashApply.setAuthCode(passrefSha512Value.GetDest());
                confirmeCashApply.setHandleType(userType);
                confirmeCashApply.setHandlingFee(cashApply.getHandlingFee());
                // The SMS code is trimmed, so surrounding spaces are not sent.
                confirmeCashApply.setOffTheStocks(extractmoney_checknumber_et.getText().toString().trim());

                // Eight server names pair in order with eight bean properties; for example,
                // "askForMoney" takes cashAmount and "security" takes offTheStocks.
                return new Object[]{"shopMall49", new String[]{"thisCousmType", "askForBank", "BankCard",
                    "askForMoney", "authCode", "moneyType", "memberML", "security"},
                    new String[]{"thisCousmType", "openBankName", "bankCard", "cashAmount", "authCode", "handleType",
                    "handlingFee", "offTheStocks"}, confirmeCashApply};
            }

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception
            {
                // Only 551001 counts as success. If parsing the reply yields null on that path,
                // nothing is shown and the screen stays open.
                if (respCode == 551001)
                {
                    confirmeCashApply = (CashApply) XmlUtil.getXmlObject(response, CashApply.class, null);
                    if (confirmeCashApply != null)
                    {
                        // Step 3 reads these exact extra keys back. This screen is then finished,
                        // so going back skips the confirmation form.
                        Intent intent = new Intent(Withdrawal2BankCardStep2Activity.this,
                            Withdrawal2BankCardStep3Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("confirmeCashApply", confirmeCashApply);
                        intent.putExtras(bundle);
                        intent.putExtra("bank", bank);
                        intent.putExtra("bankCard", bankCard);
                        Withdrawal2BankCardStep2Activity.this.startActivity(intent);
                        AppManager.getAppManager().finishActivity(Withdrawal2BankCardStep2Activity.class);
                    }
                } else
                {
                    // 清除验证码倒计时记录
                    if (respCode != 551131 && respCode != 551132 && respCode != 551190)
                    {
                        RecordCountDownTime.clearValue(userType);
                    }
                    NewDialogUtil.showOneBtnDialog(Withdrawal2BankCardStep2Activity.this, errInfo, null,
                        Withdrawal2BankCardStep2Activity.this.getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo)
            {
                // errorInfo is not shown; the dialog always uses the generic operate-fail type.
                NewResultDialog dialog = new NewResultDialog(Withdrawal2BankCardStep2Activity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // Forwards false for both flags whatever values the caller passed.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequest();
    }

    /**
     * Filters the password box. When the text grows, each inserted character that is not in
     * _global.getEditFillter() is removed.
     */
    private TextWatcher conTextWatcher = new TextWatcher()
    {
        int Num = 0;
        int Count = 0;
        int tempLength = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Records the length before the edit, plus the insert start and the inserted length,
            // for afterTextChanged.
            tempLength = s.length();
            Num = start;
            Count = after;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (s.length() > tempLength)
            {
                // The delete re-enters the watcher, so the inserted range is read first.
                int first = Num;
                // Walks the inserted range from its end, so each delete only shifts characters
                // already checked. Pasting "ab#1" at 0, with '#' not in the filter, visits indices
                // 3 to 0 and removes index 2. The min keeps i inside the current text.
                for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--)
                {
                    if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i))))
                    {
                        s.delete(i, i + 1);
                    }
                }
            }
        }
    };

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
    {
        super.receiveDataFromPrevious(dataLists);
        // Only packets whose exact class is CashApply match, so subclasses are skipped. If several
        // match, the last one wins.
        for (DataPacket dataPacket : dataLists)
        {
            if (dataPacket.getClass().equals(CashApply.class))
            {
                cashApply = (CashApply) dataPacket;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clears the custom keyboard's content each time the screen leaves the foreground.
        if (_keyboardUtil != null) {
            _keyboardUtil.clearKeyboardContent();
        }
    }

}
