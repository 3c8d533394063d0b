/*
 * Runs the second step of a card collection: it shows the amount, order id and remark of a Trade
 * passed in from the previous screen, and on the next button it runs the payment on a worker
 * through ConnectionUtil. The worker connects to the main server, reads the terminal id, gets work
 * keys, has the device read a card, may pause for a free-quota decision, then calls iccPay or
 * lakalaPay through the network JNI and, for signature cases, builds a new order. Progress and
 * results reach the handler thread as Message codes in AffrimCollectionHandler, which opens the
 * sign, step-3, quota-tip or login screens. The worker and the handler share object, isNOContinue
 * and isConfirm as a wait/notify gate for the quota decision.
 */
package com.telsaren.TddPay.activity.total.pay.collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.bean.BankCard;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefIccPay;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaOrdIdStatus;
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

@SuppressLint({"HandlerLeak", "DefaultLocale"})
@Deprecated
public class ReciveMoneyStep2Activity extends BaseActivity {

    // Set only by receiveDataFromPrevious; initUI and the worker dereference it, so a Trade must
    // have been received before either runs.
    private Trade trade;
    // Filled by the worker only on the no-signature branch where lakalaPay returned error info,
    // then passed to ReciveMoneyStep3Activity by message 2.
    private BankCard bankCard;
    // Created lazily on that same branch and kept across runs, so a later run overwrites its
    // fields instead of making a new one.
    private LakalConsumTrade lakalConsumTrade;

    private TextView tvMoney;
    private TextView tvOrderNum;
    private TextView tvRemark;
    private Button btn_next;

    private int collectionAccountRealtimeType;// 收款账户实时到账类型
    // Held in hundredths of the displayed unit: the worker divides it by 100 to build the device
    // amount text, so 12345 shows as "123.45".
    private double _orderAmount;

    private AffrimCollectionHandler _handler;
    // Starts as the trade's order id; the worker replaces it with zeros for split pay and with the
    // id returned by buildLakalaOrdId when a split order is built.
    private String _orderId;

    // True takes the split-pay path: no Lakala order check before paying, an order built from the
    // first split amount, and error -3002 where a cert-card signature would be allowed.
    private boolean _bSplitPay;

    // Built by the worker after a successful order build; message 2 with true and message 8 read
    // it, and message 8 creates an empty one if none exists.
    private SignPage page;

    // Monitor for the quota gate, recreated at the start of each run; the worker waits on it and
    // the handler or the tips window notifies it.
    private Object object;
    private PayTipsWindow payTipsWindow;
    // Created by the worker after the card read; read by the quota gate, by message 5 and by the
    // credit-card check after the order is built.
    private RefQueryCurrentFreeQuota refQueryCurrentFreeQuota;

    // Gate flags: isNOContinue opens the wait loop, and isConfirm says whether the worker goes on
    // or breaks out. Each run resets them to closed and confirmed.
    private boolean isNOContinue = false;
    private boolean isConfirm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setBottomVisable(View.VISIBLE);
        setCenterView(R.layout.new_activity_total_receivemoneystep2);
        setTopText(R.string.receivemoney);

        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvOrderNum = (TextView) findViewById(R.id.tv_ordernum);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        btn_next = (Button) findViewById(R.id.btn_next);

        // Double.parseDouble throws NumberFormatException if the trade amount is not numeric; the
        // raw value is kept for arithmetic while the TextView gets a formatted copy.
        _orderAmount = Double.parseDouble(trade.getTradeAmount());
        _orderId = trade.getOrdId();
        _bSplitPay = trade.isSplitPay();

        setBottomVisable(View.VISIBLE);
        tvMoney.setText(JudgmentLegal.formatMoneyForState(trade.getTradeAmount()));
        tvOrderNum.setText(_orderId);

        // Falls back to "无" when the remark is judged empty; the worker later reads this TextView
        // back as the remark it encodes into the order.
        if (!JudgmentLegal.isNull(trade.getTradeRemark())) {
            tvRemark.setText(trade.getTradeRemark());
        } else {
            tvRemark.setText("无");
        }

        // Integer.parseInt of the real-pay flag; the value 2 skips the free-quota gate in the
        // worker.
        collectionAccountRealtimeType = Integer.parseInt(trade.getIsRealPay()); // 收款账户实时到账类型

    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only an exact Trade class match is taken, so a subclass instance is ignored; if several
        // Trade packets arrive, the last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Trade.class)) {
                trade = (Trade) dataPacket;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener, so taps reach onClick, which compares the view
        // against btn_next.
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Handler() with no Looper argument binds to the calling thread's Looper, so messages from
        // the worker are dispatched on the thread that ran initData.
        _handler = new AffrimCollectionHandler();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == btn_next) {
            // Each tap hands a new runnable to ConnectionUtil.RequestNetInterface; the runnable
            // does all network and device work, so none of it runs in onClick.
            ConnectionUtil.RequestNetInterface(this, new AffrimCollectionRunnable());
        }
    }

    /**
     * 类名:AffrimCollectionRunnable 描述:串口操作子线程
     *
     * ***/
    private class AffrimCollectionRunnable implements Runnable {

        /**
         * Runs the whole collection flow; every step leaves its code in nRet and its text in
         * handlerObjString, and the result dispatch after the labelled block turns these into one
         * final message.
         */
        @Override
        public void run() {

            // Message 1 replaces any open dialog with a loading dialog showing the text.
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);

            // A fresh monitor and reset flags per run, so the quota gate starts closed and
            // confirmed.
            object = new Object();
            isNOContinue = false;
            isConfirm = true;

            boolean bIsSign = false;
            String handlerObjString = null;
            int nRet = -1;
            int nTermType = -1;
            // 1022 is the pay type for the pay calls; the cert-card order build below switches it
            // to 1050 and stores that in the SignPage.
            int nPayType = 1022; // 请求支付类型
            int nRealPay = Integer.parseInt(trade.getIsRealPay()); // 是否实时到账
            int nCheckSign = 1;
            int nIccTrack2Len = -1;
            byte[] outCmdData = null;
            byte[] dataIccSN = null;
            byte[] dataIcc55Region = null;
            byte[] trackData = null;
            byte[] byTrackData = null;

            RefLakalaPay refLakalaPay = new RefLakalaPay(); // 柜台收款
            RefIccPay refIccPay = new RefIccPay();
            // Reset per run; RebuildOrderId is set true again only when building the signature
            // order fails.
            RebuildOrderId = false;
            reLogin = 0;// 重登录为0，1为需要重新登录
            _bDevisconnect = 0;

            // Result layout: [0] Integer code, [1] String text, [2] Integer relogin flag. A failed
            // connect ends the flow before the work key step.
            Object[] connectObject = new TddPayConnectServerUtils(ReciveMoneyStep2Activity.this, _networkJni, _global).connectMainServer();
            nRet = (Integer) connectObject[0];
            handlerObjString = (String) connectObject[1];
            reLogin = (Integer) connectObject[2];

            // 2.获取设备终端号
            String termId[] = new String[1];
            // 流程中途出错时跳出，统一在下方处理结果
            swipeFlow:
            if (!_device.deviceGetTermID(termId)) {
                // On failure the device error code becomes nRet and picks the description; -3999
                // sets _bDevisconnect to 1001, otherwise it stays 0.
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());

                handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "获取设备终端号", _device.LastErrorCode());
                nRet = _device.LastErrorCode();
                if (nRet == -3999) {
                    _bDevisconnect = 1001;
                }
            } else {
                // A device type of 0 or less sets nRet to 9, which the result dispatch sends as
                // message 9 to disconnect the device and show the term_disconnect dialog.
                nTermType = _device.getDeviceType();
                if (nTermType <= 0) {
                    nRet = 9;
                } else {
                    // The connect result is checked only here, after the terminal id and type were
                    // read, so a device failure takes precedence over a connect failure.
                    _bDevisconnect = 1002;
                    if (nRet != 0) {
                        break swipeFlow;
                    }
                    _devTermId = termId[0];
                    // When JudgeDeviceRedownKey is false for this terminal id,
                    // SetDownWorkKey(false) is called before the key step.
                    if (!_global.JudgeDeviceRedownKey(_devTermId)) {
                        _networkJni.SetDownWorkKey(false);
                    }

                    DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                    GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();

					/* 设备下载工作密钥判断   START */
                    // 1.判断是否有密钥
                    mGetDeviceWorkKey.handleNoAPPException(nRet, handlerObjString, handlerObjString, _device);
					/* 设备下载工作密钥判断   END */

                    if (!_networkJni.JudgeDownWorkKeySuccess()) {
                        // Shown only when work keys are not yet downloaded; arg1 is passed to
                        // showClockLoadingDialog by message 4.
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60;
                        _handler.sendMessage(handlerMsg);
                    }
                    // The button is made clickable again just before the pay request, or once
                    // swipeFlow ends.
                    btn_next.setClickable(false);
                    // Returns the step's code and text together; the text replaces
                    // handlerObjString even on success, and a nonzero code ends the flow.
                    mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(ReciveMoneyStep2Activity.this, nRet, handlerObjString, nTermType, _devTermId, _device);// 2.获取工作秘钥
                    handlerObjString = mDeviceWorkKey.getHandlerObjString();
                    nRet = mDeviceWorkKey.getnRet();
                    if (nRet != 0) {
                        break swipeFlow;
                    }

                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                    handlerMsg.what = 4;
                    handlerMsg.arg1 = 30;
                    _handler.sendMessage(handlerMsg);

                    // 收款指令,刷卡身份
                    String displayRMB = String.format(Locale.US, "%.2f", ((float) _orderAmount / 100));
                    outCmdData = new byte[32];
                    // Locale.US keeps a dot as decimal separator in displayRMB; BulidPaymentCmd
                    // writes the payment command for that amount into the 32-byte buffer.
                    _device.BulidPaymentCmd(displayRMB, outCmdData);

                    trackData = new byte[512];
                    // On success the device fills the 512-byte trackData, whose leading bytes give
                    // the payload length read below.
                    if (!_device.sendEncryptPayment(outCmdData, trackData)) {
                        LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                        handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "收款指令", _device.LastErrorCode());
                        nRet = _device.LastErrorCode();
                    } else {

                        // 按返回长度截取磁道数据
                        short trackLen = ByteUtil.decodeOutputBytes(trackData);
                        // Copies only the reported length, so byTrackData holds just the payload
                        // sent to the pay and order calls.
                        byTrackData = new byte[trackLen];
                        System.arraycopy(trackData, 0, byTrackData, 0, trackLen);

                        refQueryCurrentFreeQuota = new RefQueryCurrentFreeQuota(); // 查询可用额度

                        // For a chip card the track 2 length is read here and again before iccPay.
                        if (_device.getIccComplete()) {
                            nIccTrack2Len = _device.getIccTrack2Len();
                        }
                        // The gate runs only when GetIsZeroPay is 1001 and the account is not
                        // real-time type 2. Message 5 opens it at once when quota suffices;
                        // otherwise PayTipsWindow's confirm or cancel opens it and sets isConfirm.
                        // The while loop re-waits on wakeups that leave the flag unset.
                        if (refQueryCurrentFreeQuota.GetIsZeroPay() == 1001 && collectionAccountRealtimeType != 2) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.obj = "检查可用额度";
                            handlerMsg.what = 5;
                            handlerMsg.arg1 = 35;
                            _handler.sendMessage(handlerMsg);
                            if (nRet == 0) {
                                synchronized (object) {
                                    while (!isNOContinue) {
                                        try {
                                            object.wait();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Cancel breaks out with nRet still 0, so the result dispatch
                                // takes the no-error path.
                                if (!isConfirm) {
                                    break swipeFlow;
                                }
                            } else {
                                // Positive codes are negated here and at every later error point,
                                // so GetErrorDescriptionForErrCode always gets a code of 0 or
                                // less.
                                if (nRet > 0) {
                                    nRet *= -1;
                                }
                                handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "查询失败", nRet);
                                break swipeFlow;
                            }
                        }

                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "正在收款, 请稍候...";
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 45;
                        _handler.sendMessage(handlerMsg);

                        // Re-enabled before the pay call, so the button is clickable again while
                        // the request is still in progress.
                        btn_next.setClickable(true);
                        if (_bSplitPay) {
                            // The real id for split pay comes from buildLakalaOrdId later, in the
                            // signature branch.
                            _orderId = "00000000000000000"; // 操作盒子收款不请求拉卡拉订单号,用置0充当
                        } else {
                            // 查询是不是拉卡拉订单
                            RefLakalaOrdIdStatus refLakalaOrdIdStatus = new RefLakalaOrdIdStatus();
                            nRet = _networkJni.selectLakalaOrdIdStatus(_global.GetCurrentAccount(), _orderId, refLakalaOrdIdStatus);
                            // The order must report status 1001; any other status replaces nRet
                            // with -2206 even when the query call itself returned 0.
                            if (nRet != 0 || refLakalaOrdIdStatus.GetOrdIdStatus() != 1001) {
                                if (nRet > 0) {
                                    nRet *= -1;
                                }

                                if (refLakalaOrdIdStatus.GetOrdIdStatus() != 1001) {
                                    nRet = -2206; // 该订单非拉卡拉订单
                                }

                                LogHelper.i("call selectLakalaOrdIdStatus() error code: " + nRet);
                                handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "订单状态异常 ", nRet);
                                break swipeFlow;
                            }
                        }

                        // A completed chip read takes iccPay with the chip serial, field 55 data
                        // and track 2 length; otherwise lakalaPay sends the track data alone.
                        if (_device.getIccComplete()) {
                            // 判断是不是插卡
                            dataIccSN = _device.getIccSN();
                            dataIcc55Region = _device.getIcc55Region();
                            nIccTrack2Len = _device.getIccTrack2Len();
                            nRet = _networkJni.iccPay(_global.GetCurrentAccount(), _devTermId, nTermType, _orderId, nPayType, nRealPay, nCheckSign, byTrackData,
                                    byTrackData.length, nIccTrack2Len, dataIcc55Region, dataIccSN, refIccPay);
                            if (nRet != 0) {
                                // 刷卡取消签名在此
                                if (_networkJni.JudgeIsSwipeCertCard() && _global.GetIsUserCertCard() == 2000) {
                                    // 刷卡取消签购单
                                    nRet = 0;
                                    bIsSign = true;
                                    if (_bSplitPay) {
                                        // 盒子不允许,给种错
                                        nRet = -3002;
                                        break swipeFlow;
                                    }
                                } else if (_networkJni.JudgeIsSignPay()) {
                                    // 如果是签名请求接口,提示可以拉卡拉收款成功
                                    nRet = 0;
                                    bIsSign = true;
                                }

                                if (_networkJni.JudgeIsSwipeCertCard() && _global.GetIsUserCertCard() == 1000) {
                                    // 转入拉卡拉的刷卡通道
                                    nRet = -2205;
                                }
                            }
                        } else {
                            nRet = _networkJni.lakalaPay(_global.GetCurrentAccount(), _devTermId, nTermType, _orderId, nPayType, nRealPay, byTrackData, byTrackData.length, nCheckSign,
                                    refLakalaPay);
                            // Same failure mapping as the chip path, applied to lakalaPay's
                            // result.
                            if (nRet != 0) {
                                // 刷卡取消签名在此
                                if (_networkJni.JudgeIsSwipeCertCard() && _global.GetIsUserCertCard() == 2000) {
                                    // 刷卡取消签购单
                                    nRet = 0;
                                    bIsSign = true;
                                    if (_bSplitPay) {
                                        // 盒子不允许,给种错
                                        nRet = -3002;
                                        break swipeFlow;
                                    }
                                } else if (_networkJni.JudgeIsSignPay()) {
                                    // 如果是签名请求接口,提示可以拉卡拉收款成功
                                    nRet = 0;
                                    bIsSign = true;
                                }

                                if (_networkJni.JudgeIsSwipeCertCard() && _global.GetIsUserCertCard() == 1000) {
                                    // 转入拉卡拉的刷卡通道
                                    nRet = -2205;
                                }
                            }
                        }

                    }
                }
            }

            // Result dispatch: -2203 sends message 7 (version update, back to login), -3 sends
            // message -3 (login), 9 sends message 9 (disconnect); any other nonzero code or a
            // RetType of 2 sends message 3 with error text and ends the run.
            btn_next.setClickable(true);
            handlerMsg = _handler.obtainMessage();
            if (nRet == -2203) {
                handlerMsg.what = 7;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == -3) {
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            } else if (nRet == 9) {
                handlerMsg.what = 9;
                _handler.sendMessage(handlerMsg);
            } else if (nRet != 0 || refLakalaPay.GetRetType() == 2) {// 接口返回异常
                if (nRet > 0) {
                    nRet *= -1;
                }
                LogHelper.i("call lakalaPay() error code: " + nRet);
                handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "请求收款", nRet);
                // With RetType 2 the error info is hex of GBK bytes; it is decoded and replaces
                // the generic description.
                if (refLakalaPay.GetRetType() == 2) {
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    String errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                    handlerObjString = errInfo;
                }

                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 3;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
                return;
            }

            // 如果是签名请求接口,提示可以拉卡拉收款成功
            if (bIsSign) {
                // 获取订单号,订单金额
                int nOrderAmount = (int) _orderAmount;

                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "请求生成订单,请稍候...";
                handlerMsg.what = 4;
                _handler.sendMessage(handlerMsg);

                RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
                // Cert-card path: pay type 1050, with isICPay 1002 and the chip's track 2 length
                // for chip cards, or 1001 and length 0 for magstripe.
                if (_networkJni.JudgeIsSwipeCertCard()) {
                    nPayType = 1050;
                    String remarkStr = "";
                    if (!JudgmentLegal.isNull(tvRemark.getText().toString())) {
                        remarkStr = tvRemark.getText().toString().trim();
                    } else {
                        remarkStr = "无";
                    }
                    // The remark is sent as hex of its GBK bytes.
                    String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk")); // 对交易附言进行gbk编码

                    nIccTrack2Len = 0;
                    if (_device.getIccComplete()) {
                        nIccTrack2Len = _device.getIccTrack2Len();
                        int isICPay = 1002;
                        nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, nOrderAmount, nPayType, byTrackData,
                                byTrackData.length, _orderId, remarkStrCode, nIccTrack2Len, isICPay, refBuildChinaPayOrdId);
                    } else {
                        int isICPay = 1001;
                        nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, nOrderAmount, nPayType, byTrackData,
                                byTrackData.length, _orderId, remarkStrCode, nIccTrack2Len, isICPay, refBuildChinaPayOrdId);
                    }

                } else if (_bSplitPay) {// 盒子收款
                    // Split path builds a Lakala order for the first split amount only; with no
                    // split amounts nRet becomes -3003. When neither branch applies, nRet keeps
                    // the earlier 0.
                    int nCount = _networkJni.getSplitAmountArrayCount();
                    if (nCount > 0) {
                        nPayType = 1022;
                        nOrderAmount = _networkJni.getSplitAmount(0);
                        RefBuildLakalaOrdId refBuildLakalaOrdId = new RefBuildLakalaOrdId();

                        String remarkStr = "";
                        if (!JudgmentLegal.isNull(tvRemark.getText().toString())) {
                            remarkStr = tvRemark.getText().toString();
                        } else {
                            remarkStr = "无";
                        }
                        String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk")); // 对交易附言进行gbk编码

                        nRet = _networkJni.buildLakalaOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(), _devTermId, nTermType, nOrderAmount, nPayType, collectionAccountRealtimeType,
                                remarkStrCode, refBuildLakalaOrdId);
                        if (nRet == 0) {
                            _orderId = refBuildLakalaOrdId.GetOrdId();
                        }
                    } else {
                        nRet = -3003; // 生成订单异常
                    }
                }

                // A failed build marks RebuildOrderId and shows the error through message 3; no
                // SignPage is made.
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    LogHelper.i("call lakalaPay() error code: " + nRet);
                    handlerObjString = _global.GetErrorDescriptionForErrCode(ReciveMoneyStep2Activity.this, "请求生成订单", nRet);

                    RebuildOrderId = true;

                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.what = 3;
                    handlerMsg.obj = handlerObjString;
                    _handler.sendMessage(handlerMsg);
                } else {
                    // The SignPage carries everything SignActivity needs to resubmit: members,
                    // terminal, amount, pay type, track data, real-pay flag and order ids.
                    page = new SignPage();
                    page.setStrMember(_global.GetCurrentAccount());
                    page.setStrSMember(_global.GetCurrentAccount());
                    page.setStrTermId(_devTermId);
                    page.setTermType(nTermType);
                    page.setAmount(nOrderAmount);
                    page.setTypePay(nPayType);
                    page.setTrackData(byTrackData);
                    page.setRealPay(nRealPay);

                    page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                    page.setStrLakalaOrdId(_orderId);
                    page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
                    page.setSplitPay(_bSplitPay);
                    page.setTradeRemark(tvRemark.getText().toString());

                    // 判断是否为信用卡
                    if (refQueryCurrentFreeQuota.GetQuickPay() == 1002) { //  信用卡
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "信用卡";
                        handlerMsg.what = 8;
                        _handler.sendMessage(handlerMsg);
                    } else {
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 2;
                        handlerMsg.obj = bIsSign;
                        _handler.sendMessage(handlerMsg);
                    }
                }
            } else if (!JudgmentLegal.isNull(refLakalaPay.GetErrInfo())) {
                byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                String errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");

                if (lakalConsumTrade == null) {
                    lakalConsumTrade = new LakalConsumTrade();
                }

                bankCard = new BankCard();
                lakalConsumTrade.setConsumType(refLakalaPay.GetRetType());
                lakalConsumTrade.setOrdId(refLakalaPay.GetNewOrdId()); // 订单号
                lakalConsumTrade.setRespDisc(errInfo);
                bankCard.setCardNum(refLakalaPay.GetPAN()); // 卡号
                bankCard.setCardMoney(refLakalaPay.GetCardMoney()); // 可用额度

                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 2;
                handlerMsg.obj = bIsSign;
                _handler.sendMessage(handlerMsg);

            } else {
                // Message 2 without obj only dismisses the dialog and stays on this screen.
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 2;
                _handler.sendMessage(handlerMsg);
                // Clears the quota wait flag.
                isNOContinue = false;
            }

        }

    }

    /**
     * 类名:AffrimCollectionHandler 描述:处理收款流程消息
     *
     * ***/
    private class AffrimCollectionHandler extends Handler {
        public AffrimCollectionHandler() {
        }

        /**
         * Overriding dispatchMessage rather than handleMessage means every message lands here,
         * skipping any Message callback or Handler callback.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case -3:
                    DialogUtil.dismissDialog();
                    // Message -3 closes the dialog and sends the user to login through
                    // IccErrorHandler.
                    new IccErrorHandler().goToLoginActivity(ReciveMoneyStep2Activity.this);
                    break;

                case 1:
                    DialogUtil.dismissDialog();
                    DialogUtil.showLoadingDialogWithTextDown(ReciveMoneyStep2Activity.this, msg.obj.toString());
                    break;

                case 2:
                    DialogUtil.dismissDialog();
                    if (msg.obj != null) {
                        boolean isSign = (Boolean) msg.obj;
                        // True opens SignActivity with the page; false opens step 3 with the trade
                        // and card. Either way this activity finishes; with obj null nothing
                        // opens.
                        if (isSign) {// 签名
                            page.setRespBak(tvRemark.getText().toString());
                            startToNextActivity(SignActivity.class, page);
                        } else {// 输密
                            bankCard.setRespDisc(tvRemark.getText().toString());
                            bankCard.setRespBak(getResources().getString(R.string.credit_card_payment));
                            startToNextActivity(ReciveMoneyStep3Activity.class, lakalConsumTrade, bankCard);
                        }
                        finish();
                    }

                    break;

                case 3:
                    DialogUtil.dismissDialogWithoutLimit();
                    // Message 3 shows the error dialog except for the two listed connection texts,
                    // which only close the dialog.
                    if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                        setDialogBtnOnclick(ReciveMoneyStep2Activity.this, msg, null);
                    }
                    break;

                case 4:
                    DialogUtil.dismissDialog();
                    // A nonzero arg1 selects the clock dialog with that value; 0 uses the plain
                    // loading dialog.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(ReciveMoneyStep2Activity.this, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(ReciveMoneyStep2Activity.this, msg.obj.toString());
                    }

                    break;

                case 5:
                    DialogUtil.dismissDialog();
                    // The gate opens when total quota covers the amount plus the larger of
                    // terminal and member usage, and also the amount plus card usage. Example:
                    // total 100000, amount 30000, terminal 50000, member 20000, card 10000: 80000
                    // and 40000 both fit, so the worker is released.
                    if ((refQueryCurrentFreeQuota.GetMemAllCount() >= _orderAmount + getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(), refQueryCurrentFreeQuota.GetMemPayCount()))
                            && (refQueryCurrentFreeQuota.GetMemAllCount() >= _orderAmount + refQueryCurrentFreeQuota.GetCardPayCount())) {
                        synchronized (object) {
                            isNOContinue = true;
                            object.notifyAll();
                        }
                    } else {
                        // Otherwise the tips window decides, and its confirm or cancel releases
                        // the worker.
                        payTipsWindow = new PayTipsWindow(ReciveMoneyStep2Activity.this);
                        payTipsWindow.setShowInfo(refQueryCurrentFreeQuota, _orderAmount);
                        payTipsWindow.setPayTipsWindowInterface(payTipsWindowInterface);
                        payTipsWindow.showChoosePhotoWindow(layout_top);
                    }
                    break;

                case 7: // 版本需要更新
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", ReciveMoneyStep2Activity.this);
                    // Waits 1.5 s with ticks ignored, then finishes every activity and opens
                    // LoginActivity.
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            startToNextActivity(LoginActivity.class);
                            finish();
                        }
                    }.start();
                    break;

                case 8:
                    DialogUtil.dismissDialogWithoutLimit();
                    if (page == null) {
                        page = new SignPage();
                    }

                    // Message 8 adds the quick-pay card number to the page and opens
                    // PaytipsInformationActivity.
                    page.setQuickPayCardNo(refQueryCurrentFreeQuota.GetQuickPayCardNo());
                    startToNextActivity(PaytipsInformationActivity.class, page);
                    AppManager.getAppManager().finishActivity();
                    break;
                case 9:
                    DialogUtil.dismissDialog();
                    // Message 9 disconnects the device and shows a one-button term_disconnect
                    // dialog; with no device it only closes the dialog.
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(ReciveMoneyStep2Activity.this, getString(R.string.term_disconnect), null, "确认", true);
                    }
                    break;
            }
        }
    }

    // Returns the larger usage; on a tie memberFree is returned, so (5, 5) gives 5.
    public int getMemberCanFree(int devcieFree, int memberFree) {
        int larger = 0;
        if (devcieFree > memberFree) {
            larger = devcieFree;
        } else {
            larger = memberFree;
        }
        return larger;
    }

    // Both callbacks close the window and open the quota gate; confirm lets the worker go on to
    // pay, cancel makes it break out of the flow.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
