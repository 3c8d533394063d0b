/*
 * Balance payment screen for a shop order. It shows the order figures, takes the payment password
 * through a custom keyboard and a six-character SMS code, and sends the request that handleType
 * selects. receiveDataFromPrevious must supply a ShopOrderDetails and an InterData before initUI
 * reads them. A pay click does one of two things. For activity type 1003 it checks the password
 * alone, and on success payMent sends the payment. For other types it checks password and code
 * together, then moves on to the channel step: a card swipe through SwipeCardRunnable, a web page,
 * or OrderPayOneActivity. SwipeCardRunnable drives the card device and native network layer and
 * reports each stage to RchargeHandler as a message code, and the handler changes dialogs or
 * leaves the screen.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.GetPaymentPassTask;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 说明：余额支付
 */
@Deprecated
public class NewBalancePayActivity extends BaseActivity {

    /**
     * Last request built by balancePay; payMent creates and starts its own local request instead.
     */
    private HttpRequest httpRequest;
    private KeyboardUtil _keyboardUtil;
    /**
     * Becomes true once password and SMS code pass together (handleType 1004 success); from then
     * on pay clicks skip verification and go straight to the channel step.
     */
    private boolean isSusscessAuth = false;
    /**
     * Copied from the incoming order. It picks the code-request user type, the verification auth
     * type, the payment remark, the loading text and the swipe pay type.
     */
    private int consumType;

    private InterData interData;
    /**
     * Service method name, written by balancePay's getEncryptionParam and returned by that
     * request's method().
     */
    private String method;
    private LinearLayout lin_balancepay, lin_othermoney;

    private EditText balancepay_checknumber_et;
    private Button balancepay_getchecknumber_btn;
    private TextView btnPay, tv_account, tv_successby_account, tvMoney, tv_ordernumber, tv_paytype, tv_forget_pass;
    private EditText tv_payment_pass;
    /**
     * Selects what balancePay builds and how it starts it: 1001 and 1005 pay from balance, 1003
     * checks the trade password, 1004 checks password and SMS code.
     */
    private int handleType;
    private LinearLayout regist_checknumber_rl;
    private TextView tv_payment_pass_tip;
    private TextView tv_othermoney, tv_6;
    /**
     * Created in receiveDataFromPrevious when an InterData arrives; SwipeCardRunnable posts its
     * progress and result codes here.
     */
    private RchargeHandler _handler;
    private boolean _checkSign = false;
    /**
     * Integer parsed from ShopOrderDetails.getAmount(); SwipeCardRunnable shows it divided by 100
     * on the device and sends it unchanged to buildChinaPayOrdId.
     */
    private int _orderAmount;
    private String _receiveMemberNo;
    private Keyboard _keyWord = null;
    private Keyboard _keyNumber = null;
    private KeyboardView _keyboardView = null;
    /**
     * Starts true and is not reassigned in this class; a successful swipe sends it as message 2's
     * payload, which opens SignActivity.
     */
    private boolean bIsSign = true;
    /**
     * Receives the max order id from buildChinaPayOrdId after a successful swipe.
     */
    private String _cpOrderId;
    /**
     * onActivityResult points orderDetailsTranser at orderDetails, so from then on both names
     * refer to one object.
     */
    private ShopOrderDetails orderDetails, orderDetailsTranser;
    /**
     * ordid is the order's cpPayId handed to buildChinaPayOrdId; consigneeAddress is put back on
     * the order in onActivityResult; ccbpUrl is the page opened for activity type 1005.
     */
    private String ordid, consigneeAddress, ccbpUrl;
    private TextView tv_tip, tv_time;
    private View v_line;
    /**
     * Remaining countdown span read from RecordCountDownTime in initUI.
     */
    private long diffTime;
    /**
     * Static, so it outlives each activity instance: it is the key under which the code-request
     * time is stored, read back and cleared.
     */
    private static String userType;
    /**
     * Filled by SwipeCardRunnable after buildChinaPayOrdId succeeds and handed to SignActivity by
     * message 2.
     */
    private SignPage page;
    /**
     * Code text captured at each pay click and copied into the payment packet by balancePay and
     * payMent.
     */
    private String authCode;

    /**
     * Callback that runs the password check in applyPay when GetPaymentPassTask calls getData.
     */
    private final GetPaymentPassTask.GetPaymentPassInterface getPaymentPassInterface = new GetPaymentPassTask.GetPaymentPassInterface() {
        @Override
        public void getData() {
            applyPay();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _checkSign = AppSignature.checkSignature(this);
        _keyWord = new Keyboard(this, R.xml.word);
        _keyNumber = new Keyboard(this, R.xml.number);
        _keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        // KeyboardUtil gets both key layouts, the keyboard view and the password field; the focus
        // listener from initListener shows and hides it, and onPause clears its content.
        _keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, tv_payment_pass);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The views looked up below come from activity_balancepay, so this layout has to be placed
        // before any findViewById call.
        setCenterView(R.layout.activity_balancepay);
        btn_left.setVisibility(View.VISIBLE);
        setTopText(getString(R.string.balancePayMent));
        btnPay = (TextView) findViewById(R.id.btn_pay);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_successby_account = (TextView) findViewById(R.id.tv_successby_account);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tv_ordernumber = (TextView) findViewById(R.id.tv_ordernumber);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_payment_pass = (EditText) findViewById(R.id.tv_payment_pass);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        lin_balancepay = (LinearLayout) findViewById(R.id.lin_balancepay);
        balancepay_getchecknumber_btn = (Button) findViewById(R.id.balancepay_getchecknumber_btn);
        balancepay_checknumber_et = (EditText) findViewById(R.id.balancepay_checknumber_et);
        tv_payment_pass_tip = (TextView) findViewById(R.id.tv_payment_pass_tip);
        regist_checknumber_rl = (LinearLayout) findViewById(R.id.regist_checknumber_rl);

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        lin_othermoney = (LinearLayout) findViewById(R.id.lin_othermoney);
        tv_othermoney = (TextView) findViewById(R.id.tv_othermoney);
        v_line = findViewById(R.id.v_line);
        v_line.setVisibility(View.VISIBLE);
        // Type "1002" also shows the bottom bar. "1002", "1004" and "1006" show the other-amount row.
        if ("1002".equals(interData.getActivityType())) {
            setBottomVisable(View.VISIBLE);
            setTopText("刷卡支付");
            tv_6.setText("刷卡支付金额");
            lin_othermoney.setVisibility(View.VISIBLE);
        } else if ("1004".equals(interData.getActivityType())) {
            setTopText("银联支付");
            tv_6.setText("银联支付金额");
            lin_othermoney.setVisibility(View.VISIBLE);
        } else if ("1006".equals(interData.getActivityType())) {
            setTopText("快捷支付");
            tv_6.setText("快捷支付金额");
            lin_othermoney.setVisibility(View.VISIBLE);
        }
        // updateUI reads orderDetails, and the branches above read interData; both are set in
        // receiveDataFromPrevious, which has to run before initUI or these calls throw
        // NullPointerException.
        updateUI();

        // tv_tip is reassigned here to the password-hint view, replacing the R.id.tv_tip lookup
        // above. The countdown below and the hide after successful verification in balancePay both
        // use this second view.
        tv_tip = (TextView) findViewById(R.id.tv_notdevice_tip_passwd);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // userType is static, so a value set by a code request on an earlier instance of this
        // screen is still present. RecordCountDownTime is read by that key, which lets a pending
        // resend countdown be picked up again.
        if (userType != null && !"".equals(userType)) {
            diffTime = RecordCountDownTime.getDiffTime(userType);
            // Only a remaining span in (0, 60000] starts a countdown; e.g. diffTime 42000 starts
            // the tool with 42000 and a step of 1000, driving tv_tip, tv_time and the get-code
            // button. Zero, negative or larger values leave those views as laid out.
            if (diffTime > 0 && diffTime <= 60000) {
                RecordCountDownTimeTool recordCountDownTimeTool = new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, balancepay_getchecknumber_btn);
                recordCountDownTimeTool.start();
            }
        }

    }

    private void updateUI() {
        // A missing amount counts as "0"; a non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        long totalMoney = Long.parseLong(orderDetails.getTotalAmount() != null ? orderDetails.getTotalAmount() : "0");
        long carryMoney = Long.parseLong(orderDetails.getCarryMoney() != null ? orderDetails.getCarryMoney() : "0");
        // The middle figure is carry minus total: carryMoney "5000" and totalAmount "3000" give
        // 2000, formatted into tvMoney. A total above the carry gives a negative figure.
        long balance = carryMoney - totalMoney;
        tv_account.setText(JudgmentLegal.formatMoneyForState(orderDetails.getTotalAmount()));
        tv_successby_account.setText(JudgmentLegal.formatMoneyForState(orderDetails.getCarryMoney()));
        tvMoney.setText(JudgmentLegal.formatMoneyForState(String.valueOf(balance)));
        // The other-amount row shows the order's amount field, not the total; the row is visible
        // only for activity types 1002, 1004 and 1006.
        tv_othermoney.setText("￥" + JudgmentLegal.formatMoneyForState(orderDetails.getAmount()));
        tv_ordernumber.setText(orderDetails.getPayOrdId());
        tv_paytype.setText(getString(R.string.telsarenPayMent));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the click listener, so the four views registered here all arrive
        // in onClick below.
        btnPay.setOnClickListener(this);
        tv_forget_pass.setOnClickListener(this);
        lin_balancepay.setOnClickListener(this);
        balancepay_getchecknumber_btn.setOnClickListener(this);
        tv_payment_pass.addTextChangedListener(conTextWatcher);

        // The custom keyboard follows focus: it is shown when the password field gains focus and
        // hidden when it loses it, as long as the keyboard was built in onCreate.
        tv_payment_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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

    /**
     * State is shared between two callbacks: beforeTextChanged records the old length, the start
     * of the change and the inserted count, and afterTextChanged uses them to find the new
     * characters.
     */
    private TextWatcher conTextWatcher = new TextWatcher() {
        int tempLength = 0;
        int Num = 0;
        int Count = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            tempLength = s.length();
            Num = start;
            Count = after;
        }

        // A change that made the text longer is filtered. Each inserted character must be in
        // Constant.EDITFILLTER, or it is removed. The delete re-enters the watcher, so the
        // inserted range is read first; edits that shorten the text are never touched.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > tempLength) {
                int first = Num;
                // Walking from the end of the inserted range down to its start keeps lower indexes
                // valid after each delete. E.g. "12" with "a#" pasted at 2 gives length 4, so i
                // runs 3 then 2, and each character not in EDITFILLTER is cut. The upper bound is
                // clipped to s.length().
                for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
                    if (!Constant.EDITFILLTER.contains(String.valueOf(s.charAt(i)))) {
                        s.delete(i, i + 1);
                    }
                }
            }
        }

    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btnPay and the lin_balancepay row act as one pay button.
        if (v == btnPay || v == lin_balancepay) {
            authCode = balancepay_checknumber_et.getText().toString().trim();
            // Activity type "1003" needs only the password check (handleType 1003, then payMent on
            // success). Every other type first verifies password plus SMS code; once
            // isSusscessAuth is true, further clicks go straight to the channel step below.
            if (interData.getActivityType().equals("1003")) {
                applyPay();
            } else {
                if (!isSusscessAuth) {
                    applyAndAuthCode();
                } else {
                    if (interData.getActivityType().equals("1002")) {
                        // Card swipe for type 1002: SwipeCardRunnable is handed to
                        // ConnectionUtil.RequestNetInterface, and it reports back through
                        // _handler.
                        ConnectionUtil.RequestNetInterface(this, new SwipeCardRunnable());
                    } else if (interData.getActivityType().equals("1004")) {

                    } else if (interData.getActivityType().equals("1005")) {
                        Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                        it.putExtra("title", getResources().getString(R.string.ccbp_card_payment));
                        it.putExtra("url", ccbpUrl);
                        startActivity(it);
                    } else if (interData.getActivityType().equals("1006")) {
                        // Type 1006 is rewritten to "1001" on interData before it is passed on, so
                        // OrderPayOneActivity receives the changed type together with
                        // orderDetails.
                        interData.setActivityType("1001");
                        startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{orderDetails, interData});
                    }
                }

            }
        } else if (v == tv_forget_pass) {
            JumpResetPayPasswordUtil.toResetPayPassword(this);

        } else if (v == balancepay_getchecknumber_btn) {
            // The code request uses the same 6–16 length rule as applyPay; e.g. a five-character
            // password is refused here before any request is sent.
            String pwd = tv_payment_pass.getText().toString();
            if (pwd.length() == 0) {
                toastPlay("支付密码不能为空", this);
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                toastPlay("支付密码错误，请重新输入", this);
            } else {
                // The anonymous subclass tells GetVerifyDataTask which button and tip view to
                // drive and what to send; getCheckCode below starts the request.
                GetVerifyDataTask mController = new GetVerifyDataTask(this) {
                    @Override
                    public int setGetCodeBtnResourseId() {
                        return R.id.balancepay_getchecknumber_btn;
                    }

                    @Override
                    public int setResendCodeTipTvResourseId() {
                        return R.id.tv_time;
                    }

                    @Override
                    public void OnGetCodeSuccess() {
                        super.OnGetCodeSuccess();
                        // Stores the send time under userType so a later initUI can resume the
                        // countdown; balancePay's failure path clears this record for most error
                        // codes.
                        RecordCountDownTime.putValue(userType, System.currentTimeMillis());
                    }

                    @Override
                    public Object[] getCheckCodeParam() {
                        Member memberNext = new Member();
                        memberNext.setMemberNo(_global.GetCurrentAccount());
                        // consumType picks the user type: 1069→"1014", 1113→"1113", 1117→"1114",
                        // 1135→"1116"; any other type leaves the Member's default.
                        if (consumType == 1069) {
                            memberNext.setUserType("1014");
                        } else if (consumType == 1113) {
                            memberNext.setUserType("1113");
                        } else if (consumType == 1117) {
                            memberNext.setUserType("1114");
                        } else if (consumType == 1135) {
                            memberNext.setUserType("1116");
                        }
                        // Writing the static field makes this value the countdown key used by
                        // OnGetCodeSuccess, initUI and balancePay.
                        userType = memberNext.getUserType();
                        memberNext.setMemberPhone(_global.GetBindPhone());
                        // Slots are the request code, the request field names and the Member
                        // property names, which line up by position ("phone" beside
                        // "memberPhone"), followed by the Member holding the values.
                        return new Object[]{"shopMall73",
                                new String[]{"userType", "phone", "memberNo"},
                                new String[]{"userType", "memberPhone", "memberNo"}, memberNext};
                    }


                };
                mController.getCheckCode();
            }
        }

    }

    /**
     * 发余额支付请求
     */
    private void getBalancePay() {
        // Only the handleType 1003 success branch in balancePay calls this; it hands off to
        // payMent, which sends the balance payment itself.
        payMent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled. "success" maps to state 1; "fail", "cancel" and any
        // other string give 0.
        if (resultCode == RESULT_OK && data != null) {
            int flag = 0;
            String pay_result = data.getStringExtra("pay_result");
            if (pay_result.equalsIgnoreCase("success")) {
                flag = 1;
            } else if (pay_result.equalsIgnoreCase("fail")) {
                flag = 0;
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                flag = 0;
            }
            // This assigns the same object, not a copy, so each setter below also changes
            // orderDetails; setPayOrdId is given the value the object already holds.
            orderDetailsTranser = orderDetails;
            orderDetailsTranser.setPayOrdId(orderDetails.getPayOrdId());
            orderDetailsTranser.setConsigneeAddress(consigneeAddress);
            orderDetailsTranser.setPayType("银联支付");
            orderDetailsTranser.setOrdidState("" + flag);
            orderDetailsTranser.setConsumType(consumType);
            // The result page gets the order with the union-pay label and the state flag, and then
            // this screen is finished.
            startToNextActivity(DealSuccessActivity.class, new DataPacket[]{orderDetailsTranser});
            this.finish();
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * 余额支付
     */
    private void balancePay() {

        // One request object serves four flows chosen by handleType. getEncryptionParam,
        // isRSAEncry and the start call at the end all branch on that field, so it has to be set
        // before this method runs, as applyPay and applyAndAuthCode do.
        httpRequest = new HttpRequest(this, 60000) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                LogHelper.i("test", "balancePay===" + response);
                // 551001 is handled as success; 551317 sends the user to reset the payment
                // password and closes this screen; any other code is a failure.
                if (551001 == respCode) {
                    // For the payment flows, the activity type picks the pay-type text for 1002,
                    // 1004 and 1003. Type 1006 is rewritten to "1001" and forwarded to
                    // OrderPayOneActivity instead of a result page, and any other type sets a null
                    // pay type.
                    if (handleType == 1001 || handleType == 1005) {
                        DialogUtil.dismissDialog();
                        String disc = null;
                        if (interData.getActivityType().equals("1002")) {
                            disc = "余额刷卡混合支付";
                        } else if (interData.getActivityType().equals("1004")) {
                            disc = "余额银联混合支付";
                        } else if (interData.getActivityType().equals("1003")) {
                            disc = "三维度余额支付";
                        } else if (interData.getActivityType().equals("1006")) {
                            interData.setActivityType("1001");
                            startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{orderDetails, interData});
                            NewBalancePayActivity.this.finish();
                            return;
                        }

                        orderDetails.setPayType(disc);
                        orderDetails.setOrdidState("1");
                        orderDetails.setConsumType(consumType);
                        startToNextActivity(DealSuccessActivity.class, new DataPacket[]{orderDetails});
                        NewBalancePayActivity.this.finish();
                    } else if (handleType == 1003) {
                        DialogUtil.showLoadingDialog(NewBalancePayActivity.this);
                        getBalancePay();
                    } else if (handleType == 1004) {
                        DialogUtil.showLoadingDialog(NewBalancePayActivity.this);
                        // Setting isSusscessAuth lets later pay clicks skip verification; hiding
                        // the password, code and hint views leaves only the channel step on
                        // screen.
                        isSusscessAuth = true;
                        tv_payment_pass_tip.setVisibility(View.GONE);
                        tv_payment_pass.setVisibility(View.GONE);
                        tv_forget_pass.setVisibility(View.GONE);
                        regist_checknumber_rl.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                        // The channel step follows onClick's: 1002 runs SwipeCardRunnable, 1005
                        // opens the card web page with ccbpUrl, and 1006 becomes "1001" and goes
                        // to OrderPayOneActivity, here without finishing this screen.
                        if (interData.getActivityType().equals("1002")) {
                            ConnectionUtil.RequestNetInterface(NewBalancePayActivity.this, new SwipeCardRunnable());
                        } else if (interData.getActivityType().equals("1004")) {
                        } else if (interData.getActivityType().equals("1005")) {
                            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                            it.putExtra("title", getResources().getString(R.string.ccbp_card_payment));
                            it.putExtra("url", ccbpUrl);
                            startActivity(it);
                        }
                        if (interData.getActivityType().equals("1006")) {
                            interData.setActivityType("1001");
                            startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{orderDetails, interData});
                        }
                    }
                } else if (551317 == respCode) {
                    JumpResetPayPasswordUtil.toResetPayPassword(NewBalancePayActivity.this);
                    NewBalancePayActivity.this.finish();

                } else {
                    // The stored countdown is kept for three codes (551131, 551132, 551190); every
                    // other failure clears it, so a later initUI finds no stored time under
                    // userType.
                    if (551131 != respCode && 551132 != respCode && 551190 != respCode) {
                        RecordCountDownTime.clearValue(userType);
                    }

                    loadFailed(errorInfo);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // With these defaults, an unrecognized handleType sends an empty request code with
                // null name lists and no packet.
                String reqCode = "";
                String[] params_2 = null;
                String[] params_3 = null;
                DataPacket packet = null;
                // 1001 forces consumType 1069 onto the order, while 1005 keeps the screen's
                // consumType; both send shopMall55 with the order as the packet and the captured
                // authCode.
                if (handleType == 1001) {
                    orderDetails.setConsumType(1069);
                    orderDetails.setRechargeType("1003");
                    orderDetails.setRespBak("购买商品余额支付");
                    orderDetails.setMemberNo(_global.GetCurrentAccount());
                    reqCode = "shopMall55";
                    isBalance = true;
                    method = "paymentByDifferentBus";
                    orderDetails.setAuthCode(authCode);
                    params_2 = new String[]{"payOrdId", "consumType", "ordidName", "payType", "bak", "actualMemberNo", "authCode"};
                    params_3 = new String[]{"payOrdId", "consumType", "ordersName", "rechargeType", "respBak", "memberNo", "authCode"};
                    packet = orderDetails;
                } else if (handleType == 1003) {
                    // Only the SHA-512 result from applyPay is sent, as confirmNewPwd under the
                    // name "tradePassword"; passrefSha512Value must be filled before this request
                    // is built.
                    password = new Password();
                    password.setConfirmNewPwd(passrefSha512Value.GetDest());
                    reqCode = "shopMall120";
                    isBalance = false;
                    params_2 = new String[]{"tradePassword"};
                    params_3 = new String[]{"confirmNewPwd"};
                    method = "checkTradePassWord";
                    packet = password;
                } else if (handleType == 1004) {
                    password = new Password();
                    password.setConfirmNewPwd(passrefSha512Value.GetDest());
                    password.setAuthCode(balancepay_checknumber_et.getText().toString().trim()); // 验证码
                    // This local String shadows the int field handleType: the surrounding if chain
                    // reads the field, and this string goes into the packet as the auth type.
                    String handleType = null;
                    // Auth type follows consumType: 1069→"1014", 1113→"1113", 1117→"1114",
                    // 1135→"1116". Any other type sends null.
                    if (consumType == 1069) {
                        handleType = "1014";
                    } else if (consumType == 1113) {
                        handleType = "1113";
                    } else if (consumType == 1117) {
                        handleType = "1114";
                    } else if (consumType == 1135) {
                        handleType = "1116";
                    }
                    password.setHandleType(handleType);
                    reqCode = "shopMall055";
                    isBalance = false;
                    params_2 = new String[]{"authType", "authCode", "tradePassword"};
                    params_3 = new String[]{"handleType", "authCode", "confirmNewPwd"};
                    method = "checkVerifyCode";
                    packet = password;
                } else if (handleType == 1005) {
                    orderDetails.setConsumType(consumType);
                    orderDetails.setRechargeType("1003");
                    orderDetails.setRespBak("手机充值余额支付");
                    orderDetails.setMemberNo(_global.GetCurrentAccount());
                    reqCode = "shopMall55";
                    isBalance = true;
                    method = "paymentByDifferentBus";
                    orderDetails.setAuthCode(authCode);
                    params_2 = new String[]{"payOrdId", "consumType", "ordidName", "payType", "bak", "actualMemberNo", "authCode"};
                    params_3 = new String[]{"payOrdId", "consumType", "ordersName", "rechargeType", "respBak", "memberNo", "authCode"};
                    packet = orderDetails;
                }
                // Slots are read by position: request code, request field names, packet property
                // names in the same order, then the packet.
                return new Object[]{
                        reqCode,
                        params_2,
                        params_3,
                        packet};
            }

            // Returns whatever getEncryptionParam last wrote, so it matches the current request
            // only once that packet has been built.
            @Override
            public String method() {
                return method;
            }

            // Only the verification request (1004) goes without RSA; every other handleType uses
            // it.
            @Override
            public boolean isRSAEncry() {
                boolean isRsa = true;
                if (handleType == 1004) {
                    isRsa = false;
                }
                return isRsa;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(NewBalancePayActivity.this, errorInfo, null, "确认", true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The parent always receives true, false here, whatever flags arrive.
                super.onclickByRuqestFail(true, false);
            }
        };

        // 1001 and 1005 start through startBuyGoods, 1004 through startWebServerToHttp, and 1003
        // or any other value through startRequestNoFastClick.
        if (handleType == 1005 || handleType == 1001) {
            httpRequest.startBuyGoods();
        } else if (handleType == 1004) {
            httpRequest.startWebServerToHttp();
        } else {
            httpRequest.startRequestNoFastClick();
        }

    }

    // 余额支付
    public void payMent() {

        // Sends the balance payment with the order as the packet and the authCode captured at the
        // last pay click; it is reached through getBalancePay after the password check passes.
        HttpRequest httpRequest = new HttpRequest(this, 600000) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    DialogUtil.dismissDialog();
                    String disc = null;
                    if (interData.getActivityType().equals("1002")) {
                        disc = "余额刷卡混合支付";
                    } else if (interData.getActivityType().equals("1004")) {
                        disc = "余额银联混合支付";
                    } else if (interData.getActivityType().equals("1003")) {
                        disc = "三维度余额支付";
                    } else if (interData.getActivityType().equals("1003")) {
                        interData.setActivityType("1001");
                        startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{orderDetails, interData});
                        NewBalancePayActivity.this.finish();
                        return;
                    }
                    // A promise flag of "7777" leads to PromisePayResultActivity with type and tip
                    // "1002", the pay-type text, the total formatted by formatMoney and the
                    // response time; any other flag leads to the usual DealSuccessActivity page.
                    if ("7777".equals(orderDetails.getPromiseFlagTwo())) {
                        Intent intent = new Intent(NewBalancePayActivity.this,
                                PromisePayResultActivity.class);
                        intent.putExtra("type", "1002");
                        intent.putExtra("paymentWay", disc);
                        intent.putExtra("tip", "1002");
                        intent.putExtra("amount",
                                JudgmentLegal.formatMoney("0.00",
                                        orderDetails.getTotalAmount(), 100.0));
                        intent.putExtra("creatTime", orderDetails.getRespTime());
                        startActivity(intent);
                        // Clearing the flag on the order object keeps a later pass with the same
                        // object from taking the promise branch again.
                        orderDetails.setPromiseFlagTwo("");
                        NewBalancePayActivity.this.finish();
                    } else {
                        orderDetails.setPayType(disc);
                        orderDetails.setOrdidState("1");
                        orderDetails.setConsumType(consumType);
                        startToNextActivity(DealSuccessActivity.class, new DataPacket[]{orderDetails});
                        NewBalancePayActivity.this.finish();
                    }
                } else {

                    loadFailed(errorInfo);
                }

            }

            @Override
            public String method() {
                return "paymentByDifferentBus";
            }

            @Override
            public void start() {
                // Only consumTypes 1113 and 1069 get a loading text here; other types keep the
                // dialog balancePay opened before calling getBalancePay.
                if (consumType == 1113) {
                    DialogUtil.showLoadingDialog(NewBalancePayActivity.this, "充值中...");
                } else if (consumType == 1069) {
                    DialogUtil.showLoadingDialog(NewBalancePayActivity.this, "付款中...");
                }
                super.start();
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                orderDetails.setConsumType(consumType);
                orderDetails.setRechargeType("1003");

                // The remark text is chosen among nine consumTypes; any other type sends an empty
                // bak.
                String bak = "";
                if (consumType == 1069) {
                    bak = "购买商品余额支付";
                } else if (consumType == 1113) {
                    bak = "手机充值余额支付";
                } else if (consumType == 1117) {
                    bak = "电影票余额支付";
                } else if (consumType == 1135) {
                    bak = "还款余额支付";
                } else if (consumType == 1142) {
                    bak = "生活红包充值三维度账户支付";
                } else if (consumType == 1141) {
                    bak = "生活购买商品三维度账户支付";
                } else if (consumType == 1145) {
                    bak = "生活购买宝箱钥匙余额支付";
                } else if (consumType == 1153) {
                    bak = "生活购买道具余额支付";
                } else if (consumType == 1206) {
                    bak = "贝壳充值余额支付";
                }

                orderDetails.setRespBak(bak);
                orderDetails.setMemberNo(_global.GetCurrentAccount());
                String reqCode = "shopMall55";
                isBalance = true;
                // This updates the activity's method field, while this request's own method()
                // returns the same literal directly.
                method = "paymentByDifferentBus";
                orderDetails.setAuthCode(authCode);
                String[] params_2 = new String[]{"payOrdId", "consumType",
                        "ordidName", "payType", "bak", "actualMemberNo",
                        "authCode"};
                String[] params_3 = new String[]{"payOrdId", "consumType",
                        "ordersName", "rechargeType", "respBak", "memberNo",
                        "authCode"};
                ShopOrderDetails obj = orderDetails;
                return new Object[]{reqCode, params_2, params_3, obj};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(NewBalancePayActivity.this, errorInfo, null, "确认", true);
            }
        };
        httpRequest.startBuyGoods();
    }

    /**
     * 数据接收
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Packets are matched by exact class, so subclasses are skipped; a later packet of the
        // same class replaces an earlier one.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(ShopOrderDetails.class)) {
                orderDetails = (ShopOrderDetails) dataPacket;
                consigneeAddress = orderDetails.getConsigneeAddress();
                ordid = orderDetails.getCpPayId();
                // The swipe amount comes from the amount field, not the total; null counts as 0,
                // and a non-numeric value makes Integer.parseInt throw.
                _orderAmount = Integer.parseInt(orderDetails.getAmount() != null ? orderDetails.getAmount() : "0");
                ccbpUrl = orderDetails.getCcbpUrl();
                consumType = orderDetails.getConsumType();


            } else if (dataPacket.getClass().equals(InterData.class)) {
                interData = (InterData) dataPacket;
                // Handler, member number and device are set only when an InterData arrives. The
                // no-argument Handler constructor binds RchargeHandler to the looper of the thread
                // running this method.
                _handler = new RchargeHandler();
                _receiveMemberNo = _global.GetCurrentAccount();
                _device = DeviceSingleton.getInstance();
            }
        }
    }

    /**
     * 验证支付密码
     */
    private void applyPay() {
        // Checks run in order and stop at the first failure: empty password, length outside 6–16,
        // empty code, code not exactly six characters after trim. E.g. "abc12" (five characters)
        // gets the wrong-password toast and sends nothing.
        String pwd = tv_payment_pass.getText().toString();
        if (pwd.length() == 0) {
            toastPlay("支付密码不能为空", this);
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            toastPlay("支付密码错误，请重新输入", this);
        } else if (balancepay_checknumber_et.getText().toString().trim().length() == 0) {
            toastPlay("验证码不能为空", this);
        } else if (balancepay_checknumber_et.getText().toString().trim().length() != 6) {
            toastPlay("验证码不正确，请重新输入", this);
        } else {
            // The password is hashed through NetworkJNI into passrefSha512Value, which balancePay
            // reads with GetDest() when it builds the 1003 packet.
            NetworkJNI networkJni = NetworkJNI.getInstance();
            passrefSha512Value = new RefSha512Value();
            networkJni.getSha512Value(pwd, passrefSha512Value);
            handleType = 1003;
            balancePay();
        }
    }

    /**
     * Hash of the last validated password; set by applyPay and applyAndAuthCode and read in
     * balancePay's getEncryptionParam.
     */
    RefSha512Value passrefSha512Value;
    /**
     * Rebuilt for each 1003 or 1004 request as the packet that carries the hash and, for 1004, the
     * code and auth type.
     */
    private Password password;

    /**
     * Same checks and hashing as applyPay, but with handleType 1004, so balancePay verifies
     * password and SMS code together; on success the response handler moves on to the channel
     * step.
     */
    private void applyAndAuthCode() {
        String pwd = tv_payment_pass.getText().toString();
        if (pwd.length() == 0) {
            toastPlay("支付密码不能为空", this);
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            toastPlay("支付密码错误，请重新输入", this);
        } else if (balancepay_checknumber_et.getText().toString().trim().length() == 0) {
            toastPlay("验证码不能为空", this);
        } else if (balancepay_checknumber_et.getText().toString().trim().length() != 6) {
            toastPlay("验证码不正确，请重新输入", this);
        } else {
            NetworkJNI networkJni = NetworkJNI.getInstance();
            passrefSha512Value = new RefSha512Value();
            networkJni.getSha512Value(pwd, passrefSha512Value);
            handleType = 1004;
            balancePay();
            // Clearing the text does not change the request, which carries the hash computed above
            // rather than the field's content.
            tv_payment_pass.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears whatever the custom keyboard holds whenever the screen pauses.
        if (_keyboardUtil != null)
            _keyboardUtil.clearKeyboardContent();
    }

    /**
     * Turns status codes from SwipeCardRunnable into dialogs or screen changes: 1 and 4 update the
     * loading dialog, 2 ends the flow, 3 and 6 show errors, 7 forces a new sign-in, 9 handles the
     * device, and -3 goes to login.
     */
    @SuppressLint("HandlerLeak")
    private class RchargeHandler extends Handler {

        /**
         * Overriding dispatchMessage instead of handleMessage means a Runnable callback set on a
         * Message is not run here; only what is used.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Replaces any open dialog with a plain loading dialog showing the text in obj.
                case 1:
                    DialogUtil.dismissDialogWithoutLimit();
                    DialogUtil.showLoadingDialogWithTextDown(NewBalancePayActivity.this, msg
                            .obj.toString());
                    break;
                // obj is the sign flag: true opens SignActivity with page, and the screen finishes
                // in either case. A null obj does nothing.
                case 2:
                    if (msg.obj != null) {
                        boolean isSign = (Boolean) msg.obj;
                        if (isSign) {
                            startToNextActivity(SignActivity.class, new DataPacket[]{page});
                        }
                        NewBalancePayActivity.this.finish();
                    }
                    break;

                // The two connection-server texts just close the dialog with no prompt; any other
                // text goes to setDialogBtnOnclick.
                case 3:
                    DialogUtil.dismissDialogWithoutLimit();
                    if ("无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
                            || "无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                    } else {
                        setDialogBtnOnclick(NewBalancePayActivity.this, msg, null);
                    }
                    break;
                case 4:
                    DialogUtil.dismissDialogWithoutLimit();// 先取消弹出，防止频繁点击造成的多加载框出现
                    // A non-zero arg1 selects the clock dialog and is passed to it;
                    // SwipeCardRunnable sends 60 while fetching work keys, 30 while waiting for
                    // the card and 45 while paying.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(NewBalancePayActivity.this,
                                msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(NewBalancePayActivity.this,
                                msg.obj.toString());
                    }
                    break;
                // One-button error dialog whose confirm closes both the dialog and this screen.
                case 6:
                    NewDialogUtil.showOneBtnDialog(NewBalancePayActivity.this, msg.obj.toString(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NewDialogUtil.dismissDialog();
                                    NewBalancePayActivity.this.finish();
                                }
                            }, "确认", true);
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();// 先取消弹出，防止频繁点击造成的多加载框出现
                    NewBalancePayActivity.this.toastPlay("版本需要更新", NewBalancePayActivity.this);
                    // Leaves the toast about 1500 ms before onFinish closes every activity through
                    // AppManager and opens the sign-in screen.
                    new CountDownTimer(1500, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            startActivity(intent);
                            NewBalancePayActivity.this.finish();
                        }
                    }.start();
                    break;
                // With a device present, it disconnects and shows the terminal-disconnected
                // dialog; without one, only the loading dialog is closed.
                case 9:
                    DialogUtil.dismissDialog();
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(NewBalancePayActivity.this, getString(R.string.term_disconnect), null, "确认", true);
                    }
                    break;
                case -3:
                    DialogUtil.dismissDialog();
                    // IccErrorHandler takes the user to the login screen.
                    new IccErrorHandler().goToLoginActivity(NewBalancePayActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the swipe payment in stages: terminal id, server login, work keys, payment command,
     * order build. Progress is tracked in nRet and handlerObjString, and the final nRet becomes
     * one message for RchargeHandler. It reads _device, _handler and _orderAmount, so both packets
     * must have arrived first.
     */
    @SuppressLint("DefaultLocale")
    private class SwipeCardRunnable implements Runnable {
        /**
         * PIN requests from the device are moved onto the UI handler, which closes the current
         * dialog before asking the device for the PIN for that amount.
         */
        private void getPinInput(final String amount) {
            ApplicationContext.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    _device.getPinInput(amount);
                }
            });
        }

        @Override
        public void run() {
            // A Message is obtained anew before each send, since one already queued must not be
            // changed or sent again.
            Message handlerMsg = _handler.obtainMessage();
            int nRet = 0;
            int nTermType = 0;
            String handlerObjString = "";
            handlerMsg.what = 1;
            handlerMsg.obj = "正在连接服务器,请稍候...";
            _handler.sendMessage(handlerMsg);
            RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
            RefChinaPay refChinaPay = new RefChinaPay();
            RefIccCreditPay refIccCreditPay = new RefIccCreditPay();
            // 读卡
            {
                // reLogin and _bDevisconnect are reset for this run; _bDevisconnect becomes 1002
                // after a terminal id is read, or 1001 when the read fails with -3999.
                reLogin = 0;
                _bDevisconnect = 0;
                // 仅在取得终端号后继续连接服务器
                boolean termIdReady = false;
                if (nRet == 0) {// 获取设备终端号
                    String[] termId = new String[1];
                    if (_device.deviceGetTermID(termId)) {
                        nRet = 0;
                        termIdReady = true;
                        _bDevisconnect = 1002;
                        _devTermId = termId[0];
                    } else {
                        // A failed read keeps the device's last error in nRet and its text in
                        // handlerObjString. That nRet reaches the final mapping unchanged, e.g. -3
                        // goes to message -3 and most other codes to message 3.
                        nRet = _device.LastErrorCode();
                        LogHelper.i("call deviceGetTermID() error code: " + nRet);
                        handlerObjString = _global.GetErrorDescriptionForErrCode(
                                NewBalancePayActivity.this, "获取设备终端号", nRet);
                        nRet = _device.LastErrorCode();
                        if (nRet == -3999) {
                            _bDevisconnect = 1001;
                        }
                    }
                }

                if (termIdReady) {
                    int loginRet = 0;
                    TddPayConnectServerUtils connectTool = new TddPayConnectServerUtils(NewBalancePayActivity.this, _networkJni, _global);
                    // connectMainServer returns an Object array of result code, message text and
                    // reLogin value, read by position.
                    Object[] connectObject = connectTool.connectMainServer();
                    loginRet = (Integer) connectObject[0];
                    handlerObjString = (String) connectObject[1];
                    reLogin = (Integer) connectObject[2];
                    NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);
                    nTermType = _device.getDeviceType();
                    // A login failure wins. Otherwise a device type of 0 or less becomes code 9
                    // (device message), and a valid type goes on to the work-key step.
                    if (loginRet != 0) {
                        nRet = loginRet;
                    } else if (nTermType <= 0) {
                        nRet = 9;
                    } else {
                        DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                        GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                        // The 60 work-key dialog is shown only when keys are not yet downloaded;
                        // getDeviceWorkKey runs either way, and its nRet decides whether the
                        // payment goes on.
                        if (!_networkJni.JudgeDownWorkKeySuccess()) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 4;
                            handlerMsg.obj = "正在请求工作密钥,请稍候...";
                            handlerMsg.arg1 = 60;
                            _handler.sendMessage(handlerMsg);
                        }
                        mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(
                                NewBalancePayActivity.this, loginRet, handlerObjString, nTermType,
                                _devTermId, _device);
                        handlerObjString = mDeviceWorkKey.getHandlerObjString();
                        nRet = mDeviceWorkKey.getnRet();
                    }
                    if (nRet == 0) {
                        handlerMsg = _handler.obtainMessage();
                        //收款
                        handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 30;
                        _handler.sendMessage(handlerMsg);
                        // The device shows _orderAmount / 100 with two decimals in Locale.US, so
                        // the separator is a dot: 12345 gives "123.45" and 5 gives "0.05".
                        double orderAmount = (double) _orderAmount / 100;
                        String displayRMB = String.format(Locale.US, "%.2f", orderAmount);
                        // The payment command is written into a 32-byte buffer; track data comes
                        // back in a 512-byte buffer whose used length decodeOutputBytes reads
                        // later.
                        byte[] outCmdData = new byte[32];
                        _device.BulidPaymentCmd(displayRMB, outCmdData);
                        byte[] trackData = new byte[512];
                        // The device may ask for a PIN during this send; the callback passes the
                        // amount to getPinInput.
                        boolean ret = _device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                            @Override
                            public void requestPinInput(String amount) {
                                getPinInput(amount);
                            }
                        }, trackData);
                        if (!ret) {
                            nRet = _device.LastErrorCode();
                            LogHelper.i("call sendEncryptPayment() error code: " + nRet);
                            handlerObjString = _global.GetErrorDescriptionForErrCode(
                                    NewBalancePayActivity.this, "收款指令", nRet);
                            nRet = _device.LastErrorCode();
                            // Only -3, or -3997 on terminal type 3004, triggers one retry: show
                            // the work-key dialog, download keys synchronously, show the swipe
                            // prompt again and resend. Each dialog message waits a second first;
                            // an interrupt only prints the trace and carries on.
                            if (-3 == nRet
                                    || (-3997 == nRet && nTermType == 3004)) {
                                handlerMsg = _handler.obtainMessage();
                                handlerMsg.what = 4;
                                handlerMsg.obj = "正在请求工作密钥,请稍候...";
                                handlerMsg.arg1 = 60;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                _handler.sendMessage(handlerMsg);
                                new GetDeviceWorkKey().downloadDeviceKeysSync();
                                handlerMsg = _handler.obtainMessage();
                                handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                                handlerMsg.what = 4;
                                handlerMsg.arg1 = 30;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                _handler.sendMessage(handlerMsg);
                                ret = _device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                                    @Override
                                    public void requestPinInput(String amount) {
                                        getPinInput(amount);
                                    }
                                }, trackData);
                                if (!ret) {
                                    nRet = _device.LastErrorCode();
                                    LogHelper.i("call sendEncryptPayment() error code: " + nRet);
                                    handlerObjString = _global.GetErrorDescriptionForErrCode(
                                            NewBalancePayActivity.this, "收款指令", nRet);
                                    nRet = _device.LastErrorCode();
                                }
                            }
                        }
                        // ret is true if the first send or the retry succeeded; otherwise nRet
                        // already holds the device error for the final mapping.
                        if (ret) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.obj = "正在请求支付,请稍后...";
                            handlerMsg.what = 4;
                            handlerMsg.arg1 = 45;
                            _handler.sendMessage(handlerMsg);
                            // Only the decoded length of trackData is copied out, so the order
                            // request gets just the filled part of the 512-byte buffer.
                            short trackLen = ByteUtil.decodeOutputBytes(trackData);
                            byte[] byTrackData = new byte[trackLen];
                            System.arraycopy(trackData, 0, byTrackData, 0, trackLen);

                            // Swipe pay type by consumType: 1069→1090, 1113→1116, 1117→1120,
                            // 1135→1138; any other type sends 0.
                            int nPayType = 0;
                            if (consumType == 1069) {
                                nPayType = 1090;
                            } else if (consumType == 1113) {
                                nPayType = 1116;
                            } else if (consumType == 1117) {
                                nPayType = 1120;
                            } else if (consumType == 1135) {
                                nPayType = 1138;
                            }

                            LogHelper.i("--_orderAmount---->" + _orderAmount
                                    + "--_receiveMemberNo---->" + _receiveMemberNo);
                            // The remark is sent as the hex of its GBK bytes.
                            String remarkStr = "无";
                            String remarkStrCode = StringUtil.bytesToHexString(StringUtil
                                    .getBytesFromString(remarkStr, "gbk"));
                            int nIccTrack2Len = 0;
                            // A completed IC read sends flag 1002 and the device's track-2 length;
                            // otherwise the flag is 1001 and the track-2 length stays 0. Both
                            // calls pass the current account in the first two slots.
                            if (_device.getIccComplete()) {
                                nIccTrack2Len = _device.getIccTrack2Len();
                                int isICPay = 1002;
                                nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(),
                                        _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount,
                                        nPayType, byTrackData, byTrackData.length, ordid, remarkStrCode,
                                        nIccTrack2Len, isICPay, refBuildChinaPayOrdId);
                            } else {
                                int isICPay = 1001;

                                nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(),
                                        _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount,
                                        nPayType, byTrackData, byTrackData.length, ordid, remarkStrCode,
                                        nIccTrack2Len, isICPay, refBuildChinaPayOrdId);
                            }
                            if (nRet != 0) {
                                // A positive native code is negated before its error text is
                                // looked up, e.g. 17 becomes -17; nRet is then set to 6, so the
                                // final mapping shows the one-button dialog that closes the
                                // screen.
                                if (nRet > 0) {
                                    nRet *= -1;
                                }

                                LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                                handlerObjString = _global.GetErrorDescriptionForErrCode(
                                        NewBalancePayActivity.this, "请求生成订单", nRet);
                                nRet = 6;
                            } else {// 构建成功
                                // page collects the accounts, terminal id and type, amount, pay
                                // type, track data and both native order ids for SignActivity,
                                // which message 2 opens.
                                page = new SignPage();
                                page.setStrMember(_global.GetCurrentAccount());
                                page.setStrSMember(_global.GetCurrentAccount());
                                page.setStrTermId(_devTermId);
                                page.setTermType(nTermType);
                                page.setAmount(_orderAmount);
                                page.setTypePay(nPayType);
                                page.setTrackData(byTrackData);
                                page.setRealPay(1);
                                page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                                page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
                                // _cpOrderId takes the max order id, the same value stored in page
                                // as strMaxOrdId.
                                _cpOrderId = refBuildChinaPayOrdId.GetMaxOrdId();
                                LogHelper.i("_cpOrderId:" + _cpOrderId);
                            }
                        }
                    }
                }
            }

            handlerMsg = _handler.obtainMessage();// 获取一个Message
            // Final mapping: -2203 → 7 (new sign-in), 6 → 6, -3 → -3, 9 → 9, any other non-zero
            // code → 3 with the error text, and 0 → 2 carrying bIsSign.
            if (nRet == -2203) {
                handlerMsg.what = 7;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);

            } else if (nRet == 6) {
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 6;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);

            } else if (nRet == -3) {
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);

            } else if (nRet == 9) {
                handlerMsg.what = 9;
                _handler.sendMessage(handlerMsg);
            } else {
                if (nRet != 0) {
                    if (nRet == 6) {
                        handlerMsg.what = 6;
                        handlerMsg.obj = handlerObjString;
                        _handler.sendMessage(handlerMsg);
                    } else {
                        handlerMsg.what = 3;
                        handlerMsg.obj = handlerObjString;
                        _handler.sendMessage(handlerMsg);
                    }
                } else {
                    // With bIsSign true, message 2 opens SignActivity with page and then finishes
                    // this screen.
                    handlerMsg.obj = bIsSign;
                    handlerMsg.what = 2;
                    _handler.sendMessage(handlerMsg);

                }
            }
        }


    }
}
