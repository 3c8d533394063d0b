/*
 * Runs one credit-card repayment for an order passed in by the previous screen. The screen shows
 * the order's bank, card and amounts, and the confirm button starts a worker runnable. That
 * runnable reads the terminal ID, signs in, gets work keys and has the card terminal read the card
 * for the trade amount. It then sends the track data through the IC or magnetic-stripe repayment
 * call. The worker never touches views: it posts numbered messages to TransferHandler, which shows
 * loading and countdown dialogs, the result screen, error dialogs, the login screen or a
 * disconnect notice, and a quota check can pause the worker on a shared monitor until the handler
 * or the tips window releases it.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.appreciationservice.supertransfer.SuperTranferResultActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.SuperTransfer;
import com.telsaren.TddPay.bean.Transfer;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccTransfer;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaPay;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCurrentFreeQuota;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.PayTipsWindow;

import java.util.ArrayList;
import java.util.Locale;

/**
 * State is split between fields set on the UI side (views, creditCardOften, orderId, _orderAmount)
 * and the isNOContinue and isConfirm flags, which both the worker and the UI side write.
 */
@Deprecated
public class CreditCardPaymentNextActivity extends BaseActivity {

    private Context mContext;
    /**
     * Receives every status message from the repayment runnable. It is built with no looper
     * argument in initData, so it is bound to the looper of the thread that runs initData.
     */
    private TransferHandler _handler;
    /**
     * On a magnetic-stripe success that carries error info, this is filled with the card number,
     * card amount and decoded info. On failure code 3 it is passed to setDialogBtnOnclick.
     */
    private Transfer transfer;
    private Message msg;
    /**
     * Only the handler's success case fills this; it then goes to the result screen as a
     * serializable extra.
     */
    private SuperTransfer mSuperTransfer;
    /**
     * Set from the first data packet. setUI and the handler's success case both read it, and the
     * success case dereferences it without a null check.
     */
    private CreditCardOften creditCardOften;
    private int nRealPay = 2;
    /**
     * Quota values read by handler case 5 and handed to the tips window; the worker creates a new
     * one on each run.
     */
    private RefQueryCurrentFreeQuota refQueryCurrentFreeQuota;

    /**
     * Release flag for the worker's wait loop. The worker resets it to false at the start of a run
     * and stays blocked until the handler or the tips window sets it to true.
     */
    private boolean isNOContinue = false; // 查询/还款 超过限额是否继续
    /**
     * Records the tips window choice. When it is false, the worker returns right after its wait
     * and sends no repayment and no further message.
     */
    private boolean isConfirm = true;

    private PayTipsWindow payTipsWindow; // 额度提示窗口
    /**
     * The worker treats this as cents and divides it by 100 for the terminal command, while case 5
     * compares it unchanged with the quota values. It stays 0 if setUI found no bean.
     */
    private double _orderAmount; // 支付金额

    // 界面控件
    private TextView tv_creditcardoftennext_name, tvcreditcardoftennext_info, tv_refundmoney, tv_freemoney, tv_transactionmoney,
            tv_repaymentway, tv_tradeorderno; // 银行名称，信用卡账户，还款本金，手续费，实际交易金额，还款方式，交易流水号

    private ImageView iv_creditcardoftennext_imag; // 银行图标
    private Button btn_creditcad_confirmpayment;  // 确认
    /**
     * Sent with each repayment request and copied into the result. It stays null if no bean
     * arrived.
     */
    private String orderId; // 订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUI runs right after super.onCreate. It only shows data if the views and
        // creditCardOften were already set during super.onCreate, and nothing in this class fills
        // the screen later.
        setUI();
    }

    @Override
    protected void initData() {
        // The handler, transfer and mSuperTransfer are created once per activity and shared by
        // every run started from the button.
        super.initData();
        mContext = this;
        _handler = new TransferHandler();
        transfer = new Transfer();
        mSuperTransfer = new SuperTransfer();
    }

    @Override
    protected void initUI() {
        // The views are looked up after setCenterView sets the repayment layout. setUI and
        // initListener dereference them, so those must run after this method.
        super.initUI();
        setCenterView(R.layout.creditcardpaymentnext);
        setTopText(getString(R.string.creditcardpayment));
        setBottomVisable(View.VISIBLE);
        iv_creditcardoftennext_imag = (ImageView) findViewById(R.id.iv_creditcardoftennext_imag);
        tv_creditcardoftennext_name = (TextView) findViewById(R.id.tv_creditcardoftennext_name);
        tvcreditcardoftennext_info = (TextView) findViewById(R.id.tvcreditcardoftennext_info);
        tv_refundmoney = (TextView) findViewById(R.id.tv_refundmoney);
        tv_freemoney = (TextView) findViewById(R.id.tv_freemoney);
        tv_transactionmoney = (TextView) findViewById(R.id.tv_transactionmoney);
        tv_repaymentway = (TextView) findViewById(R.id.tv_repaymentway);
        tv_tradeorderno = (TextView) findViewById(R.id.tv_tradeorderno);
        btn_creditcad_confirmpayment = (Button) findViewById(R.id.btn_creditcad_confirmpayment);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_creditcad_confirmpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each click hands a new runnable to ConnectionUtil.RequestNetInterface. The
                // runnable blocks in sleep and wait and reports only through _handler, so it has
                // to run on a thread other than the handler's. Otherwise the wait for a quota
                // choice could never be released. A second click starts another run that shares
                // the same flags and monitor.
                ConnectionUtil.RequestNetInterface(mContext, new CreditCardRepaymentRunnable());
            }
        });
    }

    /**
     * 设置UI
     */
    private void setUI() {
        // With no bean, every view keeps its layout text and _orderAmount stays 0.
        if (creditCardOften != null) {
            // 加载图片
            ImageLoader.getInstance().displayImage(creditCardOften.getBankLogo(), iv_creditcardoftennext_imag);
            tv_creditcardoftennext_name.setText(creditCardOften.getBankName()); // 银行名称
            tvcreditcardoftennext_info.setText(JudgmentLegal.formatBankNumber(creditCardOften.getCreditNum())); // 信用卡账户
            tv_refundmoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getReceiveAmount(), 100.0)); // 还款本金
            tv_freemoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getPoundage(), 100.0));  // 手续费
            tv_transactionmoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getTradeAmount(), 100.0));  // 实际交易金额
            tv_repaymentway.setText(creditCardOften.getReceiveType()); // 还款方式
            tv_tradeorderno.setText(creditCardOften.getOrderId());// 交易流水号
            // parseDouble throws NumberFormatException for a non-numeric trade amount and
            // NullPointerException for a null one. For example, "12345" gives 12345.0, which the
            // worker later sends to the terminal as "123.45".
            _orderAmount = Double.parseDouble(creditCardOften.getTradeAmount());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Only the first packet is used, and it is cast to CreditCardOften. An empty list throws
        // IndexOutOfBoundsException from get(0), and a packet of another type throws
        // ClassCastException. A null list leaves the earlier bean and order ID unchanged.
        super.receiveDataFromPrevious(dataLists);
        if (dataLists != null) {
            creditCardOften = (CreditCardOften) dataLists.get(0);
        }
        if (creditCardOften != null) {
            orderId = creditCardOften.getOrderId();
        }
    }

    /**
     * Monitor for the quota handshake. The worker waits on it, and case 5 or the tips window
     * callbacks call notifyAll on it after setting isNOContinue.
     */
    private Object object = new Object();

    @SuppressLint("HandlerLeak")
    private class TransferHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -3:// 跳转到登陆页面
                    DialogUtil.dismissDialog();
                    new IccErrorHandler().goToLoginActivity(mContext);
                    break;
                case 1: // 开始连接
                    DialogUtil.dismissDialogWithoutLimit();
                    // Cases 1, 3, 4 and 6 call toString on msg.obj, so the sender must always set
                    // obj for these codes.
                    DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    break;
                case 2: // 交易成功
                    DialogUtil.dismissDialogWithoutLimit();
                    // The receive amount, trade amount and card number come from the bean, not
                    // from the server result. The consume type 1002 marks the transfer as a
                    // repayment for the result screen.
                    mSuperTransfer.setConsumType(1002); // 还款
                    mSuperTransfer.setTransferMoney(creditCardOften.getReceiveAmount());// 还款金额
                    mSuperTransfer.setOrderId(orderId);
                    mSuperTransfer.setTraderMoney(creditCardOften.getTradeAmount()); // 交易金额
                    mSuperTransfer.setTraderAccount(creditCardOften.getCreditNum()); // 信用卡号

                    Intent intent = new Intent(mContext, SuperTranferResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SuperTransfer", mSuperTransfer);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing after startActivity removes this screen from the back stack, so
                    // returning from the result screen does not show the finished order again.
                    finish();
                    break;
                case 3: // 交易失败
                    DialogUtil.dismissDialogWithoutLimit();
                    // When msg.obj matches either of the two exact server-unreachable texts, only
                    // the loading dialog is dismissed. Any other text opens the failure dialog
                    // with the shared transfer.
                    if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                        setDialogBtnOnclick(CreditCardPaymentNextActivity.this, msg, transfer);
                    }
                    break;
                case 4: // 倒计时
                    DialogUtil.dismissDialogWithoutLimit();
                    // arg1 is the countdown length in seconds, and 0 falls back to a plain loading
                    // dialog. For example, the worker's card prompt sends 30, so a 30-second clock
                    // dialog appears.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(mContext, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    }
                    break;
                case 5: // 检查可用额度
                    // The worker may go on without asking only when memAll >= order + max(ter,
                    // mem) and memAll >= order + card both hold. Example: memAll 1000, order 300,
                    // ter 200, mem 500 and card 100 give 800 and 400, both within 1000, so the
                    // worker is released at once. With memAll 700, the first sum fails and the
                    // tips window opens.
                    DialogUtil.dismissDialogWithoutLimit();
                    // 额度充足时直接继续
                    if (!(refQueryCurrentFreeQuota.GetMemAllCount() < _orderAmount
                            + getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(), refQueryCurrentFreeQuota.GetMemPayCount())) && !(refQueryCurrentFreeQuota.GetMemAllCount() < _orderAmount
                            + refQueryCurrentFreeQuota.GetCardPayCount())) {
                        // The flag is set and the notify sent inside one synchronized block. This
                        // way the worker cannot miss the wake-up between its flag check and its
                        // wait.
                        synchronized (object) {
                            isNOContinue = true;
                            // 通知所等待线程继续操作
                            object.notifyAll();
                        }
                        return;
                    }
                    // The window shows the quota values against the order amount and is anchored
                    // to layout_top. The worker stays blocked until confirm or cancel is chosen.
                    payTipsWindow = new PayTipsWindow(mContext);
                    payTipsWindow.setShowInfo(refQueryCurrentFreeQuota, _orderAmount);
                    payTipsWindow.setPayTipsWindowInterface(payTipsWindowInterface);
                    payTipsWindow.showChoosePhotoWindow(layout_top);
                    break;
                case 6: // 显示Dialog弹框,点击确定关闭当前界面
                    DialogUtil.dismissDialogWithoutLimit();
                    // The worker maps server and request failures to code 6, so pressing the
                    // single button here ends this screen and returns to the previous one.
                    NewDialogUtil.showOneBtnDialog(mContext, msg.obj.toString(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NewDialogUtil.dismissDialog();
                                    CreditCardPaymentNextActivity.this.finish();
                                }
                            }, "确认",
                            true);
                    break;
                case 7: // 版本需要更新
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", mContext);
                    // 倒计时1.5秒 跳转到登陆页面
                    CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {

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
                    countDownTimer.start();
                    break;
                case 9: // 终端断开链接
                    DialogUtil.dismissDialog();
                    // When _device is null, only the loading dialog is dismissed and no disconnect
                    // notice appears.
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil
                                .showOneBtnDialog(mContext, MyApplication.getAppResources().getString(R.string.term_disconnect), null, "确认", true);
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks close the window, store the choice in isConfirm, set isNOContinue and wake
     * the waiting worker, which then reads isConfirm.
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
            // After cancel, the worker returns without sending a repayment. The case 5 loading
            // dialog was already dismissed, so no dialog stays open.
            payTipsWindow.clossChoosePhotoWindow();
            isConfirm = false;
            isNOContinue = true;
            synchronized (object) {
                object.notifyAll();
            }
        }
    };

    int param = 0;
    /**
     * 还款处理
     */
    private class CreditCardRepaymentRunnable implements Runnable {

        @Override
        public void run() {
            // 消息处理对象
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);

            // Both result holders are created on every run. The final dispatch reads GetRetType
            // and GetErrInfo from both, so the holder the card type did not use keeps its initial
            // values.
            RefLakalaPay refLakalaPay = new RefLakalaPay(); // 磁条卡还款结果
            RefIccTransfer refIccTransfer = new RefIccTransfer(); // IC卡还款结果

            // The re-login, wait and disconnect markers are reset at the start of every run so no
            // earlier result carries over.
            reLogin = 0x00; // 重新登陆标志
            isNOContinue = false;
            // 断开连接原因：1001：蓝牙连接断开
            _bDevisconnect = 0;
            RefIccCreditPay refIccCreditPay = new RefIccCreditPay();
            // Out-buffers for the terminal: 32 bytes for the payment command and 512 for the
            // encrypted track data. Both are allocated again before the command is built.
            byte[] outCmdData = new byte[32];
            byte[] trackData = new byte[512];
            String amount = "0.00";
            // Every path that reaches the final dispatch assigns nRet first, so the starting value
            // 2 never reaches it.
            int nRet = nRealPay;
            int termType = 2;// 根据实际情况赋值
            String msg = null;

            // A one-element array serves as an out parameter: deviceGetTermID writes the terminal
            // ID into element 0.
            String[] termId = new String[1];
            // 出错时跳出此块,统一在后面处理结果
            repayment:
            {
                // On failure, the text is built from the device's last error code, and -3999 also
                // records disconnect reason 1001. Control then falls through to the final dispatch
                // with that raw code.
                if (!_device.deviceGetTermID(termId)) {
                    LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                    msg = _global.GetErrorDescriptionForErrCode(mContext, "获取设备终端号", _device.LastErrorCode()); // 获取错误信息

                    nRet = _device.LastErrorCode(); // 获取错误码
                    // 蓝牙断开
                    if (nRet == -3999) {
                        _bDevisconnect = 1001;
                    }
                } else {
                    // 蓝牙断线标志
                    _bDevisconnect = 1002;
                    _devTermId = termId[0];

                    // =============================签到===============================
                    Object objects[] = new TddPayConnectServerUtils(mContext, _networkJni, _global).connectMainServer();
                    nRet = (Integer) objects[0]; // 状态码
                    msg = (String) objects[1]; // 状态码描述
                    reLogin = (Integer) objects[2]; // 是否需要重新登录
                    if (nRet != 0) {
                        break repayment;
                    }

                    // 重置工作密钥下载状态
                    if (!_global.JudgeDeviceRedownKey(_devTermId)) {
                        // The network module's downloaded-key flag is cleared only when
                        // JudgeDeviceRedownKey returns false for this terminal ID.
                        _networkJni.SetDownWorkKey(false);
                    }
                    // =============================签到===============================
                    // 获取设备类型
                    int nTermType = _device.getDeviceType();
                    // A device type of 0 or less skips every later step and becomes code 9, the
                    // terminal-disconnect message.
                    if (nTermType > 0) {
                        DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey(); // 设备工作密钥
                        GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();

                        // =============================密钥===========================
                        if (!_networkJni.JudgeDownWorkKeySuccess()) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 4;
                            handlerMsg.obj = "正在请求工作密钥,请稍候...";
                            handlerMsg.arg1 = 60;
                            _handler.sendMessage(handlerMsg);
                        }

                        // 下载工作密钥
                        mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(mContext, nRet, msg, nTermType, _devTermId, _device);
                        msg = mDeviceWorkKey.getHandlerObjString();
                        nRet = mDeviceWorkKey.getnRet();
                        if (nRet != 0) {
                            break repayment;
                        }
                        // =============================密钥===========================

                        // 开始倒计时(倒计时30s 刷卡)
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 30;
                        _handler.sendMessage(handlerMsg);

                        // 金额由分转换为元
                        double d = _orderAmount / 100;
                        amount = String.format(Locale.US, "%.2f", d);
                        // 删除,否则上一次的会有残余
                        outCmdData = new byte[32];
                        _device.BulidPaymentCmd(amount, outCmdData);
                        // 重新赋值
                        trackData = new byte[512];
                        if (!_device.sendEncryptPayment(outCmdData, trackData)) {
                            LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                            msg = _global.GetErrorDescriptionForErrCode(mContext, "还款指令", _device.LastErrorCode());

                            nRet = _device.LastErrorCode();
                            // 非密钥错误,直接结束
                            if (-0x03 != nRet && (-3997 != nRet || nTermType != 3004)) {
                                break repayment;
                            }
                            // 重新更新密钥
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 4;
                            handlerMsg.obj = "正在请求工作密钥,请稍候...";
                            handlerMsg.arg1 = 60;
                            try {
                                // Each prompt in the retry is sent after a one-second sleep. An
                                // interrupt is printed and the run carries on.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            _handler.sendMessage(handlerMsg);
                            // =============================密钥===========================
                            // 下载工作密钥
                            mGetDeviceWorkKey = new GetDeviceWorkKey();
                            // The retry sends the same outCmdData, so the amount command is not
                            // rebuilt. A second failure ends the run with that attempt's code and
                            // text.
                            mGetDeviceWorkKey.downloadDeviceKeysSync();

                            // 重新压卡
                            // 开始倒计时(倒计时30s 刷卡)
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

                            if (!_device.sendEncryptPayment(outCmdData, trackData)) {
                                LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                                msg = _global.GetErrorDescriptionForErrCode(mContext, "还款指令", _device.LastErrorCode());

                                nRet = _device.LastErrorCode();
                                break repayment;
                            }
                        }

                        // The decoded length gives how many leading bytes of the 512-byte buffer
                        // hold track data. Only those bytes are copied, and their count is passed
                        // as the data length.
                        short trackDataLen = ByteUtil.decodeOutputBytes(trackData);
                        byte[] byTrackData = new byte[trackDataLen];
                        System.arraycopy(trackData, 0, byTrackData, 0, trackDataLen);

                        refQueryCurrentFreeQuota = new RefQueryCurrentFreeQuota();
                        if (_device.getIccComplete()) {
                            int nIccTrack2Len = _device.getIccTrack2Len();
                        }
                        // 是否需要检查额度
                        if (refQueryCurrentFreeQuota.GetIsZeroPay() == 1001 && nRealPay != 2) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.obj = "检查可用额度";
                            handlerMsg.what = 5;
                            handlerMsg.arg1 = 35;
                            _handler.sendMessage(handlerMsg);

                            if (nRet != 0) {
                                if (nRet > 0) {
                                    nRet = -1 * nRet;
                                }
                                msg = _global.GetErrorDescriptionForErrCode(mContext, "查询失败", nRet);
                                // 查询失败
                                break repayment;
                            }
                            // 等待用户确认
                            synchronized (object) {
                                // The flag is checked again after every wake-up, so neither a
                                // spurious wake-up nor a printed interrupt lets the run go on
                                // before a choice is made.
                                while (!isNOContinue) {
                                    try {
                                        object.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (!isConfirm) { // 不继续
                                return;
                            }
                        }

                        // This 60-second repayment prompt replaces the 30-second card prompt
                        // before the request is sent.
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "正在还款, 请稍候...";
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 60;
                        _handler.sendMessage(handlerMsg);

                        // Any failure carried over from sign-in or key download, other than -3,
                        // is mapped to 6 and keeps its own text. The run then ends through the
                        // final dispatch before any card data is sent to the server.
                        if (nRet != 0) {// 请求失败
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.obj = "请求失败";
                            handlerMsg.what = 4;
                            handlerMsg.arg1 = 60;
                            _handler.sendMessage(handlerMsg);

                            if (nRet != -0x03) {
                                nRet = 6;
                            }
                            // 点击确认跳转到上级页面
                            isNOContinue = false;
                            break repayment;
                        }
                        // 重新连接服务器
                        if (nRet == -0x01) {
                            _handler.sendMessage(CreditCardPaymentNextActivity.this.msg);
                            return;
                        }
                        // 转账失败
                        if (nRet != 0) {
                            LogHelper.i("call transfer() error code: " + nRet);
                            msg = _global.GetErrorDescriptionForErrCode(mContext, transfer.getRespDisc(), nRet);
                            CreditCardPaymentNextActivity.this.msg = _handler.obtainMessage();
                            CreditCardPaymentNextActivity.this.msg.what = 3;
                            CreditCardPaymentNextActivity.this.msg.obj = msg;
                            _handler.sendMessage(CreditCardPaymentNextActivity.this.msg);
                            return;
                        }
                        // ==============================================IC卡处理====================================

                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "还款中, 请稍候...";
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 45;
                        _handler.sendMessage(handlerMsg);

                        // After a completed IC read, the ICC serial from getIccSN, the Icc55Region
                        // bytes and the track-2 length go along with the track data. Otherwise the
                        // magnetic-stripe call gets only the track data.
                        if (_device.getIccComplete()) {
                            byte[] arqc = _device.getIccSN();
                            byte[] Icc55Region = _device.getIcc55Region();
                            int nIccTrack2Len = _device.getIccTrack2Len();

                            // 呼叫服务器_网络模块来处理
                            nRet = _networkJni.iccCreditCardRepayment(_global.GetCurrentAccount(), _devTermId, nTermType, orderId, byTrackData,
                                    byTrackData.length, nIccTrack2Len, Icc55Region, arqc, refIccTransfer);
                            // Positive codes are negated so the error lookup gets a negative code.
                            // The code is then replaced by 6 after the text is built, so the final
                            // dispatch shows that text in a dialog that closes the screen.
                            if (nRet != 0) {
                                if (nRet > 0) {
                                    nRet = -1 * nRet;
                                }
                                LogHelper.i("call iccTransfer() error code: " + nRet);
                                msg = _global.GetErrorDescriptionForErrCode(mContext, "请求还款", nRet);
                                // 点击确认跳转到上级页面
                                nRet = 6;
                            } else {
                                // With a zero return, any result type other than 2 counts as
                                // success. Type 2 leaves nRet at 0, but the final dispatch still
                                // sends code 3 with the result's GetErrInfo decoded as GBK.
                                termType = refIccTransfer.GetRetType();
                                if (nRet == 0 && termType != 2) {

                                } else {
                                    if (nRet == -2109) {
                                        nRet = nRet * 100;
                                    }
                                    if (nRet > 0) {
                                        nRet = -1 * nRet;
                                    }
                                    LogHelper.i("call iccCreditPay() error code: " + nRet);
                                    String isZhuaca = null;
                                    msg = _global.GetErrorDescriptionForErrCode(mContext, "请求支付", nRet);
                                    if (termType == 2) {
                                        byte[] byErrInfo = StringUtil.hexStringToBytes(refIccTransfer.GetErrInfo());
                                        isZhuaca = StringUtil.setBytesToString(byErrInfo, "gbk");
                                    }
                                }
                            }
                            // ==============================================IC卡处理====================================
                        } else {
                            // ==============================================MSR卡处理====================================
                            // 呼叫服务器_网络模块来处理
                            nRet = _networkJni.creditCardRepayment(_global.GetCurrentAccount(), _devTermId, nTermType, orderId, byTrackData,
                                    byTrackData.length, refLakalaPay);
                            // The magnetic-stripe failure takes the same path as the IC one: the
                            // code is negated if positive, its text is built, and it is mapped to
                            // 6.
                            if (nRet != 0) {
                                if (nRet > 0) {
                                    nRet = -1 * nRet;
                                }
                                LogHelper.i("call lakalaTransfer() error code: " + nRet);
                                String isZhuaca = null;
                                msg = _global.GetErrorDescriptionForErrCode(mContext, "请求还款", nRet);
                                if (termType == 2) {
                                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                                    isZhuaca = StringUtil.setBytesToString(byErrInfo, "gbk");
                                }
                                // 点击确认跳转到上级页面
                                nRet = 6;
                            }
                            // ==============================================MSR卡处理====================================
                        }
                    } else {
                        // 设备类型无效,按终端断开处理
                        nRet = 9;
                    }
                }
            }

            // The checks run in priority order: -3 first, then 9, then any non-zero code or a
            // type-2 result on either holder. Success needs nRet 0 and no type-2 result.
            handlerMsg = _handler.obtainMessage();
            if (nRet == -0x03) {
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == 9) {
                handlerMsg.what = 9;
                _handler.sendMessage(handlerMsg);
            } else if ((nRet != 0) || refLakalaPay.GetRetType() == 2 || refIccTransfer.GetRetType() == 2) {
                // Code 6 keeps the text built at the failing step and skips the lookup below.
                if (nRet == 6) {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 6;
                    handlerMsg.obj = msg;
                    _handler.sendMessage(handlerMsg);
                    return;
                }
                // 转账失败
                if (nRet > 0) {
                    nRet = -1 * nRet;
                }
                msg = _global.GetErrorDescriptionForErrCode(mContext, "请求转账", nRet);
                if (refLakalaPay.GetRetType() == 2) {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    msg = StringUtil.setBytesToString(byErrInfo, "gbk");
                }
                if (refIccTransfer.GetRetType() == 2) {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refIccTransfer.GetErrInfo());
                    msg = StringUtil.setBytesToString(byErrInfo, "gbk");
                }
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 3;
                handlerMsg.obj = msg;
                _handler.sendMessage(handlerMsg);

                return;
            } else {// 转账成功
                // When the magnetic-stripe result carries error info, the info is decoded from hex
                // as GBK and stored in transfer with the card number and amount before message 2
                // goes out. Either way, case 2 builds the result screen from the bean.
                String info = null;
                if (!JudgmentLegal.isNull(refLakalaPay.GetErrInfo())) {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    info = StringUtil.setBytesToString(byErrInfo, "gbk");
                    transfer.setOutAccount(refLakalaPay.GetPAN());
                    transfer.setStrTradeAmount(refLakalaPay.GetCardMoney());
                    transfer.setRetInfo(info);

                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    _handler.sendMessage(handlerMsg);
                } else {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    _handler.sendMessage(handlerMsg);

                    isNOContinue = false;
                }
            }
        }
    }

    /**
     * 返回终端与会员可用额度中的较大值
     */
    public int getMemberCanFree(int nTer, int nMer) {
        int can = 0;
        if (nTer > nMer) {
            can = nTer;
        } else {
            can = nMer;
        }
        return can;
    }

}
