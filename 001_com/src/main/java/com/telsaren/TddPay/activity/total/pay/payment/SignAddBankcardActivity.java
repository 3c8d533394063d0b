/*
 * Captures a handwritten signature, uploads it as a rotated PNG, and on success submits the
 * pending bank card details with the uploaded image name added. The AddBankInfo from the previous
 * screen must arrive through receiveDataFromPrevious before a commit, because both uploadHandler
 * and requestAddBankAuditCard read it. A commit click passes the checks in onClick and starts the
 * upload through UploadFileLayout. Its callback posts the parsed response code to uploadHandler,
 * where code 9000 calls requestAddBankAuditCard. That request, on code 551001, closes the earlier
 * add-card screens and opens the certification screen or the result screen, chosen by the bean's
 * marker.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.SignView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 签名添加银行卡页面
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class SignAddBankcardActivity extends BaseActivity {
    private SignView signView;
    private Button btnResigned, btnCommit;// 清除
    // Signature bitmap taken at commit time, kept so the 9000 branch of uploadHandler can recycle
    // it.
    private Bitmap bitmap;
    /**
     * 跳转银行卡认证页面
     */
    public static final String MARK_FROM_CERTIFICATION = "1003";
    // Only MARK_FROM_CERTIFICATION is compared in this class; any other marker, these two
    // included, takes the result-screen branch in requestAddBankAuditCard.
    public static final String MARK_FROM_MONEY_RECEIPT = "1002";
    public static final String MARK_FROM_RECEIVE_BANKCARD_LIST = "1004";
    private AddBankInfo mAddBankInfo;
    private UploadFileLayout uploadSignImage;
    private Context mContext;
    // File name returned by the upload callback, appended to bankCardAuthImg on success.
    private String signPhotoName;
    // Prefix read from the incoming AddBankInfo; on success the bean's field becomes this prefix
    // plus signPhotoName, e.g. "img/" and "a.png" give "img/a.png".
    private String bankCardAuthImg;
    Dialog dialog;
    // Text for the last response code, set in the upload callback before the message is sent, then
    // shown by uploadHandler.
    String disc;
    String url = URL.getUpload();
    private Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dialog.dismiss();
            DialogUtil.dismissDialogWithoutLimit();
            // 911033 shows the text and clears the pad so the user signs again; 9000 is the
            // success path; any other code shows the failure text with the message in brackets.
            if (msg.arg1 == 911033) {
                toastPlay(disc, SignAddBankcardActivity.this);
                signView.clear();
            } else if (msg.arg1 == 9000) {
                // 防止内存溢出回收bitmap
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                }
                String bankCardAuthImgNow = bankCardAuthImg + signPhotoName;
                mAddBankInfo.setBankCardAuthImg(bankCardAuthImgNow);
                requestAddBankAuditCard();// 上传成功后提交添加银行卡信息
            } else {
                toastPlay("签名上传失败[" + disc + "]", SignAddBankcardActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCloseDialogTip(false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_add_bankcard_sign);
        setTopVisable(View.VISIBLE);
        setTopText("签名");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.a_paym_signt_question_icon);
        signView = (SignView) findViewById(R.id.add_bankcard_signview);
        btnResigned = (Button) findViewById(R.id.add_bankcard_btn_clear);
        btnCommit = (Button) findViewById(R.id.add_bankcard_btn_commit);
        // Dialog holding the upload layout; uploadHandler dismisses it on every response code.
        dialog = new Dialog(this, R.style.testdialog);
        uploadSignImage = new UploadFileLayout(this, new UploadFileOnCompletion() {

            @Override
            public void OnCompletionResult(String respCode, String respInfo, String imageString) {
                disc = ErrorCodeManager.escapeCode(respCode);
                Message msg = uploadHandler.obtainMessage();
                // respCode must be a numeric string, since Integer.parseInt throws
                // NumberFormatException otherwise; the handler branches on this int.
                msg.arg1 = Integer.parseInt(respCode);
                uploadHandler.sendMessage(msg);
                signPhotoName = imageString;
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
        super.initData();
        mContext = this;
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Picks the AddBankInfo by exact class match, so a subclass instance is not taken, and if
        // several match the last one wins; one must be present because the upload handler and the
        // request dereference mAddBankInfo.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(AddBankInfo.class)) {
                mAddBankInfo = (AddBankInfo) dataPacket;
                bankCardAuthImg = mAddBankInfo.getBankCardAuthImg();
            }
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        btnResigned.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    //控制点击操作,防止二次点击
    private long curTime;

    // Returns true only when at least 3000 ms have passed since the previous call. curTime starts
    // at 0, so the first click passes; every call, accepted or not, resets curTime, so taps at 0
    // s, 2 s and 4 s reject both later taps, each coming 2 s after the one before.
    private boolean checkClick() {
        boolean isOver;
        if (-1L != curTime) {
            long now = System.currentTimeMillis();
            if (3000L > (now - curTime)) {
                curTime = now;
                isOver = false;
            } else {
                curTime = now;
                isOver = true;
            }
        } else {
            curTime = System.currentTimeMillis();
            isOver = true;
        }
        return isOver;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {// 问号
            startToNextActivity(Sign_Help_Activity.class);
        } else if (v == btnResigned) {// 清除
            signView.clear();
        } else if (v == btnCommit) {// 提交
            if (checkClick()) {
                // The empty-signature check runs before the network check, so an unsigned pad
                // never reaches the upload.
                if (signView.isEmpty()) {
                    NewDialogUtil.showOneBtnDialog(this, "您还未签名或者签名有问题\n请重签", null, "确认", true, true);
                    return;
                }
                if (!netConnect) {
                    ToastUtil.Show(getResources().getString(R.string.no_conn), this);
                    return;
                }
                // 签名图片旋转270度
                bitmap = signView.getSign();
                Matrix matrix = new Matrix();
                // Rotating by -90° matches the 270° in the comment above; createBitmap returns a
                // copy whose width and height are swapped.
                matrix.setRotate(-90f);
                Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Bytes are taken before the rotated copy is recycled; the unrotated bitmap stays
                // alive until the success branch of uploadHandler.
                final byte[] bytes = Bitmap2Bytes(tempBitmap);
                // 防止内存溢出回收bitmap
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                    System.gc();
                }
                dialog.setCancelable(false);
                String memberNo = UserManager.getUser().getCurrentAccount();
                // Joins the member number, "4" and "1033" with '&', e.g. member "M01" gives
                // "M01&4&1033".
                String selfParam = MessageFormat.format("{0}&{1}&1033", memberNo, "4");
                // The result comes back through OnCompletionResult above, not from this call.
                uploadSignImage.startUpload(url, bytes, selfParam, 1033);
                DialogUtil.showLoadingDialog(this, "正在上传您的签名...");
            }
        } else if (v == btn_left) {
            this.finish();
        }
    }


    public void requestAddBankAuditCard() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int code, String msg, String sinfo) throws Exception {
                // 551001 is treated as success: the add-card screens are closed before the next
                // screen starts, and this screen finishes in both branches.
                if (551001 == code) {
                    if (MARK_FROM_CERTIFICATION.equals(mAddBankInfo.getMarker())) {
                        AppManager.getAppManager().finishActivity(CertificationActivity.class);
                        AppManager.getAppManager().finishActivity(ReceiveAddBankCardFirstStepActivity.class);
                        AppManager.getAppManager().finishActivity(ReceiveAddBankCardSecondStepActivity.class);
                        startToNextActivity(CertificationActivity.class);
                    } else {
                        AppManager.getAppManager().finishActivity(ReceiveAddBankCardFirstStepActivity.class);
                        AppManager.getAppManager().finishActivity(ReceiveAddBankCardSecondStepActivity.class);
                        startToNextActivity(ReceiveAddBankCardResultActivity.class, new DataPacket[]{mAddBankInfo});
                    }
                    finish();
                } else {
                    // Other codes are logged and the server message is shown; the screen stays
                    // open so the user can commit again.
                    LogManager.uploadLogInfo("addBankAuditCard", "addBankAuditCard", String.valueOf(code), msg);
                    ToastUtil.ShowCenter(msg, mContext);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                String currName = "shopMall070AuditCard";
                // Both arrays hold nine names that line up by index and differ only at index 1,
                // userName against cardHolderName; the bean is passed as the fourth element
                // alongside them.
                String[] currParam = new String[]{"cardType", "userName", "bankCard", "bankName", "accBankPro", "accBankCity", "openBankName", "acctRecCode", "bankCardAuthImg",};
                String[] depParam = new String[]{"cardType", "cardHolderName", "bankCard", "bankName", "accBankPro", "accBankCity", "openBankName", "acctRecCode", "bankCardAuthImg"};
                return new Object[]{currName, currParam, depParam, mAddBankInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;// 返回true是加密，返回false则不加密
            }

            @Override
            public String method() {
                return "addBankAuditCard";
            }

            @Override
            public void failured(String msgCode) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        };
        request.startWebServerToHttp();
    }

    // PNG is lossless, so the quality value 100 has no effect on the output.
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    // 把bitmap保存为文件，返回文件路径
    public String saveBiamtImate(Bitmap bitmap1) {

        // Writes into a myImage folder on external storage, named by the current account number
        // followed by the current millis and ".png". The path is returned even when writing fails,
        // because exceptions are only printed.
        File file = new File(Environment.getExternalStorageDirectory() + "/myImage/");
        // 判断文件夹是否存在
        if (!file.exists()) {
            // 不存在就创建一个文件夹
            file.mkdirs();
        }
        // 文件名称
        String fileUrl = file.getPath() + "/" + UserManager.getUser().getCurrentAccount() + System.currentTimeMillis() + ".png";
        try {
            // 写到SD卡上
            FileOutputStream fos = new FileOutputStream(new File(fileUrl));
            // 保存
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
