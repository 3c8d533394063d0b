/*
 * Collects the SMS verification code for a quick payment, sends it to the server to confirm the
 * sale, and routes the user according to the response code. initData reads the order, phone and
 * card fields from the launching Intent. onCreate starts the code countdown on the recaptcha view,
 * and the confirm button sends tradePayVerifySale with the typed code. The response handler does
 * one of four things: it opens a result screen and closes the payment screens, shows a dialog,
 * reopens this screen with a new order number and phone, or calls findBanKName to look up the card
 * again and open the credit or debit card entry screen. The order number, phone and card type
 * fields are read by both requests, and the responses to those requests can overwrite them.
 */
package com.telsaren.TddPay.activity.trader.pay.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity;
import com.telsaren.TddPay.activity.trader.pay.OrderPayOneActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.QuickErrorInfo;
import com.telsaren.TddPay.bean.QuickErrorListInfo;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShortcutPayMent;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.QuickPayRecaptchaView;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class QuickPayGetAuthCodeActivity extends BaseActivity {

    /**
     * Copied from orderDetails in initData and left at 0 when no orderDetails extra came in. In
     * the success branch it decides which result screen, if any, is opened.
     */
    private int consumType;
    /**
     * Sent with both the countdown request and the verify request. The 551456 response replaces it
     * with the second part of respBak.
     */
    private String phone;
    /**
     * Request bean for tradePayVerifySale. getEncryptionParam creates it once and refills it on
     * each call. The 551456 branch replaces it with the parsed response object, so the next
     * request refills that object instead.
     */
    private ShortcutPayMent shortcutPayMentAuthCode;
    /**
     * Sent as ordId in the verify request. The 551456 response replaces it with the first part of
     * respBak.
     */
    private String ordid;
    /**
     * Used by the countdown request, the verify request and the recharge result order number. It
     * is never reassigned here, so a reopened screen keeps the same value.
     */
    private String businessOrdid;
    /**
     * Converted with formatMoney for the general purchase result and copied into tradeMoney when
     * findBanKName succeeds.
     */
    private String amount;
    /**
     * Sent as cardType in the verify request. findBanKName overwrites it with the fourth part of
     * its respBak.
     */
    private String cardSupportType;
    private QuickPayRecaptchaView orv_quick_pay_recaptcha;
    private Button mConfirmBtn;
    private TextView mTipsTv;
    private EditText mAuthCodeEdit;
    private Context mContext;
    /**
     * Its activity type is compared with "1001" and "1002" to pick a branch. If the success branch
     * gets any other value, it does nothing after invalidating the code. This field must be
     * non-null before any response arrives.
     */
    private InterData interData;
    private ToRechargeBean toRechargeBean = null;
    private TreasureIncome treasureIncome = null;
    private ShopOrderDetails orderDetails;
    /**
     * Request bean for findBanKName. The parsed response replaces it and is then forwarded to the
     * card entry screen.
     */
    private ShortcutPayMent shordrShortcutPayMent;
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;
    private String bankNo;
    /**
     * First entry of the parsed error list. The dialog button reads it later, when it is clicked.
     */
    private QuickErrorInfo mQuickErrorInfo;
    private QuickErrorListInfo mQuickErrorListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the recaptcha view, phone and businessOrdid must
        // already be set by then. They are assigned only in initUI and initData.
        getRecaptcha();
    }

    // 开始倒计时
    private void getRecaptcha() {

        // Builds a fresh request on each call, so a countdown restarted after a tap uses the
        // current phone and business order number. The send type here is the same string the
        // verify request sets.
        ReqGetAutoCode getAutoCode = new ReqGetAutoCode(businessOrdid,"2002",phone);
        // The view takes the request so it can fetch the code while it counts down. A tap on the
        // view comes back here through the listener.
        orv_quick_pay_recaptcha.startTimer(getAutoCode);
    }

    @Override
    protected void initUI() {
        super.initUI();
        mContext = this;
        // The layout must be set before the findViewById lookups below, or they find no views.
        setCenterView(R.layout.activity_quick_pay_get_auth_code);
        setTopText(getString(R.string.orderName));
        mAuthCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        orv_quick_pay_recaptcha = (QuickPayRecaptchaView) findViewById(R.id.orv_quick_pay_recaptcha);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener serves both the recaptcha view and the confirm button and tells them apart
        // by reference.
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == orv_quick_pay_recaptcha) {
                    getRecaptcha();
                } else if (v == mConfirmBtn) {
                    // The text is trimmed, so a code of only spaces counts as empty and no request
                    // is sent.
                    if (TextUtils.isEmpty(mAuthCodeEdit.getText().toString().trim())) {
                        ToastUtil.Show("请输入验证码", mContext);
                    } else {
                        // The loading dialog opened here is dismissed at the start of responseXML,
                        // before any branch runs.
                        DialogManager.get(QuickPayGetAuthCodeActivity.this, LoadingDialog.class).showLoading();
                        tradePayVerifySale();

                    }
                }
            }
        };
        orv_quick_pay_recaptcha.setOnClickListener(listener);
        mConfirmBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        businessOrdid = intent.getStringExtra("businessOrdid");
        ordid = intent.getStringExtra("ordid");
        amount = intent.getStringExtra("amount");
        bankNo = intent.getStringExtra("bankNo");
        cardSupportType = intent.getStringExtra("cardSupportType");
        // Any of these serializable extras may be absent. The success branch for "1001" needs
        // orderDetails, and the fallback for "1002" needs toRechargeBean.
        interData = (InterData) intent.getSerializableExtra("interData");
        toRechargeBean = (ToRechargeBean) intent.getSerializableExtra("toRechargeBean");
        orderDetails = (ShopOrderDetails) intent.getSerializableExtra("orderDetails");
        treasureIncome = (TreasureIncome) intent.getSerializableExtra("treasureIncome");
        mProduceRechargeOrderInfo = (ProduceRechargeOrderInfo) intent.getSerializableExtra("mProduceRechargeOrderInfo");
        // Without orderDetails, consumType stays 0, which the success branch handles like a
        // general purchase.
        if (orderDetails != null) {
            consumType = orderDetails.getConsumType();
        }

    }


    /**
     * Sends the typed code through an anonymous HttpRequest. getEncryptionParam builds the body
     * from the current fields, responseXML dispatches on respCode, and failured shows a dialog
     * that closes OrderPayOneActivity and goes back.
     */
    public void tradePayVerifySale() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(final int respCode, String errorInfo, String xmlInfo)throws Exception{
                DialogManager.dismiss(QuickPayGetAuthCodeActivity.this);
                // Success path. The view's last code is invalidated before any screen change, so
                // the same code is not reused.
                if (551001 == respCode) {
                    QuickPayRecaptchaView.invalidateLastRecaptcha();

                    if (interData.getActivityType().equals("1001")) {
                        // Marks the passed-in order as state "1". consumType 1135 opens
                        // PromisePayResultActivity; 1114 and 1117 open no result screen and only
                        // close screens; any other value opens DealSuccessActivity.
                        orderDetails.setOrdidState("1");
                        orderDetails.setConsumType(consumType);
                        // 承诺还款
                        if (consumType == 1135) {
                            // 支付成功
                            Intent intent = new Intent(mContext, PromisePayResultActivity.class);
                            // The type and tip extras carry the same value, and the tip meaning is
                            // given below.
                            intent.putExtra("type", "1002");
                            // 交易方式
                            intent.putExtra("paymentWay", "快捷支付");
                            // TIP 1002支付成功 1001支付失败
                            intent.putExtra("tip", "1002");
                            // 交易金额
                            intent.putExtra("amount", JudgmentLegal.formatMoney("0.00",orderDetails.getTotalAmount(),100.0));
                            // 交易时间
                            intent.putExtra("creatTime", orderDetails.getRespTime());
                            startActivity(intent);
                        } else if (consumType != 1114 && consumType != 1117) {
                            // 一般网购
                            ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
                            ResultOrderDetails.setPayType("快捷支付");
                            ResultOrderDetails.setOrdidState("1");
                            ResultOrderDetails.setConsumType(consumType);
                            ResultOrderDetails.setPayOrdId(orderDetails.getPayOrdId());
                            // The amount here comes from the Intent's amount extra, not from
                            // orderDetails, and goes through the same formatMoney pattern and
                            // factor as the promise-pay amount.
                            ResultOrderDetails.setTotalAmount(JudgmentLegal.formatMoney("0.00", amount, 100.0));
                            startToNextActivity(DealSuccessActivity.class, new DataPacket[]{ResultOrderDetails});
                        }
                        // The result screen is started first, then both card entry screens, the
                        // order pay screen and this screen are closed. Back then cannot return
                        // into the completed payment.
                        AppManager.getAppManager().finishActivity(QuickPayCreditActivity.class);
                        AppManager.getAppManager().finishActivity(QuickPayDepositActivity.class);
                        AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                        finish();
                    } else if (interData.getActivityType().equals("1002")) {

                        // The recharge result screen needs both the order info and the income
                        // data. If either is missing, a receipt is built from toRechargeBean
                        // instead.
                        if (mProduceRechargeOrderInfo != null && !"".equals(mProduceRechargeOrderInfo) && treasureIncome != null && !"".equals(treasureIncome)) {
                            // 充值跳充值结果页面 返回当来源页
                            startToNextActivity(RechargeIntoResultActivity.class, new DataPacket[]{mProduceRechargeOrderInfo, toRechargeBean, treasureIncome});

                        } else {
                            // Fallback receipt. toRechargeBean must be non-null here, because its
                            // amount, time and member name are read directly.
                            ReceivePayMoney receivePayMoney = new ReceivePayMoney();
                            receivePayMoney.setPa_collectionAmount(toRechargeBean.getTradeAmount());
                            receivePayMoney.setPa_orderNO(businessOrdid);
                            receivePayMoney.setPa_payWay("快捷支付");
                            receivePayMoney.setPa_time(toRechargeBean.getRespTime());
                            receivePayMoney.setPa_remark("支付成功");
                            receivePayMoney.setPa_ordleState("1");
                            receivePayMoney.setMemberNo(toRechargeBean.getMemberName());
                            startToNextActivity(RechargeResultActivity.class, new DataPacket[]{receivePayMoney});
                        }

                        // This branch goes back with onBackPressed and closes none of the payment
                        // screens, unlike the "1001" branch.
                        onBackPressed();
                    }

                } else if (551432 == respCode || 551434 == respCode || 551435 == respCode || 551436 == respCode
                        || 551444 == respCode || 551450 == respCode || 551453 == respCode || 551455 == respCode
                        || 551461 == respCode || 551462 == respCode || 551463 == respCode || 551467 == respCode) {
                    // On confirm, both the order pay screen and this screen close.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 请求失败 关闭购物车页面
                            AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                            finish();
                        }
                    }, getString(R.string.sure), true);
                } else if (551466 == respCode || 551468 == respCode || 551469 == respCode || 551474 == respCode) {
                    // OrderPayOneActivity is closed at once, before the dialog appears, and closed
                    // again on confirm. For "1001", confirm opens the recharge screen and this
                    // screen stays open beneath it.
                    AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 1001 跳充值页面 1002直接关闭页面（当来源也页面）
                            if (interData.getActivityType().equals("1001")) {
                                AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                                startToNextActivity(RechargeTreasureActivity.class);
                            } else if (interData.getActivityType().equals("1002")) {
                                AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                                finish();
                            }
                        }
                    }, getString(R.string.sure), true);
                } else if (551134 == respCode || 551449 == respCode || 551321 == respCode) {
                    // No listener is passed, so confirm only closes the dialog and the user stays
                    // here and can type another code.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                } else if (551433 == respCode || 551457 == respCode || 551458 == respCode || 551464 == respCode
                        || 551471 == respCode || 551472 == respCode || 551475 == respCode || 551476 == respCode
                        || 551460 == respCode || 551465 == respCode || 551470 == respCode) {
                    // On confirm, only this screen closes; the order pay screen is left open.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, getString(R.string.sure), true);
                } else if (551252 == respCode || 551132 == respCode || 551133 == respCode || 551136 == respCode
                        || 551156 == respCode || 551495 == respCode || 551496 == respCode) {
                    // Same dialog as above: the screen stays open for another try.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                } else if (551456 == respCode) {
                    // 返回新的订单号和手机号，重新进入验证码页面
                    shortcutPayMentAuthCode = (ShortcutPayMent) XmlUtil.getXmlObject(xmlInfo, ShortcutPayMent.class, null);
                    // respBak must hold at least two comma-separated parts. For example, "N1,P1"
                    // sets ordid to N1 and phone to P1.
                    String[] temp = shortcutPayMentAuthCode.getRespBak().split(",");
                    ordid = temp[0];
                    phone = temp[1];
                    // The new page gets the new phone and ordid along with this page's order
                    // data; this page is not finished and stays beneath it.
                    Intent intent = new Intent(mContext, QuickPayGetAuthCodeActivity.class);
                    // These extras use exactly the keys initData reads, so the new instance starts
                    // its countdown with the new phone and order number.
                    intent.putExtra("phone", phone);
                    intent.putExtra("ordid", ordid);
                    intent.putExtra("businessOrdid", businessOrdid);
                    intent.putExtra("amount", amount);
                    intent.putExtra("bankNo", bankNo);
                    intent.putExtra("cardSupportType", cardSupportType);
                    intent.putExtra("interData", (Serializable) interData);
                    intent.putExtra("toRechargeBean", (Serializable) toRechargeBean);
                    intent.putExtra("orderDetails", (Serializable) orderDetails);
                    intent.putExtra("treasureIncome", (Serializable) treasureIncome);
                    intent.putExtra("mProduceRechargeOrderInfo", (Serializable) mProduceRechargeOrderInfo);
                    startActivity(intent);
                } else if (551430 == respCode || 551445 == respCode) {
                    // respCode is copied into a final local so the dialog listeners below can read
                    // it.
                    final int code = respCode;
                    mQuickErrorListInfo = (QuickErrorListInfo) XmlUtil.getXmlObject(xmlInfo, QuickErrorListInfo.class, "mix");
                    if (mQuickErrorListInfo != null && mQuickErrorListInfo.getQuickErrorInfo() != null && !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()) {
                        // Only the first error entry is used; the dialog text comes from the
                        // list's bak value.
                        mQuickErrorInfo = mQuickErrorListInfo.getQuickErrorInfo().get(0);
                        if (mQuickErrorInfo != null) {
                            NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo.getBak(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both codes dismiss the dialog. Only 551445 with isjump
                                    // "1002" goes on to look up the card again.
                                    if (code == 551430) {
                                        NewDialogUtil.dismissDialog();
                                    } else {
                                        NewDialogUtil.dismissDialog();
                                        if ("1002".equals(mQuickErrorInfo.getIsjump())) {
                                            findBanKName(bankNo);
                                        }
                                    }
                                }
                            }, "确认", true);
                        }
                    } else {
                        // Used when the response carries no error list; the dialog then shows
                        // respBak in place of bak, or errorInfo when nothing could be parsed.
                        NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo != null ? mQuickErrorListInfo.getRespBak() : errorInfo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (code == 551430) {
                                    NewDialogUtil.dismissDialog();
                                } else {
                                    NewDialogUtil.dismissDialog();
                                }
                            }
                        }, "确认", true);
                    }
                } else if (551437 == respCode || 551438 == respCode || 551439 == respCode || 551440 == respCode
                        || 551441 == respCode || 551442 == respCode || 551443 == respCode || 551686 == respCode
                        || 551687 == respCode || 551689 == respCode || 551497 == respCode) {
                    // 银行卡无效
                    ToastUtil.Show("您的银行卡卡号有误或者已失效，请核对后再试", mContext);
                    // After the toast, the card is looked up again so the user reaches the card
                    // entry screen to correct it.
                    findBanKName(bankNo);
                } else {
                    // Every code not matched above goes to the inherited failure handling with the
                    // server's message.
                    loadFailed(errorInfo);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets the inherited dialog flag each time the body is built, before the fields
                // are filled.
                isCanNoDialogShow = true;
                if (shortcutPayMentAuthCode == null) {
                    shortcutPayMentAuthCode = new ShortcutPayMent();
                }
                shortcutPayMentAuthCode.setOrdId(ordid);
                shortcutPayMentAuthCode.setBusinessOrdid(businessOrdid);
                shortcutPayMentAuthCode.setSendType("2002");
                shortcutPayMentAuthCode.setPhone(phone);
                shortcutPayMentAuthCode.setCardSupportType(cardSupportType);
                // Trimmed the same way as the emptiness check, so the sent code has no surrounding
                // spaces.
                shortcutPayMentAuthCode.setInputCode(mAuthCodeEdit.getText().toString().trim());
                // The service name comes first. Then come the field names sent, the bean property
                // names read for them (paired by position, so ordid reads ordId and cardType reads
                // cardSupportType), and finally the bean.
                return new Object[]{"ePos008", new String[]{"ordid", "businessOrdid", "sendType", "phone", "inputCode", "cardType"},// 报平时字段
                        new String[]{"ordId", "businessOrdid", "sendType", "phone", "inputCode", "cardSupportType"}, // 加密字段不能有变化
                        shortcutPayMentAuthCode};
            }

            @Override
            public String method() {
                // Name passed to the request layer for this call.
                return "tradePayVerifySale";
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext,  errorInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                        onBackPressed();
                    }
                }, getString(R.string.sure), true);

            }
        }.startToEpos();
    }

    /**
     * Looks up the card by number with service ePos005. On success, respBak is split into bank
     * name, logo, need-card flag and card type, and the fourth part chooses the credit or debit
     * entry screen. The parameter shadows the field of the same name.
     */
    public void findBanKName(final String bankNo) {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)throws Exception {
                if (551001 == respCode) {
                    shordrShortcutPayMent = (ShortcutPayMent) XmlUtil.getXmlObject(response, ShortcutPayMent.class, null);
                    // respBak must have at least four comma-separated parts. For example,
                    // "NameA,LogoA,F,1001" gives card type "1001" and opens
                    // QuickPayCreditActivity.
                    String[] temp = shordrShortcutPayMent.getRespBak().split(",");
                    shordrShortcutPayMent.setBankName(temp[0]);
                    shordrShortcutPayMent.setBankLogo(temp[1]);
                    shordrShortcutPayMent.setIsNeedCard(temp[2]);
                    shordrShortcutPayMent.setCardSupportType(temp[3]);
                    shordrShortcutPayMent.setTradeMoney(amount);
                    shordrShortcutPayMent.setBusinessOrdid(businessOrdid);
                    shordrShortcutPayMent.setBankCard(bankNo);
                    // The field is updated here, though this screen finishes right after.
                    cardSupportType = temp[3];

                    // For "1001" the order details go along with the card; otherwise the recharge
                    // bean goes along. A card type other than "1001" or "1002" opens nothing, but
                    // the screen still finishes below.
                    if (interData.getActivityType().equals("1001")) {
                        if ("1001".equals(temp[3])) {
                            startToNextActivity(QuickPayCreditActivity.class, new DataPacket[]{shordrShortcutPayMent, interData, orderDetails});
                            finish();
                        } else if ( "1002".equals(temp[3])) {
                            startToNextActivity(QuickPayDepositActivity.class, new DataPacket[]{shordrShortcutPayMent, interData, orderDetails});
                            finish();
                        }
                    } else {
                        if ( "1001".equals(temp[3])) {
                            // 传值到信用卡界面
                            startToNextActivity(QuickPayCreditActivity.class, new DataPacket[]{shordrShortcutPayMent, interData, toRechargeBean});
                        } else if ("1002".equals(temp[3])) {
                            // 传值到借记卡界面
                            startToNextActivity(QuickPayDepositActivity.class, new DataPacket[]{shordrShortcutPayMent, interData, toRechargeBean});
                        }
                    }
                    // Runs in every success case, so this screen always closes once the lookup
                    // succeeds.
                    finish();
                } else {
                    // On any other code, only a dialog is shown and the screen stays open.
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure),true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                if (shordrShortcutPayMent == null) {
                    shordrShortcutPayMent = new ShortcutPayMent();
                }
                // Uses the method parameter, so the number looked up is the one the caller passed.
                shordrShortcutPayMent.setBankCard(bankNo);
                // Only the card number is sent, under the same name as its bean property.
                return new Object[]{"ePos005", new String[]{"bankCard"}, new String[]{"bankCard"},// 报平时字段
                        shordrShortcutPayMent};
            }


            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "findBanKName";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Always passes true for both flags, whatever the caller passed in.
                super.onclickByRuqestFail(true, true);
            }


            @Override
            public void failured(String errorInfo) {
                // Same handling as the verify request's failure: closes the order pay screen and
                // goes back.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
                        onBackPressed();
                    }
                }, getString(R.string.sure), true);
            }
        }.startToEpos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Invalidates the last code and stops the view's countdown when the screen is destroyed,
        // including when another copy of this screen replaces it.
        QuickPayRecaptchaView.invalidateLastRecaptcha();
        orv_quick_pay_recaptcha.cancelCountDownTime();
    }

}
