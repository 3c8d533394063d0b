/*
 * Shows the details of one transfer order and, when the confirm button is tapped, runs the
 * card-payment and transfer sequence. The activity reads the order from an intent extra and
 * displays it, then hands a TransferRunnable to ConnectionUtil.RequestNetInterface. The runnable
 * reads the terminal ID, connects to the main server, loads work keys, sends the encrypted payment
 * command to the card device, and may pause for the user to answer a quota reminder. It then calls
 * iccTransfer or lakalaTransfer, depending on whether the device reports a completed ICC read.
 * Every stage reports by posting numbered messages to TransferHandler, which swaps dialogs, shows
 * errors, or opens SuperTranferResultActivity. The runnable and the reminder window coordinate
 * through the shared lock object and the isNOContinue and isConfirm flags.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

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
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.SuperTransfer;
import com.telsaren.TddPay.bean.Transfer;
import com.telsaren.TddPay.bean.TransferOrderDetailInfo;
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
import com.telsaren.TddPay.view.PayTipsWindow.PayTipsWindowInterface;
import java.util.Locale;

/**
 * 功能:超级转账订单详情页面
 */
@Deprecated
public class SuperTransferDetailActivity extends BaseActivity
{
    /**
     * Set to this activity in initData; both the handler and the runnable use it for dialogs,
     * strings and error lookups.
     */
    private Context                     mContext;
    private Button                      mConfirmPayBtn;

    private ImageView                   mBankIconImg; // 银行图标

    private TextView                    mBankNameTv; // 银行名称

    private TextView                    mBankNumTv; // 银行卡号

    private TextView                    mTranferCountTv; // 到账金额

    private TextView                    mFeeTv; // 转账手续费

    private TextView                    mTranferTotalCountTv; // 转账总金额

    private TextView                    mToAccountWayTv; // 到账方式

    private TextView                    mTranferIdsTv; // 转账编号

    /**
     * Created in initData; the runnable reports every progress step and outcome by posting
     * messages with "what" codes to this handler.
     */
    private TransferHandler             _handler;

    /**
     * Message field shared with the runnable, which fills it with code 3 and the error text at the
     * transfer-error step before sending it.
     */
    private Message                     msg;

    /**
     * Filled from the order detail in handler case 2 and passed to the result page under the key
     * "SuperTransfer".
     */
    private SuperTransfer               mSuperTransfer;                                                                 // 转账结果对象
    private Transfer                    transfer;                                                                       // 转账对象

    /**
     * Compared only against 2 before the quota check; with its starting value 1 that check is not
     * skipped.
     */
    private int                         nRealPay           = 1;
    /**
     * Copied from the order detail in initData and passed to both transfer calls and to the result
     * object.
     */
    private String                      orderId;
    private TransferOrderDetailInfo     mTransferOrderDetailInfo;
    /**
     * Parsed from the order's trade amount string and kept in the same units; the runnable divides
     * it by 100 to build the payment amount, and the quota check in case 5 adds it to the used
     * counts.
     */
    private double                      _orderAmount;
    /**
     * Created by the runnable after the payment command; its counts are read by handler case 5 and
     * handed to the reminder window.
     */
    private RefQueryCurrentFreeQuota    refQueryCurrentFreeQuota;
    /**
     * Wait condition for the runnable's quota pause. It is reset to false at the start of each run
     * and set to true by either reminder button, or by case 5 when no reminder is needed.
     */
    private boolean                     isNOContinue       = false;
    /**
     * Starts true and becomes false only when the reminder is cancelled; the runnable returns
     * without transferring when it finds false after the wait.
     */
    private boolean                     isConfirm          = true;
    /**
     * Monitor that the runnable waits on and that the reminder callbacks and handler case 5
     * notify.
     */
    private Object                      object             = new Object();

    // 自定义支付提醒窗口
    private PayTipsWindow               payTipsWindow;
    /**
     * Both callbacks close the window, record the choice, set isNOContinue and then notify the
     * lock. Setting the flags before notifyAll lets the woken runnable leave its while loop and
     * read isConfirm.
     */
    private PayTipsWindowInterface      payTipsWindowInterface = new PayTipsWindowInterface()
    {

        @Override
        public void confirm()
        {
            payTipsWindow.clossChoosePhotoWindow();
            isConfirm = true;
            isNOContinue = true;
            // notifyAll wakes the runnable blocked in object.wait(); without it the worker would
            // never recheck isNOContinue and would stay blocked.
            synchronized (object)
            {
                object.notifyAll();
            }
        }

        @Override
        public void cancel()
        {
            payTipsWindow.clossChoosePhotoWindow();
            isConfirm = false;
            // Cancel also sets isNOContinue so that the wait ends; isConfirm being false then
            // makes the runnable return before any transfer call.
            isNOContinue = true;
            synchronized (object)
            {
                object.notifyAll();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        // The layout must be set before the findViewById lookups below, or they would find
        // nothing.
        setCenterView(R.layout.activity_super_tranfer_detail);
        setTopText(getString(R.string.super_tranfer));
        setBottomVisable(View.VISIBLE);
        mBankIconImg = (ImageView) findViewById(R.id.bank_icon_img);
        mBankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        mBankNumTv = (TextView) findViewById(R.id.bank_num_tv);
        mTranferCountTv = (TextView) findViewById(R.id.tranfer_count_tv);
        mFeeTv = (TextView) findViewById(R.id.fee_tv);
        mTranferTotalCountTv = (TextView) findViewById(R.id.tranfer_total_count_tv);
        mToAccountWayTv = (TextView) findViewById(R.id.to_account_way_tv);
        mTranferIdsTv = (TextView) findViewById(R.id.tranfer_ids_tv);
        mConfirmPayBtn = (Button) findViewById(R.id.confirm_pay_btn);
        // The views are filled only when initData has already stored an order detail; otherwise
        // they keep their layout contents.
        if (mTransferOrderDetailInfo != null)
        {
            ImageLoader.getInstance().displayImage(mTransferOrderDetailInfo.getBankLogo(), mBankIconImg);
            mBankNameTv.setText(mTransferOrderDetailInfo.getBankName());
            mBankNumTv.setText(JudgmentLegal.formatBankNumber(mTransferOrderDetailInfo.getInputCardNum()));
            // Each amount is formatted with the pattern "0.00" and the factor 100.0, the same
            // scale the runnable uses when it divides _orderAmount by 100.
            mTranferCountTv.setText(JudgmentLegal.formatMoney("0.00", mTransferOrderDetailInfo.getReceiveAmount(), 100.0));
            mFeeTv.setText(JudgmentLegal.formatMoney("0.00", mTransferOrderDetailInfo.getPoundage(), 100.0));
            mTranferTotalCountTv.setText(JudgmentLegal.formatMoney("0.00", mTransferOrderDetailInfo.getTradeAmount(),
                    100.0));
            mToAccountWayTv.setText(mTransferOrderDetailInfo.getReceiveType());
            mTranferIdsTv.setText(mTransferOrderDetailInfo.getOrderId());
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        mContext = this;
        // The starting activity must put the serializable detail under exactly this key; any other
        // key leaves the detail null and nothing is displayed.
        mTransferOrderDetailInfo = (TransferOrderDetailInfo) getIntent().getSerializableExtra(
                "mTransferOrderDetailInfo");
        if (mTransferOrderDetailInfo != null)
        {
            orderId = mTransferOrderDetailInfo.getOrderId();
            // Only a null amount is guarded: a non-numeric string makes Double.valueOf throw
            // NumberFormatException, and a null amount leaves _orderAmount at 0.
            if (mTransferOrderDetailInfo.getTradeAmount() != null)
            {
                _orderAmount = Double.valueOf(mTransferOrderDetailInfo.getTradeAmount());
            }
        }
        mSuperTransfer = new SuperTransfer();
        transfer = new Transfer();
        // The handler must exist before the button can start a run, because the runnable's first
        // step posts to it.
        _handler = new TransferHandler();
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mConfirmPayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == mConfirmPayBtn)
        {
            // Each tap hands a new TransferRunnable to ConnectionUtil; the runnable blocks on the
            // lock later, so it must not run on the handler's thread, or case 5 could never
            // release it.
            ConnectionUtil.RequestNetInterface(mContext, new TransferRunnable());
        }
    }

    /**
     * Returns the larger of the two counts, for example (300, 500) gives 500; when they are equal,
     * nMemberFree is returned.
     */
    public int getMemberCanFree(int nDeviceFree, int nMemberFree)
    {
        int nMemberRet;

        if (nDeviceFree > nMemberFree)
        {
            nMemberRet = nDeviceFree;
        }
        else
        {
            nMemberRet = nMemberFree;
        }

        return nMemberRet;
    }

    /**
     * Runs each "what" code posted by the runnable. -3 sends the user to login, 1 and 4 show
     * progress text, 2 opens the result page, 3 and 6 show errors, 5 performs the quota check, 7
     * restarts at login, and 9 disconnects the device.
     */
    @SuppressLint("HandlerLeak")
    private class TransferHandler extends Handler
    {

        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case -3:
                    DialogUtil.dismissDialog();
                    new IccErrorHandler().goToLoginActivity(mContext);
                    break;
                case 1:
                    DialogUtil.dismissDialogWithoutLimit();
                    DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    break;
                // Success: copies the order's amounts, card number and ID into mSuperTransfer,
                // opens the result page and finishes this one, so this page is no longer in the
                // back stack.
                case 2:
                    DialogUtil.dismissDialogWithoutLimit();

                    mSuperTransfer.setConsumType(1001);
                    mSuperTransfer.setTransferMoney(mTransferOrderDetailInfo.getReceiveAmount());
                    mSuperTransfer.setOrderId(orderId);
                    mSuperTransfer.setTraderMoney(mTransferOrderDetailInfo.getTradeAmount());
                    mSuperTransfer.setTraderAccount(mTransferOrderDetailInfo.getInputCardNum());

                    Intent intent = new Intent(mContext, SuperTranferResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SuperTransfer", mSuperTransfer);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    DialogUtil.dismissDialogWithoutLimit();

                    // The error dialog is skipped when the text is one of these two
                    // server-connection messages; all other texts go to setDialogBtnOnclick.
                    if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
                            && !"无法连接移动即时通讯服务器".equals(msg.obj.toString()))
                        setDialogBtnOnclick(SuperTransferDetailActivity.this, msg, transfer);
                    break;
                case 4:
                    DialogUtil.dismissDialogWithoutLimit();
                    // A nonzero arg1 shows a clock dialog with that count (the runnable sends 30,
                    // 45 or 60); a message sent without setting arg1 has 0 and gets a plain
                    // loading dialog.
                    if (msg.arg1 != 0)
                    {
                        DialogUtil.showClockLoadingDialog(mContext, msg.obj.toString(), null, msg.arg1, null);
                    }
                    else
                    {
                        DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    }
                    break;
                case 5:
                    DialogUtil.dismissDialogWithoutLimit();
                    // Shows the reminder when the limit would be exceeded. Example: GetMemAllCount
                    // 1000, amount 600, terminal count 300, member count 500 and card count 100
                    // give 600 + 500 = 1100 > 1000, so the window opens. With a member count of
                    // 200 both sums stay within 1000, and the else branch releases the runnable at
                    // once.
                    if ((refQueryCurrentFreeQuota.GetMemAllCount() < _orderAmount
                            + getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(),
                                    refQueryCurrentFreeQuota.GetMemPayCount()))
                            || (refQueryCurrentFreeQuota.GetMemAllCount() < _orderAmount
                                    + refQueryCurrentFreeQuota.GetCardPayCount()))
                    {
                        payTipsWindow = new PayTipsWindow(mContext);
                        payTipsWindow.setShowInfo(refQueryCurrentFreeQuota, _orderAmount);
                        payTipsWindow.setPayTipsWindowInterface(payTipsWindowInterface);
                        // The window is anchored to layout_top; the runnable stays blocked until
                        // one of its buttons is pressed.
                        payTipsWindow.showChoosePhotoWindow(layout_top);
                    }
                    else
                    {
                        // No reminder is needed, so the flag is set and the waiting runnable is
                        // woken while holding the lock.
                        synchronized (object)
                        {
                            isNOContinue = true;
                            object.notifyAll();
                        }
                    }
                    break;
                case 6:
                    DialogUtil.dismissDialogWithoutLimit();
                    // The dialog's only button both dismisses it and finishes this page, so the
                    // user leaves the order after this error.
                    View.OnClickListener listener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NewDialogUtil.dismissDialog();
                            finish();
                        }
                    };
                    NewDialogUtil.showOneBtnDialog(mContext, msg.obj.toString(), listener, "确认", true);
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", mContext);
                    // 延时后关闭所有页面并返回登录页
                    new CountDownTimer(1500, 1000)
                    {

                        @Override
                        public void onTick(long millisUntilFinished)
                        {
                        }

                        @Override
                        public void onFinish()
                        {
                            AppManager.getAppManager().finishAllActivity();
                            startToNextActivity(LoginActivity.class);
                            finish();
                        }
                    }.start();
                    break;
                case 9:
                    DialogUtil.dismissDialog();
                    // The runnable sends code 9 when getDeviceType returns zero or less; the
                    // device is disconnected and the dialog shown only if _device is set.
                    if (_device != null)
                    {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(mContext, MyApplication.getAppResources().getString(
                                R.string.term_disconnect), null, "确认", true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every failure inside the labelled block uses break process to jump to the final dispatch,
     * where nRet chooses the message code. Only the quota cancel and the transfer-error step
     * return early.
     */
    private class TransferRunnable implements Runnable
    {

        @Override
        public void run()
        {
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);
            RefLakalaPay refLakalaPay = new RefLakalaPay();
            RefIccTransfer refIccTransfer = new RefIccTransfer();

            int nRet = 0;
            boolean bRet = true;
            // Per-run state is reset here, so a true isNOContinue left from an earlier run cannot
            // skip this run's quota wait.
            reLogin = 0;
            isNOContinue = false;
            int retType = 2;
            _bDevisconnect = 0;
            String handlerObjString = "";
            String termId[] = new String[1];
            RefIccCreditPay refLakalaPayRef = new RefIccCreditPay();
            // The terminal ID comes back in element 0 of the one-element array.
            bRet = _device.deviceGetTermID(termId);
            process:
            {
                if (bRet == false)
                {
                    LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                    handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "获取设备终端号", _device.LastErrorCode());
                    nRet = _device.LastErrorCode();
                    // Code -3999 sets _bDevisconnect to 1001; any other failure leaves it 0, and a
                    // successful read sets it to 1002 below.
                    if (nRet == -3999)
                    {
                        _bDevisconnect = 1001;
                    }
                    break process;
                }

                _bDevisconnect = 1002;
                _devTermId = termId[0];
                // connectMainServer returns an array holding the result code, the message text and
                // the re-login value, in that order.
                Object[] connectObject = new TddPayConnectServerUtils(mContext, _networkJni, _global)
                        .connectMainServer();
                nRet = (Integer) connectObject[0];
                handlerObjString = (String) connectObject[1];
                reLogin = (Integer) connectObject[2];
                if (nRet != 0)
                {
                    break process;
                }
                // 判断设备是否需要每次重刷密钥
                if (!_global.JudgeDeviceRedownKey(_devTermId))
                {
                    _networkJni.SetDownWorkKey(false);
                }

                // 获取终端机型
                int nTermType = _device.getDeviceType();
                // A device type of zero or less is mapped to 9, which the final dispatch sends as
                // handler code 9.
                if (nTermType <= 0)
                {
                    nRet = 9;
                    break process;
                }

                // 获取设备工作密钥
                DeviceWorkKey cDeviceWorkKey = new DeviceWorkKey();
                GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                // 终端密钥是否下载成功
                if (!_networkJni.JudgeDownWorkKeySuccess())
                {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 4;
                    handlerMsg.obj = "正在请求工作密钥,请稍候...";
                    handlerMsg.arg1 = 60;
                    _handler.sendMessage(handlerMsg);
                }
                // The current code and text are passed in, and both are replaced by the values the
                // call returns.
                DeviceWorkKey mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(mContext, nRet, handlerObjString,
                        nTermType, _devTermId, _device);
                handlerObjString = mDeviceWorkKey.getHandlerObjString();
                nRet = mDeviceWorkKey.getnRet();
                if (nRet != 0)
                {
                    break process;
                }

                // 设置支付信息
                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                handlerMsg.what = 4;
                handlerMsg.arg1 = 30;
                _handler.sendMessage(handlerMsg);
                // Example: an _orderAmount of 12345 gives 123.45 and the string "123.45";
                // Locale.US keeps the decimal point a dot whatever the device locale is.
                double nPay = _orderAmount / 100;
                String nMyPay = String.format(Locale.US, "%.2f", nPay);
                // BulidPaymentCmd writes the command into this 32-byte buffer; the device answers
                // into the 512-byte outData.
                byte[] bys = new byte[32];
                _device.BulidPaymentCmd(nMyPay, bys);
                byte[] outData = new byte[512];
                // 付款指令
                bRet = _device.sendEncryptPayment(bys, outData);
                if (bRet == false)
                {
                    LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                    handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "转账指令", _device.LastErrorCode());
                    nRet = _device.LastErrorCode();
                    // -3时, 请求设备终端密钥
                    if (-3 == nRet || (-3997 == nRet && nTermType == 3004))
                    {
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60;
                        try
                        {
                            // Each progress message is sent after a one-second pause on this
                            // worker thread.
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        _handler.sendMessage(handlerMsg);
                        // 同步下载密钥
                        GetDeviceWorkKey cGetDeviceWorkKey = new GetDeviceWorkKey();
                        cGetDeviceWorkKey.downloadDeviceKeysSync();

                        // 设置支付信息
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 30;
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        _handler.sendMessage(handlerMsg);
                        // 付款指令
                        bRet = _device.sendEncryptPayment(bys, outData);
                        if (bRet == false)
                        {
                            LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                            handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "转账指令",
                                    _device.LastErrorCode());
                            nRet = _device.LastErrorCode();
                            break process;
                        }
                    }
                    else
                    {
                        break process;
                    }
                }

                // 按解析出的长度复制磁道数据
                short nLen = ByteUtil.decodeOutputBytes(outData);
                byte[] out = new byte[nLen];
                System.arraycopy(outData, 0, out, 0, nLen);
                // A new quota object is created for each run; handler case 5 reads it after the
                // message below is posted.
                refQueryCurrentFreeQuota = new RefQueryCurrentFreeQuota();
                if (_device.getIccComplete())
                {
                    _device.getIccTrack2Len();
                }
                // 是否免密支付
                if (refQueryCurrentFreeQuota.GetIsZeroPay() == 1001)
                {
                    if (nRealPay != 2)
                    {
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "检查可用额度";
                        handlerMsg.what = 5;
                        handlerMsg.arg1 = 35;
                        _handler.sendMessage(handlerMsg);
                        if (nRet != 0)
                        {
                            if (nRet > 0)
                            {
                                nRet *= -1;
                            }
                            handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "查询失败", nRet);
                            break process;
                        }
                        // 等待用户在支付提醒窗口中确认或取消
                        synchronized (object)
                        {
                            while (!isNOContinue)
                            {
                                try
                                {
                                    object.wait();
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // On cancel the runnable stops here and posts nothing more; case 5 has
                        // already dismissed the loading dialog.
                        if (!isConfirm)
                        {
                            return;
                        }
                    }
                }

                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "正在转账, 请稍候...";
                handlerMsg.what = 4;
                handlerMsg.arg1 = 60;
                _handler.sendMessage(handlerMsg);
                // A nonzero code still held here ends the run. -3 is kept so the final dispatch
                // sends the re-login code, and every other value becomes 6, which shows the
                // one-button dialog.
                if (nRet != 0)
                {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = "请求失败";
                    handlerMsg.what = 4;
                    _handler.sendMessage(handlerMsg);
                    if (nRet != -3)
                    {
                        nRet = 6;
                    }
                    isNOContinue = false;
                    break process;
                }
                if (nRet == -1)
                {
                    _handler.sendMessage(msg);
                    return;
                }
                if (nRet != 0)
                {
                    LogHelper.i("call transfer() error code: " + nRet);
                    handlerObjString = _global.GetErrorDescriptionForErrCode(mContext,
                            transfer.getRespDisc(), nRet);
                    msg = _handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = handlerObjString;
                    _handler.sendMessage(msg);
                    return;
                }

                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "转账中, 请稍候...";
                handlerMsg.what = 4;
                handlerMsg.arg1 = 45;
                _handler.sendMessage(handlerMsg);

                // A completed ICC read sends the chip data (serial number, 55 region and track 2
                // length) with iccTransfer; otherwise only the copied reply bytes go to
                // lakalaTransfer.
                if (_device.getIccComplete())
                {
                    byte[] bySN = _device.getIccSN();

                    byte[] dataIcc55Region = _device.getIcc55Region();

                    int nICCRegionDataLen = _device.getIccTrack2Len();
                    nRet = _networkJni.iccTransfer(_global.GetCurrentAccount(), _devTermId, nTermType,
                            orderId, out, out.length, nICCRegionDataLen, dataIcc55Region, bySN,
                            refIccTransfer);
                    // Positive codes are negated before the description lookup, so 12 becomes -12;
                    // the code is then set to 6 for the closing error dialog.
                    if (nRet != 0)
                    {
                        if (nRet > 0)
                        {
                            nRet *= -1;
                        }
                        LogHelper.i("call iccTransfer() error code: " + nRet);
                        handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "请求转账", nRet);
                        nRet = 6;
                    }
                    else
                    {
                        // After a zero return the outcome comes from GetRetType; a value of 2 is
                        // treated as a failure by the final dispatch.
                        retType = refIccTransfer.GetRetType();
                        if (nRet != 0 || retType == 2)
                        {
                            if (nRet == -2109)
                            {
                                nRet = nRet * 100;
                            }
                            if (nRet > 0)
                            {
                                nRet *= -1;
                            }
                            LogHelper.i("call iccTransfer() error code: " + nRet);
                            handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "请求支付", nRet);
                            if (retType == 2)
                            {
                                byte[] byErrInfo = StringUtil.hexStringToBytes(refIccTransfer.GetErrInfo());
                                StringUtil.setBytesToString(byErrInfo, "gbk");
                            }
                        }
                    }
                }
                else
                {
                    // Uses the same account, terminal, type, order ID and reply bytes as the ICC
                    // path, but no chip fields.
                    nRet = _networkJni.lakalaTransfer(_global.GetCurrentAccount(), _devTermId, nTermType,
                            orderId, out, out.length, refLakalaPay);
                    if (nRet != 0)
                    {
                        if (nRet > 0)
                        {
                            nRet *= -1;
                        }

                        LogHelper.i("call lakalaTransfer() error code: " + nRet);
                        handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "请求转账", nRet);
                        if (retType == 2)
                        {
                            byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                            StringUtil.setBytesToString(byErrInfo, "gbk");
                        }
                        nRet = 6;
                    }
                }
            }

            // Final dispatch: -3 means re-login and 9 means device disconnect. Any other nonzero
            // code, or a return type of 2 from either transfer object, is an error, and the rest
            // is success.
            handlerMsg = _handler.obtainMessage();
            if (nRet == -3)
            {
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            }
            else if (nRet == 9)
            {
                handlerMsg.what = 9;
                _handler.sendMessage(handlerMsg);
            }
            else if (nRet != 0 || refLakalaPay.GetRetType() == 2 || refIccTransfer.GetRetType() == 2)
            {
                // Code 6 already carries its description from the failing step, so it is sent as
                // is for the dialog that closes the page.
                if (nRet == 6)
                {
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 6;
                    handlerMsg.obj = handlerObjString;
                    _handler.sendMessage(handlerMsg);
                    return;
                }
                if (nRet > 0)
                {
                    nRet *= -1;
                }
                handlerObjString = _global.GetErrorDescriptionForErrCode(mContext, "请求转账", nRet);
                // Error text from the server replaces the generic description; the ICC object is
                // checked second, so its text wins if both report type 2.
                if (refLakalaPay.GetRetType() == 2)
                {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    String errInfo1 = StringUtil.setBytesToString(byErrInfo, "gbk");
                    handlerObjString = errInfo1;
                }
                if (refIccTransfer.GetRetType() == 2)
                {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refIccTransfer.GetErrInfo());
                    String errInfo1 = StringUtil.setBytesToString(byErrInfo, "gbk");
                    handlerObjString = errInfo1;
                }

                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 3;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
            }
            else
            {
                // On success, non-empty error info from the magnetic path is decoded as GBK and
                // stored in transfer with the card number and amount; both branches then post code
                // 2 to open the result page.
                if (!JudgmentLegal.isNull(refLakalaPay.GetErrInfo()))
                {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    String errInfo1 = StringUtil.setBytesToString(byErrInfo, "gbk");
                    transfer.setOutAccount(refLakalaPay.GetPAN());
                    transfer.setStrTradeAmount(refLakalaPay.GetCardMoney());
                    transfer.setRetInfo(errInfo1);
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    _handler.sendMessage(handlerMsg);
                }
                else
                {
                    // 跳转到成功页面
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 2;
                    _handler.sendMessage(handlerMsg);
                    // Clears the wait flag after the success message so the next run starts with
                    // the quota wait armed.
                    isNOContinue = false;
                }
            }
        }
    }
}
