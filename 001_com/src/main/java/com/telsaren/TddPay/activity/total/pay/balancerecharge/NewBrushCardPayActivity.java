/*
 * Collects a recharge amount in yuan and fen, a target account and a payment method, checks them,
 * and then starts a recharge order. On confirm it runs a member lookup request, and on success an
 * order-creation request. That response is parsed into an order id, name and amount, and the
 * combined ToRechargeBean is passed to RechargeSetup2Activity. State is shared between the two
 * requests through payType, ordid, item and toRechargeBean. At creation a background Runnable
 * posts messages 1, 2 or 3 to EncryptHandler, which shows and then dismisses a loading dialog
 * around an encryption-state check.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.total.money.CalculatorActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.wheelview.ArrayWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 刷卡支付
 */
@Deprecated
public class NewBrushCardPayActivity extends BaseActivity
{
    //充值订单对象
    private ToRechargeBean item            = null;
    /**
     * Holds the outgoing order request, then is replaced by the bean parsed from the order
     * response; rechargeOver reads payOrdId, respTime and ordIdName from it.
     */
    private ToRechargeBean toRechargeBean  = null;
    //客户选择的支付类型
    private String         payType         = "";
    /**
     * Kept in step with each show and dismiss in showPopuWindow, closePopuWindow and onKeyDown,
     * and checked by all three before acting on the popup.
     */
    private boolean        isShowPop       = false;            //  记录popupWindow是否弹出
    /**
     * Read from the intent in initData; initUI locks the account field when it is true, so
     * initData has to run before initUI for the lock to apply.
     */
    private boolean        onlyMyself      = false;
    //用户充值账号
    private String         account;
    /**
     * Cleared to "" on every confirm and filled from the order response in reqTradeTn; the lookup
     * callback uses its emptiness to decide whether an order still has to be created.
     */
    private String         ordid;
    //定义一个List用来接受支付方式
    private List<String>   bankList        = new ArrayList<String>();
    //定义popwuWindow
    private PopupWindow    popupWindow;
    //定义一个滚轮对象
    private WheelView      wheelView;
    //type 标示交易类型
    private TextView       tv_payway, btnConfirmRecharge;
    private CheckBox       cardPay, unionPay, quickPay;
    /** 充值类型 */
    private String[]       payWay;
    private CheckBox       cb_saveAccount, cb_rechargeMyself, cb_xieyi;
    /** 保存充值账号 */
    private boolean        saveAccountFlag = true;
    private ImageView      bt_selectAccount;
    private TextView       tv_buy_calculator, tv_protocol, tv_protocol2;
    private EditText       etAccount, etYuan, etFen;
    /**
     * Amount in fen, computed as yuan * 100 + fen; for example yuan "12" and fen "5" give 1205.
     */
    private int            _orderAmount;                       // 需要充值的金额
    private String         _receiveMemberNo;                   // 充值账号

    /**
     * Created in onCreate before the Runnable starts, because the Runnable posts to it straight
     * away.
     */
    private EncryptHandler _handler        = null;
    /**
     * Set only by EncryptRunnable and never reset; it decides whether the Runnable's final message
     * is 3 or 2.
     */
    private boolean        isError         = false;

    /**
     * Assigned only when payType matches one of the four labels; otherwise it keeps its previous
     * value, which is 0 before the first assignment.
     */
    private int            rechargeType;                       //充值类型;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _handler = new EncryptHandler();
        // _handler has to exist before this call, because EncryptRunnable posts to it.
        ConnectionUtil.RequestNetInterface(this, new EncryptRunnable());
    }

    // 初始化UI
    protected void initUI()
    {
        super.initUI();

        // The findViewById lookups below expect the ids of the layout set here.
        setCenterView(R.layout.new_activity_total_brushcardpay);
        setTopText(R.string.myRechargepayment);
        setBottomVisable(View.VISIBLE);
        cardPay = (CheckBox) findViewById(R.id.card_pay_check);
        unionPay = (CheckBox) findViewById(R.id.unionpay_check);
        quickPay = (CheckBox) findViewById(R.id.quick_payment_check);
        btn_right.setVisibility(View.VISIBLE);
        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws a drawable only within the bounds it already has.
        Drawable drawable = getResources().getDrawable(R.drawable.count_earnings);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        etAccount = (EditText) findViewById(R.id.tv_account);
        etYuan = (EditText) findViewById(R.id.et_yuan);
        etFen = (EditText) findViewById(R.id.et_fen);
        tv_payway = (TextView) findViewById(R.id.tv_payway);
        btnConfirmRecharge = (TextView) findViewById(R.id.btn_confirmrecharge);
        bt_selectAccount = (ImageView) findViewById(R.id.bt_select_account);
        cb_rechargeMyself = (CheckBox) findViewById(R.id.cb_myself);
        cb_saveAccount = (CheckBox) findViewById(R.id.cb_save);
        cb_xieyi = (CheckBox) findViewById(R.id.cb_xieyi);
        // Starts checked so the box agrees with saveAccountFlag, which defaults to true.
        cb_saveAccount.setChecked(true);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_protocol2 = (TextView) findViewById(R.id.tv_protocol2);
        tv_buy_calculator = (TextView) findViewById(R.id.tv_buy_calculator);
        // Pre-fills the field with the logged-in account, and the recharge-myself box is checked
        // to match.
        account = _global.GetCurrentAccount();
        cb_rechargeMyself.setChecked(true);
        etAccount.setText(account);

        // When only self-recharge is allowed, the account can't be edited or picked from history.
        if (onlyMyself)
        {
            etAccount.setFocusable(false);
            cb_rechargeMyself.setClickable(false);
            bt_selectAccount.setVisibility(View.GONE);
        }
    }

    // 注册监听事件
    protected void initListener()
    {
        super.initListener();
        btnConfirmRecharge.setOnClickListener(this);
        tv_payway.setOnClickListener(this);
        bt_selectAccount.setOnClickListener(this);
        cb_rechargeMyself.setOnCheckedChangeListener(cbLinstener);
        cb_saveAccount.setOnCheckedChangeListener(cbLinstener);
        cb_xieyi.setOnCheckedChangeListener(cbLinstener);
        cardPay.setOnCheckedChangeListener(cbLinstener);
        unionPay.setOnCheckedChangeListener(cbLinstener);
        quickPay.setOnCheckedChangeListener(cbLinstener);
        tv_buy_calculator.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_protocol2.setOnClickListener(this);
        // Keeps cb_rechargeMyself in step with the field: checked exactly when the trimmed text
        // equals the current account. setChecked calls the listener only on a real state change,
        // so when cbLinstener writes the same account back, no loop follows.
        etAccount.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.toString().trim().equals(_global.GetCurrentAccount()))
                {
                    cb_rechargeMyself.setChecked(true);
                } else
                {
                    cb_rechargeMyself.setChecked(false);
                }
            }
        });

        // Opens the same calculator screen, with the same flag, as tv_buy_calculator.
        btn_right.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(NewBrushCardPayActivity.this, CalculatorActivity.class);
                intent.putExtra("flag", "TddPayRecharge");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData()
    {
        super.initData();
        onlyMyself = getIntent().getBooleanExtra("onlyMyself", false);
        // The wheel picker shows these labels in this order.
        payWay = new String[] { getString(R.string.yinlianpay), getString(R.string.credit_card_payment), getString(R.string.shortcut_PayMent) };
        // Default method, so confirm can go ahead even if no payment box is touched.
        payType = getResources().getString(R.string.credit_card_payment);
    }

    // 控件的点击事件
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btnConfirmRecharge)
        {
            // An empty field becomes "00", so yuan "3" with fen left blank gives 3 * 100 + 0 =
            // 300.
            String yuan = etYuan.getText().toString().trim();
            String fen = etFen.getText().toString().trim();
            if (JudgmentLegal.isNull(yuan))
            {
                yuan = "00";
            }

            if (JudgmentLegal.isNull(fen))
            {
                fen = "00";
            }
            // Integer.parseInt accepts only integer text, and fen is not range-checked here: yuan
            // "1" with fen "150" gives 100 + 150 = 250.
            _orderAmount = (Integer.parseInt(yuan)) * 100 + (Integer.parseInt(fen));
            // Below 1 fen, which includes both fields empty, the amount is rejected with a dialog.
            if (_orderAmount < 1)
            {
                NewDialogUtil.showOneBtnDialog(this, getResources().getString(R.string.money_empty), null, "确定", true);
            } else
            {
                // Checks run in order: empty account, an account that is neither a phone number
                // nor a member account, a Chinese name, then an empty payType; the first one that
                // fails shows its message and stops.
                _receiveMemberNo = etAccount.getText().toString().trim();
                if (JudgmentLegal.isNull(_receiveMemberNo))
                {
                    NewDialogUtil.showOneBtnDialog(this, "请输入充值账号", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NewDialogUtil.dismissDialog();
                        }
                    }, "确定", true);
                } else if (JudgmentLegal.isPhoneNumber(_receiveMemberNo) != 0 && JudgmentLegal.isMemberAccount(_receiveMemberNo) != 0)
                {

                    ToastUtil.Show(R.string.not_account, NewBrushCardPayActivity.this);
                } else if (JudgmentLegal.isChinseName(_receiveMemberNo))
                {
                    NewDialogUtil.showOneBtnDialog(this, "请正确输入充值账号", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NewDialogUtil.dismissDialog();
                        }
                    }, "确定", true);
                } else if (payType.equals("") || payType == null)
                {
                    NewDialogUtil.showOneBtnDialog(this, "请选择支付方式", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NewDialogUtil.dismissDialog();
                        }
                    }, "确定", true);
                } else
                {
                    // A new bean is built on each confirm. rechargeOver later overwrites this
                    // formatted amount with the plain fen count, for example "1205".
                    item = new ToRechargeBean();
                    item.setTradeAmount(JudgmentLegal.formatMoney( "0.00", "" + _orderAmount, 100.00 )); // 需要充值的金额
                    // 充值
                    CheckUtil checkUtil = new CheckUtil();
                    // Cleared so the lookup callback always goes on to create a new order for this
                    // confirm.
                    ordid = "";
                    if (payType.equals(getString(R.string.credit_card_payment)))
                    {
                        // For the credit-card method, CheckTermina has to pass first; if it fails,
                        // no request is sent.
                        if (checkUtil.CheckTermina(NewBrushCardPayActivity.this, _global))
                            selectMemberInfo();// 检测此账户是否存在
                        else
                        {
                            return;
                        }
                    } else
                    {
                        selectMemberInfo();// 检测此账户是否存在
                    }
                }
            }
        } else if (tv_payway == v)
        {

        } else if (bt_selectAccount == v)
        {
            //历史充值账号
            Intent intent = new Intent(this, HistroyMemberActivity.class);
            // The request code 110 is matched in onActivityResult. The button is disabled so a
            // second tap can't open the picker twice; onStart enables it again.
            startActivityForResult(intent, 110);
            bt_selectAccount.setClickable(false);
        } else if (v == tv_protocol)
        {
            Intent intent = new Intent(NewBrushCardPayActivity.this, WebActivity.class);
            String url = URL.TDDPAY_CHARGER_URL;
            intent.putExtra("title", "理财协议");
            intent.putExtra("url", url);
            startActivity(intent);

        } else if (v == tv_protocol2)
        {
            Intent intent = new Intent(this, WebActivity.class);
            String url = URL.TDDPAY_CHARGER_URL2;
            intent.putExtra("title", "充值宝服务协议");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (v == tv_buy_calculator)
        {
            Intent intent = new Intent(this, CalculatorActivity.class);
            intent.putExtra("flag", "TddPayRecharge");
            startActivity(intent);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Enables the history button again when this screen returns to the foreground after the
        // picker.
        bt_selectAccount.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply that carries data is used, and only a non-empty memberNo replaces
        // the field; setting it also lets the TextWatcher update the recharge-myself box.
        if (resultCode == RESULT_OK && data != null)
        {
            if (requestCode == 110)
            {
                if (!JudgmentLegal.isNull(data.getStringExtra("memberNo")))
                {
                    etAccount.setText(data.getStringExtra("memberNo"));
                }
            }
        }
    }

    /**
     * 跳转下一个页面需要传递的值 以后在这里传递，尽量不要在分支里面去设置了
     */
    private void rechargeOver()
    {
        // Needs item from the confirm step and toRechargeBean parsed in reqTradeTn; both are set
        // before this runs on the paths below.
        item.setPayOrdId(toRechargeBean.getPayOrdId()); // 订单ID
        item.setRespTime(toRechargeBean.getRespTime()); // 充值时间
        item.setMemberNo(_receiveMemberNo); // 充值账号
        // Replaces the formatted amount set on confirm with the raw fen value.
        item.setTradeAmount("" + _orderAmount); // 需要充值的金额
        // The member name is filled with the account number as well.
        item.setMemberName(_receiveMemberNo); // 账号姓名
        item.setOrdIdName(toRechargeBean.getOrdIdName()); // 订单名
        startToNextActivity(RechargeSetup2Activity.class, new DataPacket[] { item });
    }

    /**
     * 查询用户信息接口
     */
    @SuppressLint("DefaultLocale")
    private void selectMemberInfo()
    {

        // start shows a loading dialog before the request, and responseXML dismisses it first,
        // whatever the result code.
        new HttpRequest(this)
        {
            @SuppressLint("DefaultLocale")
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception
            {
                DialogUtil.dismissDialog();
                LogHelper.i("test", "selectMemberInfo==" + response);
                // 551001 is the result code this code treats as success; anything else goes to
                // loadFailed with the server's error text.
                if (respCode == 551001)
                { // 查询账户返回成功
                    // With no order id yet, an order is created first; otherwise the method code
                    // is set and the flow goes straight to the next screen.
                    if (JudgmentLegal.isNull(ordid))
                    {
                        reqTradeTn();
                    } else
                    { // 减少一个请求
                        // Maps the payType label to a method code. If payType matches none of the
                        // four labels, chooseRechargeType stays unset.
                        if (payType.equals(getString(R.string.credit_card_payment)))
                        {
                            item.setChooseRechargeType(String.valueOf(1068));

                        } else if (payType.equals(getString(R.string.yinlianpay)))
                        {

                            item.setChooseRechargeType(String.valueOf(1080));

                        } else if (payType.equals(getString(R.string.ccbp_card_payment)))
                        {

                            item.setChooseRechargeType(String.valueOf(1095));

                        } else if (payType.equals(getString(R.string.shortcut_PayMent)))
                        {

                            item.setChooseRechargeType(String.valueOf(1109));

                        }
                        rechargeOver();
                    }

                } else
                {
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method()
            {
                return "findMemberInfo";
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                // The bean carries the target account in memberphone and the save choice in
                // saveType.
                ToRechargeBean toBean = new ToRechargeBean();
                toBean.setMemberphone(_receiveMemberNo);
                toBean.setSaveType(saveAccountFlag ? "1001" : "1002"); // 设置现有账户是否要保存该收款人为常用账户
                // 参数
                return new Object[] { "shopMall90", new String[] { "tempMember", "saveType" }, new String[] { "memberphone", "saveType" }, toBean };
            }

            @Override
            public void start()
            {
                DialogUtil.showLoadingDialogWithTextUP(NewBrushCardPayActivity.this, getString(R.string.requestServerTip), null);
            }

            @Override
            public void failured(String errorInfo)
            {
                ResultCheck.showHttpExceptionByDialog(NewBrushCardPayActivity.this, errorInfo, true, true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // Forwards false for both flags whatever values it receives.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    private void reqTradeTn()
    {
        new HttpRequest(this)
        {
            //请求服务器成功后就执行这里
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception
            {
                LogHelper.i("test", "response===" + response);
                DialogUtil.dismissDialog();
                // The same success code as the lookup; only then is the response parsed.
                if (respCode == 551001)
                {
                    toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response, ToRechargeBean.class, "content");
                    // respBak is split on "," and each part on "="; for "a=X,b=Y,c=Z" this gives
                    // order id X, name Y and amount Z. Fewer than three parts, or a part without
                    // "=", throws ArrayIndexOutOfBoundsException.
                    String[] index = toRechargeBean.getRespBak().split(",");
                    ordid = index[0].split("=")[1];
                    String ordIdName = index[1].split("=")[1];
                    String amount = index[2].split("=")[1];
                    toRechargeBean.setPayOrdId(ordid);
                    toRechargeBean.setOrdIdName(ordIdName);
                    toRechargeBean.setTradeAmount(amount);
                    toRechargeBean.setReceiveMemberNo(_global.GetCurrentAccount());
                    // Same label-to-code mapping as in the lookup callback, applied to the bean
                    // handed to the next screen.
                    if (payType.equals(getString(R.string.credit_card_payment)))
                    {
                        item.setChooseRechargeType(String.valueOf(1068));

                    } else if (payType.equals(getString(R.string.yinlianpay)))
                    {

                        item.setChooseRechargeType(String.valueOf(1080));

                    } else if (payType.equals(getString(R.string.ccbp_card_payment)))
                    {

                        item.setChooseRechargeType(String.valueOf(1095));

                    } else if (payType.equals(getString(R.string.shortcut_PayMent)))
                    {

                        item.setChooseRechargeType(String.valueOf(1109));

                    }
                    rechargeOver();

                } else
                { // 返回错误信息
                    // On a failed result code the confirm button is made clickable and the error
                    // is shown.
                    btnConfirmRecharge.setClickable(true);
                    ResultCheck.showHttpExceptionByDialog(NewBrushCardPayActivity.this, errorInfo, true, false);
                }
            }

            @Override
            public String method()
            {
                return "productRechargeOrders";
            }

            @Override
            public boolean isRSAEncry()
            {
                // This request is RSA-encrypted, while the member lookup is not.
                return true;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                // Rebuilt on every request, replacing any earlier bean; on success responseXML
                // replaces it again with the parsed response.
                toRechargeBean = new ToRechargeBean();
                // 创建一个订单
                toRechargeBean.setOrdIdName("示例余额充值");
                toRechargeBean.setSponsorMemberNo(_global.GetCurrentAccount()); // 当前登录账号
                toRechargeBean.setReceiveMemberNo(_receiveMemberNo); // 充值账号
                // Sent as the fen count, e.g. "1205" for 12.05.
                toRechargeBean.setTradeAmount(String.valueOf(_orderAmount)); // 需要充值的金额
                toRechargeBean.setRechargeType("1001"); // 充值类型
                toRechargeBean.setUnPayOrdId("8888"); // 原订单流水号
                toRechargeBean.setReqOsName("1002"); // 平台标识
                toRechargeBean.setMemberNo(_global.GetCurrentAccount()); // 当前登录用户账号

                // 交易方式
                if (payType.equals(getString(R.string.credit_card_payment)))
                {
                    // Same labels and codes as the chooseRechargeType mapping, stored in a field
                    // and sent as consumType.
                    rechargeType = 1068;

                } else if (payType.equals(getString(R.string.yinlianpay)))
                {

                    rechargeType = 1080;

                } else if (payType.equals(getString(R.string.ccbp_card_payment)))
                {

                    rechargeType = 1095;

                } else if (payType.equals(getString(R.string.shortcut_PayMent)))
                {

                    rechargeType = 1109;

                }

                toRechargeBean.setConsumType(rechargeType); // 消费方式

                // The two name lists line up by position and differ only in the fourth entry:
                // actualMemberNo in the first list matches the bean's memberNo in the second.
                return new Object[] {
                        "shopMall56",
                        new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "actualMemberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName",
                                "consumType" },
                        new String[] { "ordIdName", "sponsorMemberNo", "receiveMemberNo", "memberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName",
                                "consumType" }, toRechargeBean };
            }

            // Left empty, so no loading dialog is shown during order creation; the lookup's dialog
            // has already been dismissed by then.
            @Override
            public void start()
            {

            }

            @Override
            public void failured(String errorInfo)
            {
                ResultCheck.showHttpExceptionByDialog(NewBrushCardPayActivity.this, errorInfo, true, true);
                // Makes confirm clickable again after the error dialog.
                btnConfirmRecharge.setClickable(true);

            }

            @Override
            public void requestFinish()
            {
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    // 多选列表选择不同的类型进行对应的事件处理
    private final CompoundButton.OnCheckedChangeListener cbLinstener = new CompoundButton.OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // One listener serves six checkboxes and picks its branch by view id.
            int id = buttonView.getId();
            if (id == R.id.cb_save)
            {
                saveAccountFlag = isChecked;
            } else if (id == R.id.cb_myself)
            {
                if (isChecked)
                {
                    // Checking fills in the current account. Unchecking clears the field only if
                    // it still holds the current account, so an account typed by hand stays.
                    etAccount.setText(_global.GetCurrentAccount());
                } else
                {
                    if (_global.GetCurrentAccount().equals(etAccount.getText().toString().trim()))
                    {
                        etAccount.setText(null);
                    }
                }
            } else if (id == R.id.cb_xieyi)
            {
                // The agreement box enables the confirm button and colours it red; unchecking
                // disables it and turns it grey.
                if (isChecked)
                {
                    btnConfirmRecharge.setEnabled(true);
                    btnConfirmRecharge.setBackgroundColor(getResources().getColor(R.color.red));
                } else
                {
                    btnConfirmRecharge.setEnabled(false);
                    btnConfirmRecharge.setBackgroundColor(getResources().getColor(R.color.grey));

                }
            } else if (id == R.id.card_pay_check)
            {
                // Only a checked event changes payType; unchecking a payment box leaves the last
                // choice in place. The backgrounds are switched so the three boxes look like a
                // single-choice group.
                if (isChecked)
                {
                    payType = getResources().getString(R.string.credit_card_payment);
                    cardPay.setBackgroundResource(R.drawable.btn_checked_bg);
                    unionPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                    quickPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                }

            } else if (id == R.id.unionpay_check)
            {
                if (isChecked)
                {

                    payType = getResources().getString(R.string.yinlianpay);
                    cardPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                    unionPay.setBackgroundResource(R.drawable.btn_checked_bg);
                    quickPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                }
            } else if (id == R.id.quick_payment_check)
            {

                if (isChecked)
                {

                    payType = getResources().getString(R.string.shortcut_PayMent);
                    cardPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                    unionPay.setBackgroundResource(R.drawable.btn_unchecked_bg);
                    quickPay.setBackgroundResource(R.drawable.btn_checked_bg);
                }
            }
        }
    };

    // 选择支付方式滑轮
    private void showCityWheel()
    {
        // Builds a one-wheel picker from payWay and hides the layout's second wheel.
        View view = LayoutInflater.from(this).inflate(R.layout.all_city_wheel, null);
        wheelView = (WheelView) view.findViewById(R.id.wheel_province);
        WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_city);
        wheelView1.setVisibility(View.GONE); // 第二个隐藏，这里我只需要一个滑轮
        ImageButton city_confirm = (ImageButton) view.findViewById(R.id.city_confirm);
        ImageButton city_cancel = (ImageButton) view.findViewById(R.id.city_cancel);
        // Appends to bankList on every call; closePopuWindow and the back key clear it, which
        // keeps entries from repeating when the picker opens again after those paths.
        for (String province : payWay)
        {
            bankList.add(province);
        }
        // 设置第一个滑轮的值
        wheelView.setAdapter(new ArrayWheelAdapter<String>(bankList));
        // 设置是否循环
        wheelView.setCyclic(false);
        // 设置默认显示
        wheelView.setCurrentItem(1);
        // 添加change事件
        OnWheelScrollListener wheelListener = new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Scrolling only updates the shown text; payType changes only on confirm.
                tv_payway.setText(wheel.getCurrentText());
            }
        };
        wheelView.addScrollingListener(wheelListener);
        // 添加点击事件
        city_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Confirm copies the wheel's current label into payType, so it must match one of
                // the payWay strings for the code mappings to apply.
                payType = wheelView.getCurrentText();
                tv_payway.setText(payType); // 显示当前滑轮选择的支付方式
                closeCityChooseWindow(); // 关闭选择器
            }

        });
        // 添加点击事件
        city_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Cancel clears payType to "", which the confirm checks then reject with the
                // choose-payment dialog.
                tv_payway.setText("");
                payType = "";
                closeCityChooseWindow(); // 关闭选择器

            }
        });
        // 显示选择器布局
        showCityChooseWindow(view);
    }

    /**
     * 开启选择器的popwindow
     *
     * @param view 要显示的布局
     */
    public void showCityChooseWindow(View view)
    {
        showPopuWindow(view);
    }

    /**
     * 关闭选择器的popwindow
     */
    public void closeCityChooseWindow()
    {
        closePopuWindow();
    }

    /**
     * 显示popuWindow
     *
     * @param view 要显示的布局
     */
    public void showPopuWindow(View view)
    {
        // A new PopupWindow is built on every call; it is shown below layout_top only while
        // isShowPop is false, and isShowPop then becomes true.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (popupWindow.isShowing() && isShowPop)
        {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        if (!isShowPop)
        {
            popupWindow.showAsDropDown(layout_top);
            isShowPop = isShowPop ? false : true;
        }
    }

    /**
     * 关闭popuWindow
     */
    public void closePopuWindow()
    {
        // Dismisses only a window that is showing and marked as shown, and clears the wheel items
        // at the same time.
        if (popupWindow != null && popupWindow.isShowing() && isShowPop)
        {
            bankList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = true;
        // While the picker is open, Back closes it and returns true, so the key is used up and the
        // activity stays; otherwise the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing() && isShowPop)
        {
            bankList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /*
     * 线程类
     */
    private class EncryptRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Message 1 shows the loading dialog; the posts go through _handler, which was created
            // in onCreate on the main thread, so the dialog calls run there.
            Message handlerMsg = _handler.obtainMessage();
            handlerMsg.what = 1;
            _handler.sendMessage(handlerMsg);
            TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(NewBrushCardPayActivity.this, _networkJni, _global);
            // A true encryption-state result marks the error, so message 3 is sent instead of 2.
            if (connectServerUtils.judgeEncryptState())
            {
                isError = true;
            }
            handlerMsg = _handler.obtainMessage();
            if (isError)
            {
                handlerMsg.what = 3;
                _handler.sendMessage(handlerMsg);
            } else
            {
                handlerMsg.what = 2;
                _handler.sendMessage(handlerMsg);
            }
        }
    }

    /**
     * 接收拦截报文线程返回信息的HanDler
     */
    @SuppressLint("HandlerLeak")
    private class EncryptHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Both 2 and 3 dismiss the loading dialog; 3 also checks the message's obj text
            // against two connection-failure strings.
            switch (msg.what)
            {
                case 1:
                    DialogUtil.showNewLoadingDialog(NewBrushCardPayActivity.this);
                    break;
                case 2:
                    DialogUtil.dismissDialogWithoutLimit();
                    break;
                case 3:
                    DialogUtil.dismissDialogWithoutLimit();
                    if (msg.obj != null && "无法连接移动即时通讯通知服务器".equals(msg.obj.toString()))
                    {

                    } else if (msg.obj != null && "无法连接移动即时通讯服务器".equals(msg.obj.toString()))
                    {

                    }
                    break;
            }
        }
    }

}
