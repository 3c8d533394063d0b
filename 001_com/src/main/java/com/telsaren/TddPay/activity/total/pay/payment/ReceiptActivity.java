/*
 * Shows a POS sales slip for one order, lets the user save it as an image, and closes the payment
 * flow. Incoming packets (Trade, InterData, POSListPage) set up posListPage, and onCreate then
 * sends a request whose kind comes from handleType. The first request fetches the bill content,
 * and updateUi spreads its dash-separated reply over the tvs text views; a later one can send the
 * slip instead. The save button renders rl_screen into a JPEG in the album folder. Finishing, by
 * the right button or by back, closes the activities chosen by operationType.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.pay.BalanceRechargeActivity;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity;
import com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.POSListPage;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.shopping.security.Base64Local;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReceiptActivity extends BaseActivity {
    private POSListPage posListPage;
    private InterData interData;
    private Bitmap cameraBitmap = null;
    private Context mContext;
    private ImageView imv_ature;
    private TextView tv_reference;  // 签单Bookmark
    private TextView tv_card_type;  // 卡类型
    private TextView tv_card_no;    // 卡号
    private TextView tv_exp_type;   // 有效日期
    private TextView tv_merchant_name;  // 商户名称
    private TextView tv_merchant_code;  // 商户号
    private TextView tv_terminal_no;    // 终端号
    private TextView tv_tran_type;  // 交易类型
    private TextView tv_batch_no;   // 批次号
    private TextView tv_voucher_no; // POS单号
    private TextView tv_auth_no;    // POS授权号
    private TextView tv_refer_no;   // 系统参考号
    private TextView tv_date_teme;  // 日期-时间
    private TextView tv_amount_no;  // 总金额
    private RelativeLayout rl_screen;// 需要手动截图的区域
    private String mobile;          // 手机号
    private Button btn_save;
    private Button btn_send;
    private EditText edt_phone;

    private int statusBarHeight = 0;
    private int titleBarHeight = 0;
    /**
     * Slot order matches the field order of the dash-separated bill content: updateUi writes field
     * i into tvs[i].
     */
    private TextView[] tvs = new TextView[13];
    private int width;
    private int height;
    private String path;
    private int sendMmsCount;
    private Trade trade;

    /**
     * It starts as the bill-content fetch, so the request made in onCreate loads the slip. The
     * send-button path switches it to HANDLETYPE_SENDMMS, and it stays there.
     */
    private int handleType = HANDLETYPE_REQBILLCONTENT;
    private static final int HANDLETYPE_SENDMMS = 1;
    private static final int HANDLETYPE_REQBILLCONTENT = 2;
    private String method;
    private boolean showLeftButton = false;
    private String billContent;
    private String operationType;
    private SimpleDateFormat format;
    private RecordPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the bill content as soon as the activity is created; the reply arrives in
        // responseXML and fills the views.
        reqTradeTn();
    }

    @SuppressLint("initUI")
    @Override
    protected void initUI() {
        super.initUI();
        setTopText(getString(R.string.prceipt_bill));
        setCenterView(R.layout.receipt);
        // showLeftButton is set only when a Trade packet arrives, so the left button shows only if
        // receiveDataFromPrevious has run before this.
        if (!showLeftButton)
            setLeftButton(View.GONE);
        setRightButton(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);

        tv_merchant_name = (TextView) findViewById(R.id.merchant_name);
        tv_merchant_code = (TextView) findViewById(R.id.merchant_code);
        tv_terminal_no = (TextView) findViewById(R.id.terminal_no);
        tv_card_no = (TextView) findViewById(R.id.card_no);
        tv_card_type = (TextView) findViewById(R.id.card_type);
        tv_exp_type = (TextView) findViewById(R.id.exp_type);
        tv_date_teme = (TextView) findViewById(R.id.date_teme);
        tv_auth_no = (TextView) findViewById(R.id.auth_no);
        tv_batch_no = (TextView) findViewById(R.id.batch_no);
        tv_voucher_no = (TextView) findViewById(R.id.voucher_no);
        tv_refer_no = (TextView) findViewById(R.id.refer_no);
        tv_tran_type = (TextView) findViewById(R.id.tran_type);
        tv_amount_no = (TextView) findViewById(R.id.amount_no);
        tv_reference = (TextView) findViewById(R.id.reference);
        imv_ature = (ImageView) findViewById(R.id.img_ature);
        rl_screen = (RelativeLayout) findViewById(R.id.rl_screen);
        btn_save = (Button) findViewById(R.id.btn_savereceipt);

        tv_tran_type.setTextSize(19);
        tv_amount_no.setTextSize(19);


        // This order must stay in step with the bill-content fields, because updateUi writes field
        // i into tvs[i] and treats indexes 0, 3, 11 and 12 specially.
        tvs[0] = tv_merchant_name;
        tvs[1] = tv_merchant_code;
        tvs[2] = tv_terminal_no;
        tvs[3] = tv_card_no;
        tvs[4] = tv_card_type;
        tvs[5] = tv_exp_type;
        tvs[6] = tv_date_teme;
        tvs[7] = tv_auth_no;
        tvs[8] = tv_batch_no;
        tvs[9] = tv_voucher_no;
        tvs[10] = tv_refer_no;
        tvs[11] = tv_amount_no;
        tvs[12] = tv_tran_type;
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        // This dereferences posListPage, so one must already exist, from a packet or from
        // initValue, by the time the layout is built.
        if (!TextUtils.isEmpty(posListPage.getRespBak()))
            tv_reference.setText(posListPage.getRespBak());
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        preferences = RecordPreferences.getInstance(mContext);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_save.setOnClickListener(billContentListener);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishPaymentBack();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onFinishPaymentBack();
    }

    private void onFinishPaymentBack() {
        // The finish mark is stored in preferences only when the previous screen reported itself
        // as SignatureActivity.
        if (interData != null && "SignatureActivity".equals(interData.getActivityType())) {
            preferences.setReceiveFinishMark(true);
        }
        // 按操作类型返回首页或关闭支付流程页面
        if (posListPage != null) {
            // operationType is the tradeRemark of a POSListPage packet. 1001 starts the intent
            // IntentBuilder builds for the HomeActivity class name, and 1003 and 1005 each close a
            // different set of three payment-flow activities. Any other value, or no posListPage,
            // only finishes this screen.
            if (TextUtils.equals("1001", operationType)) {
                Intent intent = IntentBuilder.setIntent(null,
                        FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
            } else if (TextUtils.equals("1003", operationType)) {
                AppManager.getAppManager().finishActivity(NewBrushCardActivity.class);
                AppManager.getAppManager().finishActivity(BalanceRechargeActivity.class);
                AppManager.getAppManager().finishActivity(PayMethodActivity.class);
            } else if (TextUtils.equals("1005", operationType)) {
                AppManager.getAppManager().finishActivity(NewBrushCardActivity.class);
                AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);
            }
        }
        finish();
    }

    @SuppressLint("SimpleDateFormat")
    private void savePhone() {
        // The capture is of what rl_screen draws at its current laid-out size, not of the screen
        // itself.
        cameraBitmap = convertViewToBitmap(rl_screen);

        if (cameraBitmap == null) {
            toastPlay("截屏失败，请重试", this);
            // Each early return re-enables the save button, because the click handler disabled it
            // to block repeated taps.
            btn_save.setClickable(true);
            return;
        }

        boolean isSD = FileUtil.avaiableMedia();
        if (!isSD) {
            toastPlay("请插入SD卡", this);
            btn_save.setClickable(true);
            return;
        }
        FileOutputStream outputStream = null;
        File file = FileUtil.getAlbumDir();
        file.mkdirs();
        // The file is named by local time to the second (yyyyMMddHHmmss plus .jpg), so two saves
        // within one second produce the same path.
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String name = format.format(date);
        path = file.getPath() + File.separator + name + ".jpg";
        try {
            outputStream = new FileOutputStream(path);
            // The image is written as JPEG at quality 100, then the path is handed to
            // FileUtil.galleryAddPic and a confirmation dialog is shown. When the file cannot be
            // opened, the exception is only printed and no dialog appears.
            cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            FileUtil.galleryAddPic(this, path);
            NewDialogUtil.showOneBtnDialog(this, "已保存到相册", null, "确定", true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The finally block restores the button and flushes and closes the stream whether or
            // not the write succeeded.
            btn_save.setClickable(true);
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private View.OnClickListener billContentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btn_send) {
                // Checks run in order: an empty number, then a trimmed length other than 11 (which
                // also clears the field), then a send count of zero from the bill content. Only
                // when all of them pass is the request made again in send mode.
                if (edt_phone.getText().toString().trim().equals("")) {
                    DialogUtil.showTipDialog(ReceiptActivity.this, getString(R.string.phone_empty), null, getString(R.string.sure));
                } else if (edt_phone.getText().toString().trim().length() != 11) {
                    DialogUtil.showTipDialog(ReceiptActivity.this, "您输入的手机号码不正确，请重新输入", null, getString(R.string.sure));
                    edt_phone.setText("");
                } else if (sendMmsCount == 0) {
                    DialogUtil.showTipDialog(ReceiptActivity.this, "您目前没有可供发送的彩信", null, getString(R.string.sure));
                } else {
                    handleType = HANDLETYPE_SENDMMS;
                    reqTradeTn();
                }
            } else if (v == btn_save) {
                // The button is disabled before saving, and savePhone turns it back on along each
                // of its exit paths.
                btn_save.setClickable(false);
                savePhone();
            }
        }
    };

    // 将view变成bitmap位图
    public Bitmap convertViewToBitmap(View view) {
        // Needs a view that has been laid out, because its current width and height size the
        // ARGB_8888 bitmap that the view draws into.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the request for the current handleType and also sets the outer method field that
     * method() returns. The result holds the method code, the request field names, the matching
     * bean property names and the filled bean. The two name arrays are index-aligned: at index 1
     * of the send request, billContent stands beside respBak, the bean field set from billContent.
     */
    private Object[] getData() {
        String methodName = "";
        String[] xmlArr = null;
        String value[] = null;
        ToRechargeBean xml = null;

        ToRechargeBean requestBean = new ToRechargeBean();
        if (handleType == HANDLETYPE_SENDMMS) {
            methodName = "shopMall026";
            method = "sendBillContent";
            requestBean.setMemberNo(UserManager.getUser().getCurrentAccount());
            requestBean.setRespBak(billContent);
            requestBean.setConsumType(posListPage.getConsumType());
            requestBean.setOrdId(posListPage.getStrOrdID());
            requestBean.setTradeRemark(posListPage.getPhone());
            xmlArr = new String[]{
                    "memberNo",
                    "billContent",
                    "consumType",
                    "ordId",
                    "phone",
            };
            value = new String[]{
                    "memberNo",
                    "respBak",
                    "consumType",
                    "ordId",
                    "tradeRemark",
            };
            xml = requestBean;
        } else if (handleType == HANDLETYPE_REQBILLCONTENT) {
            methodName = "shopMall025";
            method = "getBillContent";
            requestBean.setMemberNo(UserManager.getUser().getCurrentAccount());
            // The bill type is an int on posListPage; it is carried as text in the bean's
            // rechargeType and listed under the name billType.
            requestBean.setRechargeType(String.valueOf(posListPage.getStrBillType()));
            requestBean.setOrdId(posListPage.getStrOrdID());
            requestBean.setConsumType(posListPage.getConsumType());
            xmlArr = new String[]{
                    "memberNo",
                    "billType",
                    "consumType",
                    "ordId",
            };
            value = new String[]{
                    "memberNo",
                    "rechargeType",
                    "consumType",
                    "ordId",
            };
            xml = requestBean;
        }

        // With any other handleType the name is empty and the arrays and bean are null.
        return new Object[]{methodName, xmlArr, value, xml};
    }

    private void reqTradeTn() {
        // Each call builds a new request object. Its data field is filled by getData() while the
        // object is constructed, so handleType and method are captured at that moment, before
        // startWebServerToHttp runs.
        new HttpRequest(this) {

            @Override
            public String method() {
                return method;
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public void responseXML(int resultCode, String message, String response) throws Exception {
                LogHelper.i("test", "getBillContent===" + response);
                DialogUtil.dismissDialog();
                // Only result code 551001 takes the success path, which splits by handleType. A
                // send shows a tip and closes the screen; a fetch parses the content element into
                // a new posListPage and fills the views. Any other code goes to loadFailed.
                if (resultCode == 551001) {
                    if (handleType == HANDLETYPE_SENDMMS) {
                        DialogUtil.showTipDialog(ReceiptActivity.this, "签购单发送成功");
                        finish();
                    } else if (handleType == HANDLETYPE_REQBILLCONTENT) {
                        posListPage = (POSListPage) XmlUtil.getXmlObject(response, POSListPage.class, "content");
                        updateUi(posListPage);
                    }
                } else {
                    loadFailed(message);
                }
            }

            final Object[] data = getData();

            @Override
            public void failured(String message) {
                // Request failures show the message in a one-button dialog, then close the loading
                // dialog opened in start().
                NewDialogUtil.showOneBtnDialog(ReceiptActivity.this,message,null,"确定",true);
                DialogUtil.dismissDialogWithoutLimit();
            }

            @Override
            public void onclickByRuqestFail(boolean isClick, boolean isClickNet) {
                // Ignores the flags it receives and always passes false for both to the base
                // handler.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void start() {
                DialogUtil.showLoadingDialogWithTextUP(ReceiptActivity.this, getString(R.string.requestServerTip), null);
            }

        }.startWebServerToHttp();

    }

    private void updateUi(POSListPage POSPage) {
        billContent = POSPage.getStrbillContent();
        LogHelper.i("billContent:" + billContent);
        // Fields are dash-separated, and the loop stops two short of the end because fields 13 and
        // 14 hold the mobile number and the send count. With the expected 15 fields it covers 0 to
        // 12, one for each slot in tvs.
        String[] billContens = billContent.split("-");
        for (int i = 0; i < billContens.length - 2; i++) {
            // 卡号脱敏处理
            if (i == 3) {
                String temp = billContens[i];
                // Keeps the first 6 and last 4 characters with nine asterisks between them, so
                // 1234567890123456 becomes 123456*********3456. The field needs at least 6
                // characters, or substring throws.
                tvs[i].setText(temp.substring(0, 6) + "*********"
                        + temp.substring(temp.length() - 4));
                // 设置卡号加粗
                TextPaint tp = tvs[i].getPaint();
                tp.setFakeBoldText(true);
            } else if (i == 11) {
                tvs[i].setText("RMB " + billContens[i]);
            } else if (i == 12) {
                tvs[i].setText("消费（SALE）");
            } else if (i == 0) {
                if (!TextUtils.isEmpty(POSPage.getMerchantName())) {
                    tvs[i].setText(POSPage.getMerchantName());
                    // 设置商户名称加粗
                    TextPaint tp = tvs[i].getPaint();
                    tp.setFakeBoldText(true);
                }
            } else {
                tvs[i].setText(billContens[i]);
            }
        }

        String imagcontent = POSPage.getImageContent();
        LogHelper.i("test", "imagcontent:==" + imagcontent);
        // The signature image arrives as Base64 text. When it is present it is decoded and shown
        // in imv_ature; otherwise the view keeps what it had.
        if (!TextUtils.isEmpty(imagcontent)) {
            byte[] bytes = Base64Local.decode(imagcontent);
            imv_ature.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            LogHelper.i("test", "bytes:==" + bytes.toString());
        }

        // These are read after the loop, so the content needs at least 15 fields. sendMmsCount
        // gates the send path, and parseInt throws on a count that is not numeric.
        mobile = billContens[13];
        sendMmsCount = Integer.parseInt(billContens[14]);
    }

    /**
     * Without InterData it builds posListPage from the Trade packet, so a Trade must have arrived.
     * consumType 1050, 1051 and 1066 give bill type 1002, while 1022, 1023 and 1065 give 1001; any
     * other type leaves the default.
     */
    private void initValue() {
        long time = System.currentTimeMillis();

        if (interData == null) {
            posListPage = new POSListPage();

            int consumType = trade.getConsumType();
            posListPage.setStrOrdID(trade.getOrdId());
            posListPage.setConsumType(consumType);

            if (consumType == 1051 || consumType == 1050 || consumType == 1066) {
                posListPage.setStrBillType(1002);

            } else if (consumType == 1022 || consumType == 1023 || consumType == 1065) {
                posListPage.setStrBillType(1001);
            }
        }
        // Stamps the current time, then an MD5 of the account number, that time and the order id
        // concatenated in that order. When InterData is present, this reuses the posListPage that
        // came with the packets.
        posListPage.setRequestTime(time);
        String mdNum = MD5.MD5EncodeUTF8(UserManager.getUser().getCurrentAccount() + posListPage.getRequestTime()
                + posListPage.getStrOrdID());
        posListPage.setMdNum(mdNum);
    }

    @Override
    protected void receiveDataFromPrevious(
            ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Packets are matched by exact class, so subclasses fall through, and when a class
            // repeats the last packet wins. initValue runs after the loop, so it sees every
            // packet.
            if (dataPacket.getClass().equals(Trade.class)) {
                trade = (Trade) dataPacket;
                showLeftButton = true;
            } else if (dataPacket.getClass().equals(InterData.class)) {
                interData = (InterData) dataPacket;
            } else if (dataPacket.getClass().equals(POSListPage.class)) {
                posListPage = (POSListPage) dataPacket;
                // This tradeRemark later selects what onFinishPaymentBack closes.
                operationType = posListPage.getTradeRemark();
            }
        }
        initValue();
    }
}
