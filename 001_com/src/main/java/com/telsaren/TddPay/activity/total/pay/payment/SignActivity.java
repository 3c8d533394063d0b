/*
 * Collects a handwritten signature for a card payment, uploads it, and then runs the payment
 * through native network calls. A SignPage from the previous screen supplies the amounts, order
 * ids, pay type, terminal and card data, which initData copies into fields. Pressing commit
 * rotates the signature, encodes it as PNG and hands it to an UploadFileLayout. Its completion
 * callback posts to uploadHandler, which on success starts LakalaPayRunnable or ChinaPayRunnable
 * depending on the pay type. Those runnables report progress and results only as messages to
 * SignatureHandler, which shows dialogs and opens the receipt, results, login or help screen.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.POSListPage;
import com.telsaren.TddPay.bean.PayBill;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccComplete;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccPay;
import com.telsaren.TddPay.nativeJNI.network.RefLakalaPay;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.SignView;
import com.telsaren.TddPay.view.pay.PosConfirmMoneyPopupWindow;
import com.braviza.emvkernel.ICC_REMARKS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * State is shared between the payment runnables and SignatureHandler. A runnable writes
 * handleType, orderId, billType, posListPage and _lakalaOrdId before it posts its result message,
 * and the handler reads those fields when it handles that message.
 */
@SuppressLint({
                "HandlerLeak", "DefaultLocale"
})
public class SignActivity extends BaseActivity
{

  private Button btnResigned, btnCommit;
  private SignView signView;
  // Created in initData. Every payment runnable posts to it, so no runnable may start before
  // initData has run.
  private SignatureHandler _handler;
  // The unrotated signature taken at commit. uploadHandler recycles it only after a successful
  // upload that is not a retry.
  private Bitmap bitmap;
  // Set by receiveDataFromPrevious. initUI, initData and onWindowFocusChanged all dereference it,
  // so it must be delivered before they run.
  private SignPage page;
  private RelativeLayout rl_pay_sign_root;
  // "1001" after a LakalaPayRunnable success and "1002" after a ChinaPayRunnable success. It
  // becomes rechargeType on the receipt.
  private String billType;
  private RecordPreferences mPreferences;
  private PosConfirmMoneyPopupWindow popupWindow;
  private PayBill payBill;
  private POSListPage posListPage;
  private String orderId;
  private LakalConsumTrade lakalConsumTrade;
  // 0 while a runnable is working, 1001 once LakalaPayRunnable has a result, and 1004 after a
  // success on either route. SignatureHandler case 2 branches on this value.
  private int handleType;
  private String _CPOrdId;
  private int _amount;
  private byte[] _byTrackData;
  // Order id for pay types 1022, 1023 and 1065. During split payment it is overwritten with the id
  // of each part that succeeds, so it ends as the last successful part.
  private String _lakalaOrdId;
  // Order id for the ChinaPayRunnable pay types; it is also the order id shown on the receipt
  // after that route succeeds.
  private String _maxOrdId;
  private int _payType;
  private int _realPay;
  private String _remark;
  private boolean _splitPay;
  private String _strMember;
  private String _strSMember;
  private int _termType;
  // Extra parameter sent with the signature upload, in the form account&order&type. It stays null
  // when none of the branches in initData match.
  private String selfParam;
  private String _phone = "0";
  private String _bankNo = "0";
  // When true, a successful upload only shows the server text and closes the screen; no payment is
  // started.
  private boolean isRetrySign = false;
  // Cleared once the discount popup has been shown, so the popup is not shown again on later focus
  // changes.
  private boolean isNeedShow = true;
  public static final String TAG = "SignActivity";

  // Progress text for split payment. It is filled with the 0-based index of the current part and
  // the part count, so with 3 parts the first part shows 0 of 3.
  private static final String SPLIT_REAL_HINT = "已完成:%d/分拆总笔数:%d";
  // Filled with the total amount already paid as a two-decimal string. For example, 12345 becomes
  // 123.45.
  private static final String SPLIT_PART_SUCCESS = "您当前进行的分拆支付, 仅完成其中的一部分(成功支付￥%s), 详情请通过查询\"订单管理\".";

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setCloseDialogTip(false); // 不启动对话框进行密码提示
  }

  @Override
  protected void initUI()
  {
    super.initUI();
    this.setCenterView(R.layout.activity_total_sign);
    this.setTopVisable(View.VISIBLE);
    this.setTopText("签名");
    this.btn_right.setVisibility(View.VISIBLE);
    this.btn_right.setBackgroundResource(R.drawable.a_paym_signt_question_icon);
    this.signView = (SignView) this.findViewById(R.id.signview);
    this.btnResigned = (Button) this.findViewById(R.id.btn_clear);
    this.btnCommit = (Button) this.findViewById(R.id.btn_commit);
    this.rl_pay_sign_root = (RelativeLayout) this.findViewById(R.id.rl_pay_sign_root);
    // Holds the upload layout as its content view. uploadHandler dismisses it when the upload
    // result arrives.
    this.dialog = new Dialog(this, R.style.testdialog);

    this.uploadSignImage = new UploadFileLayout(this, new UploadFileOnCompletion() {

      @Override
      public void OnCompletionResult(String respCode, String respInfo, String imageString)
      {
        // disc is stored before the message is posted, so uploadHandler can read the escaped text
        // when it handles the message.
        disc = ErrorCodeManager.escapeCode(respCode);
        Message msg = uploadHandler.obtainMessage();
        // respCode must be numeric, or Integer.parseInt throws NumberFormatException.
        // uploadHandler compares the value against 911033 and 9000.
        msg.arg1 = Integer.parseInt(respCode);
        uploadHandler.sendMessage(msg);

      }

      @Override
      public void OnClickListener(View v, boolean uploadFlag)
      {
      }
    }, this.getString(R.string.uploading), R.drawable.dialog_bg, Color.TRANSPARENT);

    this.uploadSignImage.setGravity(Gravity.CENTER);
    this.dialog.setContentView(this.uploadSignImage);

    // Built from page, so page must already be set when initUI runs.
    this.popupWindow = new PosConfirmMoneyPopupWindow(this, this.page);

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus)
    {
      // The popup is shown at most once. The flag is cleared only after the popup is shown, so
      // while outDiscount is empty every focus gain checks again.
      if (this.isNeedShow)
      {
        if (!TextUtils.isEmpty(this.page.getOutDiscount()))
        {
          this.popupWindow.showWindow(this.rl_pay_sign_root);

          this.isNeedShow = false;
        }
      }
    }
  }

  @Override
  protected void initData()
  {
    this.mPreferences = RecordPreferences.getInstance(this);
    if (this._device == null)
    {
      this._device = DeviceSingleton.getInstance();
    }
    this._handler = new SignatureHandler();
    super.initData();
    this._strMember = this.page.getStrMember();
    this._strSMember = this.page.getStrSMember();

    this._splitPay = this.page.isSplitPay();
    this._termType = this.page.getTermType();
    this._devTermId = this.page.getStrTermId();
    // For device type 3003 only the first 8 characters of the terminal id are kept. A non-empty id
    // shorter than 8 characters would make substring throw StringIndexOutOfBoundsException.
    if ((3003 == this._device.getDeviceType()) && !(TextUtils.isEmpty(this._devTermId)))
    {
      this._devTermId = this._devTermId.substring(0, 8); // 前8位
      LogHelper.e("FIX 3rd:_devTermId:" + this._devTermId);
    }
    this._payType = this.page.getTypePay();
    this._realPay = this.page.getRealPay();
    this._amount = this.page.getAmount();
    this._byTrackData = this.page.getTrackData();
    this._lakalaOrdId = this.page.getStrLakalaOrdId();
    this._maxOrdId = this.page.getStrMaxOrdId();
    this._remark = this.page.getRespBak();

    this._CPOrdId = this.page.getStrCpOrdId();
    // A missing phone or quick-pay card number becomes "0".
    this._phone = this.page.getPhone() == null ? "0" : this.page.getPhone();
    this._bankNo = this.page.getQuickPayCardNo() == null ? "0" : this.page.getQuickPayCardNo();
    this.isRetrySign = this.page.isRetrySign();
    // Checks that the order id for the chosen route is present. An empty id shows a dialog whose
    // button closes the screen. Pay types outside both lists are not checked.
    if ((this._payType == 1022) || (this._payType == 1023) || (this._payType == 1065))
    {

      if (TextUtils.isEmpty(this._lakalaOrdId))
      {
        NewDialogUtil.showOneBtnDialog(SignActivity.this, "订单号为空", new View.OnClickListener() {

          @Override
          public void onClick(View v)
          {
            NewDialogUtil.dismissDialog();
            SignActivity.this.finish();
          }
        }, "我知道了", true);

      }
    }
    else if ((this._payType == 1050) || (this._payType == 1051) || (this._payType == 1066) || (this._payType == 1068)
                    || (this._payType == 1116)
                    || (this._payType == 1090)
                    || (this._payType == 1120)
                    || (this._payType == 1138)
                    || (this._payType == 1211))
    {
      if (TextUtils.isEmpty(this._maxOrdId))
      {
        NewDialogUtil.showOneBtnDialog(SignActivity.this, "订单号为空", new View.OnClickListener() {

          @Override
          public void onClick(View v)
          {
            NewDialogUtil.dismissDialog();
            SignActivity.this.finish();
          }
        }, "我知道了", true);
      }
    }

    // A retry uses the page's own ordId and consumType. A first signing uses the order id of the
    // route and _payType, for example account&ORD1&1050.
    if (this.isRetrySign)
    {
      this.selfParam = UserManager.getUser().getCurrentAccount() + "&" + this.page.getOrdId() + "&" + this.page.getConsumType();
    }
    else
    {
      if ((this._payType == 1022) || (this._payType == 1023) || (this._payType == 1065))
      {
        this.selfParam = UserManager.getUser().getCurrentAccount() + "&" + this._lakalaOrdId + "&" + this._payType;
      }
      if ((this._payType == 1050) || (this._payType == 1051) || (this._payType == 1066) || (this._payType == 1068)
                      || (this._payType == 1149) || (this._payType == 1116) || (this._payType == 1090)
                      || (this._payType == 1120)
                      || (this._payType == 1138)
                      || (this._payType == 1211))
      {
        this.selfParam = UserManager.getUser().getCurrentAccount() + "&" + this._maxOrdId + "&" + this._payType;
      }
    }

  }

  @Override
  protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
  {
    super.receiveDataFromPrevious(dataLists);
    for (DataPacket dataPacket : dataLists)
    {
      // Only an exact SignPage class matches, so subclasses are skipped. If several packets match,
      // the last one wins.
      if (dataPacket.getClass().equals(SignPage.class))
      {
        this.page = (SignPage) dataPacket;
      }
    }
  }

  @Override
  protected void initListener()
  {
    super.initListener();
    // All four buttons are routed to onClick below, which compares the clicked view by identity.
    this.btn_right.setOnClickListener(this);
    this.btnResigned.setOnClickListener(this);
    this.btnCommit.setOnClickListener(this);
    this.btn_left.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    if ((v == this.btn_right))
    {
      this.startToNextActivity(Sign_Help_Activity.class);
    }
    else if ((v == this.btnResigned))
    {
      this.signView.clear();
    }
    else if ((v == this.btnCommit))
    {
      // checkClick runs before the empty-signature check, so even a press that shows the "sign
      // again" dialog starts the 3-second window.
      if (this.checkClick())
      {
        if (this.signView.isEmpty())
        {
          NewDialogUtil.showOneBtnDialog(this, "您还未签名或者签名有问题\n请重签", null, "确认", true, true);
        }
        else
        {
          // Without a network connection only a toast is shown. Nothing is uploaded and curTime
          // has still moved forward.
          if (!this.netConnect)
          {
            ToastUtil.Show(this.getResources().getString(R.string.no_conn), this);
          }
          else
          {
            this.bitmap = this.signView.getSign();
            Matrix matrix = new Matrix();
            // The signature is rotated by -90 degrees before encoding. With a rotation,
            // createBitmap returns a new bitmap, so recycling tempBitmap below leaves this.bitmap
            // intact.
            matrix.setRotate(-90);
            Bitmap tempBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
            byte[] bytes = this.Bitmap2Bytes(tempBitmap);

            // tempBitmap is recycled as soon as its PNG bytes are taken, because the upload needs
            // only the bytes.
            if ((tempBitmap != null) && !tempBitmap.isRecycled())
            {
              tempBitmap.recycle(); // 签名位图回收
              System.gc(); // 释放资源
            }

            this.dialog.setCancelable(false);
            // The result arrives through OnCompletionResult in initUI, which posts to
            // uploadHandler. Payment starts only from there.
            this.uploadSignImage.startUpload(this.url, bytes, this.selfParam, 1009);
            DialogUtil.showLoadingDialog(SignActivity.this, "正在上传您的签名...");
          }

        }
      }
    }
    else if ((v == this.btn_left))
    {
      this.finish();
    }

  }

  Dialog dialog;
  // URL.getUpload() is evaluated once, when the activity instance is created.
  String url = URL.getUpload();
  private UploadFileLayout uploadSignImage;
  // Escaped response text written by the upload callback and read by uploadHandler.
  String disc;

  // Handles the single upload result. It dismisses the upload dialog and the loading dialog first,
  // so every outcome leaves no progress UI behind.
  private Handler uploadHandler = new Handler()
  {
    @Override
    public void dispatchMessage(Message msg)
    {
      super.dispatchMessage(msg);
      dialog.dismiss();
      DialogUtil.dismissDialogWithoutLimit();
      // For code 911033 the server text is shown and the signature pad is cleared so the user can
      // sign again. The screen stays open.
      if (msg.arg1 == 911033)
      {
        toastPlay(disc, SignActivity.this);
        signView.clear();
      }
      else if (msg.arg1 != 9000)
      {
        toastPlay("签名上传失败[" + disc + "]", SignActivity.this);
      }
      else
      {
        // A retry signing stops after the upload. The dialog's button closes the screen without
        // any payment.
        if (isRetrySign)
        {
          NewDialogUtil.showOneBtnDialog(SignActivity.this, disc, new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
              NewDialogUtil.dismissDialog();
              finish();
            }
          }, "确认", true, false);
        }
        else
        {
          // The original signature bitmap is freed only on this path, because a failed upload
          // keeps it for nothing but the user can sign again.
          if ((bitmap != null) && !bitmap.isRecycled())
          {
            bitmap.recycle(); // 签名位图回收
            bitmap = null;
            System.gc(); // 释放资源
          }

          toastPlay("签名上传成功，开始请求支付", SignActivity.this);

          // The two lists share no value, so at most one runnable starts. A pay type in neither
          // list starts nothing after the success toast.
          if ((_payType == 1022) || (_payType == 1023) || (_payType == 1065))
          {
            ConnectionUtil.RequestNetInterface(SignActivity.this, new LakalaPayRunnable());

          }
          if ((_payType == 1050) || (_payType == 1051) || (_payType == 1066) || (_payType == 1068)
                          || (_payType == 1149)
                          || (_payType == 1116)
                          || (_payType == 1090)
                          || (_payType == 1120)
                          || (_payType == 1138)
                          || (_payType == 1211))
          {
            ConnectionUtil.RequestNetInterface(SignActivity.this, new ChinaPayRunnable());
          }
        }
      }
    }

  };

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  // PNG is lossless, so the quality value of 100 is ignored by compress.
  public byte[] Bitmap2Bytes(Bitmap bm)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  // Writes the bitmap as PNG into a myImage folder on external storage, creating the folder when
  // needed. The file name is the current account followed by the current milliseconds. The path is
  // returned even when writing failed, because the exceptions are only printed.
  public String saveBiamtImate(Bitmap bitmap)
  {
    File file = new File(Environment.getExternalStorageDirectory() + "/myImage/");
    if (!file.exists())
    {
      file.mkdirs();
    }
    String fileUrl = file.getPath() + "/" + UserManager.getUser().getCurrentAccount() + System.currentTimeMillis() + ".png";
    try
    {
      FileOutputStream fos = new FileOutputStream(new File(fileUrl));
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return fileUrl;
  }

  // Starts at 0, so on the first press the elapsed time is far above 3000 ms and the press is
  // allowed.
  private long curTime;

  // 3秒内重复点击无效
  private boolean checkClick()
  {
    boolean result = true;
    if (-1 != this.curTime)
    {
      long now = System.currentTimeMillis();
      if (3000 > (now - this.curTime))
      {
        this.curTime = now;
        result = false;
      }
      else
      {
        this.curTime = now;
      }
    }
    else
    {
      this.curTime = System.currentTimeMillis();
    }
    return result;
  }

  // Pays against _lakalaOrdId, using iccPay when the device reports an IC card and lakalaPay
  // otherwise. It has a split mode and a single mode. It ends by posting -3, 2 for success or 3
  // for failure to _handler.
  private class LakalaPayRunnable implements Runnable
  {

    @SuppressLint("DefaultLocale")
    public void run()
    {
      String errInfo = null;
      String handlerObjString = "";
      Message handlerMsg = SignActivity.this._handler.obtainMessage();
      handlerMsg.obj = "正在连接服务器,请稍候...";
      handlerMsg.what = 1;
      SignActivity.this._handler.sendMessage(handlerMsg);
      // handleType is 0 while the payment is in progress.
      SignActivity.this.handleType = 0;

      int nRet = -1;
      // Passed unchanged as the check-sign argument to every pay call in this runnable.
      int nCheckSign = 0;

      RefLakalaPay refLakalaPay = new RefLakalaPay();
      RefIccPay refIccPay = new RefIccPay();
      // 连网
      TddPayConnectServerUtils connectUtils = new TddPayConnectServerUtils(SignActivity.this, SignActivity.this._networkJni);
      // Connects to the main server before any native pay call.
      connectUtils.connectMainServer();

      // Starts at 2, which counts as failure. With a split count of 0 the loop is skipped, nRet
      // stays -1, and the failure branch shows escapeCode("-1").
      int retType = 2;
      if (SignActivity.this._splitPay)
      { // 分拆支付
        int nCountSuccess = 0;
        int nAmountSuccess = 0;
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.obj = "正在进行支付,请稍候...";
        handlerMsg.what = 4;
        SignActivity.this._handler.sendMessage(handlerMsg);

        // 分拆金额支付
        int nSplitCount = SignActivity.this._networkJni.getSplitAmountArrayCount(); // 分拆笔数
        for (int nCon = 0; nCon < nSplitCount; ++nCon)
        {
          String splitHint = String.format(SPLIT_REAL_HINT, nCon, nSplitCount);
          handlerMsg = SignActivity.this._handler.obtainMessage();
          handlerMsg.obj = splitHint;
          handlerMsg.what = 4;
          SignActivity.this._handler.sendMessage(handlerMsg);
          String orderId = null;
          int nOrderAmount = SignActivity.this._networkJni.getSplitAmount(nCon);
          // Part 0 reuses _lakalaOrdId. Each later part first builds a new order id for its own
          // amount.
          if (nCon > 0)
          { // 第一笔使用已有订单号
            // 构建利卡拉订单号
            RefBuildLakalaOrdId refBuildLakalaOrdId = new RefBuildLakalaOrdId();
            String remarkStr = "无";
            if (!TextUtils.isEmpty(SignActivity.this._remark))
            {
              remarkStr = SignActivity.this._remark;
            }
            // The remark is sent as hex of its GBK bytes. An empty remark is replaced by the
            // default text first.
            String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));

            nRet = SignActivity.this._networkJni.buildLakalaOrdId(UserManager.getUser().getCurrentAccount(), UserManager.getUser()
                            .getCurrentAccount(), SignActivity.this._devTermId, SignActivity.this._termType, nOrderAmount,
                            SignActivity.this._payType,
                            SignActivity.this._realPay, remarkStrCode, refBuildLakalaOrdId);
            // A failed build ends the loop with nRet non-zero. If earlier parts succeeded, the
            // partial-success step after the loop overrides this result.
            if (0 != nRet)
            {
              // 构建利卡拉订单号失败
              break;
            }
            orderId = refBuildLakalaOrdId.GetOrdId();

            // 等10秒
            try
            {
              // Blocks the running thread for 10 seconds after each new order id is built, before
              // that part is paid.
              Thread.sleep(10000);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
          else
          {
            orderId = SignActivity.this._lakalaOrdId;
          }

          // IC cards go through iccPay with the chip's serial, field-55 data and track-2 length.
          // Other cards go through lakalaPay with the track data only.
          if (SignActivity.this._device.getIccComplete())
          { // IC卡产品
            // 利卡拉支付
            byte[] dataIccSN = SignActivity.this._device.getIccSN();
            byte[] dataIcc55Region = SignActivity.this._device.getIcc55Region();

            int nIccTrack2Len2 = SignActivity.this._device.getIccTrack2Len();

            // 利卡拉IC卡产品
            nRet = SignActivity.this._networkJni.iccPay(UserManager.getUser().getCurrentAccount(), SignActivity.this._devTermId,
                            SignActivity.this._termType, orderId, SignActivity.this._payType, SignActivity.this._realPay,
                            nCheckSign, SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, nIccTrack2Len2,
                            dataIcc55Region, dataIccSN, refIccPay);
          }
          else
          {
            // 利卡拉支付-非IC卡产品
            nRet = SignActivity.this._networkJni.lakalaPay(UserManager.getUser().getCurrentAccount(), SignActivity.this._devTermId,
                            SignActivity.this._termType, orderId, SignActivity.this._payType, SignActivity.this._realPay,
                            SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, nCheckSign, refLakalaPay);
          }

          // retType and the error text are read from the response object of the call that was just
          // made. getIccComplete is asked again, so its answer must not change between the calls.
          retType = SignActivity.this._device.getIccComplete() ? refIccPay.GetRetType() : refLakalaPay.GetRetType();
          String retErrInfo = SignActivity.this._device.getIccComplete() ? refIccPay.GetErrInfo() : refLakalaPay.GetErrInfo();
          // A non-zero return or retType 2 fails this part. The server error text is hex of GBK
          // bytes and is decoded before the loop stops.
          if ((0 != nRet) || (2 == retType))
          {
            // 支付失败
            if (!TextUtils.isEmpty(retErrInfo))
            {
              byte[] byErrInfo = StringUtil.hexStringToBytes(retErrInfo);
              errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
            }
            break;
          }

          SignActivity.this._lakalaOrdId = orderId;

          // 累计已成功笔数及已成功支付金额
          ++nCountSuccess;
          // Running totals used after the loop. For example, two parts of 5000 give nCountSuccess
          // 2 and nAmountSuccess 10000.
          nAmountSuccess += nOrderAmount;
        }

        // Partial success: with 3 parts where only the first two of 5000 succeed, the message
        // shows 100.00. Setting nRet to 0 and retType to 2 sends this text through the failure
        // branch. With no successful part the failing call's result stands; with all parts
        // successful the last call's result stands.
        if ((nCountSuccess > 0) && (nCountSuccess < nSplitCount))
        {
          // 分拆支付存在部分成功,需查看订单管理
          nRet = 0;
          float fMoney = (float) nAmountSuccess / 100;
          errInfo = String.format(SPLIT_PART_SUCCESS, String.format("%.2f", fMoney));
          retType = 2;
        }
      }
      else
      {
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.obj = "正在进行支付,请稍候...";
        // A non-zero arg1 makes SignatureHandler case 4 show the clock dialog and pass it this
        // value.
        handlerMsg.arg1 = 45;
        handlerMsg.what = 4;
        SignActivity.this._handler.sendMessage(handlerMsg);

        if (SignActivity.this._device.getIccComplete())
        {
          // IC卡
          byte[] dataIccSN = SignActivity.this._device.getIccSN();
          byte[] dataIcc55Region = SignActivity.this._device.getIcc55Region();
          int nIccTrack2Len2 = SignActivity.this._device.getIccTrack2Len();

          nRet = SignActivity.this._networkJni.iccPay(UserManager.getUser().getCurrentAccount(), SignActivity.this._devTermId,
                          SignActivity.this._termType, SignActivity.this._lakalaOrdId, SignActivity.this._payType,
                          SignActivity.this._realPay,
                          nCheckSign, SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, nIccTrack2Len2,
                          dataIcc55Region, dataIccSN, refIccPay);
          retType = refIccPay.GetRetType();
          LogHelper.i("+++++lakala+iccPay+_networkJni.iccPay::" + nRet);
          // A failure logs the decoded server text together with the return code through
          // LogManager.
          if ((0 != nRet) || (2 == retType))
          {
            // 支付失败
            if (!TextUtils.isEmpty(refIccPay.GetErrInfo()))
            {
              byte[] byErrInfo = StringUtil.hexStringToBytes(refIccPay.GetErrInfo());
              errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
            }
            LogManager.uploadLogInfo("IC借记卡支付", "iccPay", String.valueOf(nRet), errInfo);
          }
          else
          {
            // 成功
            int nReverse = 1001; // 无冲正
            // Feeds the server's regions 55, 39 and 38 back into the device's EMV kernel. bRet is
            // only logged.
            boolean bRet = SignActivity.this._device.deviceEmvOnlineProcTrans(refIccPay.Get55Region(), refIccPay.Get39Region(),
                            refIccPay.Get38Region());
            LogHelper.i("+++++lakala+iccPay+_device.deviceEmvOnlineProcTrans::" + bRet);

            ICC_REMARKS iccRemarks = new ICC_REMARKS();
            // Reads the card's remarks after online processing, so this call must follow
            // deviceEmvOnlineProcTrans.
            SignActivity.this._device.getIccRemarks(iccRemarks);

            RefIccComplete refIccComplete = new RefIccComplete();
            String hexAPPNAME = "";
            try
            {
              // APPNAME is sent as hex of its GBK bytes. It stays empty when the name is absent or
              // GBK encoding fails.
              if (!TextUtils.isEmpty(iccRemarks.getAPPNAME()))
              {
                hexAPPNAME = ByteUtil.bytesToHexString(iccRemarks.getAPPNAME().getBytes("gbk"));
              }
            }
            catch (UnsupportedEncodingException e)
            {
              e.printStackTrace();
            }
            // Completes the transaction under the new order id returned by iccPay, with 1001 as
            // the reverse flag.
            nRet = SignActivity.this._networkJni.iccComplete(UserManager.getUser().getCurrentAccount(), refIccPay.GetNewOrdId(),
                            nReverse, iccRemarks.getAID(),
                            hexAPPNAME, iccRemarks.getTSI(), iccRemarks.getUN(),
                            iccRemarks.getIAD(), iccRemarks.getTC(),
                            iccRemarks.getPanSN(), iccRemarks.getAIP(), iccRemarks.getATC(),
                            iccRemarks.getCAPABILITY(), refIccComplete);
            LogHelper.i("+++++lakala+iccPay+_networkJni.iccComplete::" + nRet);
            refIccPay.GetRetType();
            refIccPay.GetNewOrdId();
            refIccPay.GetPAN();
            refIccPay.GetCardMoney();

            if (!TextUtils.isEmpty(refIccPay.GetErrInfo()))
            {
              byte[] byErrInfo = StringUtil.hexStringToBytes(refIccPay.GetErrInfo());
              errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
            }
            // After iccComplete the outcome is set to success: nRet 0 and retType 1, whatever
            // iccComplete or bRet returned.
            nRet = 0;
            retType = 1;
          }

        }
        else
        {
          // 利卡拉非IC卡产品
          nRet = SignActivity.this._networkJni.lakalaPay(UserManager.getUser().getCurrentAccount(), SignActivity.this._devTermId,
                          SignActivity.this._termType, SignActivity.this._lakalaOrdId, SignActivity.this._payType,
                          SignActivity.this._realPay,
                          SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, nCheckSign, refLakalaPay);
          LogHelper.i("++++lakala+非+iccPay+_networkJni.lakalaPay::" + nRet);
          retType = refLakalaPay.GetRetType();
          refLakalaPay.GetNewOrdId();
          refLakalaPay.GetPAN();
          refLakalaPay.GetCardMoney();

          // The error text is decoded regardless of the outcome. It is used only when the failure
          // branch below sees retType 2.
          byte[] byErrInfo = StringUtil.hexStringToBytes(refLakalaPay.GetErrInfo());
          errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
        }
      }
      // Set to 1001 before the outcome is chosen. The success branch then raises it to 1004.
      SignActivity.this.handleType = 1001;
      // -3 from the native call sends the user to login through SignatureHandler case -3.
      if (-3 == nRet)
      {
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = -3;
        SignActivity.this._handler.sendMessage(handlerMsg);
      }
      else if ((0 == nRet) && (2 != retType))
      {
        //成功
        SignActivity.this.handleType = 1004;

        SignActivity.this.posListPage = new POSListPage();
        SignActivity.this.posListPage.setMemberNo(SignActivity.this._strSMember);
        // In split mode this is the id of the last part that succeeded.
        SignActivity.this.posListPage.setStrOrdID(SignActivity.this._lakalaOrdId);
        SignActivity.this.posListPage.setConsumType(SignActivity.this._payType);
        SignActivity.this.posListPage.setStrBillType(1001);

        SignActivity.this.orderId = SignActivity.this._lakalaOrdId;
        SignActivity.this.billType = "1001";
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = 2;
        handlerMsg.obj = UserManager.getUser().getIsMemcht();
        handlerMsg.arg1 = 1;
        SignActivity.this._handler.sendMessage(handlerMsg);

      }
      else
      {
        // A positive code is negated before it is escaped, so 12 becomes -12.
        if (nRet > 0)
        {
          nRet *= -1;
        }
        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
        // The server's own text replaces the escaped code text when retType is 2 and that text is
        // non-empty.
        if ((2 == retType) && !TextUtils.isEmpty(errInfo))
        {
          handlerObjString = errInfo;
        }
        //提示
        SignActivity.this.isShowLimitGuide(nRet);
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = 3;
        handlerMsg.obj = handlerObjString;
        SignActivity.this._handler.sendMessage(handlerMsg);

      }
    }

  }

  // Pays against _maxOrdId and _CPOrdId in a single transaction with no split mode. It uses
  // iccCreditPay for IC cards and chinaPay otherwise, and posts the same result messages as
  // LakalaPayRunnable.
  private class ChinaPayRunnable implements Runnable
  {
    public void run()
    {
      String handlerObjString = "";

      Message handlerMsg = SignActivity.this._handler.obtainMessage();
      handlerMsg.obj = "正在连接服务器,请稍候...";
      handlerMsg.what = 1;
      SignActivity.this._handler.sendMessage(handlerMsg);
      SignActivity.this.handleType = 0;
      int nRet = -1;

      int retType = 2;
      RefChinaPay refChinaPay = new RefChinaPay();
      RefIccCreditPay refIccCreditPay = new RefIccCreditPay();

      // Unlike LakalaPayRunnable, the progress message is posted before the server connection is
      // made.
      handlerMsg = SignActivity.this._handler.obtainMessage();
      handlerMsg.obj = "正在进行支付,请稍候...";
      handlerMsg.arg1 = 45;
      handlerMsg.what = 4;
      SignActivity.this._handler.sendMessage(handlerMsg);
      // 连网
      TddPayConnectServerUtils connectUtils = new TddPayConnectServerUtils(SignActivity.this, SignActivity.this._networkJni);
      connectUtils.connectMainServer();
      if (SignActivity.this._device.getIccComplete())
      {
        // IC卡
        byte[] dataIccSN = SignActivity.this._device.getIccSN();

        byte[] dataIcc55Region = SignActivity.this._device.getIcc55Region();
        int nIccTrack2Len2 = SignActivity.this._device.getIccTrack2Len();

        // For IC cards the current account is passed as both member arguments, together with both
        // _amount and _realPay.
        nRet = SignActivity.this._networkJni.iccCreditPay(UserManager.getUser().getCurrentAccount(), UserManager.getUser()
                        .getCurrentAccount(), SignActivity.this._devTermId,
                        SignActivity.this._termType, SignActivity.this._amount, SignActivity.this._payType, SignActivity.this._realPay,
                        SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, nIccTrack2Len2, dataIcc55Region,
                        dataIccSN, SignActivity.this._maxOrdId, SignActivity.this._CPOrdId, refIccCreditPay);
        LogHelper.i("++++Chinapay+iccPay+_networkJni.iccCreditPay::" + nRet);
        retType = refIccCreditPay.GetRetType();
        if ((0 != nRet) || (2 == retType))
        {
          // 支付失败
          if (-2109 == nRet)
          {
            nRet *= 100; // 错误码放大100倍
          }

          if (nRet > 0)
          {
            nRet *= -1;
          }
          LogHelper.i("call iccCreditPay() error code: " + nRet);
          // retType 2 shows the decoded server text. Any other failure shows the escaped code
          // text.
          if (2 == retType)
          {
            byte[] byErrInfo = StringUtil.hexStringToBytes(refIccCreditPay.GetErrInfo());
            handlerObjString = StringUtil.setBytesToString(byErrInfo, "gbk");
          }
          else
          {
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
          }
          LogManager.uploadLogInfo("IC信用卡支付", "iccCreditPay", String.valueOf(nRet), handlerObjString);
        }
        else
        {
          int nReverse = 1001; // 无冲正

          // Same online EMV step as the IC path in LakalaPayRunnable. It uses the response of
          // iccCreditPay.
          boolean bRet = SignActivity.this._device.deviceEmvOnlineProcTrans(refIccCreditPay.Get55Region(), refIccCreditPay.Get39Region(),
                          refIccCreditPay.Get38Region());

          LogHelper.i("++++Chinapay+iccPay+ _device.deviceEmvOnlineProcTrans::" + nRet);

          ICC_REMARKS iccRemarks = new ICC_REMARKS();
          SignActivity.this._device.getIccRemarks(iccRemarks);

          RefIccComplete refIccComplete = new RefIccComplete();
          String hexAPPNAME = "";
          try
          {
            if (!TextUtils.isEmpty(iccRemarks.getAPPNAME()))
            {
              hexAPPNAME = ByteUtil.bytesToHexString(iccRemarks.getAPPNAME().getBytes("gbk"));
            }
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
          // Completes the transaction under the new order id returned by iccCreditPay, with 1001
          // as the reverse flag.
          nRet = SignActivity.this._networkJni.iccComplete(UserManager.getUser().getCurrentAccount(), refIccCreditPay.GetNewOrdId(), nReverse,
                          iccRemarks.getAID(),
                          hexAPPNAME, iccRemarks.getTSI(), iccRemarks.getUN(),
                          iccRemarks.getIAD(), iccRemarks.getTC(),
                          iccRemarks.getPanSN(), iccRemarks.getAIP(), iccRemarks.getATC(),
                          iccRemarks.getCAPABILITY(), refIccComplete);
          LogHelper.i("++++Chinapay+iccPay+_networkJni.iccComplete::" + nRet);

          // As in LakalaPayRunnable, the IC path ends as success after iccComplete, whatever that
          // call returned.
          nRet = 0;
          retType = 1;
          if ((0 != nRet) || (2 == retType))
          {
            // 支付失败
            if (-2109 == nRet)
            {
              nRet *= 100;
            }

            if (nRet > 0)
            {
              nRet = 0;
            }
            LogHelper.i("call iccComplete() error code: " + nRet);

            if (2 == retType)
            {
              if (!TextUtils.isEmpty(refIccComplete.GetErrInfo()))
              {
                byte[] byErrInfo = StringUtil.hexStringToBytes(refIccComplete.GetErrInfo());
                handlerObjString = StringUtil.setBytesToString(byErrInfo, "gbk");
              }
            }
            else
            {
              handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
            }
          }
        }
      }
      else
      {
        // 银联CHINAPAY非IC卡支付
        nRet = SignActivity.this._networkJni.chinaPay(SignActivity.this._strMember, SignActivity.this._strSMember,
                        SignActivity.this._devTermId, SignActivity.this._termType, SignActivity.this._amount, SignActivity.this._payType,
                        SignActivity.this._realPay,
                        SignActivity.this._byTrackData, SignActivity.this._byTrackData.length, SignActivity.this._maxOrdId,
                        SignActivity.this._CPOrdId, refChinaPay);
        LogHelper.i("++++Chinapay+非+iccPay+ _networkJni.chinaPay::" + nRet);
        retType = refChinaPay.GetRetType();
        if ((0 != nRet) || (2 == retType))
        {
          // 支付失败
          if (-2109 == nRet)
          {
            nRet *= 100; // 错误码放大100倍
          }

          if (nRet > 0)
          {
            nRet *= -1;
          }
          LogHelper.i("call chinaPay() error code: " + nRet);
          if (2 == retType)
          {
            // An empty server text leaves handlerObjString as "", so the failure dialog would show
            // no message.
            if (!TextUtils.isEmpty(refChinaPay.GetErrInfo()))
            {
              byte[] byErrInfo = StringUtil.hexStringToBytes(refChinaPay.GetErrInfo());
              handlerObjString = StringUtil.setBytesToString(byErrInfo, "gbk");
            }
          }
          else
          {
            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
          }
          LogManager.uploadLogInfo("非IC卡CHINAPAY通道支付", "chinaPay", String.valueOf(nRet), handlerObjString);

        }
      }
      // This check runs after the scaling above, so -2109 reaches the failure branch as -210900
      // and never as -3.
      if (-3 == nRet)
      {
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = -3;
        SignActivity.this._handler.sendMessage(handlerMsg);
      }
      else if ((0 == nRet) && (2 != retType))
      {
        //成功
        SignActivity.this.handleType = 1004;
        SignActivity.this.posListPage = new POSListPage();
        SignActivity.this.posListPage.setMemberNo(SignActivity.this._strSMember);
        SignActivity.this.posListPage.setStrOrdID(SignActivity.this._maxOrdId);
        SignActivity.this.posListPage.setConsumType(SignActivity.this._payType);
        SignActivity.this.posListPage.setStrBillType(1002);

        SignActivity.this.orderId = SignActivity.this._maxOrdId;
        SignActivity.this.billType = "1002";
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = 2;
        handlerMsg.obj = UserManager.getUser().getIsMemcht();
        SignActivity.this._handler.sendMessage(handlerMsg);
      }
      else
      {
        //提示
        SignActivity.this.isShowLimitGuide(nRet);
        handlerMsg = SignActivity.this._handler.obtainMessage();
        handlerMsg.what = 3;
        handlerMsg.obj = handlerObjString;
        SignActivity.this._handler.sendMessage(handlerMsg);
      }
    }
  }

  // Acts only on -1435, -1436 and -1437, and only when the stored guide flag is "1002", which it
  // changes to "1001". Every other code or flag value leaves the preference unchanged.
  public void isShowLimitGuide(int mRet)
  {
    if ((-1435 == mRet) || (-1436 == mRet)
                    || (-1437 == mRet))
    {
      if ("1002".equals(this.mPreferences.getPosErrorMyLimitGuide()))
      {
        this.mPreferences.setPosErrorMyLimitGuide("1001");
      }
    }
  }

  // Created in initData during activity setup, so its dispatchMessage runs on the main thread. All
  // UI changes from the payment runnables go through this handler.
  @SuppressLint("HandlerLeak")
  private class SignatureHandler extends Handler
  {
    @Override
    public void dispatchMessage(Message msg)
    {
      switch (msg.what)
      {
        // Sent when a native call returned -3. It closes the dialog and opens login through
        // IccErrorHandler.
        case -3:
        {
          DialogUtil.dismissDialog();
          new IccErrorHandler().goToLoginActivity(SignActivity.this);
        }
          break;
        case 1:
        {
          // Replaces any current loading dialog with one that shows the text from msg.obj.
          DialogUtil.dismissDialogWithoutLimit();
          DialogUtil.showLoadingDialogWithTextDown(SignActivity.this, msg.obj.toString());
        }
          break;
        case 2:
        {
          new InterData().setActivityType("SignatureActivity");
          // msg.obj carries the merchant flag that the runnable read from the current user.
          boolean isMemcht = (Boolean) msg.obj;
          // A merchant, or a payment that succeeded, goes to the receipt. The orderId and billType
          // it uses were set by the runnable before it posted this message.
          if (isMemcht || (SignActivity.this.handleType == 1004))
          {
            PayMentDealBean bean = new PayMentDealBean();
            bean.remark = SignActivity.this.page.getTradeRemark();
            bean.respBak = SignActivity.this._remark;
            bean.consumType = String.valueOf(SignActivity.this._payType);
            bean.orderId = SignActivity.this.orderId;
            bean.rechargeType = SignActivity.this.billType;
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity", bean);
            startActivity(intent);
          }
          else if (SignActivity.this.handleType == 1003)
          {
            SignActivity.this.page.setTypePay(-1); // 以示区别

            SignActivity.this.page.setPayType(SignActivity.this.getResources().getString(R.string.credit_card_payment));

            SignActivity.this.startToNextActivity(Paymentresults_Activity.class, new DataPacket[] {

                SignActivity.this.page
            }
            );
          }
          // Every case-2 path ends the screen, including one where neither branch above matched.
          DialogUtil.dismissDialog();
          SignActivity.this.finish();

        }
          break;
        case 3:
        {
          DialogUtil.dismissDialog();
          // These two server-connection messages are dropped silently. The loading dialog is
          // closed and the screen stays open.
          if ("无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) || ("无法连接移动即时通讯服务器").equals(msg.obj.toString())) {
            // 这两种连接错误不弹框提示
          }
          else
          {
            // The first button opens a second dialog. Its two buttons lead to customer help or
            // simply close the screen, and both end this activity.
            NewDialogUtil.showOneBtnDialog(SignActivity.this, msg.obj.toString(), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                NewDialogUtil.dismissDialog();
                NewDialogUtil.showTwoBtnDialog(SignActivity.this,
                        "如果您在收款过程中遇到了问题，请联系客服。或拨打4000-000-000",
                        new View.OnClickListener() {

                          @Override
                          public void onClick(View v) {
                            NewDialogUtil.dismissDialog();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity", null);
                            startActivity(intent);
                            finish();
                          }
                        }, "在线客服",
                        new View.OnClickListener() {

                          @Override
                          public void onClick(View v) {
                            NewDialogUtil.dismissDialog();
                            finish();
                          }
                        }, "知道了",
                        false);
              }
            }, "我知道了", true, false);

          }
        }
          break;
        case 4:
        {
          DialogUtil.dismissDialogWithoutLimit();
          // A non-zero arg1, which the runnables set to 45, shows the clock dialog with that
          // value. A zero arg1, as in the split-part hints, shows a plain loading dialog.
          if (0 != msg.arg1)
          {
            DialogUtil.showClockLoadingDialog(SignActivity.this, msg.obj.toString(),
                    null, msg.arg1, null);
          }
          else
          {
            DialogUtil.showLoadingDialogWithTextDown(SignActivity.this, msg.obj.toString(), "");
          }
        }
          break;
        default:
          break;
      }
    }
  }

}
