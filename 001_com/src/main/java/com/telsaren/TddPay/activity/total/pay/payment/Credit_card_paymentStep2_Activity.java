/*
 * Shows a prepared payment order and, once the user confirms, makes sure a card reader is
 * connected and bound to the current user before it reads the card and charges it. A confirm tap
 * goes through DeviceConnectionRunnable, or through an auto-connect whose completion broadcast
 * runs the same check again, to PosRunnable and then AffirmPaymentRunnable on a worker thread.
 * That worker talks to the server and the device in sequence and reports each step as a Message
 * code to PaymentHandler, which shows the progress dialogs and opens the next screen.
 * mLastWorkerSwipeCardThread decides which worker may still report. The lock object, with
 * isNOContinue and isConfirm, lets the worker wait for the free-quota decision made on the UI
 * side. initData must run before initUI, which reads the order that initData loads.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.DeviceScanningActivity;
import com.telsaren.TddPay.activity.total.pay.collection.PaytipsInformationActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.BankCard;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.FindMemberPoundage;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccComplete;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccPay;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaPay;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCardDiscount;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCurrentFreeQuota;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindMemberPoundageSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.PayTipsWindow;
import com.telsaren.TddPay.view.PosSecondaryDeviceDialog;
import com.braviza.emvkernel.ICC_REMARKS;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 信用卡支付的第二步
 */
@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class Credit_card_paymentStep2_Activity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "Credit_card_paymentStep2_Activity";
    // The order passed in as the "pos_payment" extra. initUI reads the amount, order type, names
    // and flags from it. After a completed payment that needs no signing, it is handed to
    // Paymentresults_Activity, sometimes after the worker has rewritten its respDisc and
    // ordIdArray.
    private ShopOrderDetails rpmoney;
    private TextView tv_money, tv_the_other_account, tv_remark, tv_payments_recepit_way;
    private Button btn_determining_payment; // 确定按钮
    // Payee member name from the order. It is shown on screen, recorded as the last notified
    // member on success, and copied into the sign page as strSMember.
    private String account;

    private String remark; // 备注
    // Handler case 2 writes this value back into rpmoney before the results screen opens.
    private String payway; // 支付方式
    // Comes from getOrdIdArray and is sent to the pay calls and to buildChinaPayOrdId. When
    // _bSplitPay is set, the worker replaces it with a fixed string of zeros.
    private String orderNumber; // 订单号
    // Time in milliseconds of the last confirm tap; only checkClick reads and updates it. It
    // starts at 0, so the first tap always passes the three-second test.
    private long curTime;
    // Created in initData. AffirmPaymentRunnable sends all its progress and result codes through
    // it, and PaymentHandler turns each code into a dialog or a screen change.
    private PaymentHandler _handler;
    // Target of SwipeCardRunnable's messages, which MemberPaymentHandler handles by code.
    private MemberPaymentHandler _memberHandler;

    public static int no = 1;
    // Parsed from postalPayType only when that value is numeric, otherwise 0. It is the pay type
    // sent to the server. In the signing branch, 1023 is sent as 1051 and 1065 as 1066.
    private int _nOrderType = 0; // 订单类别
    // When true, the worker sends a fixed string of zeros as the order number, and the sign page
    // records the split flag.
    private boolean _bSplitPay = false; // 是否拆单支付
    // Order total in hundredths of the displayed unit. The worker divides it by 100 for the
    // device, so 12345 shows as 123.45. It stays 0 when the order amount is empty.
    private int _orderAmount = 0; // 返回订单的金额

    private Context mContext;
    private Activity mActivity;

    private BankCard bankCard;
    // Registered in onCreate through initReceiver and unregistered in onDestroy.
    private BroadcastReceiver mReceiver;

    private Member member; // 会员对象
    // Each payment run replaces it with a new instance. The worker checks GetIsZeroPay on it, and
    // handler cases 5 and 8 and the tips window read its counts and card number.
    private RefQueryCurrentFreeQuota refQueryCurrentFreeQuota; // 免几支付
    // Built by the worker after a successful discount query in the signing branch. Handler case 2
    // adds the amount and remark before passing it to SignActivity, and case 8 creates one when it
    // is still null.
    private SignPage page; // 页面对象
    // Notice shown when the device type is 3002; closing it continues to setbuttonStatue.
    private PosSecondaryDeviceDialog dialog;

    // The thread allowed to report to the UI. Each AffirmPaymentRunnable stores itself here when
    // it starts, so an earlier worker that is still running fails its next ownership check and
    // returns without reporting. onDestroy stores the main thread here, so every worker stops
    // reporting.
    public Thread mLastWorkerSwipeCardThread;
    private PayTipsWindow payTipsWindow;

    // Selects the upgrade flow in onClick. When true, SwipeCardRunnable runs and both the tap
    // debounce and the device-status check are skipped.
    private boolean updateVIP = false; // 是否升级VIP
    private String VIPType = ""; // 升级VIP类型
    // Upgrade amount in hundredths. SwipeCardRunnable uses it for the device display and the order
    // request, so 9900 displays as 99.00.
    private int _upgradeAmount = 0;// 升级VIP金额

    // Set true under object to release the worker blocked in the quota wait; the worker keeps
    // waiting while it is false.
    private boolean isNOContinue = false;
    // Read by the worker once it is released: true continues to the payment request, false reports
    // a cancel. It starts true, so a release without any tips-window choice goes ahead with
    // payment.
    private boolean isConfirm = true;

    // Pay type that SwipeCardRunnable uses for its order and payment calls.
    private int upgradeType;// 升级VIP订单类型
    // Monitor for the wait and notifyAll shared by the worker, PaymentHandler case 5, the tips
    // window callbacks and onDestroy.
    private Object object = new Object(); // 同步变量对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means a connection broadcast from an auto-connect that this screen
        // started is received while the screen exists.
        initReceiver();
        UserManager.getUser().getStrBindTerminal();

    }

    @Override
    protected void initUI() {
        super.initUI();
        mActivity = this;
        setCenterView(R.layout.new_activity_credit_card_payment_step2);
        setTopText(R.string.payment);
        btn_left.setVisibility(View.VISIBLE);
        setBottomVisable(View.VISIBLE);
        setBottomCannotClick();
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_the_other_account = (TextView) findViewById(R.id.tv_the_other_account);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        btn_determining_payment = (Button) findViewById(R.id.btn_determining_payment);
        tv_payments_recepit_way = (TextView) findViewById(R.id.tv_payments_recepit_way);

        // Integer.parseInt throws NumberFormatException when the amount is non-empty but not a
        // whole number. An empty amount leaves _orderAmount at 0. These reads need rpmoney, which
        // initData sets.
        if (!TextUtils.isEmpty(rpmoney.getAmount())) { // 交易总金额
            _orderAmount = Integer.parseInt(rpmoney.getAmount());
        }
        // An empty or non-numeric type keeps the default of 0 instead of throwing.
        if (!TextUtils.isEmpty(rpmoney.getPostalPayType()) && JudgmentLegal.isNumeric(rpmoney.getPostalPayType())) { // 订单类别
            _nOrderType = Integer.valueOf(rpmoney.getPostalPayType());
        }
        account = rpmoney.getMemberName(); // 会员名
        remark = rpmoney.getRespBak();// 备注
        payway = rpmoney.getPayType();// 支付方式
        orderNumber = rpmoney.getOrdIdArray(); // 订单号

        tv_money.setText(JudgmentLegal.formatMoneyForState("" + _orderAmount));
        tv_the_other_account.setText(account);
        // isRealPay must parse as an integer here, and an empty or non-numeric value throws. A
        // value of 1 shows 非实时到账; any other number shows 实时到账.
        tv_payments_recepit_way.setText(Integer.parseInt(rpmoney.getIsRealPay()) == 1 ? "非实时到账" : "实时到账");

        btn_determining_payment.setOnClickListener(this);

        // An empty remark shows 无. The worker later reads this displayed text as the remark it
        // sends.
        if (!TextUtils.isEmpty(remark)) {
            tv_remark.setText(remark);
        } else {
            tv_remark.setText("无");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        _handler = new PaymentHandler();
        // Loaded here, before initUI reads it.
        rpmoney = (ShopOrderDetails) getIntent().getSerializableExtra("pos_payment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determining_payment: // 点击确定按钮
                // The upgrade flow skips checkClick and the device status check and starts
                // SwipeCardRunnable directly.
                if (updateVIP) { // 信用卡升级VIP
                    ConnectionUtil.RequestNetInterface(this, new SwipeCardRunnable());
                } else {
                    // A tap within three seconds of the previous tap is ignored.
                    if (!checkClick()) {
                        return;
                    }

                    // 检查设备是否连接
                    String getBindTerminal = UserManager.getUser().getStrBindTerminal();
                    // Status 2 runs DeviceConnectionRunnable, which compares the reader with the
                    // bound terminal. Status 0 starts a reconnect or a scan. Any other status
                    // means the tap has no effect.
                    int deviceCheckConnectionStatus = _device.deviceCheckConnectionStatus();
                    if (2 == deviceCheckConnectionStatus) {

                        ConnectionUtil.RequestNetInterface(this, new DeviceConnectionRunnable(getBindTerminal));

                    } else if (deviceCheckConnectionStatus == 0) { // 断开连接
                        connectDeviceByTerminal();
                    }
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    // Returns the larger of the two free amounts, so 3000 and 5000 give 5000. Handler case 5 adds
    // the result to the order amount in its first limit check.
    public int getMemberCanFree(int devcieFree, int memberFree) {
        return devcieFree > memberFree ? devcieFree : memberFree;
    }

    /**
     * 查询会员手续费和扣率
     */
    @Deprecated
    public void findMemberPoundage(final String terminalId, final String realTime) {
        // Posts a findMemberPoundage request. On code 551001 it parses the reply XML and formats
        // the fee money with pattern 0.00, divisor 100.0 and the suffix 元, using the real-time
        // values when isRealPay is "2". Any other code is logged and shown as a toast.
        new HttpRequest(this) {
            @Override
            public void responseXML(int code, String info, String xml) throws Exception {
                if (code == 551001) {
                    FindMemberPoundageSax sax = new FindMemberPoundageSax();
                    FindMemberPoundage poundage = sax.parseXML(xml);
                    String realMoney;
                    if ("2".equals(rpmoney.getIsRealPay())) { // 实时
                        poundage.getRealValue();
                        realMoney = poundage.getRealValueMoney();
                        realMoney = JudgmentLegal.formatMoney("0.00", realMoney, 100.0) + "元";
                    } else {
                        poundage.getNotRealValue();
                        realMoney = poundage.getNotRealValueMoney();
                        realMoney = JudgmentLegal.formatMoney("0.00", realMoney, 100.0) + "元";
                    }
                } else {
                    LogManager.uploadLogInfo("获取手续费和扣率", "findMemberPoundage", String.valueOf(code), info);
                    ToastUtil.Show(info, mContext);
                }
            }

            @Override
            public String method() {
                return "findMemberPoundage";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {

                FindMemberPoundage poundage = new FindMemberPoundage();
                poundage.setAmount(String.valueOf(_orderAmount));
                poundage.setTerminalId(terminalId);
                int parseInt = Integer.parseInt(realTime);
                // realTime 1 maps to "1001" and any other number maps to "1002". A non-numeric
                // realTime throws from parseInt.
                poundage.setRealTime(1 == parseInt ? "1001" : "1002");
                return new Object[]{"shopMall2081", new String[]{"amount", "terminalId", "realTime"},
                        new String[]{"amount", "terminalId", "realTime"}, poundage};
            }

            @Override
            public void failured(String str) {
                NewDialogUtil.showOneBtnDialog(ApplicationContext.getContext(), str, null,
                        ApplicationContext.getString(R.string.sure), true);
            }

            @Override
            public void onclickByRuqestFail(boolean byNet, boolean isShow) {
                // Calls the superclass with true, true whatever arguments were passed in.
                super.onclickByRuqestFail(true, true);
            }

        }.startWebServerToHttp();
    }

    /**
     * 按绑定的终端号连接设备,未绑定时扫描设备
     */
    private void connectDeviceByTerminal() {

        String getBindTerminal = UserManager.getUser().getStrBindTerminal();
        // Set before connecting so that DeviceConnectedReceiver runs the terminal check once, when
        // the connection broadcast arrives.
        mAutoPay = true;
        // With no bound terminal, the user picks a reader on DeviceScanningActivity. Otherwise the
        // current connection is dropped before auto-connecting to the bound terminal id.
        if (TextUtils.isEmpty(getBindTerminal)) {
            Intent mIntent = new Intent(mContext, DeviceScanningActivity.class);
            _device.startScanDevice(this, mIntent);
        } else {
            _device = DeviceSingleton.getInstance(); // 绑定终端号连接终端
            _device.deviceDisconnect();
            _device.autoConnectDevice(this, getBindTerminal);
        }
    }

    public void bindDevice(final String curTernimal) {
        new HttpRequest(this) {

            @Override
            public void responseXML(int code, String info, String xml) throws Exception {
                // On success the terminal id and a terminal count of 1 are stored on the user, and
                // payment continues through PosRunnable. Code 551280 and any other code only show
                // a dialog, so the user has to tap confirm again.
                if (code == 551001) { // 绑定成功
                    UserManager.getUser().setStrBindTerminal(curTernimal);
                    UserManager.getUser().setnTerminaCount(1);
                    LogHelper.w(TAG, "bindDevice 去支付");
                    PosRunnable();
                } else if (code == 551280) { // 此终端已被其他会员绑定
                    NewDialogUtil.showOneBtnDialog(mContext, "此终端已被其他会员绑定！", null, "确定", true);

                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, info, null, "确定", true);
                }

            }

            @Override
            public String method() {
                return "bindTerminalById";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request carries the current account as memberNo and the connected reader's
                // terminal id.
                Terminal ter = new Terminal();
                ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                ter.setTerminalId(curTernimal);

                return new Object[]{"shopMall009", new String[]{"terminalsId", "memberNo"},
                        new String[]{"terminalId", "memberNo"}, ter};
            }

            @Override
            public void failured(String str) {
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void onclickByRuqestFail(boolean byNet, boolean isShow) {
                super.onclickByRuqestFail(true, true);
            }

        }.startWebServerToHttp();
    }

    /**
     * 注册设备连接成功的广播
     */
    private void initReceiver() {
        // The action string must match the broadcast sent when a device connects; onDestroy
        // unregisters this receiver.
        IntentFilter filter = new IntentFilter("com.telsaren.TddPay.CONNECTED");
        mReceiver = new DeviceConnectedReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // Making the main thread the owner makes every running worker fail its next ownership
        // check, so no worker reports to the destroyed screen.
        mLastWorkerSwipeCardThread = Thread.currentThread();
        // Releases a worker blocked in the quota wait with isConfirm set to false, so the worker
        // takes the cancel path and returns.
        synchronized (object) {
            isConfirm = false;
            isNOContinue = true;
            object.notifyAll();
        }
    }

    /**
     * 3秒内点击一次
     */
    private boolean checkClick() {
        // A sliding-window debounce: every tap, accepted or not, resets curTime. With taps at t,
        // t+2000 and t+4000 ms, the first passes. The second is refused but moves curTime to
        // t+2000, so the third, only 2000 ms later, is refused too.
        if (-1L != curTime) {
            long now = System.currentTimeMillis();
            if (3 * 1000L > now - curTime) {
                curTime = now;
                return false;
            } else {
                curTime = now;
            }
        } else {
            curTime = System.currentTimeMillis();
        }

        return true;

    }

    /**
     * 支付线程 连接设备成功
     */
    public void PosRunnable() {
        // For device type 3002, payment waits until the user closes the notice; for any other type
        // it starts at once.
        if (checkSecondaryDeveceType()) {
            setbuttonStatue();
        }
    }

    /**
     * 判断连接的设备类型,需要先弹出提示时返回false
     */
    public Boolean checkSecondaryDeveceType() {
        boolean canPay = true;
        // Only type 3002 returns false. The dialog is built inside runOnUiThread, so this check
        // can be called from any thread.
        final int nTermType = _device.getDeviceType();
        LogHelper.d(TAG, "---------nTermType--------" + nTermType);
        if (nTermType == 3002) {
            runOnUiThread(new Runnable() { // UI线程
                @Override
                public void run() {
                    dialog = new PosSecondaryDeviceDialog(mActivity, new PosSecondaryDeviceDialog.OnClickCloseListener() {
                        @Override
                        public void click() {
                            setbuttonStatue();
                        }
                    });
                    dialog.showDialog();
                }
            });

            canPay = false;
        }

        return canPay;

    }

    /**
     * 禁用确定按钮并开始支付
     */
    public void setbuttonStatue() {
        // Disabling the button stops a second payment run from starting; PaymentHandler codes 3
        // and 9 enable it again. The worker itself is started through the connection helper
        // variant that does no tap check.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_determining_payment.setEnabled(false);
            }
        });

        ConnectionUtil.RequestNetInterfaceWithoutCheckClick(this, new AffirmPaymentRunnable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are forwarded to the device wrapper together with
        // _devAccessInterface; a null intent is ignored.
        if (data != null) {
            DeviceSingletonWrapper.notifyDeviceConnectionState(requestCode, resultCode, data, _devAccessInterface);
        }
    }

    // Runs one payment attempt from start to finish on a worker thread: server connection,
    // terminal id, work keys, card read, the optional quota wait, the pay request, and for signed
    // payments an order id and a discount query. Any device or server step can end the attempt,
    // and the outcome is reported once as a handler code.
    @SuppressLint("DefaultLocale")
    private class AffirmPaymentRunnable implements Runnable {

        @Override
        @SuppressLint("DefaultLocale")
        public void run() {

            // Claims ownership first, so any older worker still running stops at its next check.
            mLastWorkerSwipeCardThread = Thread.currentThread();
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            if (!sendMessageAndUpdateThread(handlerMsg)) {
                return;
            }

            // bIsSign becomes true when a failed pay result is accepted as needing a signed slip.
            // It later makes PaymentHandler open SignActivity instead of the results screen.
            boolean bIsSign = false;
            String[] termId = new String[1];
            String handlerObjString = null;
            String displayRMB = "";
            byte[] outCmdData = null, byTrackData = null;
            int nRet = 0, nTermType = -1;
            int nRealPay = 1;

            // nRealPay stays 1 when isRealPay is empty; otherwise parseInt must succeed.
            if (rpmoney.getIsRealPay() != null && rpmoney.getIsRealPay().length() > 0) {
                nRealPay = Integer.parseInt(rpmoney.getIsRealPay());
            }

            RefLakalaPay refLakalaPay = new RefLakalaPay();

            RefIccPay refIccPay = new RefIccPay();

            // Starts as the order type and may be remapped in the signing branch.
            int nPayType = _nOrderType;
            RebuildOrderId = false;

            // reLogin and _bDevisconnect are reset for this run. _bDevisconnect becomes 1001 when
            // the terminal read returns -3999, and 1002 once a terminal id has been read.
            reLogin = 0;
            _bDevisconnect = 0; // 设备连接状态

            // 连接服务器
            Object[] connectObject = new TddPayConnectServerUtils(Credit_card_paymentStep2_Activity.this, _networkJni)
                    .connectMainServer();
            // connectMainServer returns {result code, message, reLogin}. A failure is logged here
            // and ends the attempt once the device has been read.
            nRet = (Integer) connectObject[0];
            handlerObjString = (String) connectObject[1];
            if (nRet != 0) {
                LogManager.uploadLogInfo("连接应用服务器", "connectMainServer", String.valueOf(nRet), handlerObjString);
            }

            reLogin = (Integer) connectObject[2];

            // A loop that runs once: each failure breaks out to the shared reporting code after
            // it, and the body ends with an unconditional break.
            for (;;) {

                // A failed read overwrites any server error with the device code, so the device
                // problem is the one that gets reported.
                if (!_device.deviceGetTermID(termId)) {

                    LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());

                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                    nRet = _device.LastErrorCode();
                    LogManager.uploadLogInfo("设备终端号获取", "deviceGetTermID", String.valueOf(nRet), handlerObjString);
                    // 判断设备是否断开
                    if (nRet == -3999) {
                        _bDevisconnect = 1001;
                    }
                    break;
                } else {
                    nTermType = _device.getDeviceType();
                    // A device type of zero or less is reported as code 9, which disconnects the
                    // reader and asks the user to retry.
                    if (nTermType <= 0) {
                        nRet = 9;
                        break;
                    }
                }
                if (nRet != 0) {
                    break;
                }
                _bDevisconnect = 1002;
                // The terminal id is kept in _devTermId for every later server call in this run.
                _devTermId = termId[0];
                NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);

                // 获取工作密钥
                DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                // A 60-second clock dialog is shown only when keys still need downloading; the key
                // step below runs either way.
                if (!_networkJni.JudgeDownWorkKeySuccess()) { // 工作密钥未下载时提示
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 4;
                    handlerMsg.obj = "正在请求工作密钥,请稍候...";
                    handlerMsg.arg1 = 60; // 默认时间
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                }

                // The work-key step's result replaces nRet and handlerObjString, and a failure ends
                // the attempt.
                mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(Credit_card_paymentStep2_Activity.this, nRet, handlerObjString, nTermType,
                        _devTermId, _device);
                handlerObjString = mDeviceWorkKey.getHandlerObjString();
                nRet = mDeviceWorkKey.getnRet();
                if (nRet != 0) {
                    break;
                }

                // Code 10 replaces the dialog with the animated prompt to swipe or insert the
                // card.
                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                handlerMsg.what = 10;
                handlerMsg.arg1 = 30; // 时间
                if (!sendMessageAndUpdateThread(handlerMsg)) {
                    return;
                }

                // Locale.US keeps a dot as the decimal separator, so 12345 becomes "123.45" and 5
                // becomes "0.05".
                displayRMB = String.format(Locale.US, "%.2f", (float) _orderAmount / 100);

                // BulidPaymentCmd fills this 32-byte buffer with the command for the displayed
                // amount. The same buffer is reused if the card read is retried.
                outCmdData = new byte[32];
                _device.BulidPaymentCmd(displayRMB, outCmdData);

                // Checked before the blocking card read, which waits on both the user and the
                // device.
                if (!isCurThreadLastest()) {
                    return;
                }
                byte[] trackData = new byte[512];
                // PIN requests from the device are forwarded to getPinInput, which runs them on
                // the UI handler.
                if (_device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                    @Override
                    public void requestPinInput(String amount) {
                        getPinInput(amount);
                    }
                }, trackData)) {
                    // decodeOutputBytes gives the valid length inside the 512-byte buffer, and
                    // only that many bytes are copied: if it reports 120, byTrackData holds
                    // exactly 120 bytes.
                    short trackLen = ByteUtil.decodeOutputBytes(trackData);
                    byTrackData = new byte[trackLen];
                    System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
                } else {
                    LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());

                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                    nRet = _device.LastErrorCode();
                    LogManager.uploadLogInfo("向设备发送支付指令", "sendEncryptPayment", String.valueOf(nRet), handlerObjString);
                    // Only -3, or -3997 from device type 3004, triggers one key download and a
                    // second card read. Any other failure ends the attempt with the device code.
                    if (-3 == nRet || (-3997 == nRet && nTermType == 3004)) { // 密钥有问题，重新下载
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60; // 默认时间
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        if (!sendMessageAndUpdateThread(handlerMsg)) {
                            return;
                        }
                        GetDeviceWorkKey mNewGetDeviceWorkKey = new GetDeviceWorkKey();
                        // Runs synchronously, so the second card read starts only after the
                        // download returns.
                        mNewGetDeviceWorkKey.downloadDeviceKeysSync();
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                        handlerMsg.what = 10;
                        handlerMsg.arg1 = 30; // 时间
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!sendMessageAndUpdateThread(handlerMsg)) {

                            return;
                        }
                        boolean bRet = _device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                            @Override
                            public void requestPinInput(String amount) {
                                getPinInput(amount);
                            }
                        }, trackData);
                        // Checked again after the second read, because the screen may have closed
                        // while the device was waiting.
                        if (!isCurThreadLastest()) {
                            return;
                        }
                        if (bRet) {
                            short trackLen = ByteUtil.decodeOutputBytes(trackData);
                            byTrackData = new byte[trackLen];
                            System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
                        } else {
                            LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());

                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                            nRet = _device.LastErrorCode();
                            LogManager.uploadLogInfo("向设备发送支付指令", "sendEncryptPayment", String.valueOf(nRet), handlerObjString);
                            break;
                        }
                    } else {
                        break;
                    }

                }

                // A new instance for this run. The quota branch below runs only when its
                // GetIsZeroPay reports 1001 and nRealPay is not 2.
                refQueryCurrentFreeQuota = new RefQueryCurrentFreeQuota();
                int nMerchantLen = 0;
                if (_device.getIccComplete()) {
                    nMerchantLen = _device.getIccTrack2Len();
                }

                // Code 5 makes PaymentHandler compare the limits and then either release this
                // worker at once or show the tips window.
                if (refQueryCurrentFreeQuota.GetIsZeroPay() == 1001 && nRealPay != 2) {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = "检查可用额度";
                    handlerMsg.what = 5;
                    handlerMsg.arg1 = 20;// 默认时间
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }

                    // A positive code is made negative before reporting, so 12 is reported as -12.
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet = -nRet;
                        }
                        break;
                    } else { // 等待额度检查或用户确认
                        // Blocks this worker until the UI side decides. The handler's quota
                        // branch, the tips window or onDestroy sets isNOContinue and calls
                        // notifyAll on the same lock. The while loop re-checks the flag after every
                        // wake-up, and an interrupt is only logged, so the wait resumes. isConfirm
                        // is read after the wait: false (cancel) reports the cancel and ends this
                        // worker before any payment request.
                        synchronized (object) {
                            while (!isNOContinue) {
                                try {
                                    object.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!isConfirm) {
                            // Both flags return to their starting values so that a later attempt
                            // waits again.
                            isNOContinue = false;
                            isConfirm = true;
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 3;
                            handlerMsg.obj = "已取消支付";
                            sendMessageAndUpdateThread(handlerMsg);
                            return;
                        }
                    }
                }

                // A 45-second clock dialog is shown while the pay request runs.
                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "正在付款, 请稍候...";
                handlerMsg.what = 4;
                handlerMsg.arg1 = 45;
                if (!sendMessageAndUpdateThread(handlerMsg)) {
                    return;
                }

                if (_bSplitPay) { // 批量付款
                    orderNumber = "00000000000000000";
                }
                // Sign-check flag, passed as 1 to both pay calls.
                int nCheckSign = 1;

                // After a chip read, iccPay sends the chip serial, the region data and the track-2
                // length. Otherwise lakalaPay sends only the track bytes.
                if (_device.getIccComplete()) {
                    byte[] dataIccSN = _device.getIccSN();
                    byte[] dataIcc55Region = _device.getIcc55Region();
                    nMerchantLen = _device.getIccTrack2Len();
                    nRet = _networkJni.iccPay(UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, orderNumber, nPayType, nRealPay,
                            nCheckSign, byTrackData, byTrackData.length, nMerchantLen, dataIcc55Region, dataIccSN, refIccPay);
                    // A non-zero result becomes success with bIsSign in two cases:
                    // JudgeIsSwipeCertCard holds and the user's cert flag is 2000, or
                    // JudgeIsSignPay holds. The flag-1000 check runs afterwards, so with
                    // JudgeIsSwipeCertCard true and flag 1000 the result is -2205 even when
                    // JudgeIsSignPay is true.
                    if (nRet != 0) {
                        // true 签购单处理
                        if (_networkJni.JudgeIsSwipeCertCard() && 2000 == UserManager.getUser().getnIsUserCertCard()) {
                            nRet = 0;
                            bIsSign = true;
                        } else if (_networkJni.JudgeIsSignPay()) {
                            nRet = 0;
                            bIsSign = true;

                        }

                        if (_networkJni.JudgeIsSwipeCertCard() && 1000 == UserManager.getUser().getnIsUserCertCard()) {
                            nRet = -2205;
                        }
                    }
                } else {
                    nRet = _networkJni.lakalaPay(UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, orderNumber, nPayType, nRealPay,
                            byTrackData, byTrackData.length, nCheckSign, refLakalaPay);
                    // Maps the result the same way as the chip path.
                    if (nRet != 0) {
                        // true 签购单处理
                        if (_networkJni.JudgeIsSwipeCertCard() && 2000 == UserManager.getUser().getnIsUserCertCard()) {
                            nRet = 0;
                            bIsSign = true;
                        } else if (_networkJni.JudgeIsSignPay()) {
                            nRet = 0;
                            bIsSign = true;
                        }

                        if (_networkJni.JudgeIsSwipeCertCard() && 1000 == UserManager.getUser().getnIsUserCertCard()) {
                            nRet = -2205;
                        }
                    }
                }
                // Ends the single pass whatever the pay result was.
                break;
            }
            // Last ownership check before any result code is sent.
            if (!isCurThreadLastest()) {
                return;
            }

            handlerMsg = _handler.obtainMessage();
            // -3 becomes code -3, which sends the user to login; 9 becomes code 9, which resets
            // the device.
            if (nRet == -3) {
                handlerMsg.what = -3;
                if (!sendMessageAndUpdateThread(handlerMsg)) {
                    return;
                }
            } else if (nRet == 9) {
                handlerMsg.what = 9;
                if (!sendMessageAndUpdateThread(handlerMsg)) {
                    return;
                }
            } else if (nRet != 0 || refLakalaPay.GetRetType() == 2) {

                // 支付失败信息显示信息
                if (nRet > 0) {
                    nRet = -nRet;
                }
                LogHelper.i("call lakalaPay() error code: " + nRet);

                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                // -2203 becomes code 7, which shows a toast and, after 1.5 seconds, closes all
                // screens and opens sign-in.
                if (-2203 == nRet) {
                    handlerMsg.what = 7;
                    handlerMsg.obj = handlerObjString;
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                } else {
                    // With retType 2, the server's message, sent as a hex string of GBK bytes,
                    // replaces the escaped code text.
                    if (refLakalaPay.GetRetType() == 2) {
                        byte[] errInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                        handlerObjString = StringUtil.setBytesToString(errInfo, "gbk");
                        LogManager.uploadLogInfo("通过拉卡拉通道进行支付", "lakalaPay", String.valueOf(nRet), handlerObjString);
                    }

                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 3;
                    handlerMsg.obj = handlerObjString;
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                }

            } else {

                // Reached with nRet at 0. The signing branch needs an order id and the card's
                // discount before SignActivity can open.
                if (bIsSign) {

                    int nOrderAmount = _orderAmount;

                    // 请求流程生成正式订单ID号
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = "请求生成订单,请稍候...";
                    handlerMsg.what = 4;
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                    RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();

                    // When JudgeIsSwipeCertCard is false, no order id is requested, nRet stays 0,
                    // and the discount query runs next.
                    if (_networkJni.JudgeIsSwipeCertCard()) {

                        nPayType = _nOrderType;
                        // Only 1023 and 1065 are remapped; any other type is sent unchanged.
                        if (_nOrderType == 1023) {
                            nPayType = 1051;
                        }
                        if (_nOrderType == 1065) {
                            nPayType = 1066;
                        }
                        String remark;
                        // Uses the displayed remark, which is 无 when the order had none. It is
                        // trimmed and sent as hex of its GBK bytes.
                        if (!TextUtils.isEmpty(tv_remark.getText().toString())) {
                            remark = tv_remark.getText().toString().trim();
                        } else {
                            remark = "无";
                        }
                        String remarkCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remark, "gbk"));
                        int nMerchantLen = 0;
                        // The second-to-last argument is 1002 after a chip read, sent with its
                        // track-2 length, and 1001 otherwise, sent with length 0.
                        if (_device.getIccComplete()) {
                            nMerchantLen = _device.getIccTrack2Len();
                            nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                    UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, nOrderAmount, nPayType, byTrackData,
                                    byTrackData.length, orderNumber, remarkCode, nMerchantLen, 1002, refBuildChinaPayOrdId);
                        } else {
                            nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                    UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, nOrderAmount, nPayType, byTrackData,
                                    byTrackData.length, orderNumber, remarkCode, nMerchantLen, 1001, refBuildChinaPayOrdId);
                        }
                    }
                    // On failure RebuildOrderId is set and code 3 shows the message; no sign page
                    // is built.
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet = -nRet;
                        }
                        LogHelper.i("error code: " + nRet);
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                        LogManager.uploadLogInfo("请求生成支付订单ID", "buildChinaPayOrdId", String.valueOf(nRet), handlerObjString);
                        // 从新生成流程订单ID，并发送签购单的信息
                        RebuildOrderId = true;
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 3;
                        handlerMsg.obj = handlerObjString;
                        if (!sendMessageAndUpdateThread(handlerMsg)) {
                            return;
                        }
                    } else {
                        // 获取到扣率
                        int nMerchantLen = 0;
                        // Asks for the card's discount and fees using the same track data and
                        // length; the answers fill the sign page.
                        RefQueryCardDiscount queryCardDiscount = new RefQueryCardDiscount();

                        if (_device.getIccComplete()) {
                            nMerchantLen = _device.getIccTrack2Len();
                        }
                        nRet = _networkJni.queryCardDiscount(UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, nOrderAmount,
                                nRealPay, byTrackData, byTrackData.length, nMerchantLen, queryCardDiscount);

                        if (nRet != 0) {
                            if (nRet > 0) {
                                nRet = -nRet;
                            }
                            LogHelper.i("call queryCardDiscount error code: " + nRet);
                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                            LogManager.uploadLogInfo("请求付款刷卡扣率", "queryCardDiscount", String.valueOf(nRet), handlerObjString);
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 3;
                            handlerMsg.obj = handlerObjString;
                            if (!sendMessageAndUpdateThread(handlerMsg)) {
                                return;
                            }
                        } else {

                            // The sign page carries the GetCPOrdId value, except for pay type
                            // 1066, which keeps the order's own number.
                            String stringZeroPay = refBuildChinaPayOrdId.GetCPOrdId();
                            if (nPayType == 1066) {
                                stringZeroPay = orderNumber;
                            }

                            page = new SignPage();
                            page.setStrMember(UserManager.getUser().getCurrentAccount());
                            page.setStrSMember(account);
                            page.setStrTermId(_devTermId);
                            page.setTermType(nTermType);
                            page.setAmount(nOrderAmount);
                            page.setTypePay(nPayType);
                            page.setTrackData(byTrackData);
                            page.setRealPay(nRealPay);
                            page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                            page.setStrLakalaOrdId(orderNumber); // 拉卡拉的订单号

                            page.setStrCpOrdId(stringZeroPay);

                            page.setSplitPay(_bSplitPay);

                            LogHelper.i("OutCardType: " + queryCardDiscount.GetOutCardType());
                            LogHelper.i("OutDiscount: " + queryCardDiscount.GetOutDiscount()); // 商户扣率
                            LogHelper.i("OutFee(): " + queryCardDiscount.GetOutFee()); // 商户的手续费
                            LogHelper.i("OutServiceFee: " + queryCardDiscount.GetOutServiceFee());
                            LogHelper.i("OutCapvval: " + queryCardDiscount.GetOutCapvval());
                            page.setOutCardType(queryCardDiscount.GetOutCardType());
                            page.setOutDiscount(String.valueOf(queryCardDiscount.GetOutDiscount()));
                            page.setOutFee(String.valueOf(queryCardDiscount.GetOutFee()));
                            page.setOutServiceFee(String.valueOf(queryCardDiscount.GetOutServiceFee()));
                            page.setOutCapvval(queryCardDiscount.GetOutCapvval());
                            // Code 2 with true makes PaymentHandler add the amount and remark to
                            // page and open SignActivity.
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 2;
                            handlerMsg.obj = bIsSign;
                            if (!sendMessageAndUpdateThread(handlerMsg)) {
                                return;
                            }
                        }
                    }

                } else if (!TextUtils.isEmpty(refLakalaPay.GetErrInfo())) {
                    byte[] errInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    String strInfo = StringUtil.setBytesToString(errInfo, "gbk");
                    rpmoney.setRespDisc(strInfo);
                    rpmoney.setOrdIdArray(refLakalaPay.GetNewOrdId());
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    handlerMsg.obj = bIsSign;
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                } else { // 正常支付完成
                    // obj is bIsSign (false) here, so the handler's case 2 opens the result
                    // screen and finishes this activity.
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    handlerMsg.obj = bIsSign;
                    if (!sendMessageAndUpdateThread(handlerMsg)) {
                        return;
                    }
                    // isNOContinue is cleared on this path, after a completed payment, and on
                    // cancel. Other outcomes leave it as the quota decision set it.
                    isNOContinue = false;

                }
            }
        }

        /**
         * Null means no worker has claimed the UI yet, so the check passes.
         */
        private boolean isCurThreadLastest() {
            Thread currentThread = Thread.currentThread(); // 原生层有交互行为,需要检查当前线程
            return (null == mLastWorkerSwipeCardThread || currentThread == mLastWorkerSwipeCardThread);
        }

        /**
         * Sends the message and returns true when no thread owns the UI or this thread owns it.
         * When another thread owns it, returns false without sending, and every caller then
         * returns at once.
         */
        private boolean sendMessageAndUpdateThread(Message handlerMsg) {
            if (null == mLastWorkerSwipeCardThread) {
                LogHelper.e("CheckLog", String.valueOf(handlerMsg.obj) + ":1:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                _handler.sendMessage(handlerMsg);
            } else if (Thread.currentThread() != mLastWorkerSwipeCardThread) {// 停止交互后,本地线程结束
                LogHelper.e("CheckLog", String.valueOf(handlerMsg.obj) + ":2:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                return false;
            } else {
                LogHelper.e("CheckLog", String.valueOf(handlerMsg.obj) + ":3:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                _handler.sendMessage(handlerMsg);
            }
            return true;
        }

        /**
         * Posted to the UI handler. The loading dialog is closed before the device asks for the
         * PIN with the amount it supplied.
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
    }

    // Turns worker codes into UI actions: 1, 4 and 10 show progress dialogs, 5 decides the quota
    // wait, and 2 opens the next screen. Codes 3, 7, 9 and -3 end the attempt with a message, an
    // update prompt, a device reset or the login screen.
    @SuppressLint("HandlerLeak")
    private class PaymentHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case -3:
                    DialogUtil.dismissDialog();
                    new IccErrorHandler().goToLoginActivity(Credit_card_paymentStep2_Activity.this);
                    break;
                case 1:
                    DialogUtil.showLoadingDialogWithTextDown(Credit_card_paymentStep2_Activity.this, msg.obj.toString());
                    break;
                case 2:
                    DialogUtil.dismissDialog();
                    // obj is the bIsSign Boolean from the worker; a code 2 without it only closes
                    // the dialog.
                    if (msg.obj != null) {
                        // 记录最后一次支付的会员名
                        RecordPreferences.getInstance(Credit_card_paymentStep2_Activity.this)
                                .recordLastNotifyMember(UserManager.getUser().getCurrentAccount(), account);

                        // true opens SignActivity with page. false restores the payment type on
                        // rpmoney and opens Paymentresults_Activity. Both branches then finish
                        // this screen.
                        boolean isSign = (Boolean) msg.obj;
                        if (isSign) {
                            page.setAmount(_orderAmount);
                            page.setRespBak(remark);
                            startToNextActivity(SignActivity.class, new DataPacket[]{page});
                        } else {
                            rpmoney.setPayType(payway);
                            startToNextActivity(Paymentresults_Activity.class, new DataPacket[]{rpmoney});
                        }

                        finish();

                    }
                    break;
                case 3:
                    // Enabling the button again lets the user retry after an error or a cancel.
                    DialogUtil.dismissDialogWithoutLimit();
                    setDialogBtnOnclick(Credit_card_paymentStep2_Activity.this, msg, null);
                    btn_determining_payment.setEnabled(true);
                    break;
                case 4:
                    DialogUtil.dismissDialog();
                    // arg1 is a countdown in seconds for the clock dialog. A value of 0 falls back
                    // to a plain loading dialog, as happens with the code 4 sent before the order
                    // id request.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(Credit_card_paymentStep2_Activity.this, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(Credit_card_paymentStep2_Activity.this, msg.obj.toString());
                    }
                    break;
                case 5:
                    // Both limits must hold to skip the tips window. For example, MemAllCount
                    // 10000, order 3000, terminal 2000, member 5000 and card 4000: 3000+5000 and
                    // 3000+4000 both fit, so the worker is released at once. If either limit
                    // fails, the window lets the user confirm or cancel.
                    DialogUtil.dismissDialogWithoutLimit();
                    // 每日免几支付
                    if (refQueryCurrentFreeQuota.GetMemAllCount() >= _orderAmount + getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(), refQueryCurrentFreeQuota.GetMemPayCount())
                            && refQueryCurrentFreeQuota.GetMemAllCount() >= _orderAmount + refQueryCurrentFreeQuota.GetCardPayCount()) {

                        synchronized (object) {
                            isNOContinue = true;
                            object.notifyAll();
                        }

                    } else {
                        payTipsWindow = new PayTipsWindow(Credit_card_paymentStep2_Activity.this);
                        payTipsWindow.setShowInfo(refQueryCurrentFreeQuota, _orderAmount);
                        payTipsWindow.setPayTipsWindowInterface(payTipsWindowInterface);
                        payTipsWindow.showChoosePhotoWindow(layout_top);
                    }
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", Credit_card_paymentStep2_Activity.this);
                    // A delay of one and a half seconds lets the toast be seen before all screens
                    // close and sign-in opens.
                    new CountDownTimer(1500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            startActivity(intent);
                            finish();
                        }
                    }.start();
                    break;
                case 8:
                    DialogUtil.dismissDialogWithoutLimit();
                    // Creates a sign page if none exists to carry the quick-pay card number to
                    // PaytipsInformationActivity, then finishes the current activity through
                    // AppManager.
                    if (page == null) {
                        page = new SignPage();
                    }
                    page.setQuickPayCardNo(refQueryCurrentFreeQuota.GetQuickPayCardNo());
                    startToNextActivity(PaytipsInformationActivity.class, new DataPacket[]{page});
                    AppManager.getAppManager().finishActivity();
                    break;
                case 9:
                    DialogUtil.dismissDialog();
                    // The reader is disconnected and a retry prompt shown only when a device
                    // exists, but the button is enabled again in both cases.
                    if (null != _device) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(Credit_card_paymentStep2_Activity.this, "与设备连接异常，请重试", null, "确认", true);
                    }
                    btn_determining_payment.setEnabled(true);
                    break;
                case 10:
                    DialogUtil.dismissDialog();
                    DialogUtil.showLoadingDialogWithAnim(Credit_card_paymentStep2_Activity.this, msg.obj.toString());
                    break;
            }
        }

    }

    // Decides what to do with the reader now in use. It binds the reader when the user has no
    // bound terminal, continues to payment when the reader matches the bound terminal, and starts
    // a connect or a scan when no reader answers.
    private class DeviceConnectionRunnable implements Runnable {

        private String mBoundTerminal;

        public DeviceConnectionRunnable(String terminal) {
            mBoundTerminal = terminal;
        }

        @Override
        public void run() {
            String[] termId = new String[1];
            String curTerminal = null;

            _device = DeviceSingleton.getInstance(); // 绑定终端号连接终端

            if (_device.deviceGetTermID(termId)) { // 设备已经连接

                curTerminal = termId[0];

                if (TextUtils.isEmpty(mBoundTerminal)) { // 会员没绑定终端,绑定
                    LogHelper.w(TAG, "去绑定设备");
                    bindDevice(curTerminal);
                } else {
                    // A connected reader that differs from the bound one only triggers a dialog;
                    // payment does not start.
                    if (curTerminal.equals(mBoundTerminal)) { // 已连接设备与绑定设备相同
                        LogHelper.w(TAG, "已绑定 去支付");
                        PosRunnable();
                    } else { // 设备与绑定设备不同,并且设备已连接
                        NewDialogUtil.showOneBtnDialog(mContext, "此终端已被其他会员绑定！", null, "确定", true);
                    }
                }
            } else { // 设备未连接
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() { // 自动连接终端
                        // mAutoPay makes the connect broadcast run this check again once the
                        // connection succeeds.
                        mAutoPay = true;
                        if (TextUtils.isEmpty(mBoundTerminal)) {
                            Intent mIntent = new Intent(mContext, DeviceScanningActivity.class);
                            _device.startScanDevice(Credit_card_paymentStep2_Activity.this, mIntent);
                        } else {
                            _device.autoConnectDevice(Credit_card_paymentStep2_Activity.this, mBoundTerminal);
                        }
                    }
                });
            }
        }
    }

    // Runs the terminal check again after a connect that this screen requested. Other CONNECTED
    // broadcasts do nothing because mAutoPay is then false.
    public class DeviceConnectedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.w(TAG, "onReceive");
            if (mAutoPay) {
                LogHelper.w(TAG, "mAutoPay");
                // Cleared before the check is scheduled, so a repeated broadcast starts only one
                // check.
                mAutoPay = false;
                ConnectionUtil.RequestNetInterface(Credit_card_paymentStep2_Activity.this, new DeviceConnectionRunnable(UserManager.getUser()
                        .getStrBindTerminal()));
            }
        }
    }

    // Callbacks of the tips window shown by PaymentHandler case 5. Both close the window and
    // release the waiting worker: confirm lets it continue paying, cancel makes it report a
    // cancel.
    private PayTipsWindow.PayTipsWindowInterface payTipsWindowInterface = new PayTipsWindow.PayTipsWindowInterface() {

        @Override
        public void confirm() {
            payTipsWindow.clossChoosePhotoWindow();
            isConfirm = true;
            isNOContinue = true;
            synchronized (object) {
                object.notifyAll();
            }
        }

        @Override
        public void cancel() {
            payTipsWindow.clossChoosePhotoWindow();
            isConfirm = false;
            isNOContinue = true;
            synchronized (object) {
                object.notifyAll();
            }
        }
    };
    // Set by the connect paths and cleared by DeviceConnectedReceiver when it acts.
    public boolean mAutoPay = false;

    // Worker for the upgrade payment. It runs the same server, terminal and key steps as
    // AffirmPaymentRunnable, but without ownership checks or a PIN callback. It charges
    // _upgradeAmount under upgradeType, building an order id first and then calling iccCreditPay
    // or chinaPay.
    @Deprecated
    private class SwipeCardRunnable implements Runnable {
        @Override
        public void run() {
            // The message comes from _handler's pool, but sending it through _memberHandler makes
            // _memberHandler its target.
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 1;
            handlerMsg.obj = "正在连接服务器,请稍候...";
            _memberHandler.sendMessage(handlerMsg);

            String[] termId = new String[1];
            String handlerObjString = null;
            String errInfoTip = null;
            byte[] outCmdData = null, byTrackData = null;
            String displayRMB = "";
            // retType starts at 2, so the success branch needs a payment call to set it to another
            // value.
            int nRet = 0, retType = 2, nTermType = 0;

            RefChinaPay refChinaPay = new RefChinaPay();

            RefIccCreditPay refIccCreditPay = new RefIccCreditPay();

            int nPayType = upgradeType;

            reLogin = 0;
            _bDevisconnect = 0; // 设备连接状态


            // 连接服务器
            Object[] connectObject = new TddPayConnectServerUtils(Credit_card_paymentStep2_Activity.this, _networkJni)
                    .connectMainServer();
            nRet = (Integer) connectObject[0];
            handlerObjString = (String) connectObject[1];

            reLogin = (Integer) connectObject[2];

            for (;;) {

                if (!_device.deviceGetTermID(termId)) {

                    LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());

                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                    nRet = _device.LastErrorCode();
                    // 判断设备是否断开
                    if (nRet == -3999) {
                        _bDevisconnect = 1001;
                    }
                    break;
                }
                _bDevisconnect = 1002;
                _devTermId = termId[0];
                NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);

                nTermType = _device.getDeviceType();
                if (nTermType <= 0) {
                    nRet = 9;
                    break;
                }
                // A server failure is acted on only after the terminal id and device type have
                // been read.
                if (nRet != 0) {
                    break;
                }

                // 获取工作密钥
                DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                if (!_networkJni.JudgeDownWorkKeySuccess()) { // 工作密钥未下载时提示
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 4;
                    handlerMsg.obj = "正在请求工作密钥,请稍候...";
                    handlerMsg.arg1 = 60; // 默认时间
                    _handler.sendMessage(handlerMsg);
                }
                mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(Credit_card_paymentStep2_Activity.this, nRet, handlerObjString, nTermType,
                        _devTermId, _device);
                handlerObjString = mDeviceWorkKey.getHandlerObjString();
                nRet = mDeviceWorkKey.getnRet();
                if (nRet != 0) {
                    break;
                }

                handlerMsg = _memberHandler.obtainMessage();
                handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                handlerMsg.what = 4;
                handlerMsg.arg1 = 30; // 时间
                _memberHandler.sendMessage(handlerMsg);

                // Divides by 100.0 for the two-decimal display, so 9900 becomes "99.00".
                double voucherAmount = _upgradeAmount / 100.0; // 单位：元
                displayRMB = String.format(Locale.US, "%.2f", voucherAmount);

                outCmdData = new byte[32];
                _device.BulidPaymentCmd(displayRMB, outCmdData);

                byte[] trackData = new byte[512];

                if (_device.sendEncryptPayment(outCmdData, trackData)) {
                    short trackLen = ByteUtil.decodeOutputBytes(trackData);
                    byTrackData = new byte[trackLen];
                    System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
                } else {
                    LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());

                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                    nRet = _device.LastErrorCode();
                    // Same rule as the payment flow: only -3, or -3997 from type 3004, gets one
                    // key download and a second read.
                    if (-3 == nRet || (-3997 == nRet && nTermType == 3004)) { // 密钥有问题，重新下载
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60; // 默认时间
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        _handler.sendMessage(handlerMsg);

                        GetDeviceWorkKey mNewGetDeviceWorkKey = new GetDeviceWorkKey();
                        mNewGetDeviceWorkKey.downloadDeviceKeysSync();
                        handlerMsg = _memberHandler.obtainMessage();
                        handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 30; // 时间
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        _memberHandler.sendMessage(handlerMsg);

                        boolean bRet = _device.sendEncryptPayment(outCmdData, trackData);

                        if (bRet) {
                            short trackLen = ByteUtil.decodeOutputBytes(trackData);
                            byTrackData = new byte[trackLen];
                            System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
                        } else {
                            LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());

                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                            nRet = _device.LastErrorCode();
                            break;
                        }
                    } else {
                        break;
                    }

                }

                // A 45-second clock dialog is shown while the order and payment requests run.
                handlerMsg = _memberHandler.obtainMessage();
                handlerMsg.obj = "正在发送请求,请稍候...";
                handlerMsg.what = 4;
                handlerMsg.arg1 = 45; // 时间
                _memberHandler.sendMessage(handlerMsg);

                // 请求生成升级订单ID
                RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
                // Unlike the payment flow, this remark is not trimmed before it is encoded.
                String remark;
                if (!TextUtils.isEmpty(tv_remark.getText().toString())) {
                    remark = tv_remark.getText().toString();
                } else {
                    remark = "无";
                }
                String remarkCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remark, "gbk"));
                // The order id request uses a fixed order number string and passes 1002 with the
                // chip track-2 length, or 1001 with length 0.
                int nIccTrack2Len = 0;
                if (_device.getIccComplete()) {
                    nIccTrack2Len = _device.getIccTrack2Len();
                    nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                            UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _upgradeAmount, nPayType, byTrackData,
                            byTrackData.length, "upgrade_preminu_member_order_id", remarkCode, nIccTrack2Len, 1002, refBuildChinaPayOrdId);
                } else {
                    nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                            UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _upgradeAmount, nPayType, byTrackData,
                            byTrackData.length, "upgrade_preminu_member_order_id", remarkCode, nIccTrack2Len, 1001, refBuildChinaPayOrdId);
                }

                // A failed order id skips payment and reports the negated code.
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet = -nRet;
                    }
                    LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                } else if (_device.getIccComplete()) {
                    byte[] dataIccSN = _device.getIccSN();
                    byte[] dataIcc55Region = _device.getIcc55Region();
                    int nMerchantLen = _device.getIccTrack2Len();
                    nRet = _networkJni.iccCreditPay(UserManager.getUser().getCurrentAccount(), UserManager.getUser().getCurrentAccount(), _devTermId,
                            nTermType, _orderAmount, nPayType, 1, byTrackData, byTrackData.length, nMerchantLen, dataIcc55Region, dataIccSN,
                            refBuildChinaPayOrdId.GetMaxOrdId(), refBuildChinaPayOrdId.GetCPOrdId(), refIccCreditPay);
                    retType = refIccCreditPay.GetRetType();
                    if (nRet != 0 || retType == 2) {
                        // -2109 is multiplied by 100 before the sign check, so the escaped code is
                        // looked up as -210900.
                        if (nRet == -2109) {
                            nRet *= 100;
                        }
                        if (nRet > 0) {
                            nRet = -nRet;
                        }
                        LogHelper.i("call iccCreditPay() error code: " + nRet);
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                        if (retType == 2) {
                            byte[] errInfo = StringUtil.hexStringToBytes(refIccCreditPay.GetErrInfo());
                            errInfoTip = StringUtil.setBytesToString(errInfo, "gbk");
                        }
                    } else {
                        // IC卡联机处理后通知交易完成
                        int nReverse = 1001;
                        _device.deviceEmvOnlineProcTrans(refIccCreditPay.Get55Region(), refIccCreditPay.Get39Region(),
                                refIccCreditPay.Get38Region());
                        ICC_REMARKS iccRemarks = new ICC_REMARKS();
                        _device.getIccRemarks(iccRemarks);
                        RefIccComplete refIccComplete = new RefIccComplete();
                        String hexAPPNAME = "";
                        try {
                            hexAPPNAME = ByteUtil.bytesToHexString(iccRemarks.getAPPNAME().getBytes("gbk"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        _networkJni.iccComplete(UserManager.getUser().getCurrentAccount(), refIccCreditPay.GetNewOrdId(), nReverse,
                                iccRemarks.getAID(), hexAPPNAME, iccRemarks.getTSI(), iccRemarks.getUN(), iccRemarks.getIAD(),
                                iccRemarks.getTC(), iccRemarks.getPanSN(), iccRemarks.getAIP(), iccRemarks.getATC(),
                                iccRemarks.getCAPABILITY(), refIccComplete);
                        refIccComplete.GetRetType();
                        nRet = 0;
                        retType = 1;
                        if (nRet != 0 || retType == 2) {
                            if (nRet == -2109) {
                                nRet *= 100;
                            }
                            if (nRet > 0) {
                                nRet = 0;
                            }
                            LogHelper.i("call iccComplete() error code: " + nRet);
                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                            if (retType == 2) {
                                byte[] errInfo = StringUtil.hexStringToBytes(refIccComplete.GetErrInfo());
                                errInfoTip = StringUtil.setBytesToString(errInfo, "gbk");
                            }
                        } else {
                            nRet = 0;
                        }
                    }
                } else {
                    // 支付
                    nRet = _networkJni.chinaPay(UserManager.getUser().getCurrentAccount(), UserManager.getUser().getCurrentAccount(), _devTermId,
                            nTermType, _upgradeAmount, nPayType, 1, byTrackData, byTrackData.length, refBuildChinaPayOrdId.GetMaxOrdId(),
                            refBuildChinaPayOrdId.GetCPOrdId(), refChinaPay);
                    retType = refChinaPay.GetRetType();
                    if (nRet != 0 || retType == 2) {
                        if (nRet == -2109) {
                            nRet *= 100;
                        }
                        if (nRet > 0) {
                            nRet = -nRet;
                        }
                        LogHelper.i("call chinaPay() error code: " + nRet);
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                        nRet = 5;
                        if (retType == 2) {
                            byte[] errInfo = StringUtil.hexStringToBytes(refChinaPay.GetErrInfo());
                            errInfoTip = StringUtil.setBytesToString(errInfo, "gbk");
                        }
                    } else {
                        nRet = 0;
                    }
                }
                break;
            }

            // Codes -3 and 9 pass straight through. Success needs nRet 0 and a retType other than
            // 2; it stores the new order id, card number and display amount, then sends code 2.
            // Any other result reports code 7 for -2203, or code 3.
            handlerMsg = _memberHandler.obtainMessage();
            if (nRet == -3) {
                handlerMsg.what = -3;
                _memberHandler.sendMessage(handlerMsg);
            } else if (nRet == 9) {
                handlerMsg.what = 9;
                _memberHandler.sendMessage(handlerMsg);
            } else if (nRet == 0 && retType != 2) {

                String errInfo = "";

                member.setOrdId(refChinaPay.GetNewOrdId());
                member.setRespDisc(errInfo);

                bankCard.setCardNum(refChinaPay.GetPAN());
                bankCard.setCardMoney(displayRMB);

                handlerMsg.what = 2;
                _memberHandler.sendMessage(handlerMsg);

            } else {
                // 支付失败信息显示信息
                if (retType == 2) {
                    // With retType 2, the decoded server text replaces the escaped code text.
                    handlerObjString = errInfoTip;
                }

                if (-2203 == nRet) {
                    handlerMsg.what = 7;
                    handlerMsg.obj = handlerObjString;
                    _memberHandler.sendMessage(handlerMsg);
                } else {
                    handlerMsg.what = 3;
                    handlerMsg.obj = handlerObjString;
                    _memberHandler.sendMessage(handlerMsg);
                }
            }
        }
    }

    // Handles SwipeCardRunnable's codes much as PaymentHandler does. Success opens the results
    // screen with a sign page built from the upgrade fields and type 111, and no code enables the
    // confirm button again.
    @Deprecated
    private class MemberPaymentHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    DialogUtil.dismissDialog();
                    DialogUtil.showLoadingDialogWithTextDown(Credit_card_paymentStep2_Activity.this, msg.obj.toString());
                    break;
                case 2:
                    DialogUtil.dismissDialog();
                    SignPage signPage = new SignPage();
                    signPage.setPayType(VIPType); // 支付方式
                    signPage.setAmount(_upgradeAmount); // 金额
                    signPage.setRespDisc(member.getRespDisc()); // 响应信息
                    signPage.setStrLakalaOrdId(member.getOrdId()); // 订单号
                    signPage.setRespBak(getResources().getString(R.string.credit_card_payment)); // 备注
                    signPage.setTypePay(111); // 升级VIP类型
                    startToNextActivity(Paymentresults_Activity.class, new DataPacket[]{signPage});
                    finish();
                    break;
                case 3:
                    DialogUtil.dismissDialog();
                    setDialogBtnOnclick(Credit_card_paymentStep2_Activity.this, msg, null);
                    break;
                case 4:
                    DialogUtil.dismissDialog();
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(Credit_card_paymentStep2_Activity.this, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(Credit_card_paymentStep2_Activity.this, msg.obj.toString());

                    }
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", Credit_card_paymentStep2_Activity.this);
                    new CountDownTimer(1500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            startActivity(intent);
                            finish();
                        }
                    }.start();
                    break;
                case 9:
                    DialogUtil.dismissDialog();
                    if (null != _device) {
                        _device.deviceDisconnect();

                        // Unlike PaymentHandler, this case shows the term_disconnect string and
                        // leaves the confirm button as it is.
                        NewDialogUtil.showOneBtnDialog(Credit_card_paymentStep2_Activity.this, getString(R.string.term_disconnect), null, "确认", true);
                    }
                    break;
                case -3:
                    DialogUtil.dismissDialog();
                    new IccErrorHandler().goToLoginActivity(Credit_card_paymentStep2_Activity.this);
                    break;
                default:
                    break;
            }
        }

    }

}
