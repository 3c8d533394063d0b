/*
 * Confirms a transfer into the recharge account and starts payment by the chosen pay-way code.
 * receiveDataFromPrevious stores the incoming beans, and initUI later fills the labels from them
 * and builds the password keypad. When confirm is pressed, code 1146 checks that a pay password
 * exists, asks the server for a pay order id, shows the keypad, hashes the entry and posts the
 * transfer. Code 1147 hands off to OrderPayOneActivity, and 1148 hands off to OrderPayActivity. A
 * card-swipe runnable reports progress and its final result to NotDeviceRchargeHandler, using
 * codes in Message.what.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.telsaren.TddPay.activity.total.pay.balancerecharge.FinancialProductsActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PosSecondaryDeviceDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 充值转入-确认转入页面
 */
public class ConfirmRechargeIntoActivity extends BaseActivity  {

    /**
     * Filled once in initUI from whichever order bean arrived. The account label always shows the
     * signed-in user's current account.
     */
    private TextView mIntoAccountTv,//转入账户
            mMoneyTv,//金额
            mPayWayTv,//支付方式
            mTimeTv;//时间
    private Button mConfirmPayBtn;//确认支付按钮
    /**
     * Assigned in receiveDataFromPrevious. When it is non-null, initUI uses it in preference to
     * toRechargeBean.
     */
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;
    private Context mContext;
    private Activity mActivity;
    /**
     * Built in initUI and shown only after requestAmount returns a pay order id. Its listener
     * hashes the entry and starts rechargeTreasureIntoPay.
     */
    private RemainBalancePayDialog mDialog;
    /**
     * orderId is sent by requestAmount, umpayPay and the swipe order build. passWord holds the
     * SHA-512 hex result, not the typed digits. payWay is the pay-way code as a string, compared
     * with "1146" to "1149".
     */
    private String orderId,
            passWord, //密码串
            payWay;//支付方式
    /**
     * Both stay null until receiveDataFromPrevious assigns them.
     */
    private TreasureIncome treasureIncome = null;
    private ToRechargeBean toRechargeBean = null;
    /**
     * Set from the ordersPayment reply in requestAmount, then sent as payOrdId by
     * rechargeTreasureIntoPay.
     */
    private String payOrId;//支付消费ID
    private ShopOrderDetails payOrderDetails;
    /**
     * Amount in hundredths. The swipe flow divides it by 100 for display, so 12345 shows as
     * "123.45".
     */
    private int _orderAmount;
    private ProduceRechargeOrderInfo mPayInfo;
    /**
     * Receives the native SHA-512 output; its GetDest value becomes passWord.
     */
    private RefSha512Value passrefSha512Value;
    /**
     * Starts true and is sent as the obj of the success message (what 2). The handler opens
     * SignActivity only when it is true.
     */
    private boolean bIsSign = true;
    /**
     * Parsed in umpayPay from the order amount; an empty amount gives 0.
     */
    private long totalAmount;
    @SuppressLint("HandlerLeak")
    private NotDeviceRchargeHandler _handler;
    /**
     * Max order id from a successful buildChinaPayOrdId call; it is only logged here.
     */
    private String _cpOrderId;
    /**
     * Signing data built after a successful order-id build and passed to SignActivity by the
     * handler's success case.
     */
    private SignPage page;
    /**
     * Created on the UI thread by checkSecondaryDeveceType for device type 3002.
     */
    private PosSecondaryDeviceDialog dialog;
    /**
     * Set from the reqTradeTn reply when the response code is 551001.
     */
    private String unionpayNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the beans assigned by receiveDataFromPrevious, so that call has to run first. If both
     * beans are null, the amount, pay-way and time labels stay blank and mDialog stays null.
     */
    @Override
    protected void initUI() {
        super.initUI();
        mActivity = this;
        setCenterView(R.layout.activity_confirm_recharge_into);
        mIntoAccountTv = (TextView) findViewById(R.id.into_account_tv);
        setTopText(getString(R.string.shiftto));
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        mPayWayTv = (TextView) findViewById(R.id.pay_way_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mConfirmPayBtn = (Button) findViewById(R.id.confirm_pay_btn);
        mIntoAccountTv.setText(UserManager.getUser().getCurrentAccount());
        if (mProduceRechargeOrderInfo != null) {
            // Integer.valueOf throws NumberFormatException on an empty or non-numeric amount,
            // which aborts initUI.
            _orderAmount = Integer.valueOf(mProduceRechargeOrderInfo.getOrderAmount());
            mMoneyTv.setText("¥" + JudgmentLegal.formatMoneyForState(mProduceRechargeOrderInfo.getOrderAmount()));
            payWay = mProduceRechargeOrderInfo.getPayWay();
            // A code other than these four leaves the pay-way label empty.
            if ("1146".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.balancepay));
            } else if ("1149".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.credit_card_payment));
            }
            else if ("1147".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.shortcut_PayMent));
            }
            else if ("1148".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.umpay));
            }
            mTimeTv.setText(mProduceRechargeOrderInfo.getRespTime());

            orderId = mProduceRechargeOrderInfo.getOrderId();
            // Runs once the keypad reports complete input. It hashes the digits through the native
            // library, keeps the hex digest in passWord, closes the keypad and sends the transfer,
            // so passWord is set before getEncryptionParam reads it.
            mDialog = new RemainBalancePayDialog(mContext, mProduceRechargeOrderInfo.getOrderAmount(), new PayPswKeyBoardUtil.InputFinishListener() {
                @Override
                public void inputHasOver(String onclickStr) {
                    NetworkJNI networkJni = NetworkJNI.getInstance();
                    passrefSha512Value = new RefSha512Value();
                    networkJni.getSha512Value(onclickStr, passrefSha512Value);
                    passWord = passrefSha512Value.GetDest();
                    mDialog.dismiss();
                    rechargeTreasureIntoPay();
                }
            });
        } else if (toRechargeBean != null) {
            // Same filling as the branch above, but from ToRechargeBean. The amount label has no
            // "¥" prefix, and the money text comes from formatMoney with a "0.00" pattern and a
            // 100.0 divisor.
            _orderAmount = Integer.valueOf(toRechargeBean.getTradeAmount());
            mMoneyTv.setText(JudgmentLegal.formatMoney("0.00", toRechargeBean.getTradeAmount(), 100.0));
            payWay = toRechargeBean.getChooseRechargeType();
            if ("1146".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.balancepay));
            } else if ("1149".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.credit_card_payment));
            }
            else if ("1147".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.shortcut_PayMent));
            }
            else if ("1148".equals(payWay)) {
                mPayWayTv.setText(getString(R.string.umpay));
            }
            mTimeTv.setText(toRechargeBean.getRespTime());

            // Here the order id comes from getPayOrdId, not getOrderId as in the branch above.
            orderId = toRechargeBean.getPayOrdId();
            mDialog = new RemainBalancePayDialog(mContext, toRechargeBean.getTradeAmount(), new PayPswKeyBoardUtil.InputFinishListener() {
                @Override
                public void inputHasOver(String onclickStr) {
                    NetworkJNI networkJni = NetworkJNI.getInstance();
                    passrefSha512Value = new RefSha512Value();
                    networkJni.getSha512Value(onclickStr, passrefSha512Value);
                    passWord = passrefSha512Value.GetDest();
                    mDialog.dismiss();
                    rechargeTreasureIntoPay();
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // mContext is assigned here, and mDialog is created with it in initUI. The no-argument
        // Handler binds to the looper of the thread running initData, so handler messages are
        // dispatched on that thread.
        mContext = this;
        _handler = new NotDeviceRchargeHandler();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity is the listener, so clicks arrive in onClick below.
        mConfirmPayBtn.setOnClickListener( this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These are separate ifs, but payWay matches at most one of them. Code 1149 has no branch,
        // so pressing confirm does nothing for it, and 1146 also needs a non-empty orderId.
        if (v == mConfirmPayBtn) {
            // Balance pay names the order on toRechargeBean, then checks that a pay password is
            // set before asking for the pay order id.
            if ("1146".equals(payWay) && !TextUtils.isEmpty(orderId)){
                toRechargeBean.setOrdIdName("充值宝转入余额支付");
                isSetPayPwdAction();
            }
            if ("1147".equals(payWay)){
                // Quick pay passes the beans to OrderPayOneActivity with activity type "1002",
                // then AppManager finishes the current activity.
                InterData interData = new InterData();
                interData.setActivityType("1002");
                toRechargeBean.setConsumTypeStr("1147");
                toRechargeBean.setOrdIdName("充值宝转入快捷支付");
                startToNextActivity(OrderPayOneActivity.class, toRechargeBean, interData,mProduceRechargeOrderInfo,treasureIncome);
                AppManager.getAppManager().finishActivity();
            }
            // Pay way 1148 names the order first; umpayPay reads that name back when it builds the
            // intent.
            if ("1148".equals(payWay)){
                toRechargeBean.setOrdIdName("充值宝转入银联支付");
                umpayPay(orderId);
            }
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Matching uses the exact class, so packets of a subclass are ignored. A later packet of
        // the same class replaces an earlier one.
        for(DataPacket dataPacket:dataLists){
            if(dataPacket.getClass().equals(ProduceRechargeOrderInfo.class)){
                mProduceRechargeOrderInfo = (ProduceRechargeOrderInfo)dataPacket;
            }
            if(dataPacket.getClass().equals(ToRechargeBean.class)){
                toRechargeBean = (ToRechargeBean)dataPacket;
            }
            if(dataPacket.getClass().equals(TreasureIncome.class)){
                treasureIncome = (TreasureIncome)dataPacket;
            }
        }
    }

    /**
     * 充值宝转入支付
     */
    public void rechargeTreasureIntoPay(){
        // Sends payOrId and the hashed password. Response code 551001 opens
        // RechargeIntoResultActivity with all three beans and closes this page. Any other code, or
        // a transport failure, shows a one-button dialog with the server text.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode){
                    startToNextActivity(RechargeIntoResultActivity.class, mProduceRechargeOrderInfo,toRechargeBean,treasureIncome);
                    finish();
                }else{
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
            }

            @Override
            public String method() {
                return "rechargeTreasureIntoPay";
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh bean is built on every call. The second name array lists the bean
                // properties read, which match the setters used here; the first array gives the
                // names they are sent under, identical in this request.
                mPayInfo = new ProduceRechargeOrderInfo();
                mPayInfo.setPayOrdId(payOrId);
                mPayInfo.setTradePassword(passWord);
                return new Object[] {"shopMall2022", new String[] { "payOrdId","tradePassword" },new String[] { "payOrdId","tradePassword" }  ,mPayInfo };
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }
        }.startWallet();
    }

    /**
     * 处理充值错误
     */
    @Override
    public void setDialogBtnOnclick(final Activity activity, Message msg, DataPacket dp) {
        // arg1 of -1 together with a data packet goes to ResultCheck. Otherwise, a device marked
        // disconnected (1001) is reconnected to the bound terminal, but only when CheckTermina
        // passes.
        if (msg.arg1 == -1 && dp!=null) {
            ResultCheck.checkExcepNull(msg,dp,activity);
        } else {
            if (_bDevisconnect == 1001) {
                CheckUtil checkUtil = new CheckUtil();
                if (checkUtil.CheckTermina(this)) {
                    _device.autoConnectDevice(activity, UserManager.getUser().getStrBindTerminal());
                }
            } else {
                // The last argument is true when the device is marked disconnected, or when
                // neither reLogin 1001 nor RebuildOrderId is set. For example, reLogin 0 with
                // RebuildOrderId false gives true.
                NewDialogUtil.showOneBtnDialog(activity, msg.obj.toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewDialogUtil.dismissDialog();
                        // With reLogin 1001 the device is disconnected if it reports status 2, and
                        // sign-in is opened. The page closes either way.
                        if (reLogin == 1001) {
                            if (_device != null && _device.deviceCheckConnectionStatus() == 2) {
                                _device.deviceDisconnect();
                            }
                            _networkJni.networkCleanup();
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            startActivity(intent);
                            activity.finish();
                        } else if (RebuildOrderId) {
                            activity.finish();
                        }
                    }
                }, "确定", true, _bDevisconnect == 1001
                        || (reLogin != 1001 && !RebuildOrderId?true:false));


            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. Its pay_result extra is matched case-insensitively, and
        // any other value shows a toast with an empty message.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    String str = data.getStringExtra("pay_result");
                    String msg = "";
                    if (str.equalsIgnoreCase("success")) {
                        msg = "支付成功";
                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = "支付失败，请重试";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = "用户取消支付";
                    }
                    ToastUtil.Show(msg, mContext);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks for a trade number for pay way 1148. A 551001 reply parses the "content" element into a
     * ToRechargeBean and keeps its unionpayNo; other codes show the server error in a dialog.
     */
    private void reqTradeTn() {
        new HttpRequest(mContext) {
            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, true);
            }
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                LogHelper.i("test","response==="+ response);
                DialogUtil.dismissDialog();
                if (respCode == 551001) {
                    ToRechargeBean mToRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response,ToRechargeBean.class,"content");
                    unionpayNo = mToRechargeBean.getUnionpayNo();
                } else {
                    ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, false);
                }
            }
            @Override
            public void start() {
            }
            @Override
            public void requestFinish() {
            }

            @Override
            public String method() {
                return "reqTradeTn";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // This writes unionPayType into the shared toRechargeBean before it is serialized,
                // so the change stays on the bean after the request.
                toRechargeBean.setUnionPayType("1148");
                return new Object[]{"shopMall105", new String[]{ "ordId", "ordIdName", "tradeAmount", "consumType" },new String[]{ "payOrdId", "ordIdName", "tradeAmount", "unionPayType" } ,toRechargeBean};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes false for both close flags whatever the caller gives, so a failed request
                // does not close the current page.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**
     * Sends the order id as ordIdArray with consumType 1146. A 551001 reply whose parse is
     * non-null stores payOrId and then shows the password keypad. A transport failure shows a
     * generic operation-failed result dialog instead of the error text.
     */
    private void requestAmount(final String payOrdersID) {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    if (payOrderDetails != null) {
                        payOrId = payOrderDetails.getPayOrdId();
                        mDialog.show();
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                }
            }

            @Override
            public String method() {
                return "ordersPayment";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public Object[] getEncryptionParam() {
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(payOrdersID);
                shopOrderDetails.setConsumType(1146);
                return new Object[] { "shopMall51New", new String[] { "ordersArray", "consumType" },
                        new String[] { "ordIdArray", "consumType" }, shopOrderDetails };
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }
        }.startRequestNoFastClick();
    }

    private void umpayPay(final String orderId) {

        // The amount comes from mProduceRechargeOrderInfo and is parsed with Long.parseLong, so an
        // empty amount becomes 0 and "5000" is sent as the extra "5000".
        totalAmount = !TextUtils.isEmpty(mProduceRechargeOrderInfo.getOrderAmount()) ? Long.parseLong(mProduceRechargeOrderInfo.getOrderAmount()) : 0;
        // Reads the order name that onClick set just before calling this method.
        String ordersName = toRechargeBean.getOrdIdName();

            Intent intent = new Intent(mContext, OrderPayActivity.class);
            intent.putExtra("businessType", "1002");
            intent.putExtra("orderId",orderId);
            intent.putExtra("totalAmount", totalAmount+"");
            intent.putExtra("ordersName", ordersName);
            intent.putExtra("consumType", "1148");
            intent.putExtra("treasureIncome", treasureIncome);
            mContext.startActivity(intent);

    }

    /**
     * When a password is set, requestAmount continues the balance-pay flow. Otherwise a two-option
     * dialog appears, and its start button opens pay-password setup and then dismisses the dialog.
     */
    private void isSetPayPwdAction() {
        //判断是否设置支付密码
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    requestAmount(orderId);
                } else {
                   DialogManager.get(ConfirmRechargeIntoActivity.this, TwoOptionDialog.class)
                            .showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null,
                                    ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            JumpResetPayPasswordUtil.toSetPayPassword(ConfirmRechargeIntoActivity.this);
                                            DialogManager.dismiss(ConfirmRechargeIntoActivity.this);
                                        }
                                    }, ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });
    }



    // -----------------------------------------------POS副设备----------------------------------------------------------
    public void PosRunnable() {
        // Updates the button state only when checkSecondaryDeveceType returns true.
        if (checkSecondaryDeveceType()) {
            setbuttonStatue();
        }
    }

    /**
     * 判断二代POS副设备的连接状态和设备编号
     *
     * @fn checkSecondaryDeveceType
     */
    public Boolean checkSecondaryDeveceType() {
        // Returns true when reading the terminal id fails with -3999, or when the device type is
        // not 3002. For type 3002 it returns false at once and shows the secondary-device dialog
        // on the UI thread; closing that dialog calls setbuttonStatue.
        String[] termId = new String[1];
        if (!_device.deviceGetTermID(termId) && _device.LastErrorCode() == -3999) {
            return true;
        } else if (_device.getDeviceType() == 3002) {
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
        }else{
            return true;
        }
    }

    /**
     * The body is empty, so both callers currently change nothing on screen.
     */
    public void setbuttonStatue(){

    }


    // -----------------------------------------------订单卡支付----------------------------------------------------------
    @SuppressLint("DefaultLocale")
    private class SwipeCardRunnable implements Runnable {

        private void getPinInput(final String amount) {
            // Called from the device's PIN callback. It posts to the UI handler so that closing
            // the open dialog and starting PIN entry both run on that handler's thread.
            ApplicationContext.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 关闭上个弹窗
                    DialogUtil.dismissDialog();
                    // 密码键盘输入
                    _device.getPinInput(amount);
                }
            });
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 1;
            handlerMsg.obj = "正在连接服务器,请稍候...";
            _handler.sendMessage(handlerMsg);
            // 连接服务器
            reLogin = 0;
            _bDevisconnect = 0;
            // Element 0 of the result is the status code, element 1 the message text and element 2
            // the relogin flag.
            Object[] connectObject = new TddPayConnectServerUtils(mContext, _networkJni).connectMainServer();
            int nRet = (Integer)connectObject[0];
            String handlerObjString = (String)connectObject[1];
            reLogin = (Integer)connectObject[2];
            // 连接移动设备并获取设备编号
            String[] termId = new String[1];
            // A failed terminal-id read replaces the server result with the device error. The
            // value -3999 marks the device disconnected (1001), and a successful read marks it
            // 1002.
            if (!_device.deviceGetTermID(termId)) {
                LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                nRet = _device.LastErrorCode();
                if (nRet == -3999) {
                    _bDevisconnect = 1001;
                }
            } else {
                _bDevisconnect = 1002;
                _devTermId = termId[0];
                NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);
                int nTermType = _device.getDeviceType();
                // After a successful server connect, a device type of 0 or below becomes result 9,
                // which the handler turns into a disconnect notice. A failed connect skips both
                // branches and goes straight to the final message.
                if (nRet == 0 && nTermType <= 0) {
                    nRet = 9;
                } else if (nRet == 0) {
                    DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
                    GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
                    // The key-request progress is shown only when the work key is not yet
                    // downloaded, but getDeviceWorkKey is called either way. Its result replaces
                    // both nRet and the message text, and a failure skips the swipe.
                    if(!_networkJni.JudgeDownWorkKeySuccess()){
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.what = 4;
                        handlerMsg.obj = "正在请求工作密钥,请稍候...";
                        handlerMsg.arg1 = 60;
                        _handler.sendMessage(handlerMsg);
                    }
                    mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(mContext, nRet, handlerObjString, nTermType, _devTermId, _device);
                    handlerObjString = mDeviceWorkKey.getHandlerObjString();
                    nRet = mDeviceWorkKey.getnRet();
                    if (nRet == 0) {

                    handlerMsg = _handler.obtainMessage();
                    handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
                    handlerMsg.what = 4;
                    handlerMsg.arg1 = 30;
                    _handler.sendMessage(handlerMsg);
                    // 构造SwipeCard输入支付信息
                    double orderAmount = ((double) _orderAmount) / 100;
                    String displayRMB = String.format(Locale.US, "%.2f", orderAmount);
                    byte[] outCmdData = new byte[32];
                    _device.BulidPaymentCmd(displayRMB, outCmdData);
                    // The device fills this 512-byte buffer, and ByteUtil.decodeOutputBytes later
                    // gives the valid length inside it.
                    byte[] trackData = new byte[512];

                    // 调用SwipeCard刷卡接口并取回数据
                    if (!_device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                        @Override
                        public void requestPinInput(String amount) {
                            getPinInput(amount);
                        }
                    }, trackData)) {
                        LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                        handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                        nRet = _device.LastErrorCode();

                        // Retried once for -3, or for -3997 on device type 3004. The code waits 1
                        // s, shows key-request progress, downloads the keys synchronously, waits
                        // again, shows the swipe prompt and repeats the payment with the same
                        // command and buffer. Any other error goes straight to the final message.
                        if (-3 == nRet || (-3997 == nRet && nTermType == 3004)) {
                            handlerMsg = _handler.obtainMessage();
                            handlerMsg.what = 4;
                            handlerMsg.obj = "正在请求工作密钥,请稍候...";
                            handlerMsg.arg1 = 60;
                            // 手动更新工作密钥
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            _handler.sendMessage(handlerMsg);
                            // 下载工作密钥
                            new GetDeviceWorkKey().downloadDeviceKeysSync();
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

                            // 再次调用SwipeCard刷卡接口并取回数据
                            if (!_device.sendEncryptPayment(outCmdData, new PinInputCallback() {
                                @Override
                                public void requestPinInput(String amount) {
                                    getPinInput(amount);

                                }
                            }, trackData)) {
                                LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
                                handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
                                nRet = _device.LastErrorCode();
                            } else {
                                handlerMsg = _handler.obtainMessage();
                                handlerMsg.obj = "正在请求操作,请稍候...";
                                handlerMsg.what = 4;
                                handlerMsg.arg1 = 45;
                                _handler.sendMessage(handlerMsg);
                                // 从器件中读取刷卡信息
                                short trackLen = ByteUtil.decodeOutputBytes(trackData);
                                byte[] byTrackData = new byte[trackLen];
                                System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
                                int nPayType = 1149;
                                RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
                                // 构建备注
                                String remarkStr = "无";
                                String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr,
                                        "gbk"));
                                // 判断是否是IC卡业务
                                if (_device.getIccComplete()) {
                                    nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                            UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _orderAmount,
                                            nPayType, byTrackData, byTrackData.length, orderId, remarkStrCode,

                                            _device.getIccTrack2Len(), 1002, refBuildChinaPayOrdId);

                                } else {
                                    nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                            UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _orderAmount,
                                            nPayType, byTrackData, byTrackData.length, orderId, remarkStrCode,

                                            0, 1001, refBuildChinaPayOrdId);
                                }
                                // 构建中国支付订单号
                                if (nRet == 0) {
                                    page = new SignPage();
                                    page.setStrMember(UserManager.getUser().getCurrentAccount());
                                    page.setStrSMember(UserManager.getUser().getCurrentAccount());
                                    page.setStrTermId(_devTermId);
                                    page.setTermType(nTermType);
                                    page.setAmount(_orderAmount);
                                    page.setTypePay(nPayType);
                                    page.setTrackData(byTrackData);
                                    page.setRealPay(1);
                                    page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                                    page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
                                    _cpOrderId = refBuildChinaPayOrdId.GetMaxOrdId();
                                    LogHelper.i("_cpOrderId:" + _cpOrderId);

                                } else {
                                    // A positive native code is negated before the lookup, so 12
                                    // is looked up as -12. nRet then becomes 5, which the handler
                                    // shows as a dialog that closes the page.
                                    if (nRet > 0) {
                                        nRet = nRet * (-1);
                                    }
                                    LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                                    handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                                    nRet = 5;
                                }

                            }
                        }
                    } else {
                        // A first swipe that succeeds follows the same steps as the successful
                        // retry above: read the track data, build the order id and prepare the
                        // signing page.
                        handlerMsg = _handler.obtainMessage();
                        handlerMsg.obj = "正在请求操作,请稍候...";
                        handlerMsg.what = 4;
                        handlerMsg.arg1 = 45;
                        _handler.sendMessage(handlerMsg);
                        // 从器件中读取刷卡信息
                        short trackLen = ByteUtil.decodeOutputBytes(trackData);
                        byte[] byTrackData = new byte[trackLen];
                        System.arraycopy(trackData, 0, byTrackData, 0, trackLen);

                        int nPayType = 1149;
                        RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
                        String remarkStr = "无";
                        String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
                        // 判断是否是IC卡业务
                        if (_device.getIccComplete()) {
                            nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                    UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType,
                                    byTrackData, byTrackData.length, orderId, remarkStrCode,

                                    _device.getIccTrack2Len(), 1002, refBuildChinaPayOrdId);

                        } else {
                            nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
                                    UserManager.getUser().getCurrentAccount(), _devTermId, nTermType, _orderAmount, nPayType,
                                    byTrackData, byTrackData.length, orderId, remarkStrCode,
                                    0, 1001, refBuildChinaPayOrdId);
                        }

                        if (nRet == 0) {
                            page = new SignPage();
                            page.setStrMember(UserManager.getUser().getCurrentAccount());
                            page.setStrSMember(UserManager.getUser().getCurrentAccount());
                            page.setStrTermId(_devTermId);
                            page.setTermType(nTermType);
                            page.setAmount(_orderAmount);
                            page.setTypePay(nPayType);
                            page.setTrackData(byTrackData);
                            page.setRealPay(1);
                            page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
                            page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
                            _cpOrderId = refBuildChinaPayOrdId.GetMaxOrdId();
                            LogHelper.i("_cpOrderId:" + _cpOrderId);
                        } else {
                            if (nRet > 0) {
                                nRet = nRet * (-1);
                            }
                            LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
                            handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
                            nRet = 5;
                        }

                    }
                    }
                }
            }

            // The final result maps to handler cases. -2203 goes to 7, 5 to 5, -3 to -3 and 9 to
            // 9. Any other nonzero value goes to 3 with the message, and 0 goes to 2 with bIsSign.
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


    @SuppressLint("HandlerLeak")
    private class NotDeviceRchargeHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogUtil.dismissDialog();
                    // Replaces any open dialog with a loading dialog showing the message text.
                    DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    break;
                case 4:
                    DialogUtil.dismissDialog();
                    // A nonzero arg1 shows the clock dialog with that value; zero shows a plain
                    // loading dialog.
                    if (msg.arg1 != 0) {
                        DialogUtil.showClockLoadingDialog(mContext, msg.obj.toString(), null, msg.arg1, null);
                    } else {
                        DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
                    }
                    break;
                case 2:
                    DialogUtil.dismissDialog();
                    // On success, SignActivity opens with page only when the flag is true.
                    // RechargeIntoActivty, FinancialProductsActivity and this page are closed in
                    // either case.
                    if (msg.obj != null){
                        boolean isSign = (Boolean)msg.obj;
                        if (isSign) {
                            startToNextActivity(SignActivity.class,page);
                        }
                        AppManager.getAppManager().finishActivity(RechargeIntoActivty.class);
                        AppManager.getAppManager().finishActivity(FinancialProductsActivity.class);
                        finish();
                    }
                    break;
                case 3:
                    DialogUtil.dismissDialog();
                    // These two server-connection messages are dropped without a dialog. Other
                    // texts go to setDialogBtnOnclick with a null packet, and because arg1 is 0
                    // they take its else branch.
                    if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                        setDialogBtnOnclick(ConfirmRechargeIntoActivity.this, msg, null);
                    }
                    break;
                case 5:
                    // Confirming the dialog finishes this page.
                    NewDialogUtil.showOneBtnDialog(mContext, msg.obj.toString(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, "确定", true);
                    break;
                case 7:
                    DialogUtil.dismissDialogWithoutLimit();
                    toastPlay("版本需要更新", mContext);
                    // The timer runs 1500 ms with 1000 ms ticks. onTick does nothing, and onFinish
                    // closes every activity and opens sign-in.
                    new CountDownTimer(1500, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                            startActivity(intent);
                            finish();
                        }
                    }.start();

                    break;
                case -3:
                    DialogUtil.dismissDialog();
                    // Result -3 sends the user to the login screen through IccErrorHandler.
                    IccErrorHandler iccErrorHandler = new IccErrorHandler();
                    iccErrorHandler.goToLoginActivity(mContext);
                    break;
                case 9:
                    DialogUtil.dismissDialog();
                    // Result 9 disconnects the device and shows a notice, but only when a device
                    // object exists.
                    if (_device != null) {
                        _device.deviceDisconnect();
                        NewDialogUtil.showOneBtnDialog(mContext, ApplicationContext.getString(R.string.term_disconnect), null, "确定", true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
