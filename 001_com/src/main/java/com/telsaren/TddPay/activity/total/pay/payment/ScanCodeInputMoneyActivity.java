/*
 * Collects a receipt amount through a custom amount keypad, a remark, a settlement mode and a
 * payment channel, then checks them against the chosen card's single-payment limit. If they pass,
 * the presenter is asked to build an order, and the shared mHandleListener receives the result.
 * When that result carries a trade serial, the QR code screen is opened. initUI reads the card
 * fields that receiveDataFromPrevious fills, so those must be set before initUI runs. Every click
 * and every back press that closes the keypad refreshes mRequestAmountString through fixAndHide,
 * and checkData and getBuildLakalaOrdIdBean then parse that string.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ScanAddBankInfo;
import com.telsaren.TddPay.constant.HandleValue;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.IScanCodeMoneyReceiptView;
import com.telsaren.TddPay.model.MsgRunnable;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;
import com.telsaren.TddPay.presenter.pay.MoneyReceiptScanCodePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.dialog.CreateOrderIdLoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScanCodeInputMoneyActivity extends BaseActivity implements IScanCodeMoneyReceiptView {

    private EditText et_scan_code_money_input_amount;
    private EditText et_scan_code_money_receipt_remarks;
    private RelativeLayout rl_scan_code_money_receipt_remarks;

    // 输入金额框
    private RelativeLayout rl_scan_code_money_receipt_amount;
    //收款银行卡（点击添加银行卡）
    private RelativeLayout rl_scan_code_money_receipt_payee_root;
    private TextView tv_scan_code_money_receipt_payee;
    private ImageView iv_scan_code_money_input_real_state;
    private Button btn_scan_code_money_receipt_next;
    private RelativeLayout rl_scan_code_money_receipt_root;
    private LinearLayout ll_scan_code_money_receipt_view;
    private TextView tv_scan_code_money_receipt_limit;
    private Context mContext;

    private KeyboardUtil mKeyboardUtil;
    private SocketHandler.HandleListener mHandleListener;
    /**
     * Amount in cents as a digit string, returned by mKeyboardUtil.fixAndHide. It stays null until
     * the first click or back press and is read through getAmountString.
     */
    private String mRequestAmountString;
    private MoneyReceiptScanCodePresenter presenter;
    /**
     * bankCard, terminalId, bankName, isRealState, limitedMoney and limitedTradeCount are written
     * only in receiveDataFromPrevious from a ScanAddBankInfo. The one exception is limitedMoney,
     * which setLimitAmount may default.
     */
    private String bankCard;
    private String tradeSn;
    private String terminalId;//终端号
    private String bankName;
    /**
     * What the card allows, not what the user picked: "1001" locks settlement to non-real-time,
     * while isReal holds the current choice.
     */
    private String isRealState;
    /**
     * Single-payment limit in cents as a digit string. checkData divides it by 100, and
     * setLimitAmount sets it to "100000" when it is empty.
     */
    private String limitedMoney;
    private String limitedTradeCount;
    private String isReal = "1002";//1001非实时到账，1002实时到账
    private String payCode = "1001";//支付类型，1001微信、1002支付宝
    private ImageView iv_scan_code_money_receipt_wechat_pay;
    private ImageView iv_scan_code_money_receipt_alipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is built once here and handed to the presenter with each order request in
        // onClick.
        initHandler();
        presenter = new MoneyReceiptScanCodePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 软键盘显示
        mKeyboardUtil.showKeyboard2();
        et_scan_code_money_input_amount.requestFocus();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initUI() {
        super.initUI();

        mContext = this;

        // 关闭软键盘自动收起
        setSoftKeyboardAutoCloseEnabled(false);

        // 设置标题
        setTopText(R.string.scan_code_input_money);

        // 设置视图
        setCenterView(R.layout.activity_scan_code_money_receipt);

        // 根布局
        rl_scan_code_money_receipt_root = (RelativeLayout) findViewById(R.id.rl_scan_code_money_receipt_root);
        // 输入金额
        et_scan_code_money_input_amount = (EditText) findViewById(R.id.et_scan_code_money_input_amount);
        // 备注
        et_scan_code_money_receipt_remarks = (EditText) findViewById(R.id.et_scan_code_money_receipt_remarks);
        // 备注
        rl_scan_code_money_receipt_remarks = (RelativeLayout) findViewById(R.id.rl_scan_code_money_receipt_remarks);
        rl_scan_code_money_receipt_amount = (RelativeLayout) findViewById(R.id.rl_scan_code_money_receipt_amount);
        rl_scan_code_money_receipt_payee_root = (RelativeLayout) findViewById(R.id.rl_scan_code_money_receipt_payee_root);
        tv_scan_code_money_receipt_payee = (TextView) findViewById(R.id.tv_scan_code_money_receipt_payee);
        tv_scan_code_money_receipt_payee = (TextView) findViewById(R.id.tv_scan_code_money_receipt_payee);
        iv_scan_code_money_input_real_state = (ImageView) findViewById(R.id.iv_scan_code_money_input_real_state);
        btn_scan_code_money_receipt_next = (Button) findViewById(R.id.btn_scan_code_money_receipt_next);
        ll_scan_code_money_receipt_view = (LinearLayout) findViewById(R.id.ll_scan_code_money_receipt_view);
        tv_scan_code_money_receipt_limit = (TextView) findViewById(R.id.tv_scan_code_money_receipt_limit);
        iv_scan_code_money_receipt_wechat_pay = (ImageView) findViewById(R.id.iv_scan_code_money_receipt_wechat_pay);
        iv_scan_code_money_receipt_alipay = (ImageView) findViewById(R.id.iv_scan_code_money_receipt_alipay);


        // 金额键盘
        mKeyboardUtil = new KeyboardUtil(rl_scan_code_money_receipt_root,
                this, et_scan_code_money_input_amount);

        // Only the card value "1001" starts the toggle off. Any other value, null included, starts
        // it on with isReal "1002".
        if("1001".equals(isRealState)){
            setIsRealState(false);
        }else{
            setIsRealState(true);
        }
        //设置银行卡号
        setPayee(bankName + "(尾号" + JudgmentLegal.getLastFourNumber(bankCard) + ")");
        //设置单笔限额
        setLimitAmount(limitedMoney, limitedTradeCount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Runs for every click before any branch, so the Next button always validates the freshly
        // committed keypad amount. Taps on ll_scan_code_money_receipt_view and on the remark field
        // match no branch below, so this is their only effect.
        mRequestAmountString = mKeyboardUtil.fixAndHide();

        if (v == rl_scan_code_money_receipt_remarks) {
            ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_scan_code_money_receipt_remarks.requestFocus();
        } else if (v == rl_scan_code_money_receipt_amount){
            mKeyboardUtil.showKeyboard2();
            et_scan_code_money_input_amount.requestFocus();
        } else if (v == rl_scan_code_money_receipt_payee_root) {
            Intent intent = new Intent(mContext,
                    ScanCodeAddBankCardActivity.class);
            // The add-card screen is started without waiting for a result; onActivityResult only
            // delegates to the base class.
            intent.putExtra("incomeType", "1001");
            startActivity(intent);
        } else if(v == btn_scan_code_money_receipt_next){//生成二维码的界面
            if (checkData()){
                // The order result comes back through mHandleListener, and onFinishMsg then opens
                // the QR screen.
                presenter.requestBuildOrder(getBuildLakalaOrdIdBean(),mHandleListener);
            }
        } else if (v == iv_scan_code_money_input_real_state){
            // When the card forbids real-time settlement, a tap only shows a toast and leaves
            // isReal unchanged.
            if("1001".equals(isRealState)){
                ToastUtil.showToast(mContext, "目前不支持实时到账");
            }else{
                if("1002".equals(isReal)){//实时==>非实时
                    setIsRealState(false);
                }else{//非实时==>实时
                    setIsRealState(true);
                }
            }
        } else if(v == iv_scan_code_money_receipt_wechat_pay){//选择微信
            setIsWeChatPay(true);
        } else if (v == iv_scan_code_money_receipt_alipay){//选择支付宝
            setIsWeChatPay(false);
        }
    }

    //设置是否实时
    private void setIsRealState(boolean isRealMark){
        if(isRealMark){//非实时==>实时
            isReal = "1002";
            iv_scan_code_money_input_real_state
                    .setImageResource(R.drawable.ic_ios_style_toggle_on);
        }else{//实时==>非实时
            isReal = "1001";
            iv_scan_code_money_input_real_state
                    .setImageResource(R.drawable.ic_ios_style_toggle_off);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first back press while the keypad is visible only closes it and stores the amount;
        // the next one leaves the screen.
        if (mKeyboardUtil.isVisible()) {
            mRequestAmountString = mKeyboardUtil.fixAndHide();
        } else {
            super.onBackPressed();// 关闭当前Activity
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        rl_scan_code_money_receipt_remarks.setOnClickListener(this);
        et_scan_code_money_receipt_remarks.setOnClickListener(this);
        rl_scan_code_money_receipt_amount.setOnClickListener(this);
        rl_scan_code_money_receipt_payee_root.setOnClickListener(this);
        btn_scan_code_money_receipt_next.setOnClickListener(this);
        ll_scan_code_money_receipt_view.setOnClickListener(this);
        iv_scan_code_money_input_real_state.setOnClickListener(this);
        iv_scan_code_money_receipt_wechat_pay.setOnClickListener(this);
        iv_scan_code_money_receipt_alipay.setOnClickListener(this);

        //输入金额按钮
        et_scan_code_money_input_amount
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Returning false lets the EditText still handle the touch after the
                        // custom keypad is shown.
                        mKeyboardUtil.showKeyboard2();
                        return false;
                    }
                });

        //添写备注按钮
        et_scan_code_money_receipt_remarks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the amount keypad when the finger lifts on the remark field. Returning
                // false still passes the touch on to the field.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    mKeyboardUtil.fixAndHide();
                }

                return false;
            }
        });
    }

    @Override
    public void setPayee(String payee) {

        tv_scan_code_money_receipt_payee.setText(payee);

    }

    @Override
    public void setNextButtonEnabled(boolean isEnabled) {
    }

    @Override
    public String getAmountString() {
        // Returns null until a click or back press has run fixAndHide.
        return mRequestAmountString;
    }

    @Override
    public String getRemarks() {
        String remark = et_scan_code_money_receipt_remarks.getText().toString().trim();
        // A blank remark becomes "无", so the order never carries an empty remark.
        if (TextUtils.isEmpty(remark)) {
            remark = "无";
        }
        return remark;
    }

    /**
     * Both values are cents strings converted to yuan, and the first failing check shows its
     * toast. For example, amount "1050" gives 10.5 and limit "100000" gives 1000.0, so the amount
     * passes and only the card check remains. Integer.parseInt throws NumberFormatException on
     * null or non-integer text.
     */
    public boolean checkData() {
        boolean result = false;

        int parseInt = Integer.parseInt(getAmountString());
        double amount = parseInt/100.0;
        int parseIntLimit = Integer.parseInt(limitedMoney);
        double LimitAmount = parseIntLimit/100.0;

        if (amount <= 0) {
            Toast.makeText(ApplicationContext.getContext(), "输入金额须大于0，请重新输入", Toast.LENGTH_LONG).show();
        } else if (amount > LimitAmount) {
            Toast.makeText(ApplicationContext.getContext(), "输入金额超过单笔限额"+LimitAmount+"元", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(bankCard)) {
            Toast.makeText(ApplicationContext.getContext(), "请先添加银行卡", Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Callbacks for an order request. onStartMsg shows the loading dialog, and every other
        // callback here dismisses it first.
        mHandleListener = new SocketHandler.HandleListener() {

            @Override
            public void onStartMsg(Message msg) {

                DialogManager.get(ScanCodeInputMoneyActivity.this, CreateOrderIdLoadingDialog.class)
                        .setShow();
            }

            @Override
            public void onUpdateMsg(Message msg) {

                DialogManager.dismiss(ScanCodeInputMoneyActivity.this);
                toastPlay("版本需要更新", ScanCodeInputMoneyActivity.this);

                // The timer runs 1500 ms with 1000 ms ticks and does nothing on a tick. When it
                // finishes, it closes all activities and opens the sign-in screen by class name
                // through the flavor scheme.
                CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // 关闭全部Activity
                        AppManager.getAppManager().finishAllActivity();

                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                        startActivity(intent);
                        finish();

                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onNoDeviceMsg(Message msg) {

                DialogManager.dismiss(ScanCodeInputMoneyActivity.this);

                // Without a _device object, this callback only dismisses the loading dialog.
                if (_device != null) {
                    _device.deviceDisconnect();

                    NewDialogUtil.showOneBtnDialog(ScanCodeInputMoneyActivity.this,
                            getString(R.string.term_disconnect), null, "确定", true);
                }
            }

            @Override
            public void onFinishMsg(Message msg) {
                DialogManager.dismiss(ScanCodeInputMoneyActivity.this);
                // msg.obj must be a String trade serial, or the cast fails. It is forwarded
                // together with the card's terminalId and the current payCode.
                tradeSn = (String) msg.obj;
                Intent intent = new Intent(mContext, MoneyReceiptQrcodeActivity.class);
                intent.putExtra("tradeSn",tradeSn);
                intent.putExtra("terminalId",terminalId);
                intent.putExtra("payCode",payCode);
                startActivity(intent);
            }

            @Override
            public void onErrorMsg(Message msg) {

                DialogManager.dismiss(ScanCodeInputMoneyActivity.this);
                // These two socket connection messages are dropped silently. msg.obj must be
                // non-null here because toString is called on it.
                if ("无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
                        || "无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                    // Socket未连接成功时不弹出错误对话框

                } else {
                    setDialogBtnOnclick(ScanCodeInputMoneyActivity.this, msg, null);
                }
            }

            @Override
            public void addMessages(LinkedHashMap<Integer, MsgRunnable> map) {

                // Adds a handler for MSG_RELOGIN that dismisses the dialog and shows the
                // other-login dialog with "1002".
                map.put(HandleValue.MSG_RELOGIN, new MsgRunnable() {

                    @Override
                    public void proc(Object data) {
                        DialogManager.dismiss(ScanCodeInputMoneyActivity.this);
                        NewDialogUtil.otherLogin(ScanCodeInputMoneyActivity.this, "1002");
                    }
                });
            }

        };
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);

        for (DataPacket dataPacket : dataLists) {
            // The check is an exact class match, so subclasses of ScanAddBankInfo are skipped. If
            // several packets match, the last one's values win.
            if (dataPacket.getClass().equals(ScanAddBankInfo.class)) {
                ScanAddBankInfo mAddBankInfo = ((ScanAddBankInfo) dataPacket);
                bankName = mAddBankInfo.getBankName();
                bankCard = mAddBankInfo.getBankCard();
                terminalId = mAddBankInfo.getTerminalId();
                isRealState = mAddBankInfo.getIsReal();
                limitedMoney = mAddBankInfo.getLimitedMoney();
                limitedTradeCount = mAddBankInfo.getLimitedTradeCount();
            }
        }
    }

    @Override
    public BuildLakalaOrdIdBean getBuildLakalaOrdIdBean() {
        //金额（以分为单位）
        int nAmount = Integer.parseInt(getAmountString());
        //付款方式 1218：微信  1220：支付宝
        int nTypePay;
        // payCode "1001" maps to 1218; any other value maps to 1220.
        if(TextUtils.equals("1001",payCode)){
            nTypePay = 1218;
        } else {
            nTypePay = 1220;
        }
        //备注
        byte[] remarkStrName = StringUtil.getBytesFromString(getRemarks(), "gbk");
        String remarkStrCode = StringUtil.bytesToHexString(remarkStrName);
        //到账类型 1:非实时 2:实时
        int nRealType = "1002".equals(isReal) ? 2 : 1;


        // The current account fills both of the first two constructor arguments.
        return new BuildLakalaOrdIdBean(UserManager.getUser()
                .getCurrentAccount(),UserManager.getUser().getCurrentAccount(), terminalId,
                 3007, nAmount, nTypePay,nRealType,remarkStrCode);
    }

    @Override
    public void setLimitAmount(String limitAmount,String limitedTradeCount) {
        // The default is written back to limitedMoney so that the displayed limit and checkData's
        // limit stay the same. limitedTradeCount gets no default and is formatted as given.
        if (TextUtils.isEmpty(limitAmount)){
            limitAmount = "100000";
            limitedMoney = limitAmount;
        }
        // The limit text is formatted by formatMoney with pattern "0.00" and factor 100.0, then
        // joined with the count text.
        tv_scan_code_money_receipt_limit.setText(
                String.format(getResources().getString(R.string.scan_code_limit_amount),
                JudgmentLegal.formatMoney("0.00",limitAmount,100.0))
                + "  " +
                String.format(getResources().getString(R.string.scan_code_limit_count),
                        limitedTradeCount));
    }

    @Override
    public void setIsWeChatPay(boolean isWeChatPay) {
        // The only writer of payCode: true stores "1001" and marks WeChat, false stores "1002" and
        // marks Alipay.
        if(isWeChatPay){//微信支付
            payCode = "1001";
            iv_scan_code_money_receipt_wechat_pay
                    .setImageResource(R.drawable.bg_agreement_selected);
            iv_scan_code_money_receipt_alipay
                    .setImageResource(R.drawable.bg_agreement_normal);
        }else{//支付宝支付
            payCode = "1002";
            iv_scan_code_money_receipt_wechat_pay
                    .setImageResource(R.drawable.bg_agreement_normal);
            iv_scan_code_money_receipt_alipay
                    .setImageResource(R.drawable.bg_agreement_selected);
        }
    }

}
