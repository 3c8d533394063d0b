/*
 * Shows a recharge summary taken from a ToRechargeBean handed over by the previous screen, and on
 * confirmation starts the payment branch picked from that bean's recharge type code. updateUi
 * turns the type code into a payMentWay code and a display label. startRecharge branches on
 * payMentWay to one of these: a card swipe through the card reader and native network layer, a
 * gainPayPage request that opens a WebActivity, a hand-off to OrderPayOneActivity, or nothing.
 * SwipeCardRunnable reaches the UI only by posting numbered messages to NotDeviceRchargeHandler,
 * which shows dialogs and navigates to SignActivity, LoginActivity or RechargeResultActivity.
 * updateUi needs receiveDataFromPrevious to have stored the bean already, and SwipeCardRunnable
 * needs initData to have created _handler.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.shopping.security.Base64Local;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description: 充值2
 * @file RechargeSetup2Activity.java
 * @Package com.telsaren.TddPay.activity.total.pay.balancerecharge
 */
@Deprecated
public class RechargeSetup2Activity extends BaseActivity {
    private RelativeLayout relat_title;
    //TextView
    private TextView tv_money;//充值总额TextView
    private TextView tv_payWay;//充值方式TextView
    private TextView tv_orderNum;//订单号TextView
    private TextView tv_time;//时间TextView
    private TextView tv_member_tips;//用户名提示TextView
    private TextView tv_memberId;//用户名TextView
    //Button
    private Button btn_confirmrecharge;//确认刷卡充值Button
    //View
    private View v_line;//横线View
    private View v_line2;
    //线性布局
    private LinearLayout linear_orderId;

    /**
     * Result record handed to RechargeResultActivity by rechargeOver; startRecharge makes a fresh
     * one on each attempt, and onActivityResult makes one if none exists yet.
     */
    private ReceivePayMoney item = null;
    // /////////////////////////////////////////接受前一个页面的参数///////////////////////////////////////////////////////////
    private ToRechargeBean toRechargeBean = null;//接受前一个页面的参数
    private String ordid;//充值协议中的订单号
    private String account;//充值金额
    /**
     * Holds the numeric type code until updateUi runs; when the code matches a case, updateUi
     * overwrites it with the localized label, and rechargeOver passes that label on as the payment
     * way.
     */
    private String payType = "";//充值方式
    private String cratetime;//充值时间
    private String _receiveMemberNo;//用户名称

    /**
     * Filled only from a successful reqTradeTn response.
     */
    private String unionpayNo = null;

    /**
     * Set from GetMaxOrdId after the native layer builds an order without error.
     */
    private String _cpOrderId;
    /**
     * Stays 0 when the received amount is not numeric, and that 0 is then sent to the device and
     * the order build.
     */
    private int _orderAmount;//交易金额

    /**
     * Built by SwipeCardRunnable after an order is built, and read by the handler's success case
     * when it opens SignActivity.
     */
    private SignPage page;//签购单信息
    /**
     * The default "1001" is also what remains when the type code matches no case, and
     * startRecharge does nothing for "1001".
     */
    private String payMentWay = "1001";//支付方式
    /**
     * Sent as the success message payload; true makes the handler open SignActivity before closing
     * this screen.
     */
    private boolean bIsSign = true;//默认是签字的

    private String activityType = "notdevPaymentSwip";

    private ShopOrderDetails shopOrderDetails;

    /**
     * Created in initData; every SwipeCardRunnable step that changes the UI goes through it.
     */
    private NotDeviceRchargeHandler _handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The layout must be set before any of the findViewById lookups below, or they return
        // null.
        setCenterView(R.layout.activity_total_rechargeresult);
        setTopText(R.string.sanweidurecharge);

        setBottomVisable(View.VISIBLE);

        relat_title = (RelativeLayout) findViewById(R.id.relat_title);
        // The shared result layout's title row is hidden on this screen.
        relat_title.setVisibility(View.GONE);

        //LinearLayout
        linear_orderId = (LinearLayout) findViewById(R.id.linear_orderId);
        //TextVeiw
        tv_payWay = (TextView) findViewById(R.id.tv_payway);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_orderNum = (TextView) findViewById(R.id.tv_ordernum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_member_tips = (TextView) findViewById(R.id.tv_member_tips);
        tv_memberId = (TextView) findViewById(R.id.tv_member);
        //View
        v_line = findViewById(R.id.v_line);
        //Button
        btn_confirmrecharge = (Button) findViewById(R.id.btn_confirmrecharge);
        //做一些本地的隐藏 显示设置
        tv_member_tips.setVisibility(View.VISIBLE);
        tv_memberId.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);

        // Looked up here so that updateUi can hide the divider next to the order-number row.
        v_line2 = findViewById(R.id.line);
        btn_confirmrecharge.setVisibility(View.VISIBLE);
        //更新UI
        updateUi();
    }


    /**
     * @Description: 更新UI
     */
    private void updateUi() {
        // A null bean means receiveDataFromPrevious found no ToRechargeBean; the only way forward
        // is a one-button dialog that closes the screen.
        if (toRechargeBean == null) {
            NewDialogUtil.showOneBtnDialog(this, "接收参数异常", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    finish();
                }
            }, "关闭", true);
        } else {
            ordid = toRechargeBean.getPayOrdId();//支付订单号
            account = toRechargeBean.getTradeAmount();//交易总额
            payType = toRechargeBean.getChooseRechargeType();//充值方式
            cratetime = toRechargeBean.getRespTime();//交易时间
            _receiveMemberNo = toRechargeBean.getMemberName();//会员名称

            // The amount label is formatted by JudgmentLegal, while the raw string is kept in
            // account for the result record.
            tv_money.setText("￥  " + JudgmentLegal.formatMoneyForState(account));
            // Integer.valueOf runs only after the numeric check, so a malformed amount leaves
            // _orderAmount at 0 instead of throwing here.
            if (JudgmentLegal.isNumeric(account)) {
                _orderAmount = Integer.valueOf(account);//得到当前的交易金额
            }
            tv_orderNum.setText(ordid);
            tv_time.setText(cratetime);
            tv_memberId.setText(_receiveMemberNo);

            // Maps the recharge type code to a payment way and label. For example "1068" gives
            // payMentWay "1002" and the card-payment label, and it hides the order-number row. A
            // numeric code with no case keeps payMentWay "1001" and shows the raw code. A
            // non-numeric code leaves tv_payWay unchanged.
            if (JudgmentLegal.isNumeric(payType)) {
                switch (Integer.valueOf(payType)) {
                    case 1080:
                        payMentWay = "1001";
                        payType = getResources().getString(R.string.yinlianpay);
                        break;
                    case 1068:
                        payMentWay = "1002";
                        payType = getResources().getString(R.string.credit_card_payment);
                        // The order-number row and its divider stay visible only for code 1080;
                        // the other three cases hide both.
                        linear_orderId.setVisibility(View.GONE);
                        v_line2.setVisibility(View.GONE);
                        break;
                    case 1095:
                        payMentWay = "1003";
                        payType = getResources().getString(R.string.ccbp_card_payment);
                        linear_orderId.setVisibility(View.GONE);
                        v_line2.setVisibility(View.GONE);
                        break;
                    case 1109:
                        payMentWay = "1004";
                        payType = getResources().getString(R.string.shortcut_PayMent);
                        linear_orderId.setVisibility(View.GONE);
                        v_line2.setVisibility(View.GONE);
                        break;
                }
                tv_payWay.setText(payType);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener, and onClick filters the confirm button by
        // reference.
        btn_confirmrecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        _handler = new NotDeviceRchargeHandler();
    }

    /*
     * (non-Javadoc)
     * @see com.telsaren.TddPay.activity.BaseActivity#receiveDataFromPrevious(java.util.ArrayList)
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Every packet is checked, so when several ToRechargeBean packets arrive the last one
        // wins.
        for (int i = 0; i < dataLists.size(); i++) {
            DataPacket packet = dataLists.get(i);
            if (packet instanceof ToRechargeBean) {
                toRechargeBean = (ToRechargeBean) packet;//接受是一个协议对象在这里
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Identity comparison against the stored button, so other views that reach this onClick do
        // nothing here.
        if (btn_confirmrecharge == v) {
            startRecharge();
        }
    }

    /**
     * @Description: 开始充值
     */
    private void startRecharge() {
        // A fresh record per attempt, so nothing from an earlier failed attempt carries over.
        item = new ReceivePayMoney();
        if (payMentWay.equals("1002")) {//1002是普通刷卡支付
            // With no bound terminal or a terminal count below 1, the code requests user info with
            // code 1002 instead of starting a swipe.
            if (JudgmentLegal.isNull(_global.GetBindTerminal()) || _global.GetTerminaCount() < 1) {
                RequestUserInfo rui = new RequestUserInfo(this, 1002);
                rui.requestUserInfo();
            } else {
                item.setPa_payWay(getString(R.string.credit_card_payment));
                // The swipe work is handed to ConnectionUtil as a Runnable, and that Runnable
                // touches the UI only through _handler messages.
                ConnectionUtil.RequestNetInterface(RechargeSetup2Activity.this, new SwipeCardRunnable());
            }
        } else if (payMentWay.equals("1001")) {// 银联支付此处不做处理
        } else if (payMentWay.equals("1003")) {
            // Payment code "1003" goes through gainPayPage, which opens a web page on success.
            gainPayPage();
        } else if (payMentWay.equals("1004")) {//快捷支付
            // Quick payment changes the shared bean's consume type to "1109" and forwards it to
            // OrderPayOneActivity with an InterData marked "1002", then closes this screen through
            // AppManager.
            InterData interData=new InterData();
            interData.setActivityType("1002");
            toRechargeBean.setConsumTypeStr("1109");
            startToNextActivity(OrderPayOneActivity.class, new DataPacket[]{toRechargeBean,interData});
            AppManager.getAppManager().finishActivity();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.telsaren.TddPay.activity.BaseActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. A null Intent is ignored, so no result screen follows.
        switch (requestCode) {
            case 10: {
                String str = "";
                if (data != null) {
                    int payState = 0;
                    String pay_result = "";
                    pay_result = data.getStringExtra("pay_result");
                    // Maps the reported string to a state: "success" is 1, "fail" is 2 and
                    // "cancel" is 0. Any other value keeps state 0 with an empty remark.
                    if (pay_result.equalsIgnoreCase("success")) {
                        payState = 1;
                        str = "支付成功";
                    } else if (pay_result.equalsIgnoreCase("fail")) {
                        payState = 2;
                        str = "支付失败，请重试";
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        payState = 0;
                        str = "用户取消支付";
                    }
                    // item can still be null here when the result arrives before any startRecharge
                    // call made a record.
                    if (item == null) {
                        item = new ReceivePayMoney();
                    }
                    item.setPa_ordleState(payState + "");//支付结果
                    item.setPa_remark(str);//备注
                    rechargeOver();
                }
            }
            break;
        }

    }


    /**
     * @Description: 充值结束
     */
    private void rechargeOver() {
        // Copies the summary fields into the record. payType is the display label set by updateUi,
        // not the numeric code.
        item.setPa_payer(_global.GetCurrentAccount());//缴费人
        item.setPa_orderNO(ordid);//订单号
        item.setPa_time(cratetime);//缴费时间
        item.setPa_payWay(payType);//缴费方式
        item.setMemberNo(_receiveMemberNo);//充值的用户名
        item.setPa_collectionAmount(account);
        // After starting the result screen, the earlier RechargeTreasureActivity and this activity
        // are both closed, so going back skips the whole recharge flow.
        startToNextActivity(RechargeResultActivity.class, new DataPacket[]{item});
        AppManager.getAppManager().finishActivity(RechargeTreasureActivity.class);
        finish();
    }

    /**
     * @Description 银联充值1
     */
    private void reqTradeTn() {

        // Sends a "reqTradeTn" request. Only result code 551001 is handled as success, and it
        // parses a ToRechargeBean from the "content" element to store unionpayNo.
        new HttpRequest(this) {
            @Override
            public void responseXML(int resultCode, String errorInfo, String response) throws Exception {
                LogHelper.i("test", "response===" + response);
                DialogUtil.dismissDialog();
                if (551001 == resultCode) {
                    // This local toRechargeBean hides the field, so the received bean is not
                    // replaced by the response.
                    ToRechargeBean toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response, ToRechargeBean.class, "content");
                    unionpayNo = toRechargeBean.getUnionpayNo();
                } else {
                    ResultCheck.showHttpExceptionByDialog(RechargeSetup2Activity.this, errorInfo, true, false);
                }
            }

            @Override
            public String method() {
                return "reqTradeTn";
            }

            @Override
            public boolean isRSAEncry() {
                // 此处判断是否需要RSA加密 true需要加密 false不加密
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Both key arrays have the same length and are passed with the "shopMall105" label
                // and the bean; HttpRequest reads them from the returned array.
                String[] memKeys = new String[]{"ordId", "ordIdName", "tradeAmount", "consumType"};
                String[] xmlKeys = new String[]{"payOrdId", "ordIdName", "tradeAmount", "unionPayType"};
                // Writes "1080" into the shared field bean before the request is built, so the
                // change stays on it after the request.
                toRechargeBean.setUnionPayType("1080");

                return new Object[]{"shopMall105", memKeys, xmlKeys, toRechargeBean};
            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(RechargeSetup2Activity.this, errorInfo, true, true);
            }

            @Override
            public void start() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrent, boolean isFinish) {
                // Whatever flags arrive, the parent is called with false and false.
                super.onclickByRuqestFail(false, false);

            }
        }.startRequestNoFastClick();
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * running initData. Because dispatchMessage is overridden, every message goes through this
     * switch.
     */
    @SuppressLint("HandlerLeak")
    private class NotDeviceRchargeHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Progress text with no countdown; any open dialog is closed first so only one
                // loading dialog shows.
                case 1: {
                    DialogUtil.dismissDialog();
                    DialogUtil.showLoadingDialogWithTextDown(RechargeSetup2Activity.this, msg.obj.toString());
                    break;
                }
                // Success: a true payload opens SignActivity with the built SignPage; a false
                // payload just closes the screen. A null payload closes nothing and leaves the
                // dialog dismissed.
                case 2: {
                    DialogUtil.dismissDialog();

                    if (msg.obj != null) {
                        boolean isSign = (Boolean) msg.obj;

                        if (isSign) {
                            startToNextActivity(SignActivity.class, new DataPacket[]{page});
                        }
                        finish();
                    }
                    break;
                }
                // Generic failure. The two connection-failure texts are compared exactly and
                // produce no dialog; any other text goes to setDialogBtnOnclick.
                case 3: {
                    DialogUtil.dismissDialog();
                    if (!("无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) || "无法连接移动即时通讯服务器".equals(msg.obj.toString()))) {
                        setDialogBtnOnclick(RechargeSetup2Activity.this, msg, null);
                    }
                    break;
                }
                // A non-zero arg1 shows the clock dialog with that value; the runnable sends 60,
                // 30 or 45. An arg1 of 0 shows plain loading text.
                case 4: {
                    DialogUtil.dismissDialog();
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(RechargeSetup2Activity.this, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(RechargeSetup2Activity.this, msg.obj.toString());
                    }
                    break;
                }
                // Order-build failure. Pressing OK marks the record with state "0" and a retry
                // remark, then leaves through rechargeOver as any finished recharge does.
                case 5: {
                    NewDialogUtil.showOneBtnDialog(RechargeSetup2Activity.this, msg.obj.toString(), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDialog();
                            btn_confirmrecharge.setClickable(true);

                            item.setPa_ordleState("0");
                            item.setPa_remark("刷卡充值失败，请重新充值");

                            rechargeOver();
                        }
                    }, "确定", true);
                    break;
                }
                // Reached for code -2203. The toast stays for 1500 ms before the timer clears
                // every activity and opens LoginActivity; with a 1000 ms interval onTick fires
                // once and does nothing.
                case 7: {
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", RechargeSetup2Activity.this);
                    CountDownTimer downTimer = new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            startToNextActivity(LoginActivity.class);
                            finish();
                        }
                    };
                    downTimer.start();
                    break;
                }
                // Code -3 after the swipe path, including a failed retry, hands the user to
                // IccErrorHandler's login route.
                case -3: {
                    DialogUtil.dismissDialog();
                    new IccErrorHandler().goToLoginActivity(RechargeSetup2Activity.this);
                    break;
                }
                // Unsupported device type. The reader is disconnected and a notice shown only when
                // _device exists; otherwise only the dialog is closed.
                case 9: {
                    DialogUtil.dismissDialog();
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(RechargeSetup2Activity.this, MyApplication.getAppResources().getString(R.string.term_disconnect), null, "确定", true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * @Description: 普通刷卡支付
     */
    @SuppressLint("DefaultLocale")
    private class SwipeCardRunnable implements Runnable {

        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            // Each message is taken from _handler's pool and filled before sending, because a sent
            // Message must not be reused.
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 1;
            handlerMsg.obj = "正在连接服务器,请稍候...";
            _handler.sendMessage(handlerMsg);

            new RefChinaPay();
            new RefIccCreditPay();

            // Both flags are reset so that values from an earlier attempt do not affect this one.
            reLogin = 0;
            _bDevisconnect = 0;
            TddPayConnectServerUtils ccu = new TddPayConnectServerUtils(RechargeSetup2Activity.this, _networkJni, _global);
            // The returned array holds the Integer result at index 0, the message text at index 1
            // and the Integer relogin value at index 2.
            Object[] connectObject = ccu.connectMainServer();
            int nRet = (Integer) connectObject[0];
            String handlerObjString = (String) connectObject[1];
            reLogin = (Integer) connectObject[2];

            // A one-element array works as an out parameter for the terminal id.
            String[] termId = new String[1];
            // When reading the terminal id fails, the device error code replaces nRet and goes
            // straight to the final dispatch; -3999 also sets _bDevisconnect to 1001, while
            // success sets 1002.
            if (!_device.deviceGetTermID(termId)) {
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                handlerObjString = _global.GetErrorDescriptionForErrCode(RechargeSetup2Activity.this, "获取设备终端号", _device.LastErrorCode());
                nRet = _device.LastErrorCode();// 设备错误码
                if (nRet == -3999) {
                    _bDevisconnect = 1001;
                }
            } else {
                _bDevisconnect = 1002;
                _devTermId = termId[0];
                // 判断设备是否重下
                if (!_global.JudgeDeviceRedownKey(_devTermId)) {
                    _networkJni.SetDownWorkKey(false);
                }

                int nTermType = _device.getDeviceType();// 获取设备类型
                // A connected session with a device type of 0 or less becomes code 9, which the
                // handler treats as an unsupported device. A connection failure skips both
                // branches and is reported as it is.
                if (nRet == 0 && nTermType <= 0) {
                    nRet = 9;
                    // 不支持的设备类型
                } else if (nRet == 0) {
                    DeviceWorkKey deviceWorkKey = new DeviceWorkKey();
                    GetDeviceWorkKey downDeviceWorkKey = new GetDeviceWorkKey();

                    // The work-key progress message is shown only when the native layer does not
                    // report a key download as done.
                    if (!_networkJni.JudgeDownWorkKeySuccess()) {
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60;
                        _handler.sendMessage(handlerMsg);
                    }

                    // Reached only once connected. The work key's result replaces nRet, and a
                    // failure skips the swipe.
                    deviceWorkKey = downDeviceWorkKey.getDeviceWorkKey(RechargeSetup2Activity.this, nRet, handlerObjString, nTermType, _devTermId, _device);

                    nRet = deviceWorkKey.getnRet();

                    handlerObjString = deviceWorkKey.getHandlerObjString();
                    if (nRet == 0) {

                    // Prompts the user to swipe or insert the card, with arg1 set to 30.
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                    handlerMsg.what = 4;
                    handlerMsg.arg1 = 30;
                    _handler.sendMessage(handlerMsg);

                    // _orderAmount is in hundredths. Dividing by 100 and formatting with two
                    // decimals turns 12345 into "123.45" for the device display, with a point
                    // whatever the default locale.
                    double orderAmount = (double) _orderAmount / 100;

                    String displayRMB = String.format(Locale.US, "%.2f", orderAmount);
                    // 创建刷卡指令
                    byte[] sendCmdData = new byte[32];
                    _device.BulidPaymentCmd(displayRMB, sendCmdData);
                    // 进行刷卡
                    byte[] outCmdData = new byte[512];

                    // A true return means outCmdData holds the card data; false leads to the
                    // device error path, which may download keys and retry once.
                    if (_device.sendEncryptPayment(sendCmdData, outCmdData)) {
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "正在请求操作,请稍候...";
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 45;
                        _handler.sendMessage(handlerMsg);

                        // 截取有效数据
                        short trackLen = ByteUtil.decodeOutputBytes(outCmdData);

                        // trackLen must be between 0 and 512: a negative value makes the
                        // allocation throw, and one above 512 makes the copy throw.
                        byte[] byTrackData = new byte[trackLen];
                        System.arraycopy(outCmdData, 0, byTrackData, 0, trackLen);

                        // Fixed pay type 1068, the same code that updateUi maps to payMentWay
                        // "1002".
                        int nPayType = 1068;

                        LogHelper.i("--_orderAmount---->" + _orderAmount + "--_receiveMemberNo---->" + _receiveMemberNo);

                        // 选中充值协议后，订单号有充值协议编号给出
                        RefBuildChinaPayOrdId objBuildChinaPayOrId = new RefBuildChinaPayOrdId();

                        // The remark "无" is encoded as GBK bytes and then written as a hex string
                        // for the native call.
                        String remarkStr = "无";
                        byte[] byRemarkData = StringUtil.getBytesFromString(remarkStr, "gbk");

                        String remarkStrCode = StringUtil.bytesToHexString(byRemarkData);

                        int nIccTrack2Len = 0;

                        // A completed IC read sends isICPay 1002 with the reader's track-2 length;
                        // otherwise it sends 1001 with length 0. The calls are otherwise
                        // identical.
                        if (_device.getIccComplete()) {

                            nIccTrack2Len = _device.getIccTrack2Len();

                            int isICPay = 1002;

                            // The current account is passed for both account parameters.
                            nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType, byTrackData, byTrackData.length, ordid,
                                    remarkStrCode, nIccTrack2Len, isICPay, objBuildChinaPayOrId);

                        } else {

                            int isICPay = 1001;

                            nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType, byTrackData, byTrackData.length, ordid,
                                    remarkStrCode, nIccTrack2Len, isICPay, objBuildChinaPayOrId);

                        }

                        // Error codes are normalized: a positive code such as 12 becomes -12, is
                        // looked up for its description, and then nRet is set to 5 so the
                        // handler's order-failure case runs.
                        if (nRet != 0) {
                            if (nRet > 0) {
                                nRet = -nRet;
                            }
                            LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                            handlerObjString = _global.GetErrorDescriptionForErrCode(RechargeSetup2Activity.this, "请求生成订单", nRet);
                            nRet = 5;
                        } else {

                            // Collects everything SignActivity needs from this attempt; realPay is
                            // always 1 here.
                            page = new SignPage();
                            page.setStrMember(_global.GetCurrentAccount());
                            page.setStrSMember(_global.GetCurrentAccount());
                            page.setStrTermId(_devTermId);
                            page.setTermType(nTermType);
                            page.setAmount(_orderAmount);
                            page.setTypePay(nPayType);
                            page.setTrackData(byTrackData);
                            page.setRealPay(1);
                            page.setStrMaxOrdId(objBuildChinaPayOrId.GetMaxOrdId());
                            page.setStrCpOrdId(objBuildChinaPayOrId.GetCPOrdId());

                            // _cpOrderId takes the GetMaxOrdId value, while the page keeps both
                            // GetMaxOrdId and GetCPOrdId.
                            _cpOrderId = objBuildChinaPayOrId.GetMaxOrdId();
                            LogHelper.i("_cpOrderId:" + _cpOrderId);
                            nRet = 0;
                        }
                    } else {
                        // First swipe failed: the device code and its description replace nRet and
                        // the message.
                        LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                        handlerObjString = _global.GetErrorDescriptionForErrCode(RechargeSetup2Activity.this, "收款指令", _device.LastErrorCode());
                        nRet = _device.LastErrorCode();// 设备错误码

                        // Only -3, or -3997 on device type 3004, leads to a forced key download
                        // and one more swipe. Any other device code goes straight to the final
                        // dispatch.
                        if (-3 == nRet || (-3997 == nRet && nTermType == 3004)) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 4;
                            handlerMsg.obj = "正在请求工作密钥,请稍候...";
                            handlerMsg.arg1 = 60;

                            // The key-request message is filled before this pause and sent only
                            // after it.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            _handler.sendMessage(handlerMsg);

                            // 强制下载工作密钥(同步)
                            GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                            // Runs on the calling thread and completes before the second swipe
                            // prompt.
                            mGetDeviceWorkKey.downloadDeviceKeysSync();

                            // 强制下载工作主密钥后再刷一次卡
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                            handlerMsg.what = 4;
                            handlerMsg.arg1 = 30;
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Sent after a second one-second pause, just before the repeat swipe.
                            _handler.sendMessage(handlerMsg);

                            // 刷卡
                            if (_device.sendEncryptPayment(sendCmdData, outCmdData)) {
                                handlerMsg = _handler.obtainMessage();
                                handlerMsg.obj = "正在请求操作,请稍候...";
                                handlerMsg.what = 4;
                                handlerMsg.arg1 = 45;
                                _handler.sendMessage(handlerMsg);

                                short trackLen2 = ByteUtil.decodeOutputBytes(outCmdData);

                                byte[] byTrackData = new byte[trackLen2];
                                System.arraycopy(outCmdData, 0, byTrackData, 0, trackLen2);

                                int nPayType2 = 1068;

                                LogHelper.i("--_orderAmount---->" + _orderAmount + "--_receiveMemberNo---->" + _receiveMemberNo);

                                // 选中充值协议后，订单号有充值协议编号给出
                                RefBuildChinaPayOrdId objBuildChinaPayOrId2 = new RefBuildChinaPayOrdId();

                                String remarkStr2 = "无";
                                byte[] byRemarkData2 = StringUtil.getBytesFromString(remarkStr2, "gbk");

                                String remarkStrCode2 = StringUtil.bytesToHexString(byRemarkData2);

                                int nIccTrack2Len2 = 0;

                                if (_device.getIccComplete()) {

                                    nIccTrack2Len2 = _device.getIccTrack2Len();

                                    int isICPay2 = 1002;

                                    nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType2, byTrackData,
                                            byTrackData.length, ordid, remarkStrCode2, nIccTrack2Len2, isICPay2, objBuildChinaPayOrId2);

                                } else {

                                    int isICPay2 = 1001;

                                    nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType2, byTrackData,
                                            byTrackData.length, ordid, remarkStrCode2, nIccTrack2Len2, isICPay2, objBuildChinaPayOrId2);

                                }

                                // Same normalization as the first attempt: the code is made
                                // negative, described, and then replaced by 5.
                                if (nRet != 0) {
                                    if (nRet > 0) {
                                        nRet = -nRet;
                                    }
                                    LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                                    handlerObjString = _global.GetErrorDescriptionForErrCode(RechargeSetup2Activity.this, "请求生成订单", nRet);
                                    nRet = 5;
                                } else {

                                    page = new SignPage();
                                    page.setStrMember(_global.GetCurrentAccount());
                                    page.setStrSMember(_global.GetCurrentAccount());
                                    page.setStrTermId(_devTermId);
                                    page.setTermType(nTermType);
                                    page.setAmount(_orderAmount);
                                    page.setTypePay(nPayType2);
                                    page.setTrackData(byTrackData);
                                    page.setRealPay(1);
                                    page.setStrMaxOrdId(objBuildChinaPayOrId2.GetMaxOrdId());
                                    page.setStrCpOrdId(objBuildChinaPayOrId2.GetCPOrdId());

                                    _cpOrderId = objBuildChinaPayOrId2.GetMaxOrdId();
                                    LogHelper.i("_cpOrderId:" + _cpOrderId);
                                    nRet = 0;
                                }

                            } else {
                                // The retry is not repeated; its device error code goes to the
                                // final dispatch, so -3 here leads to the login route.
                                LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                                handlerObjString = _global.GetErrorDescriptionForErrCode(RechargeSetup2Activity.this, "收款指令", _device.LastErrorCode());
                                nRet = _device.LastErrorCode();// 设备错误码
                            }
                        }
                    }
                    }
                }
            }

            // Final dispatch on nRet: -2203 sends 7, 5 sends 5, -3 sends -3, 9 sends 9, any other
            // non-zero sends 3 with the text, and 0 sends 2 with bIsSign.
            handlerMsg = _handler.obtainMessage();
            if (nRet == -2203) {
                handlerMsg.what = 7;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == 5) {
                handlerMsg.what = 5;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == -3) {
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == 9) {
                handlerMsg.what = 9;
                _handler.sendMessage(handlerMsg);
            } else if (nRet != 0) {
                handlerMsg.what = 3;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
            } else {
                handlerMsg.obj = bIsSign;
                handlerMsg.what = 2;
                _handler.sendMessage(handlerMsg);
            }
        }
    }

    /**
     * @Description: 充值宝充值
     */

    private void gainPayPage() {

        // Sends a "gainPayPage" request. On 551001 it records payment type "1095" on _global and
        // the summary values on MyApplication, decodes the page address from the response, opens
        // it in WebActivity, and closes this screen.
        new HttpRequest(this) {
            @Override
            public void responseXML(int resultCode, String errorInfo, String response) throws Exception {
                if (551001 == resultCode) {
                    _global.setCcbpPayMentType("1095");

                    // The seven values are stored on the application object, not in the Intent.
                    MyApplication object = ((MyApplication) getApplication());
                    object.setFristParam("1095");
                    object.setSecondParam(ordid);
                    object.setThirdParam(account);
                    object.setFourthParam(_receiveMemberNo);
                    object.setFifth_param(payType);
                    object.setSixth_param(cratetime);
                    object.setSeventh_param(item.getPa_remark());

                    // Parsed with a null element name, unlike reqTradeTn's "content". This local
                    // hides the field bean too.
                    ToRechargeBean toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response, ToRechargeBean.class, null);
                    Intent it = new Intent(RechargeSetup2Activity.this, WebActivity.class);

                    // respBak is Base64-decoded and read as UTF-8. The checked encoding exception
                    // is allowed by responseXML's throws clause.
                    byte[] mybyte = Base64Local.decode(toRechargeBean.getRespBak());
                    String url = new String(mybyte, "UTF-8");

                    // The title and address are the only extras WebActivity receives from here.
                    it.putExtra("title", getResources().getString(R.string.ccbp_card_payment));

                    it.putExtra("url", url);

                    startActivity(it);
                    // 关闭当前页面
                    AppManager.getAppManager().finishActivity();
                } else {
                    ResultCheck.showHttpExceptionByDialog(RechargeSetup2Activity.this, errorInfo, true, false);
                }
            }

            @Override
            public String method() {
                return "gainPayPage";
            }

            @Override
            public boolean isRSAEncry() {
                // 此处判断是否需要RSA加密 true需要加密 false不加密
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                String[] memKeys = new String[]{"orderId", "tradeMoney", "consumType"};
                String[] xmlKeys = new String[]{"payOrdId", "tradeAmount", "consumType"};
                // Sets consume type 1095 on the shared field bean before it is encrypted, and the
                // change stays on the bean.
                toRechargeBean.setConsumType(1095);

                return new Object[]{"shopMall537", memKeys, xmlKeys, toRechargeBean};
            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(RechargeSetup2Activity.this, errorInfo, true, true);
            }

            @Override
            public void start() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrent, boolean isFinish) {
                // As in reqTradeTn, the parent is always called with both flags false.
                super.onclickByRuqestFail(false, false);

            }
        }.startRequestNoFastClick();
    }

}
