/*
 * Runs the confirm-order screen for a card-reader payment. It shows the order passed in by the
 * intent and, when the next button is tapped, makes sure a reader is connected and matches the
 * member's bound terminal, binding it first if none is bound. It then starts an
 * AffrimCollectionRunnable worker. The worker connects to the server, prepares the reader, takes
 * the card, may wait for a quota decision, submits the payment and, on the signature path, builds
 * a SignPage. The worker reports to the UI only through numbered messages to
 * AffrimCollectionHandler and waits on the shared `object` monitor, while
 * mLastWorkerSwipeCardThread silences any worker that a newer one has replaced.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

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
import android.view.Menu;
import android.view.MenuItem;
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
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.constant.HandleValue;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.iview.pay.IConfirmPosOrderView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.model.MsgRunnable;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefIccPay;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaPay;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCardDiscount;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCurrentFreeQuota;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.presenter.pay.ConfirmPosOrderPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.PayTipsWindow;
import com.telsaren.TddPay.view.PosSecondaryDeviceDialog;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Fields such as _device, _networkJni, _devTermId, RebuildOrderId, reLogin, _bDevisconnect,
 * layout_top and _devAccessInterface are not declared here, so they are inherited from
 * BaseActivity and shared with it.
 */
public class ConfirmPosOrderActivity extends BaseActivity implements IConfirmPosOrderView {

    public static final String TAG = "ConfirmPosOrderActivity";

    private TextView tv_confirm_pos_order_amount;
    private TextView tv_confirm_pos_order_transfer_type;
    private TextView tv_confirm_pos_order_receive_member;
    private TextView tv_confirm_pos_order_transfer_remarks;
    private Button btn_confirm_pos_order_next;
    /**
     * Holds the time of the last click that checkClick saw. As a long field it starts at 0, not at
     * the -1 that checkClick tests for.
     */
    private long curTime;
    private Context mContext;
    private Activity mActivity;
    /**
     * Receives every progress, error and result message from the worker threads, keyed by
     * msg.what.
     */
    private AffrimCollectionHandler _handler;
    /**
     * Each worker sets this to itself when it starts, and messages from any other thread are then
     * dropped. This way only the newest run can drive the UI, and an older run quits at its next
     * check.
     */
    public Thread mLastWorkerSwipeCardThread;
    private String mPosOrder;
    private String mUserTransferType;
    private String mAmountString;
    /**
     * Starts as the POS order id. It is replaced by a run of zeros when _bSplitPay is set, and
     * then sent to the pay calls and stored in the SignPage.
     */
    private String _orderId;
    private String mRemarks;
    /**
     * Filled by the worker at the end of the signature path, and read by handler cases 2 and 8.
     */
    private SignPage page;
    private BankCard bankCard;
    /**
     * isNOContinue and isConfirm form a handshake with the quota window: the worker waits until
     * isNOContinue is true, then reads isConfirm to decide whether to go on.
     */
    private boolean isNOContinue = false;
    private boolean isConfirm = true;
    /**
     * The monitor that the worker waits on during the quota check. A new one is made at the start
     * of each run, so notifications reach the current run.
     */
    private Object object;
    private boolean _bSplitPay = false;
    private PosSecondaryDeviceDialog dialog;
    private SocketHandler.HandleListener mHandleListener;
    private ConfirmPosOrderPresenter mConfirmPosOrderPresenter;
    private BroadcastReceiver mReceiver;
    /**
     * Armed just before a scan or an auto-connect starts. DeviceConnectedReceiver then reruns the
     * terminal check once for the next connect broadcast and clears the flag, so later broadcasts
     * are ignored.
     */
    public boolean mAutoPay = false;
    // 收款人
    private String mReceiveAccountMember;
    //磨砺余额和刷卡超过余额提示弹框
    private LakalConsumTrade lakalConsumTrade;
    private PayTipsWindow payTipsWindow;
    /**
     * Created by the worker just before the quota check, and read on the UI thread by handler
     * cases 5 and 8, so it must be set before either message is handled.
     */
    private RefQueryCurrentFreeQuota refQueryCurrentFreeQuota;


    @Override
    protected void initUI() {
        super.initUI();
        mContext = this;
        mActivity = this;
        setTopText("确认订单");
        setLeftButton(View.VISIBLE);
        setBottomVisable(View.VISIBLE);
        setBottomCannotClick();
        setCenterView(R.layout.activity_confirm_pos_order);
        tv_confirm_pos_order_amount = (TextView) findViewById(R.id.tv_confirm_pos_order_amount);
        tv_confirm_pos_order_transfer_type = (TextView) findViewById(R.id.tv_confirm_pos_order_transfer_type);
        tv_confirm_pos_order_receive_member = (TextView) findViewById(R.id.tv_confirm_pos_order_receive_member);
        tv_confirm_pos_order_transfer_remarks = (TextView) findViewById(R.id.tv_confirm_pos_order_transfer_remarks);
        btn_confirm_pos_order_next = (Button) findViewById(R.id.btn_confirm_pos_order_next);

        // Formats the amount string with the pattern "0.00" and divisor 100. This fits the
        // whole-number amount that getAmountInt parses and the worker divides by 100 for the
        // reader.
        tv_confirm_pos_order_amount.setText(JudgmentLegal.formatMoney("0.00", mAmountString, 100.0D));
        tv_confirm_pos_order_transfer_remarks.setText(mRemarks);
        // Only "1001" and "1002" get a label, and any other value leaves the view as laid out. The
        // worker maps "1001" to nRealPay 1 and everything else to 2.
        if ("1001".equals(mUserTransferType)) {
            tv_confirm_pos_order_transfer_type.setText("非实时到帐");
        } else if ("1002".equals(mUserTransferType)) {
            tv_confirm_pos_order_transfer_type.setText("实时到帐");
        }
        tv_confirm_pos_order_receive_member.setText(mReceiveAccountMember);
    }

    @Override
    protected void initData() {
        super.initData();
        _handler = new AffrimCollectionHandler();
        // This extra must hold a plain integer string, because getAmountInt parses it with
        // Integer.parseInt.
        mAmountString = getIntent().getStringExtra("order_amount");
        mUserTransferType = getIntent().getStringExtra("user_transfer_type");
        mPosOrder = getIntent().getStringExtra("pos_order_id");
        // The order id used for payment starts as the POS order id passed in.
        _orderId = mPosOrder;
        mRemarks = getIntent().getStringExtra("pos_remarks");
        mReceiveAccountMember = getIntent().getStringExtra("receive_account_member");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_confirm_pos_order_next.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this activity as both the context and the view it reports to. It binds a
        // terminal by id when a MSG_CONNECTED payload finds no bound terminal.
        mConfirmPosOrderPresenter = new ConfirmPosOrderPresenter(this, this);
        initHandler();
        // Registered here and unregistered in onDestroy, so both happen once per activity
        // instance.
        initReceiver();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // Only addMessages does any work. It maps MSG_CONNECTED to the bound-terminal check and
        // MSG_UNCONNECTED to reconnecting.
        mHandleListener = new SocketHandler.HandleListener() {

            @Override
            public void onStartMsg(Message msg) {

            }

            @Override
            public void onUpdateMsg(Message msg) {

            }

            @Override
            public void onNoDeviceMsg(Message msg) {

            }

            @Override
            public void onFinishMsg(Message msg) {

            }

            @Override
            public void onErrorMsg(Message msg) {

            }

            @Override
            public void addMessages(LinkedHashMap<Integer, MsgRunnable> map) {
                map.put(HandleValue.MSG_CONNECTED, new MsgRunnable() {
                    @Override
                    public void proc(Object curTerminal) {
                        // Disables the button before deciding, so another tap cannot start a
                        // second run while binding or payment starts.
                        btn_confirm_pos_order_next.setEnabled(false);
                        // 查看会员是否绑定了终端
                        String curTerminalString = (String) curTerminal;
                        String boundTerminal = UserManager.getUser().getStrBindTerminal();
                        // With no bound terminal, the presenter binds this one. If one is bound
                        // and equal, payment starts. If it differs, only the warning dialog is
                        // shown.
                        if (TextUtils.isEmpty(boundTerminal)) {
                            // 去绑定
                            LogHelper.d(TAG, "去绑定设备");
                            mConfirmPosOrderPresenter.bindTerminalById(curTerminalString);
                        } else {
                            // 是否与原绑定的一致
                            if (curTerminalString.equals(boundTerminal)) {
                                // 已绑定
                                LogHelper.w(TAG, "已绑定 去支付");
                                PosRunnable();
                            } else {
                                // 弹出已被其他会员绑定提示
                                NewDialogUtil.showOneBtnDialog(mContext,
                                        "此终端已被其他会员绑定！",
                                        null,
                                        "确定",
                                        true);
                            }
                        }
                    }
                });
                map.put(HandleValue.MSG_UNCONNECTED, new MsgRunnable() {
                    @Override
                    public void proc(Object data) {
                        // A lost connection leads straight back to scanning or auto-connecting, as
                        // chosen in connectDeviceByTerminal.
                        connectDeviceByTerminal();
                    }
                });

            }
        };
    }

    /**
     * 注册设备连接广播
     */
    private void initReceiver() {
        // 提示连接状态广播
        IntentFilter filterDevice = new IntentFilter("com.telsaren.TddPay.CONNECTED");
        // Listens for the app's own "com.telsaren.TddPay.CONNECTED" broadcast, which
        // DeviceConnectedReceiver turns into a rerun of the terminal check.
        mReceiver = new DeviceConnectedReceiver();
        registerReceiver(mReceiver, filterDevice);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_confirm_pos_order_next) {
            // Taps within 3000 ms of the previous tap are ignored; see checkClick.
            if (!checkClick()) {
                return;
            }
            LogHelper.i("------------onclick");
            String getBindTerminal = UserManager.getUser().getStrBindTerminal();
            // A status of 2 runs the bound-terminal check through ConnectionUtil. A status of 0
            // starts connecting, and any other value does nothing.
            int nConn = _device.deviceCheckConnectionStatus();
            if (2 == nConn) {
                // 是否与原绑定的一致
                ConnectionUtil.RequestNetInterface(this, new DeviceConnectionRunnable(getBindTerminal));
            } else if (nConn == 0) {
                connectDeviceByTerminal();
            }
        }
    }

    /**
     * Compares the connected reader's terminal id with the bound id captured when the runnable was
     * built. It then binds, pays, rejects the reader, or starts connecting. Dialogs go through
     * runOnUiThread.
     */
    private class DeviceConnectionRunnable implements Runnable {
        private String mBoundTerminal;

        public DeviceConnectionRunnable(String boundTerminal) {
            mBoundTerminal = boundTerminal;
        }

        @Override
        public void run() {
            LogHelper.w(TAG, "DeviceConnectionRunnable");
            // A one-element array serves as the out-parameter that deviceGetTermID fills.
            String[] termId = new String[1];
            // Refreshes _device from the singleton before use, so the check runs on the current
            // device instance.
            _device = DeviceSingleton.getInstance();
            // 获取终端号
            if (_device.deviceGetTermID(termId)) {
                String curTerminal = termId[0];
                if (TextUtils.isEmpty(mBoundTerminal)) {
                    // 去绑定
                    LogHelper.w(TAG, "去绑定设备");
                    // An empty bound id means the member has no terminal yet. bindDevice registers
                    // this one on the server and starts payment when that succeeds.
                    bindDevice(curTerminal);
                } else {
                    // 是否与原绑定的一致
                    if (curTerminal.equals(mBoundTerminal)) {
                        // 已绑定
                        LogHelper.w(TAG, "已绑定 去支付");
                        PosRunnable();
                    } else {
                        // A reader that differs from the bound one is disconnected before the
                        // warning, so no payment can run on it.
                        _device.deviceDisconnect();
                        // 弹出只能与先前绑定的设备通信的提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NewDialogUtil.showOneBtnDialog(mContext,
                                        "当前连接设备与绑定设备不一致！",
                                        null,
                                        "确定",
                                        true);
                            }
                        });
                    }
                }
            } else {
                // When the terminal id cannot be read, mAutoPay is armed before connecting. The
                // resulting CONNECTED broadcast then reruns this check through
                // DeviceConnectedReceiver.
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                // 弹出连接提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAutoPay = true;
                        if (TextUtils.isEmpty(mBoundTerminal)) {
                            Intent mIntent = new Intent(mContext, DeviceScanningActivity.class);
                            _device.startScanDevice(ConfirmPosOrderActivity.this, mIntent);
                        } else {
                            _device.autoConnectDevice(ConfirmPosOrderActivity.this, mBoundTerminal);
                        }
                    }
                });
            }
        }
    }

    /**
     * Arms mAutoPay so the connect broadcast starts the terminal check again. With a bound
     * terminal it drops any current link before auto-connecting to that terminal. Otherwise it
     * opens DeviceScanningActivity through the device scan.
     */
    private void connectDeviceByTerminal() {
        String getBindTerminal = UserManager.getUser().getStrBindTerminal();
        mAutoPay = true;
        if (TextUtils.isEmpty(getBindTerminal)) {
            // 未绑定终端，扫描设备
            Intent mIntent = new Intent(mContext, DeviceScanningActivity.class);
            _device.startScanDevice(ConfirmPosOrderActivity.this, mIntent);
        } else {
            // 连接设备
            _device = DeviceSingleton.getInstance();
            _device.deviceDisconnect();
            _device.autoConnectDevice(ConfirmPosOrderActivity.this, getBindTerminal);
        }
    }

    /**
     * Acts only while mAutoPay is armed and clears it at once, so one connect attempt gives at
     * most one rerun. The bound terminal is read when the broadcast arrives, so a terminal bound
     * in the meantime is used.
     */
    public class DeviceConnectedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.w(TAG, "onReceive");
            if (mAutoPay) {
                LogHelper.w(TAG, "mAutoPay");
                mAutoPay = false;
                ConnectionUtil.RequestNetInterface(ConfirmPosOrderActivity.this, new DeviceConnectionRunnable(UserManager.getUser().getStrBindTerminal()));
            }
        }
    }

    @Override
    public void updateDeviceStatus() {

    }

    /**
     * Returns the larger of the two counts. For example, (300, 500) gives 500, and equal values
     * give that value.
     */
    public int getMemberCanFree(int devcieFree, int memberFree) {
        return (devcieFree > memberFree ? devcieFree : memberFree);
    }

    /**
     * Sends the bind request for the given terminal and current member. On 551001 it records the
     * binding locally and starts payment. On 551280 it shows the bound-by-another-member dialog,
     * and any other code shows the server's errInfo. failured does nothing.
     */
    public void bindDevice(final String curTernimal) {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                switch (respCode) {
                    case 551001:
                        // Storing the terminal locally lets later checks in onClick and the
                        // receiver see the binding without asking the server again.
                        UserManager.getUser().setStrBindTerminal(curTernimal);
                        UserManager.getUser().setnTerminaCount(1);
                        LogHelper.w(TAG, "bindDevice 去支付");
                        PosRunnable();
                        break;
                    case 551280:
                        // 此终端已被其他会员绑定
                        NewDialogUtil.showOneBtnDialog(mContext,
                                "此终端已被其他会员绑定！",
                                null,
                                "确定",
                                true);
                        break;
                    default:
                        NewDialogUtil.showOneBtnDialog(mContext,
                                errInfo,
                                null,
                                "确定",
                                true);
                        break;
                }
            }

            @Override
            public void failured(String errorinfo) {

            }

            /**
             * 发送的xml内容是否需要被加密
             *
             * @return true为加密 false 为不加密
             */
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The array handed to HttpRequest holds an identifier string, two name arrays and
                // a Terminal bean with the member number and terminal id.
                Terminal ter = new Terminal();
                ter.setMemberNo(UserManager.getUser().getCurrentAccount());
                ter.setTerminalId(curTernimal);
                return new Object[]{
                        "shopMall009",
                        new String[]{"terminalsId", "memberNo"},
                        new String[]{"terminalId", "memberNo"},
                        ter};
            }

            /**
             * 正在请求网络 调用的接口方法名
             *
             * @return String
             */
            @Override
            public String method() {

                // 绑定终端
                return "bindTerminalById";

            }

            @Override
            public void start() {

                super.start();

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it receives and always passes true for both to the superclass.
                super.onclickByRuqestFail(true, true);
            }

        }.startWebServerToHttp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown, and the next method handles no
        // items.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Turns worker messages into UI actions. Code 1 shows loading text; 7 handles a required
     * update; 8 opens the tips page; 5 runs the quota check; 3 shows an error; 2 ends a successful
     * run; 4 and 10 show progress; 9 handles a lost reader; -3 goes to login.
     */
    private class AffrimCollectionHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // 可以根据消息码来进行相关的事情处理
            switch (msg.what) {
                case 1:
                    DialogUtil.dismissDialog();
                    // msg.obj must be non-null here, since toString is called on it. The same
                    // holds for cases 3, 4 and 10.
                    DialogUtil.showLoadingDialogWithTextDown(ConfirmPosOrderActivity.this, msg.obj.toString());
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();
                    // 提示：版本需要更新
                    toastPlay("版本需要更新", ConfirmPosOrderActivity.this);
                    // The timer's single onFinish fires after 1500 ms. The 1000 ms tick does
                    // nothing, so the toast is shown briefly before every activity is closed and
                    // sign-in opens.
                    long initTime = 1500;
                    long countDownInterval = 1000;
                    new CountDownTimer(initTime, countDownInterval) {
                        @Override
                        public void onFinish() {
                            // 重新登录
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null,
                                    FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.common.activity.sign.SignInActivity",
                                    null);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                    }.start();
                    break;
                case 8:
                    DialogUtil.dismissDialogWithoutLimit();
                    // Creates the page if no earlier run built one. It needs
                    // refQueryCurrentFreeQuota to be set, then opens PaytipsInformationActivity
                    // and closes this activity.
                    if (page == null) {
                        page = new SignPage();
                    }
                    page.setQuickPayCardNo(refQueryCurrentFreeQuota.GetQuickPayCardNo());
                    startToNextActivity(PaytipsInformationActivity.class,
                            new DataPacket[]{page});
                    AppManager.getAppManager().finishActivity();
                    break;
                case 5:
                    DialogUtil.dismissDialog();
                    // 额度不足时弹出提示，否则继续刷卡流程
                    if (refQueryCurrentFreeQuota.GetMemAllCount() < (getAmountInt() + getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(), refQueryCurrentFreeQuota.GetMemPayCount()))
                            || refQueryCurrentFreeQuota.GetMemAllCount()
                            < getAmountInt() + refQueryCurrentFreeQuota.GetCardPayCount()) {
                        payTipsWindow = new PayTipsWindow(ConfirmPosOrderActivity.this);
                        payTipsWindow.setShowInfo(refQueryCurrentFreeQuota, getAmountInt());
                        payTipsWindow.setPayTipsWindowInterface(payTipsWindowInterface);
                        payTipsWindow.showChoosePhotoWindow(layout_top);
                    } else {
                        // Enough quota lets the waiting worker go on. isConfirm keeps the true
                        // value set when the run started, so payment proceeds.
                        synchronized (object) {
                            isNOContinue = true;
                            object.notifyAll();
                        }
                    }
                    break;
                case 3:
                    DialogUtil.dismissDialogWithoutLimit();
                    // These two server-connection message texts close the loading dialog but show
                    // no error dialog.
                    if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
                            && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                        setDialogBtnOnclick(
                                ConfirmPosOrderActivity.this,
                                msg,
                                null);
                    }
                    break;
                case 2:
                    DialogUtil.dismissDialog();
                    // A null payload only closes the dialog and keeps the activity open.
                    if (msg.obj == null) {
                        break;
                    }
                    // 结束当前activity
                    boolean isSign = (Boolean) (msg.obj);
                    if (isSign) {
                        // Hands the page the worker built, with the remarks added, to
                        // SignActivity.
                        page.setRespBak(mRemarks);
                        startToNextActivity(SignActivity.class,
                                new DataPacket[]{page});
                    } else {
                        bankCard.setRespDisc(mRemarks);
                        bankCard.setRespBak(getResources().getString(R.string.credit_card_payment));
                    }
                    // The activity finishes in both branches.
                    finish();
                    break;
                case 4:
                    DialogUtil.dismissDialog();
                    // The worker sends progress with arg1 60 (work key) or 45 (collecting), which
                    // shows the clock dialog with that value. The order-build message sets no
                    // arg1, so it stays 0 and a plain loading dialog is shown.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(ConfirmPosOrderActivity.this, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(ConfirmPosOrderActivity.this, msg.obj.toString());
                    }
                    break;
                // 设备销毁
                case 9:
                    DialogUtil.dismissDialog();
                    // 关闭当前设备
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(ConfirmPosOrderActivity.this,
                                getString(R.string.term_disconnect),
                                null,
                                "确认",
                                true);
                    }
                    break;
                case 10:
                    DialogUtil.dismissDialog();
                    DialogUtil.showLoadingDialogWithAnim(ConfirmPosOrderActivity.this, msg.obj.toString());
                    break;
                case -3:
                    DialogUtil.dismissDialog();
                    // Code -3 comes from a -3 result in the worker and leads to the login screen.
                    IccErrorHandler handler = new IccErrorHandler();
                    handler.goToLoginActivity(ConfirmPosOrderActivity.this);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * One payment run, started from setbuttonStatue. Failures and early exits jump with break
     * deviceFlow to the result step. Every UI update goes through sendMessageAndUpdateThread, and
     * the run returns silently once a newer worker has taken over.
     */
    private class AffrimCollectionRunnable implements Runnable {

        /**
         * Called from the device's PIN callback. It posts to the UI handler so the dialog is
         * closed and the PIN value is passed to the device on that thread.
         */
        private void getPinInput(final String pinValue) {
            ApplicationContext.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    _device.getPinInput(pinValue);
                }
            });
        }

        private boolean isCurThreadLastest() {
            Thread currentThread = Thread.currentThread();
            // True when no worker has registered, or when the calling thread is the one registered
            // last.
            return (mLastWorkerSwipeCardThread == null || currentThread == mLastWorkerSwipeCardThread);
        }

        /**
         * Returns false, and drops the message, when another thread is registered as the latest
         * worker; callers return at once on false. It never changes mLastWorkerSwipeCardThread;
         * run sets that.
         */
        private boolean sendMessageAndUpdateThread(Message msg) {
            boolean res = true;
            if (mLastWorkerSwipeCardThread == null) {
                LogHelper.e("CheckLog", msg.obj + ":1:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                _handler.sendMessage(msg);
            } else {
                if (Thread.currentThread() != mLastWorkerSwipeCardThread) {
                    LogHelper.e("CheckLog", msg.obj + ":2:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                    res = false;
                } else {
                    LogHelper.e("CheckLog", msg.obj + ":3:mLastWorkerSwipeCardThread:" + mLastWorkerSwipeCardThread);
                    _handler.sendMessage(msg);
                }
            }
            return res;
        }

        @Override
        public void run() {
            // Registering first means any earlier worker finds itself stale at its next check and
            // stops updating the UI.
            mLastWorkerSwipeCardThread = Thread.currentThread();
            LogHelper.w(TAG, "DeviceConnectionRunnable");
            Message msg = _handler.obtainMessage();
            msg.obj = "正在连接服务器,请稍候...";
            msg.what = 1;
            // 连接服务器
            if (!sendMessageAndUpdateThread(msg)) {
                return;
            }

            // A fresh monitor and reset flags, so a decision left from an earlier run cannot let
            // this one through.
            object = new Object();
            isNOContinue = false;
            isConfirm = true;


            boolean bIsSign = false;
            int nTermType = -1;
            // Pay type 1022 is used by the pay calls. It becomes 1050 only on the cert-card
            // signature path.
            int nTypePay = 1022;
            int nIsCheck = 1;
            int nRealPay = 0;
            // "1001" gives 1, and anything else, null included, gives 2. Only nRealPay 1 can reach
            // the quota wait.
            if ("1001".equals(mUserTransferType)) {
                nRealPay = 1;
            } else {
                nRealPay = 2;
            }
            RefLakalaPay refLakalaPay = new RefLakalaPay();
            RefIccPay refIccPay = new RefIccPay();
            byte[] byTrackData = null;


            // Resets the inherited per-run flags. Later steps set them again on device loss, on
            // order-build failure or from the connect result.
            RebuildOrderId = false;
            reLogin = 0;
            _bDevisconnect = 0;


            // connectObject holds the return code at [0], the message at [1] and the relogin flag
            // at [2]. A nonzero return is logged, and the device steps below are skipped.
            Object[] connectObject = new TddPayConnectServerUtils(ConfirmPosOrderActivity.this, _networkJni).connectMainServer();
            int nRet = (Integer) connectObject[0];
            String handlerObjString = (String) connectObject[1];
            // The relogin flag from the connect result is kept in the inherited reLogin field.
            reLogin = (Integer) connectObject[2];
            if (0 != nRet) {
                LogManager.uploadLogInfo("连接应用服务器", "connectMainServer", String.valueOf(nRet), handlerObjString);
            }

            // 获取设备终端号；失败时跳出到结果处理
            String termId[] = new String[1];
            // A labeled block: each break deviceFlow leaves with the current nRet and
            // handlerObjString and goes straight to the result step.
            deviceFlow:
            if (!_device.deviceGetTermID(termId)) {
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                nRet = _device.LastErrorCode();
                LogManager.uploadLogInfo("设备终端号获取", "deviceGetTermID", String.valueOf(nRet), handlerObjString);
                // The device code -3999 sets _bDevisconnect to 1001, and a later good device type
                // sets it to 1002.
                if (-3999 == nRet) {
                    _bDevisconnect = 1001;
                }
            } else {
                if (0 != nRet) {
                    break deviceFlow;
                }
                nTermType = _device.getDeviceType();
                // A device type of 0 or below becomes nRet 9, which the result step posts as code
                // 9, the lost-reader dialog.
                if (nTermType <= 0) {
                    nRet = 9;
                } else {
                    _bDevisconnect = 1002;
                    // 获取到的终端号保存到全局变量中
                    _devTermId = termId[0];
                    // 判断是否需要下载工作密钥
                    NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);

                    DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                    GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                    // The progress message is posted only when the key is not yet downloaded.
                    // getDeviceWorkKey runs either way, and any nonzero result leaves the block.
                    if (!_networkJni.JudgeDownWorkKeySuccess()) {
                        msg = _handler.obtainMessage();
                        msg.what = 4;
                        msg.obj = "正在请求工作密钥,请稍候...";
                        msg.arg1 = 60;
                        if (!sendMessageAndUpdateThread(msg)) {
                            return;
                        }
                    }
                    mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(ConfirmPosOrderActivity.this, nRet, handlerObjString, nTermType, _devTermId, _device);
                    handlerObjString = mDeviceWorkKey.getHandlerObjString();
                    nRet = mDeviceWorkKey.getnRet();
                    if (0 != nRet) {
                        break deviceFlow;
                    }

                    //发送命令
                    msg = _handler.obtainMessage();
                    msg.obj = getString(R.string.swiping_card_or_insert_card);
                    msg.what = 10;
                    msg.arg1 = 30;
                    if (!sendMessageAndUpdateThread(msg)) {
                        return;
                    }
                    // Converts the whole-number amount to a two-decimal string. For example,
                    // "1234" gives 1234 / 100.00f = 12.34, formatted as "12.34". Locale.US keeps
                    // the decimal point a dot.
                    String amount = String.format(Locale.US, "%.2f", getAmountInt() / 100.00f);
                    byte[] outCmdData = new byte[32];
                    // 将金额构造交易指令
                    _device.BulidPaymentCmd(amount, outCmdData);

                    byte[] trackData = new byte[512];

                    // Blocks until the card is read, with trackData as its output buffer. PIN
                    // requests during the call are relayed to the UI thread through getPinInput.
                    boolean bRet = _device.sendEncryptPayment(outCmdData, new PinInputCallback() {

                        @Override
                        // 回调输入密码
                        public void requestPinInput(String pinValue) {
                            getPinInput(pinValue);
                        }
                    }, trackData);


                    // While the call blocked, a newer run may have started, and this one then
                    // quits without posting anything.
                    if (!isCurThreadLastest()) {
                        return;
                    }

                    if (!bRet) {
                        LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                        nRet = _device.LastErrorCode();
                        LogManager.uploadLogInfo("向设备发送支付指令", "sendEncryptPayment", String.valueOf(nRet), handlerObjString);
                        // 工作密钥过期
                        if ((-3 == nRet) || (-3997 == nRet && 3004 == nTermType)) {
                            // 重新下载密钥后再次发送支付指令
                            msg = _handler.obtainMessage();
                            msg.what = 4;
                            msg.obj = "正在请求工作密钥,请稍候...";
                            msg.arg1 = 60;
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!sendMessageAndUpdateThread(msg)) {
                                return;
                            }

                            new GetDeviceWorkKey().downloadDeviceKeysSync();

                            msg = _handler.obtainMessage();
                            msg.obj = getString(R.string.swiping_card_or_insert_card);
                            msg.what = 10;
                            msg.arg1 = 30;
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!sendMessageAndUpdateThread(msg)) {
                                return;
                            }

                            bRet = _device.sendEncryptPayment(outCmdData, new PinInputCallback() {

                                @Override
                                public void requestPinInput(String pinValue) {
                                    getPinInput(pinValue);
                                }
                            }, trackData);


                            if (!isCurThreadLastest()) {
                                return;
                            }

                            if (!bRet) {
                                LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                                nRet = _device.LastErrorCode();
                                LogManager.uploadLogInfo("向设备发送支付指令", "sendEncryptPayment", String.valueOf(nRet), handlerObjString);
                                break deviceFlow;
                            }
                        } else {
                            break deviceFlow;
                        }
                    }

                    // 获取磁道信息
                    short nTrackLen = ByteUtil.decodeOutputBytes(trackData);
                    byTrackData = new byte[nTrackLen];
                    System.arraycopy(trackData, 0, byTrackData, 0, nTrackLen);

                    // 支付前的可用额度信息
                    refQueryCurrentFreeQuota = new RefQueryCurrentFreeQuota();
                    if (_device.getIccComplete()) {
                        _device.getIccTrack2Len();
                    }
                    // The quota check runs only when GetIsZeroPay returns 1001 and the transfer
                    // type was "1001".
                    if (1001 == refQueryCurrentFreeQuota.GetIsZeroPay() &&
                            nRealPay != 2) {
                        msg = _handler.obtainMessage();
                        // 检查可用额度
                        msg.obj = "检查可用额度";
                        // Code 5 makes the handler either show the quota window or notify this
                        // thread right away. It is posted before nRet is checked.
                        msg.what = 5;
                        msg.arg1 = 35;
                        if (!sendMessageAndUpdateThread(msg)) {
                            return;
                        }
                        if (nRet != 0) {
                            // Positive codes are made negative before lookup; for example, 5
                            // becomes -5.
                            if (nRet > 0) {
                                nRet = nRet * (-1);
                            }
                            handlerObjString =
                                    ErrorCodeManager.escapeCode(String.valueOf(nRet));
                            break deviceFlow;
                        }

                        // 等待用户在额度提示框中的选择
                        synchronized (object) {
                            while (!isNOContinue) {
                                try {
                                    object.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Cancel in the quota window sets isConfirm to false, so the run leaves
                        // without calling the pay service.
                        if (!isConfirm) {
                            // 跳出刷卡
                            break deviceFlow;
                        }
                    }

                    // 收款

                    msg = _handler.obtainMessage();
                    msg.obj = "正在收款, 请稍候...";
                    msg.what = 4;
                    msg.arg1 = 45;
                    if (!sendMessageAndUpdateThread(msg)) {
                        return;
                    }
                    if (_bSplitPay) {
                        // Split payments send this all-zero order id in place of the POS order id.
                        _orderId = "00000000000000000";
                    }

                    // When the device reports a complete chip read, the chip serial, region-55
                    // data and track-2 length go with the pay call. Otherwise the track-only pay
                    // call is used.
                    if (_device.getIccComplete()) {
                        byte[] dataIccSN = _device.getIccSN();
                        byte[] dataIcc55Region = _device.getIcc55Region();
                        int nIccTrack2Len = _device.getIccTrack2Len();
                        nRet = _networkJni.iccPay(
                                UserManager.getUser().getCurrentAccount(),
                                _devTermId,
                                nTermType,
                                _orderId,
                                nTypePay,
                                nRealPay,
                                nIsCheck,
                                byTrackData,
                                byTrackData.length,
                                nIccTrack2Len,
                                dataIcc55Region,
                                dataIccSN,
                                refIccPay);
                        // A failed pay counts as success with a signature when the server reports
                        // a cert card or a sign-pay case. nRet is then reset to 0 so the signature
                        // path runs.
                        if (nRet != 0) {
                            if (_networkJni.JudgeIsSwipeCertCard()) {
                                bIsSign = true;
                                nRet = 0;
                            } else if (_networkJni.JudgeIsSignPay()) {
                                bIsSign = true;
                                nRet = 0;
                            }
                        }
                    } else {
                        nRet = _networkJni.lakalaPay(
                                UserManager.getUser().getCurrentAccount(),
                                _devTermId,
                                nTermType,
                                _orderId,
                                nTypePay,
                                nRealPay,
                                byTrackData,
                                byTrackData.length,
                                nIsCheck,
                                refLakalaPay);
                        if (nRet != 0) {
                            // On the track-only branch a cert card counts only when the user's
                            // cert flag is 2000. With flag 1000, nRet becomes -2205 after the
                            // checks above. So a cert card with sign pay still ends as -2205 and
                            // is shown through the generic error path.
                            if (_networkJni.JudgeIsSwipeCertCard() && UserManager.getUser().getnIsUserCertCard() == 2000) {
                                bIsSign = true;
                                nRet = 0;
                            } else if (_networkJni.JudgeIsSignPay()) {
                                bIsSign = true;
                                nRet = 0;
                            }
                            //升级应用消息
                            if (_networkJni.JudgeIsSwipeCertCard() && UserManager.getUser().getnIsUserCertCard() == 1000) {
                                nRet = -2205;
                            }
                        }
                    }
                }
            }
            // Only the newest run reports its outcome. Result -2203 leads to code 7, -3 to code -3
            // and 9 to code 9. Any other nonzero result, or a pay result with type 2, leads to the
            // error dialog.
            if (isCurThreadLastest()) {
                msg = _handler.obtainMessage();
                if (nRet == -2203) {
                    msg.what = 7;
                    msg.obj = handlerObjString;
                    sendMessageAndUpdateThread(msg);
                } else if (nRet == -3) {
                    msg.what = -3;
                    sendMessageAndUpdateThread(msg);
                } else if (nRet == 9) {
                    msg.what = 9;
                    sendMessageAndUpdateThread(msg);
                } else if (nRet != 0 || refLakalaPay.GetRetType() == 2) {
                    // Positive codes are made negative before lookup; for example, 12 is looked up
                    // as "-12".
                    if (nRet > 0) {
                        nRet = nRet * (-1);
                    }
                    LogHelper.i("call lakalaPay() error code: " + nRet);
                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                    // 磨砺返回的错误码
                    if (refLakalaPay.GetRetType() == 2) {
                        byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                        String errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                        handlerObjString = errInfo;
                    }
                    msg = _handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = handlerObjString;
                    sendMessageAndUpdateThread(msg);
                    // The run ends after reporting the error; no order is built.
                    return;
                }
                // The signature path runs only when the pay step was turned into success by a
                // cert-card or sign-pay result. Successful payment without it posts nothing more.
                if (bIsSign) {
                    int nOrderAmount = getAmountInt();
                    msg = _handler.obtainMessage();
                    msg.obj = "请求生成订单,请稍候...";
                    msg.what = 4;
                    if (!sendMessageAndUpdateThread(msg)) {
                        return;
                    }
                    RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
                    // The order id is built only for cert cards, with pay type 1050. For sign pay
                    // nRet stays 0, and the page takes its ids from the unfilled build result.
                    if (_networkJni.JudgeIsSwipeCertCard()) {
                        nTypePay = 1050;
                        String remarkStr = mRemarks;
                        // The remarks are encoded as GBK bytes and then as a hex string for the
                        // build request.
                        String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
                        int nIccTrack2Len = 0;
                        // 是否IC卡交易 1002 是 1001 否
                        int is55Region = 0;
                        if (_device.getIccComplete()) {
                            is55Region = 1002;
                            nIccTrack2Len = _device.getIccTrack2Len();
                        } else {
                            is55Region = 1001;
                        }
                        nRet = _networkJni.buildChinaPayOrdId(
                                UserManager.getUser().getCurrentAccount(),
                                UserManager.getUser().getCurrentAccount(),
                                _devTermId,
                                nTermType,
                                nOrderAmount,
                                nTypePay,
                                byTrackData,
                                byTrackData.length,
                                _orderId,
                                remarkStrCode,
                                nIccTrack2Len,
                                is55Region,
                                refBuildChinaPayOrdId);

                    }
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet = nRet * (-1);
                        }
                        LogHelper.i("call lakalaPay() error code: " + nRet);
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                        // Marks in the inherited field that the order id has to be rebuilt after
                        // this failure.
                        RebuildOrderId = true;

                        LogManager.uploadLogInfo("查询拉卡拉订单状态", "lakalaPay", String.valueOf(nRet), handlerObjString);
                        // 发送提示
                        msg = _handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = handlerObjString;
                        if (!sendMessageAndUpdateThread(msg)) {
                            return;
                        }
                    } else {
                        // The discount query sends the same track data and, for chip cards, the
                        // track-2 length read from the device again.
                        int nIccTrack2Len = 0;
                        // 查询刷卡扣率
                        RefQueryCardDiscount queryCardDiscount = new RefQueryCardDiscount();
                        if (_device.getIccComplete()) {
                            // 获取二磁道长度
                            nIccTrack2Len = _device.getIccTrack2Len();
                        }
                        nRet = _networkJni.queryCardDiscount(
                                UserManager.getUser().getCurrentAccount(),
                                _devTermId,
                                nTermType,
                                nOrderAmount,
                                nRealPay,
                                byTrackData,
                                byTrackData.length,
                                nIccTrack2Len,
                                queryCardDiscount);
                        if (nRet != 0) {
                            if (nRet > 0) {
                                nRet = nRet * (-1);
                            }
                            LogHelper.i("call queryCardDiscount error code: " + nRet);

                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                            LogManager.uploadLogInfo("请求收款刷卡扣率", "queryCardDiscount", String.valueOf(nRet), handlerObjString);
                            // 发送提示
                            msg = _handler.obtainMessage();
                            msg.what = 3;
                            msg.obj = handlerObjString;
                            if (!sendMessageAndUpdateThread(msg)) {
                                return;
                            }
                        } else {
                            // A new page each run, with both member fields set to the current
                            // account. Its order id is _orderId, which holds the zero id for split
                            // payments.
                            page = new SignPage();
                            page.setStrMember(UserManager.getUser().getCurrentAccount());
                            // 被转者sMember
                            page.setStrSMember(UserManager.getUser().getCurrentAccount());
                            page.setStrTermId(_devTermId);
                            page.setTermType(nTermType);
                            page.setAmount(nOrderAmount);
                            page.setTypePay(nTypePay);
                            page.setTrackData(byTrackData);

                            page.setRealPay(nRealPay);
                            page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                            page.setStrLakalaOrdId(_orderId);
                            page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
                            page.setSplitPay(_bSplitPay);
                            //sign 接受备注信息
                            page.setTradeRemark(mRemarks);
                            LogHelper.i("OutCardType: " + queryCardDiscount.GetOutCardType());
                            LogHelper.i("OutDiscount: " + queryCardDiscount.GetOutDiscount());
                            LogHelper.i("OutFee(): " + queryCardDiscount.GetOutFee());
                            LogHelper.i("OutServiceFee: " + queryCardDiscount.GetOutServiceFee());
                            LogHelper.i("OutCapvval: " + queryCardDiscount.GetOutCapvval());
                            page.setOutCardType(queryCardDiscount.GetOutCardType());
                            page.setOutDiscount(String.valueOf(queryCardDiscount.GetOutDiscount()));
                            page.setOutFee(String.valueOf(queryCardDiscount.GetOutFee()));
                            page.setOutServiceFee(String.valueOf(queryCardDiscount.GetOutServiceFee()));
                            page.setOutCapvval(queryCardDiscount.GetOutCapvval());
                            // 通知主线程
                            msg = _handler.obtainMessage();
                            // Code 2 with true makes the handler open SignActivity with this page
                            // and finish the activity.
                            msg.what = 2;
                            msg.obj = bIsSign;
                            if (!sendMessageAndUpdateThread(msg)) {
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * Both buttons close the window, record the choice in isConfirm, set isNOContinue and wake the
     * worker waiting on `object`. The flags are set before notifyAll, so the woken loop sees them.
     */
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

    /**
     * Parses the amount extra; for example, "1234" gives 1234. Integer.parseInt throws
     * NumberFormatException for null or for text such as "12.34".
     */
    private int getAmountInt() {
        return Integer.parseInt(mAmountString);
    }

    /**
     * Starts the worker directly unless the device type is 3002. In that case the dialog's close
     * callback starts it.
     */
    public void PosRunnable() {
        // 校验终端类型
        if (checkSecondaryDeveceType()) {
            setbuttonStatue();
        }

    }

    /**
     * 校验终端类型，类型为3002时先弹出提示框，关闭后再启动刷卡
     *
     * @return 是否可直接启动刷卡
     */
    public Boolean checkSecondaryDeveceType() {
        // 校验设备类型
        int nTermType = _device.getDeviceType();
        LogHelper.d(TAG, "---------nTermType--------" + nTermType);
        if (nTermType == 3002) {
            runOnUiThread(new Runnable() {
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
            return false;
        } else {
            return true;
        }
    }


    /**
     * Each call starts a new worker, which takes over as the latest one. The button is disabled on
     * the UI thread because this can be called from background threads.
     */
    public void setbuttonStatue() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_confirm_pos_order_next.setEnabled(false);
            }
        });
        // 开启线程执行收款
        ConnectionUtil.RequestNetInterfaceWithoutCheckClick(this, new AffrimCollectionRunnable());
    }

    /**
     * Refuses a click within 3000 ms of the last one and moves the timestamp forward even then, so
     * steady tapping keeps the block going. For example, taps at 10000, 12000, 14500 and 17600 ms
     * are accepted, refused, refused (2500 ms after the moved stamp) and accepted.
     */
    private boolean checkClick() {
        boolean isClick = true;
        long tmpTime;
        if (-1 != curTime) {
            tmpTime = System.currentTimeMillis();
            if (3000L > (tmpTime - curTime)) {
                curTime = tmpTime;
                isClick = false;
            } else {
                curTime = tmpTime;
            }
        } else {
            curTime = System.currentTimeMillis();
        }
        return isClick;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry data go to DeviceSingletonWrapper with the inherited device access
        // interface, to report the connection state.
        if (data != null)
            DeviceSingletonWrapper.notifyDeviceConnectionState(requestCode, resultCode, data, _devAccessInterface);
    }
}
