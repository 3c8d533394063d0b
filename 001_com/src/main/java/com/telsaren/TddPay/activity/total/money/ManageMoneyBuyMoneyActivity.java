/*
 * Runs the confirm step of a financing purchase: it shows the Trade handed over by the previous
 * screen, collects a password and an SMS verification code, and pays in two requests. The confirm
 * button goes through GetPaymentPassTask to the callback, which checks both inputs, hashes the
 * password through NetworkJNI, sets isCheckPasswd and calls doPayMoney. doPayMoney sends the
 * password check first; when that reply is 551001 it clears the flag and calls itself again, and
 * getData then builds the buy request from the trade. A second 551001 marks the trade as paid and
 * opens PayResult. The resend countdown for the code button is kept in RecordCountDownTime under
 * userType, so it carries over when the screen is reopened.
 */
package com.telsaren.TddPay.activity.total.money;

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
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.pay.PasswordReset;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetPaymentPassTask;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

@Deprecated
public class ManageMoneyBuyMoneyActivity extends BaseActivity {

    private TextView tv_money;                             // 购买金额
    private TextView tv_mode;                              // 理财方式
    private TextView tv_payments;                          // 付款方式
    private TextView tv_orserId;                           // 订单号
    private EditText et_pwd;                               // 密码
    private Button btn_payment;                            // 确认付款

    private Trade trade;
    private String method;
    private EditText et_verificationCode;                  // 验证码
    /**
     * Filled by the callback with the hash of the typed password, and read by getData when it
     * builds the password check request.
     */
    private RefSha512Value passrefSha512Value;
    private Button bt_getVerificationCode;             // 获取验证码按钮
    private boolean _checkSign = false;
    private Keyboard _keyWord = null;
    private Keyboard _keyNumber = null;
    private KeyboardView _keyboardView = null;// 键盘
    private KeyboardUtil _keyboardUtil;
    private TextView tv_mode_tips, tv_money_tips;
    /**
     * Set to true before the first doPayMoney call and cleared on a 551001 reply, so the next
     * doPayMoney call builds the buy request instead.
     */
    private boolean isCheckPasswd;                  // 当前请求是否为校验交易密码
    private TextView tv_forgetpwd, tv_tip, tv_time;
    /**
     * Key for the countdown records in RecordCountDownTime, and the userType value sent with the
     * verification code request.
     */
    private String userType = "1019";

    /**
     * Set once in initUI and read again in initListener; only values from 1 to 60000 ms count as a
     * countdown that is still running.
     */
    private long diffTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _checkSign = AppSignature.checkSignature(this);
        _keyWord = new Keyboard(this, R.xml.word);
        _keyNumber = new Keyboard(this, R.xml.number);
        _keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        _keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, et_pwd);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // 设置标题
        setTopText("海纳理财");
        setBottomVisable(View.VISIBLE);
        setCenterView(R.layout.activity_moneymanage_buy_money);
        setBottomVisable(View.GONE);
        setRightButton(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_orserId = (TextView) findViewById(R.id.tv_bankcardendnum);
        tv_payments = (TextView) findViewById(R.id.tv_payments);
        tv_mode_tips = (TextView) findViewById(R.id.pay_order_number_info);
        tv_mode = (TextView) findViewById(R.id.tv_payment_order_number);
        tv_money_tips = (TextView) findViewById(R.id.tv_money_tips);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        bt_getVerificationCode = (Button) findViewById(R.id.bt_get_verification_code);
        et_verificationCode = (EditText) findViewById(R.id.et_verification_code);
        btn_payment = (Button) findViewById(R.id.btn_confirmpay);
        tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
        tv_money_tips.setText("购买金额(￥)");
        // With no Trade from the previous screen, the dialog backs out of the screen, diffTime
        // stays 0, and the countdown views are never looked up.
        if (null == trade) {
            NewDialogUtil.showOneBtnDialog(this, "传递参数异常", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    ManageMoneyBuyMoneyActivity.this.onBackPressed();
                }
            }, "确定", true,false);
        } else {
            tv_money.setText(JudgmentLegal.formatMoneyForState(trade.getTradeAmount()));
            tv_orserId.setText(trade.getOrdId());
            tv_payments.setText(trade.getPayType());
            tv_mode_tips.setText(getString(R.string.manage_money_mode));
            tv_mode.setText(trade.getConsumTypeStr());
            tv_tip = (TextView) findViewById(R.id.tv_notdevice_tip_passwd);
            tv_time = (TextView) findViewById(R.id.tv_time);
            diffTime = RecordCountDownTime.getDiffTime(userType);
            // If diffTime is 15000, a 15-second countdown starts and ticks every 1000 ms. A value
            // of 0 or less, or over 60000, starts no countdown.
            if (diffTime > 0 && diffTime <= 60000L) {
                // 需要倒计时
                RecordCountDownTimeTool timeTool = new RecordCountDownTimeTool(diffTime, 1000L, tv_tip, tv_time, bt_getVerificationCode);
                timeTool.start();
            }

        }
    }

    /**
     * 初始化前一个页面传过来的数据
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Takes the first Trade packet and stops, so any later Trade in the list is ignored.
        for (int i = 0; i < dataLists.size(); i++) {
            Object o = dataLists.get(i);
            if (o instanceof Trade) {
                trade = (Trade) o;
                break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_payment.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        bt_getVerificationCode.setOnClickListener(this);
        // 判断倒数时间
        if (diffTime > 0 && diffTime <= 60000L) {
            bt_getVerificationCode.setClickable(false);
            bt_getVerificationCode.setBackgroundResource(R.drawable.buy3);
        }
        btn_right.setOnClickListener(this);
        et_pwd.addTextChangedListener(conTextWatcher);
        // The custom keyboard follows focus: it opens when the password field gets focus and
        // closes when the field loses it.
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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

    private TextWatcher conTextWatcher = new TextWatcher() {
        // Before each edit, these hold the start index of the change (Num), the text length
        // (tempLength) and the number of characters being inserted (addCount).
        int Num = 0;
        int tempLength = 0;
        int addCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            tempLength = s.length();
            Num = start;
            addCount = after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only growth is checked, so deletions always pass. Each inserted character outside
            // the allowed set is removed. A delete re-enters this watcher, but the text has
            // shrunk, so the check is skipped and it cannot loop.
            if (s.length() > tempLength) {
                int begin = Num;
                // Example: the text is "ab" and "x#" is pasted at index 2, so begin is 2 and end
                // is 4. The loop checks index 3 and then index 2. Going backwards means a delete
                // never moves a character that is still to be checked. The min keeps end inside
                // the current text.
                int end = Math.min(begin + addCount, s.length());
                for (int i = end - 1; i >= begin; i--) {
                    String a = s.toString().substring(i, i + 1);
                    // A character stays only if it is found in the allowed set returned by
                    // _global.getEditFillter().
                    if (!_global.getEditFillter().contains(a)) {
                        s.delete(i, i + 1);
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // GetPaymentPassTask is given the callback below, and the request chain starts from
        // callback.getData.
        if (v == btn_payment) { // 确认付款
            GetPaymentPassTask paymentPassTask = new GetPaymentPassTask();
            paymentPassTask.setGetPaymentPassInterface(callback);
            paymentPassTask.paymentPass(this);

        } else if (v == tv_forgetpwd) { // 忘记密码
            startToNextActivity(PasswordReset.class);
        } else if (v == bt_getVerificationCode) { // 获取验证码
            getCheckCode();
        } else if (v == btn_right) {
            // 回到首页
            // 关闭所有有关活动
            AppManager.getAppManager().finishActivity(ManageMoneyBuyStep1Activity.class);
            AppManager.getAppManager().finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            onBackPressed();
        }
    }

    private void getCheckCode() {
        // The password must already be 6 to 16 characters long before a code can be requested. The
        // code field itself is not checked here.
        if (!checkPasswd(false)) {
            toastPlay("请先输入密码", this);
            return;
        }
        // The button is disabled while the request runs. In this class only OnFailed enables it
        // again.
        bt_getVerificationCode.setClickable(false);
        et_verificationCode.setText("");
        new GetVerifyDataTask(this) {
            @Override
            public int setGetCodeBtnResourseId() {
                return R.id.bt_get_verification_code;
            }

            @Override
            public int setResendCodeTipTvResourseId() {
                return R.id.tv_time;
            }

            @Override
            public void OnGetCodeSuccess() {
                super.OnGetCodeSuccess();
                // Saves the send time under userType, so reopening the screen within the window
                // lets initUI resume the countdown through getDiffTime.
                RecordCountDownTime.putValue(userType, System.currentTimeMillis());
            }

            @Override
            public Object[] getCheckCodeParam() {
                Member member = new Member();
                member.setUserType(userType);
                member.setMemberNo(_global.GetCurrentAccount());
                // Has the same four-part shape that getData returns: a request code, two parallel
                // arrays of names, and the bean that carries the values.
                return new Object[]{"shopMall73", new String[]{"userType", "memberNo"}, new String[]{"userType", "memberNo"}, member};
            }

            @Override
            public void OnFailed(String errorInfo) {
                bt_getVerificationCode.setClickable(true);
                NewDialogUtil.showOneBtnDialog(ManageMoneyBuyMoneyActivity.this, errorInfo, null, "确定", true);
            }
        }.getCheckCode();
    }

    /**
     * @return 密码长度是否合法（needCheckCode 为 true 时同时检查验证码）
     */
    private boolean checkPasswd(boolean needCheckCode) {
        String pwd = et_pwd.getText().toString();
        // The length must be from 6 to 16 characters, inclusive: 5 characters fail and 16 pass.
        if (JudgmentLegal.isNull(pwd) || (pwd.length() < 6 || pwd.length() > 16)) {
            toastPlay("密码长度为6-16位", this);
            return false;
        }
        if (needCheckCode) {
            // The code is only checked for length after trimming: it must have at least 6
            // characters.
            if (et_verificationCode.getText().toString().trim().length() < 6) {
                toastPlay("请正确输入验证码", this);
                return false;
            }
        }
        return true;
    }

    /**
     * 回调接口
     */
    private final GetPaymentPassTask.GetPaymentPassInterface callback = new GetPaymentPassTask.GetPaymentPassInterface() {
        @Override
        public void getData() {
            // The password is read before the checks. After hashing, the field is cleared so the
            // plain password does not stay on screen.
            String passwd = et_pwd.getText().toString();
            if (checkPasswd(true)) {
                // 输入的密码,需要加密
                NetworkJNI networkJni = NetworkJNI.getInstance();
                passrefSha512Value = new RefSha512Value();
                // Writes the hash into passrefSha512Value; getData later takes it out with
                // GetDest.
                networkJni.getSha512Value(passwd, passrefSha512Value);
                et_pwd.setText("");
                // Stores the code on the shared trade, where the buy request in getData picks up
                // verifyCode.
                trade.setVerifyCode(et_verificationCode.getText().toString().trim());
                isCheckPasswd = true;
                doPayMoney();
            }
        }
    };

    /**
     * 买理财成功
     */
    private void buySucessed() {
        // PayResult gets the same trade, which already has payRspStatus "1" and the respBak text
        // set in responseXML.
        startToNextActivity(PayResult.class, new DataPacket[]{trade});
        AppManager.getAppManager().finishActivity(
                ManageMoneyBuyStep1Activity.class);
        onBackPressed();
    }

    /**
     * 把Trade对象转为Object[]
     */
    private Object[] getData() {
        Object[] os = null;
        String reqCode;
        String[] tmp, resp_tmp;
        // Besides picking the payload, this branch sets the method field that HttpRequest.method()
        // returns. doPayMoney therefore calls getData before it starts the request.
        if (isCheckPasswd) {
            reqCode = "shopMall120";
            method = "checkTradePassWord";
            tmp = new String[]{"tradePassword"};
            resp_tmp = new String[]{"respBak"};
            // A new Trade that holds only the hash, so none of the purchase fields are sent during
            // the password check.
            Trade t = new Trade();
            t.setRespBak(passrefSha512Value.GetDest());
            LogHelper.i("test", trade.getConsumType() + trade.getPayOrdId());
            os = new Object[]{
                    reqCode,
                    tmp,
                    resp_tmp,
                    t
            };
        } else {
            reqCode = "shopMall056";
            method = "buyFinancing";
            tmp = new String[]{"payOrdid", "authCode"};
            resp_tmp = new String[]{"payOrdId", "verifyCode"};
            LogHelper.i("test", trade.getConsumType());
            os = new Object[]{
                    reqCode,
                    tmp,
                    resp_tmp,
                    trade
            };
        }
        return os;
    }

    /**
     * 付款：先校验交易密码，成功后再发起购买请求
     */
    private void doPayMoney() {
        // getData runs once per call, which fixes both the payload and the method before the
        // request starts.
        final Object[] data = getData();
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                LogHelper.i("test", "付款==" + response);
                switch (respCode) {
                    // During the check step, success starts the buy request by calling doPayMoney
                    // again. During the buy step, it finishes the flow.
                    case 551001:
                        if (isCheckPasswd) {
                            isCheckPasswd = false;
                            doPayMoney();
                        } else {
                            trade.setRespBak("购买成功");
                            trade.setPayRspStatus("1");
                            btn_payment.setClickable(true);
                            buySucessed();
                        }
                        break;

                    // This code is handed to loadFailed. The payment button is not enabled again
                    // on this path.
                    case 551018:
                        this.loadFailed(errInfo);
                        break;

                    default:
                        switch (respCode) {
                            // These three codes keep the countdown record. Any other failure code
                            // clears the record for userType.
                            case 551131:
                            case 551132:
                            case 551190:
                                // 保留倒计时记录
                                break;
                            default:
                                RecordCountDownTime.clearValue(userType);
                                break;
                        }
                        btn_payment.setClickable(true);
                        NewDialogUtil.showOneBtnDialog(ManageMoneyBuyMoneyActivity.this, errInfo, null, ManageMoneyBuyMoneyActivity.this.getString(R.string.sure), true);
                        break;
                }
            }

            @Override
            public String method() {
                return ManageMoneyBuyMoneyActivity.this.method;
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets the inherited isManagerMoneyBalance flag: false for the password check and
                // true for the buy request.
                if (isCheckPasswd) {
                    isManagerMoneyBalance = false;
                } else {
                    isManagerMoneyBalance = true;
                }
                return data;
            }

            @Override
            public void failured(String errorInfo) {
                btn_payment.setClickable(true);
                NewResultDialog dialog = new NewResultDialog(ManageMoneyBuyMoneyActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Always passes false for both flags, whatever arguments it received.
                super.onclickByRuqestFail(false, false);
                btn_payment.setClickable(true);
            }
        }.startRequestNoFastClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears what was typed on the custom keyboard whenever the screen is paused.
        if (_keyboardUtil != null) {
            _keyboardUtil.clearKeyboardContent();
        }
    }

}
