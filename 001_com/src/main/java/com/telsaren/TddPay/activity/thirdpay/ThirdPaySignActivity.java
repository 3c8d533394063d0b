/*
 * Captures a handwritten signature, uploads it as a rotated PNG, and once the upload succeeds runs
 * a payment request on a background runnable chosen by pay type code. receiveDataFromPrevious
 * stores the incoming SignPage, and initData copies its fields into activity fields and builds
 * selfParam, which is sent with the upload. The upload callback posts the numeric result to
 * uploadHandler. On code 9000, uploadHandler starts LakalaPayRunnable or ChinaPayRunnable through
 * ConnectionUtil.RequestNetInterface. Each runnable calls the native network layer and reports
 * progress and outcome as message codes 1, 2, 3, 4 and -3 to SignatureHandler, which shows dialogs
 * or opens the next screen. The worker and the handler share handleType, posListPage, _lakalaOrdId
 * and mNeedCancel, and the worker writes each of them before it sends the message that reads them.
 */
package com.telsaren.TddPay.activity.thirdpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Paymentresults_Activity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.POSListPage;
import com.telsaren.TddPay.bean.PayBill;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccComplete;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccPay;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaPay;
import com.telsaren.TddPay.util.ClockLoadingDialog;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.view.SignView;
import com.braviza.emvkernel.ICC_REMARKS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ThirdPaySignActivity extends BaseActivity {

    private SignView signView;
    private Button btnResigned, btnCommit;
    private Bitmap bitmap;
    /**
     * Upload endpoint, read once when the activity object is constructed.
     */
    String url = URL.getUpload();// 文件上传到服务器地址
    /**
     * Hosts uploadSignImage as its content view; uploadHandler dismisses it whenever an upload
     * result arrives.
     */
    Dialog dialog;
    private UploadFileLayout uploadSignImage;
    /**
     * Text for the latest upload result, written in the upload callback before the message is sent
     * and read by uploadHandler.
     */
    String disc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCloseDialogTip(false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_sign);
        setTopVisable(View.VISIBLE);
        setTopText("签名");
        // The left button is hidden and the right button is relabelled as the back control; its
        // click cancels the whole payment in onClick.
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        setRightButton(View.VISIBLE);
        btn_right.setText(getString(R.string.common_layout_topbarlayout_backbtn_text));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        signView = (SignView) findViewById(R.id.signview);
        btnResigned = (Button) findViewById(R.id.btn_clear);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        // The dialog is built here but only configured; startUpload in onClick drives the upload
        // shown inside it.
        dialog = new Dialog(this, R.style.testdialog);
        // respCode must be a decimal integer string because it is parsed twice, once for the error
        // description and once as arg1 for uploadHandler.
        uploadSignImage = new UploadFileLayout(this, new UploadFileOnCompletion() {
            @Override
            public void OnCompletionResult(String respCode, String respInfo, String imageString) {
                disc = _global.GetErrorDescriptionForErrCode(ThirdPaySignActivity.this, respInfo,
                        Integer.parseInt(respCode));
                // The result goes through uploadHandler, which was created on the main thread with
                // the no-argument Handler constructor, so the dialog and view changes run on the
                // main looper.
                Message msg = uploadHandler.obtainMessage();
                msg.arg1 = Integer.parseInt(respCode);
                uploadHandler.sendMessage(msg);
            }

            @Override
            public void OnClickListener(View v, boolean uploadFlag) {
            }
        }, getString(R.string.uploading), R.drawable.dialog_bg, 0);
        uploadSignImage.setGravity(Gravity.CENTER);
        dialog.setContentView(uploadSignImage);
    }

    @Override
    protected void initData() {
        // Only fetches the device singleton when the base class has not already set _device.
        if (_device == null) {
            _device = DeviceSingleton.getInstance();
        }

        // Both payment runnables post their progress and results to this handler, so it must exist
        // before either runnable can start.
        _handler = new SignatureHandler();
        super.initData();

        /** 账户信息 */
        _strMember = page.getStrMember();
        _strSMember = page.getStrSMember();
        /** 是否分拆支付 */
        _splitPay = page.isSplitPay();

        /** 终端信息 */
        _termType = page.getTermType();
        _devTermId = page.getStrTermId();

        _payType = page.getTypePay();
        _realPay = page.getRealPay();
        _amount = page.getAmount();
        _byTrackData =  page.getTrackData();
        _lakalaOrdId =  page.getStrLakalaOrdId();
        _maxOrdId =  page.getStrMaxOrdId();
        _remark  = page.getRespBak();
        _CPOrdId =  page.getStrCpOrdId();
        // A missing phone or quick-pay card number becomes "0", the same as the field defaults;
        // both values go only to the non-IC chinaPay call.
        _phone =  page.getPhone() == null? "0" : page.getPhone();
        _bankNo =  page.getQuickPayCardNo() == null? "0" : page.getQuickPayCardNo();
        isRetrySign =  page.isRetrySign();
        // For pay types 1022, 1023 and 1065 an empty order id opens a blocking dialog whose button
        // reports the payment failed and closes the screen; initData itself carries on to build
        // selfParam.
        if ((_payType == 1022) || (_payType == 1023) || (_payType == 1065)) {
            if (TextUtils.isEmpty(_lakalaOrdId)) {
                NewDialogUtil.showOneBtnDialog(this, "订单号为空", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        NewDialogUtil.dismissDialog();
                        notifyPaymentFailed();
                        finish();
                    }
                }, "我知道了", true);
            }
        }

        // Same guard as above, but it checks _maxOrdId for the pay types that ChinaPayRunnable
        // later uses.
        if ((_payType == 1050) || (_payType == 1051) || (_payType == 1066) || (_payType == 1068) || (_payType == 1116)
                || (_payType == 1090) || (_payType == 1120) || (_payType == 1138)) {
            if (TextUtils.isEmpty(_maxOrdId)) {
                NewDialogUtil.showOneBtnDialog(this, "订单号为空", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        NewDialogUtil.dismissDialog();
                        notifyPaymentFailed();
                        finish();
                    }
                }, "我知道了", true);
            }
        }

        // selfParam is "account&order&type" and is sent with the signature upload. For example,
        // account "A" with _maxOrdId "123" and pay type 1050 gives "A&123&1050". A retry uses the
        // page's own order id and consume type. A non-retry pay type in neither list leaves
        // selfParam null.
        if (isRetrySign) {
            selfParam = _global.GetCurrentAccount()
                    + "&"
                    + page.getOrdId()
                    + "&"
                    + page.getConsumType();
        } else {
            if ((_payType == 1022) || (_payType == 1023) || (_payType == 1065)) {
                selfParam = _global.GetCurrentAccount() + "&" + _lakalaOrdId + "&" + _payType;
            }

            if ((_payType == 1050) || (_payType == 1051) || (_payType == 1066) || (_payType == 1068) || (_payType == 1149)
                    || (_payType == 1201) || (_payType == 1116) || (_payType == 1090) || (_payType == 1120)
                    || (_payType == 1138)) {
                selfParam = _global.GetCurrentAccount() + "&" + _maxOrdId + "&" + _payType;
            }
        }
    }

    /**
     * SignPage handed over by the previous screen; it is also reused as the data for the
     * payment-results screen in SignatureHandler case 2.
     */
    private SignPage page;

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Exact class comparison, so a subclass of SignPage is not picked up; if several
            // packets match, the last one wins.
            if (dataPacket.getClass().equals(SignPage.class)) {
                page = (SignPage) dataPacket;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four buttons share this activity as their listener and are told apart by identity in
        // onClick.
        btn_right.setOnClickListener(this);
        btnResigned.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right (back) button cancels outright: it hides any connection toast, reports the
        // payment cancelled to the wrapper, then asks AppManager to exit from this activity.
        if (v == btn_right) {
            ConnectReceiver.cancelToast();
            // 通知收款取消
            TddPayExtensionWrapper.getInstance().notifyPaymentCancel(this, _device);
            AppManager.getAppManager().AppExit(this, false);
        } else if (v == btnResigned) {
            signView.clear();
        } else if (v == btnCommit) {
            // An empty pad only shows a warning dialog, and nothing is uploaded.
            if (signView.isEmpty()) {
                NewDialogUtil.showOneBtnDialog(this, "您还未签名或者签名有问题\n请重签", null, "确认", true, true);
            } else {
                // The signature is rotated by -90 degrees, so width and height swap; for example,
                // an 800x400 pad image becomes 400x800. The last argument enables filtering.
                bitmap = signView.getSign();
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);
                // The PNG bytes are taken before the rotated copy is recycled, so the upload uses
                // the byte array, not the bitmap. The unrotated bitmap is kept until a successful
                // upload in uploadHandler.
                byte[] bytes = Bitmap2Bytes(tempBitmap);
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();// 回收图片所占的内存
                    System.gc();// 提醒系统及时回收
                }

                // Without a connection only a toast is shown, and the signature stays on the pad
                // so the user can press commit again.
                if (ConnectionUtil.isConn(this)) {
                    dialog.setCancelable(false);
                    uploadSignImage.startUpload(url, bytes, selfParam, 1009);
                    // If this loading dialog reaches its dismiss listener, the payment is reported
                    // failed and the screen closes.
                    DialogUtil.showLoadingDialog(this, "正在上传您的签名...", new DialogUtil.OnLoadingDialogDismissListener() {

                        @Override
                        public void onDismiss(Dialog dialog) {
                            notifyPaymentFailed();
                            finish();
                        }
                    });

                } else {
                    ToastUtil.showToast(getApplicationContext(), "请检查您的网络");
                }

            }

        } else if (v == btn_left) {
            // The left button is hidden in initUI, but its listener is still registered; it only
            // finishes the activity and sends no payment notification.
            finish();
          
        }
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored by Bitmap.compress; the whole encoded
     * image is returned as a new byte array.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    // 保存签名
    public String saveBiamtImate(Bitmap bitmap1) {
        File file = new File(Environment.getExternalStorageDirectory() + "/myImage/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileUrl = file.getPath() + "/" + _global.GetCurrentAccount() + System.currentTimeMillis() + ".png";
        try {
            FileOutputStream fos = new FileOutputStream(new File(fileUrl));
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    /**
     * Runs for every message it receives, whatever its what value. It first closes the upload
     * dialog and the loading dialog, then branches on arg1, the parsed upload response code.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dialog.dismiss();
            DialogUtil.dismissDialogWithoutLimit();
            // Code 911033 shows the description and clears the pad so the customer can sign again;
            // no payment starts.
            if (msg.arg1 == 911033) {
                toastPlay(disc, ThirdPaySignActivity.this);
                signView.clear();
            } else {
                // Any other code apart from 9000 is shown as an upload failure, and the screen
                // stays open.
                if (msg.arg1 != 9000) {
                    toastPlay("签名上传失败[" + disc + "]", ThirdPaySignActivity.this);
                } else if (isRetrySign) {
                    NewDialogUtil.showOneBtnDialog(ThirdPaySignActivity.this, disc, new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            NewDialogUtil.dismissDialog();
                            notifyPaymentFailed();
                            finish();
                        }
                    }, "确认", true, false);
                } else {
                    // The original signature bitmap is no longer needed once the server has
                    // accepted the upload.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();// 回收图片所占的内存
                        bitmap = null;
                        System.gc();// 提醒系统及时回收
                    }
                    toastPlay("签名上传成功，开始请求支付", ThirdPaySignActivity.this);
                    // 调用收单接口
                    if ((_payType == 1022) || (_payType == 1023) || (_payType == 1065)) {
                        ConnectionUtil.RequestNetInterface(ThirdPaySignActivity.this, new LakalaPayRunnable());
                    }

                    if ((_payType == 1050) || (_payType == 1051) || (_payType == 1066) || (_payType == 1068)
                            || (_payType == 1149) || (_payType == 1201) || (_payType == 1116) || (_payType == 1090)
                            || (_payType == 1120) || (_payType == 1138)) {
                        ConnectionUtil.RequestNetInterface(ThirdPaySignActivity.this, new ChinaPayRunnable());
                    }
                }
            }
        }
    };

    private int _termType;
    private int _payType, _realPay, _amount;
    private String _phone = "0", _bankNo = "0";
    private String _CPOrdId;
    private byte[] _byTrackData;
    /**
     * Tells SignatureHandler case 2 which screen to open. The runnables set 0 at start, 1001 after
     * the pay call, and 1004 just before posting success.
     */
    private int handleType;
    private String _lakalaOrdId;
    private String _maxOrdId;
    private String _remark, _strMember, _strSMember;
    /**
     * Built by a runnable on its worker thread and read by SignatureHandler case 2 after the
     * what=2 message arrives.
     */
    private POSListPage posListPage;
    private LakalConsumTrade lakalConsumTrade;
    private PayBill payBill;
    private boolean _splitPay;
    private boolean isRetrySign = false;
    /**
     * Upload parameter built in initData; it stays null for pay types that initData does not list.
     */
    private String selfParam;

    /**
     * Payment for pay types 1022, 1023 and 1065, keyed on _lakalaOrdId. In split mode it pays each
     * server-supplied sub-amount in turn; otherwise it makes one IC or magnetic payment. It ends
     * by posting -3, 3 or 2 to SignatureHandler.
     */
    private class LakalaPayRunnable implements Runnable {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            // 连接接口服务器动画
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);

            String handlerObjString = "";
            // Reset so that the handler cannot see a value from an earlier run while this one is
            // in progress.
            handleType = 0;

            // nRet -1 and retType 2 both count as failure at the end, so the result is an error
            // unless a pay call overwrites them; for example, a split count of 0 skips the loop
            // and leaves both values unchanged.
            int nRet = -1;
            int retType = 2;
            String errInfo = null;

            String tipMsg = "";
            int nCheckSign = 0; // 0:请求2.0.4签名服务器签名，1:收银机本地验签
            int nCountSplite = 0;
            int nCountSuccess = 0;
            int nAmountSuccess = 0;

            RefLakalaPay refLakalaPay = new RefLakalaPay();
            RefIccPay refIccPay = new RefIccPay();
            // In split mode the main server is connected first, because the sub-amount count and
            // values are read from _networkJni after that connection.
            if (_splitPay) {
                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "正在进行支付,请稍候...";
                handlerMsg.what = 4;
                _handler.sendMessage(handlerMsg);
                TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
                        ThirdPaySignActivity.this, _networkJni, _global);
                connectServerUtils.connectMainServer();

                nCountSplite = _networkJni.getSplitAmountArrayCount();
                for (int i = 0; i < nCountSplite; i++) {
                    // 拆分支付
                    String tempLakalaOrderId = "";
                    // Progress text for the current part; for example, i=0 with 3 parts gives
                    // "已完成:0/分拆总笔数:3".
                    tipMsg = String.format(SPLIT_REAL_HINT, i, nCountSplite);
                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = tipMsg;
                    handlerMsg.what = 4;
                    _handler.sendMessage(handlerMsg);
                    int nOrderAmount = _networkJni.getSplitAmount(i);
                    // Only the first part reuses the order id from the previous screen. Each later
                    // part asks the server for a new order id for its own amount, with the remark
                    // sent as hex of its GBK bytes ("无" when empty). A failed request ends the
                    // loop with nRet non-zero. After a new id is obtained the thread pauses 10
                    // seconds before paying, and an interrupt is only printed.
                    if (i > 0) {
                        RefBuildLakalaOrdId refBuildLakalaOrdId = new RefBuildLakalaOrdId();
                        String remarkStr = "";
                        if (!TextUtils.isEmpty(_remark)) {
                            remarkStr = _remark;
                        } else {
                            remarkStr = "无";
                        }
                        String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
                        nRet = _networkJni.buildLakalaOrdId(_global.GetCurrentAccount(), _global.GetCurrentAccount(),
                                _devTermId, _termType, nOrderAmount, _payType, _realPay, remarkStrCode,
                                refBuildLakalaOrdId);
                        if (nRet != 0) {
                            break;
                        }
                        tempLakalaOrderId = refBuildLakalaOrdId.GetOrdId();
                        try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                    } else {
                        // 使用首次获取到的LakalaOrdId支付
                        tempLakalaOrderId = _lakalaOrdId;
                    }

                    // 取参数
                    if (_device.getIccComplete()) {
                        byte[] dataIccSN = _device.getIccSN();
                        byte[] dataIcc55Region = _device.getIcc55Region();
                        int nIccTrack2Len2 = _device.getIccTrack2Len();
                        // 请求服务, 响应数据保存到refIccPay
                        nRet = _networkJni.iccPay(_global.GetCurrentAccount(), _devTermId, _termType, tempLakalaOrderId,
                                _payType, _realPay, nCheckSign, _byTrackData, _byTrackData.length, nIccTrack2Len2,
                                dataIcc55Region, dataIccSN, refIccPay);
                    } else {
                        nRet = _networkJni.lakalaPay(_global.GetCurrentAccount(), _devTermId, _termType,
                                tempLakalaOrderId, _payType, _realPay, _byTrackData, _byTrackData.length, nCheckSign,
                                refLakalaPay);
                    }

                    // The result is read from whichever response object the branch above filled. A
                    // failure decodes the hex GBK error text and stops the loop. A success records
                    // this part's order id in _lakalaOrdId, so the final POSListPage carries the
                    // last paid order.
                    retType = _device.getIccComplete() ? refIccPay.GetRetType() : refLakalaPay.GetRetType();
                    if ((nRet != 0) || (retType == 2)) {
                        byte[] byErrInfo = StringUtil.hexStringToBytes(_device.getIccComplete() ? refIccPay.GetErrInfo() : refLakalaPay.GetErrInfo());
                        errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                        break;
                    } else {
                        _lakalaOrdId = tempLakalaOrderId;
                    }
                    // Only parts that reach this point are counted, so a break leaves the totals
                    // at the parts paid so far.
                    nAmountSuccess += nOrderAmount;
                    nCountSuccess++;
                }
                // Partial success means at least one part, but not all, was paid. nRet is reset to
                // 0 so the outcome below then depends on retType from the last call. The total is
                // in hundredths; for example, 12345 formats as "123.45".
                if ((nCountSuccess > 0) && (nCountSuccess < nCountSplite)) {
                    nRet = 0;
                    float fMoney = nAmountSuccess / 100.0F;
                    String message = String.format(SPLIT_PART_SUCCESS,
                            String.format("%.2f", fMoney));
                }
            } else {
                // arg1 45 makes SignatureHandler case 4 show the clock dialog with a timer
                // callback, instead of the plain loading dialog that the split path shows with
                // arg1 0.
                handlerMsg = _handler.obtainMessage();
                handlerMsg.obj = "正在进行支付,请稍候...";
                handlerMsg.arg1 = 45;
                handlerMsg.what = 4;
                _handler.sendMessage(handlerMsg);
                if (_device.getIccComplete()) {
                    byte[] dataIccSN = _device.getIccSN();
                    byte[] dataIcc55Region = _device.getIcc55Region();
                    int nIccTrack2Len2 = _device.getIccTrack2Len();
                    // 请求服务, 响应数据保存到refIccPay
                    nRet = _networkJni.iccPay(_global.GetCurrentAccount(), _devTermId, _termType, _lakalaOrdId,
                            _payType, _realPay, nCheckSign, _byTrackData, _byTrackData.length, nIccTrack2Len2,
                            dataIcc55Region, dataIccSN, refIccPay);
                    retType = refIccPay.GetRetType();
                    // The chip completion step runs only after the server has approved iccPay.
                    if ((nRet == 0) && (retType != 2)) {
                        // 只有成功后，才进入后序的交易-IC卡套餐
                        // 处理 IC
                        int sign = 1001;
                        // The server's field 55, 39 and 38 data is passed back to the card kernel,
                        // which then fills the ICC_REMARKS read just after.
                        _device.deviceEmvOnlineProcTrans(refIccPay.Get55Region(), refIccPay.Get39Region(),
                                refIccPay.Get38Region());
                        ICC_REMARKS iccRemarks = new ICC_REMARKS();
                        _device.getIccRemarks(iccRemarks);
                        RefIccComplete refIccComplete = new RefIccComplete();
                        String hexAPPNAME = "";
                        try {
                            // The application name is sent as hex of its GBK bytes, or as an empty
                            // string when the card reports none.
                            if (!TextUtils.isEmpty(iccRemarks.getAPPNAME()))
                                hexAPPNAME = ByteUtil.bytesToHexString(iccRemarks.getAPPNAME().getBytes("gbk"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        nRet = _networkJni.iccComplete(_global.GetCurrentAccount(), refIccPay.GetNewOrdId(), sign,
                                iccRemarks.getAID(), hexAPPNAME, iccRemarks.getTSI(), iccRemarks.getUN(),
                                iccRemarks.getIAD(), iccRemarks.getTC(), iccRemarks.getPanSN(), iccRemarks.getAIP(),
                                iccRemarks.getATC(), iccRemarks.getCAPABILITY(), refIccComplete);

                        retType = refIccPay.GetRetType();
                        // 得到响应信息
                        String newOrdId = refIccPay.GetNewOrdId();
                        String panString = refIccPay.GetPAN();
                        String cardMoney = refIccPay.GetCardMoney();

                        byte[] byErrInfo = StringUtil.hexStringToBytes(refIccPay.GetErrInfo());
                        errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                        
                        // Forcing success here means the iccComplete result cannot turn an
                        // approved payment into a failure.
                        nRet = 0;
                        retType = 1;
                    } else {
                        byte[] byErrInfo = StringUtil.hexStringToBytes(refIccPay.GetErrInfo());
                        errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                    }
                } else {

                    // 不接触IC卡
                    nRet = _networkJni.lakalaPay(_global.GetCurrentAccount(), _devTermId, _termType, _lakalaOrdId,
                            _payType, _realPay, _byTrackData, _byTrackData.length, nCheckSign, refLakalaPay);
                    retType = refLakalaPay.GetRetType();
                    // 得到响应信息
                    String newOrdId = refLakalaPay.GetNewOrdId();
                    String panString = refLakalaPay.GetPAN();
                    String cardMoney = refLakalaPay.GetCardMoney();
                    byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
                    errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                }
            }
            handleType = 1001;
            // -3 is handled apart from other errors: case -3 in SignatureHandler sends the user to
            // login instead of showing a message.
            if (-3 == nRet) {
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            } else if (nRet != 0 || retType == 2) {
                // Positive codes are negated before the description lookup; for example, 5 becomes
                // -5. When retType is 2 the server's own error text replaces that description.
                if (nRet > 0) {
                    nRet = 0 - nRet;
                }
                handlerObjString = _global.GetErrorDescriptionForErrCode(ThirdPaySignActivity.this, "请求支付", nRet);
                if (retType == 2) {
                    // 收银机请求支付接口成功但业务失败
                    handlerObjString = errInfo;
                }
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 3;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
                return;
            }

            // 页面跳转设置
            handleType = 1004;
            posListPage = new POSListPage();
            posListPage.setMemberNo(_strSMember);
            posListPage.setStrOrdID(_lakalaOrdId);
            posListPage.setConsumType(_payType);
            posListPage.setStrBillType(1001);
            handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 2;
            handlerMsg.obj = _global.GetIsMemcht();
            handlerMsg.arg1 = 1;
            _handler.sendMessage(handlerMsg);
        }
    }

    /**
     * Holds the worker thread of the latest ChinaPayRunnable run, set at the start of run.
     */
    private Thread mChinaPayThread;
    /**
     * Set to true by the clock dialog's timeout callback on the main thread; ChinaPayRunnable
     * checks it just before posting success.
     */
    private boolean mNeedCancel = false;

    /**
     * Reports the failure to the extension wrapper; callers finish the activity themselves
     * afterwards.
     */
    private void notifyPaymentFailed() {
        TddPayExtensionWrapper.getInstance().notifyPaymentFailed(this, _device);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs before the cancel is reported.
        super.onBackPressed();
        TddPayExtensionWrapper.getInstance().notifyPaymentCancel(this, _device);
    }

    /**
     * 请求ChinaPay支付接口
     */
    private class ChinaPayRunnable implements Runnable {
        @Override
        public void run() {
            mChinaPayThread = Thread.currentThread();
            Message handlerMsg;
            String handlerObjString = "";
            // 1 连接接口服务器动画
            handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在连接服务器,请稍候...";
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);
            // 用于区分跳转到哪个页面
            handleType = 0;

            int nRet;
            int retType = 2;
            String errInfo = null;

            RefChinaPay refChinaPay = new RefChinaPay();
            RefIccCreditPay refIccCreditPay = new RefIccCreditPay();

            // arg1 45 selects the clock dialog in case 4. Its timeout sets mNeedCancel and closes
            // the screen while this thread may still be waiting on the network.
            handlerMsg = _handler.obtainMessage();
            handlerMsg.obj = "正在进行支付,请稍候...";
            handlerMsg.arg1 = 45;
            handlerMsg.what = 4;
            _handler.sendMessage(handlerMsg);
            // 连接服务器
            TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
                    ThirdPaySignActivity.this, _networkJni, _global);
            connectServerUtils.connectMainServer();
            String iccComplatePrefix = "call iccComplete() error code: ";
            // The IC path sends the full amount, _maxOrdId and _CPOrdId with the chip data; the
            // magnetic path below also sends both member numbers, the phone number and the card
            // number.
            if (_device.getIccComplete()) {
                // IC卡支付
                byte[] dataIccSN = _device.getIccSN();
                byte[] dataIcc55Region = _device.getIcc55Region();
                int nIccTrack2Len2 = _device.getIccTrack2Len();
                // 请求服务, 响应数据保存到refIccCreditPay
                nRet = _networkJni.iccCreditPay(_global.GetCurrentAccount(),
                        _global.GetCurrentAccount(), _devTermId, _termType,
                        _amount, _payType, _realPay, _byTrackData,
                        _byTrackData.length, nIccTrack2Len2, dataIcc55Region,
                        dataIccSN, _maxOrdId, _CPOrdId, refIccCreditPay);
                retType = refIccCreditPay.GetRetType();
                if ((nRet != 0) || (retType == 2)) {
                    // 计算错误码
                    if (-2109 == nRet) {
                        nRet = nRet * 100;
                    }
                    if (nRet > 0) {
                        nRet = 0 - nRet;
                    }
                    LogHelper.i("call iccCreditPay() error code: " + nRet);
                    handlerObjString = _global.GetErrorDescriptionForErrCode(
                            ThirdPaySignActivity.this, "请求支付", nRet);
                    // A business failure keeps the decoded server text in errInfo, which the final
                    // check uses instead of the looked-up description.
                    if (retType == 2) {
                        // 收银机请求支付接口成功但业务失败
                        byte[] byErrInfo = StringUtil
                                .hexStringToBytes(refIccCreditPay.GetErrInfo());
                        errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                    }
                } else {

                    // 认证后 进行54域处理
                    int sign = 1001;
                    // As in the other runnable, the approved response's field 55, 39 and 38 data
                    // goes back to the card kernel before the completion data is read.
                    _device.deviceEmvOnlineProcTrans(
                            refIccCreditPay.Get55Region(),
                            refIccCreditPay.Get39Region(),
                            refIccCreditPay.Get38Region());

                    ICC_REMARKS iccRemarks = new ICC_REMARKS();
                    _device.getIccRemarks(iccRemarks);
                    RefIccComplete refIccComplete = new RefIccComplete();
                    String hexAPPNAME = "";
                    try {
                        if (!TextUtils.isEmpty(iccRemarks.getAPPNAME()))
                            hexAPPNAME = ByteUtil
                                    .bytesToHexString(iccRemarks.getAPPNAME()
                                            .getBytes("gbk"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String newOrdId = refIccCreditPay.GetNewOrdId();
                    String panString = refIccCreditPay.GetPAN();
                    String cardMoney = refIccCreditPay.GetCardMoney();
                    // 进行54域交易处理
                    nRet = _networkJni.iccComplete(
                            _global.GetCurrentAccount(),
                            refIccCreditPay.GetNewOrdId(), sign,
                            iccRemarks.getAID(), hexAPPNAME,
                            iccRemarks.getTSI(), iccRemarks.getUN(),
                            iccRemarks.getIAD(), iccRemarks.getTC(),
                            iccRemarks.getPanSN(), iccRemarks.getAIP(),
                            iccRemarks.getATC(), iccRemarks.getCAPABILITY(),
                            refIccComplete);

                    retType = refIccComplete.GetRetType();
                    // 54域处理结果不影响支付结果
                    nRet = 0;
                    retType = 1;
                    //计算错误码
                    if (-2109 == nRet) {
                        nRet = nRet * 100;
                    }
                    if (nRet > 0) {
                        nRet = 0;
                    }

                    /*
                     * 错误处理
                     */
                    if (nRet != 0 || retType == 2) {
                        LogHelper.i(iccComplatePrefix + nRet);
                        handlerObjString = _global.GetErrorDescriptionForErrCode(
                                ThirdPaySignActivity.this, "请求支付", nRet);
                        if (retType == 2) {
                            // 收银机请求支付接口成功但业务失败
                            byte[] byErrInfo = StringUtil
                                    .hexStringToBytes(refIccComplete
                                            .GetErrInfo());
                            errInfo = StringUtil.setBytesToString(byErrInfo,
                                    "gbk");
                        }
                    }
                }
            } else {
                // 不接触IC卡
                nRet = _networkJni.chinaPay(_strMember, _strSMember, _devTermId,
                        _termType, _amount, _payType, _realPay, _byTrackData,
                        _byTrackData.length, _maxOrdId, _CPOrdId, _phone
                                + "", _bankNo + "", refChinaPay);
                retType = refChinaPay.GetRetType();

                // Same code mapping as the IC branch: -2109 is scaled, then positive values are
                // negated.
                if ((nRet != 0) || (retType == 2)) {
                    // 计算错误码
                    if (-2109 == nRet) {
                        nRet = nRet * 100;
                    }
                    if (nRet > 0) {
                        nRet = 0 - nRet;
                    }

                    LogHelper.i("call chinaPay() error code: " + nRet);
                    handlerObjString = _global.GetErrorDescriptionForErrCode(
                            ThirdPaySignActivity.this, "请求支付", nRet);
                    if (retType == 2) {
                        // 收银机请求支付接口成功但业务失败
                        byte[] byErrInfo = StringUtil
                                .hexStringToBytes(refChinaPay.GetErrInfo());
                        errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
                    }
                }
            }

            // 根据收银机响应码控制业务流程
            if (-3 == nRet) {
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = -3;
                _handler.sendMessage(handlerMsg);
            } else if (nRet != 0 || retType == 2) {
                // The server's business error text replaces the looked-up description shown in the
                // case 3 dialog.
                if (retType == 2) {
                    // 收银机请求支付接口成功但业务失败
                    handlerObjString = errInfo;
                }
                //跳转失败页面
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 3;
                handlerMsg.obj = handlerObjString;
                _handler.sendMessage(handlerMsg);
                return;
            }
            // When the clock dialog has already timed out, the screen has finished, so no success
            // message is posted and no next screen opens.
            if (mNeedCancel) {
                if (Constant.DEBUG_MODEL){
                    System.out.println("only Test Ver can see:ThirdPaySignActivity:通过标记停止支付线程");
                }
            } else {
                // 页面跳转设置
                handleType = 1004;
                // Same success page as the other runnable, but keyed on _maxOrdId with bill type
                // 1002; arg1 stays 0 from obtainMessage.
                posListPage = new POSListPage();
                posListPage.setMemberNo(_strSMember);
                posListPage.setStrOrdID(_maxOrdId);
                posListPage.setConsumType(_payType);
                posListPage.setStrBillType(1002);
                handlerMsg = _handler.obtainMessage();
                handlerMsg.what = 2;
                handlerMsg.obj = _global.GetIsMemcht();
                _handler.sendMessage(handlerMsg);
            }
        }
    }

    /**
     * 签名处理
     */
    private SignatureHandler _handler;

    @SuppressLint("HandlerLeak")
    private class SignatureHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            // Any previous loading dialog is closed before the connecting animation is shown, so
            // only one is on screen.
            case 1:
                // 1 显示连接服务器的动画
                DialogUtil.dismissDialogWithoutLimit();
                DialogUtil.showLoadingDialogWithTextDown(ThirdPaySignActivity.this, msg.obj.toString());
                break;
            // msg.obj must be a Boolean, as both runnables send GetIsMemcht(). Both also set
            // handleType to 1004 first, so the sales-slip screen is opened with the order page and
            // an InterData marker, after which this screen closes.
            case 2:
                // 2 显示成功返回
                InterData interData = new InterData();
                interData.setActivityType("SignatureActivity");
                boolean isMemcht = (Boolean) msg.obj;
                if (isMemcht || handleType == 1004) {
                    posListPage.setRespBak(_remark);
                    startToNextActivity(ThirdPaySalesSlipActivity.class, new DataPacket[] {
                            posListPage, interData });
                } else if (handleType == 1003) {
                    page.setTypePay(-1);
                    page.setPayType(getResources().getString(R.string.credit_card_payment));
                    startToNextActivity(Paymentresults_Activity.class, new DataPacket[] { page });
                }
                
                DialogUtil.dismissDialog();
                finish();
                break;
            // The dialog's button reports failure and closes the screen; for the two
            // server-connection messages tested here no dialog is shown, and the screen stays
            // open.
            case 3:
                // 3 错误返回
                DialogUtil.dismissDialog();
                if(!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())){
                    NewDialogUtil.showOneBtnDialog(ThirdPaySignActivity.this, msg.obj.toString(),
                            new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    NewDialogUtil.dismissDialog();
                                    notifyPaymentFailed();
                                    finish();
                                }
                            }, "我知道了", true, false);
                }
                break;
            // Closes the loading dialog and hands navigation to IccErrorHandler, which opens the
            // login screen.
            case -3:
                // -3 错误返回代码
                DialogUtil.dismissDialog();
                IccErrorHandler iccErrorHandler = new IccErrorHandler();
                iccErrorHandler.goToLoginActivity(ThirdPaySignActivity.this);
                break;
            // Non-zero arg1 is passed as the clock dialog's timer value. When the timer stops, the
            // payment is reported failed, the screen finishes, and mNeedCancel tells
            // ChinaPayRunnable to drop its success message. Zero gives a plain loading dialog.
            case 4:
                // 4 显示支付中的动画
                DialogUtil.dismissDialogWithoutLimit();
                /*支持倒计时弹框 1.需要进度条时间控制2,需要进行监听*/
                if (msg.arg1 != 0) {
                    DialogUtil.showClockLoadingDialogWithCallBack(
                            ThirdPaySignActivity.this, msg.obj.toString(), null,
                            msg.arg1,
                            new ClockLoadingDialog.OnTimerStopListener() {
                                @Override
                                public void onTimerStop() {
                                    toastPlay("支付异常，请重新尝试",
                                            ThirdPaySignActivity.this);
                                    notifyPaymentFailed();
                                    finish();
                                    mNeedCancel = true;
                                }
                            });
                } else {
                    DialogUtil.showLoadingDialogWithTextDown(
                            ThirdPaySignActivity.this,
                            msg.obj.toString(), "");
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * The first %d is the index of the current part and the second is the total number of parts.
     */
    private final static String SPLIT_REAL_HINT = "已完成:%d/分拆总笔数:%d";
    /**
     * %s receives the paid total already formatted with two decimals.
     */
    private final static String SPLIT_PART_SUCCESS = "您当前进行的分拆支付, 仅完成其中的一部分(成功支付￥%s), 详情请通过查询\"订单管理\".";
}
