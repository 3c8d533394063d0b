/*
 * Runs the payment steps for the order stored with setPayInfoBean. The entry methods either check
 * for a pay password and ask for it (balancePay, quickOrUnionPay) or call requestDynamicPay
 * directly with a fixed recharge code. Balance payment is sent through
 * requestPaymentByDifferentBus and every other code through requestDynamicPay. Both pass the
 * inherited observer and show a loading dialog that can be cancelled. onSuccess tells the two
 * replies apart by interface name, and for dynamic pay by the code saved in currentRechargeType,
 * then passes the response to the matching screen, plugin or tool. The card fields and the
 * encrypted password must be set before requestDynamicPay builds a 1016 or 1017 request.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.WeChatPay;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.common.view.dialog.ValidatePasswordDialog;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPay;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPayAlipay;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPayQuick;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPayQuickNewCard;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPayWeChat;
import com.telsaren.TddPay.mobile.bean.json.response.RespDynamicPay;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickNewCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqPaymentByDifferentBus;
import com.telsaren.TddPay.mobile.bean.xml.request.UnionPayEntity;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.model.pay.PayMethodModel;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.pay.AlipayTool;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.pay.NoCardPayRsaResultTool;
import com.telsaren.TddPay.util.pay.PaySuccessTool;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.widget.payment.PasswordView;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.io.UnsupportedEncodingException;

import rx.Subscription;

/**
 * @ Function: 支付相关类型的逻辑都在此进行
 */

public class PayPresenter extends BasePresenter {

    /**
     * 支付弹窗的详细信息
     */
    private PayInfoBean payInfoBean;

    /**
     * 界面交互的activity
     */
    public Activity activity;

    /**
     * 网络请求操作类
     */
    public PayMethodModel payMethodModel;

    /**
     * 选定使用的已绑定银行卡的信息
     */
    private QuickPayCardInfo usePayCardInfo;

    /**
     * 用户新绑的银行卡的信息
     */
    private QuickNewCardInfo quickNewCardBean;

    /**
     * 当前支付使用的加密后支付密码
     */
    private String tradePassword;

    /**
     * subscribe1 为余额支付请求，subscribe 为动态支付请求
     */
    private Subscription subscribe1;
    /**
     * Kept so the loading dialog's cancel listener and onDestroy can unsubscribe the pending
     * dynamic-pay call; each requestDynamicPay overwrites it.
     */
    private Subscription subscribe;

    /**
     * 当前网络请求的充值类型
     */
    private String currentRechargeType;

    /**
     * The model is passed to regModel on construction, and every later request in this presenter
     * is issued on this same instance.
     */
    public PayPresenter(Activity activity) {
        this.activity = activity;
        payMethodModel = new PayMethodModel();
        regModel(payMethodModel);
    }

    /**
     * 余额支付
     **/
    public void balancePay() {
        // The password-set check runs first and answers through isSet; the password dialog appears
        // only when it reports true, and otherwise the user is offered the dialog that leads to
        // setting one.
        IsSetPayPasswordTool.checkIsSet(activity, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    // The dialog shows the order amount, so payInfoBean must already be set. The
                    // raw password is passed on and encrypted inside requestPaymentByDifferentBus,
                    // unlike quickOrUnionPay, which encrypts it before storing.
                    DialogManager.get(activity, ValidatePasswordDialog.class).showValidatePassword(getPayInfoBean().orderAmount, null,
                            new PasswordView.OnCompleteListener() {
                                @Override
                                public void onComplete(String str) {
                                    DialogManager.dismiss(activity);
                                    // The password dialog is dismissed before the request shows
                                    // its loading dialog; 1069 makes requestPaymentByDifferentBus
                                    // fill bakStr with the balance-pay text.
                                    requestPaymentByDifferentBus("1069", str);


                                }
                            });
                } else {
                    // No request is made without a pay password; the listener given here opens the
                    // set-password screen and then closes the dialog.
                    DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null, ApplicationContext.getString(R.string.pay_online_set_up_password_later),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                                    DialogManager.dismiss(activity);
                                }
                            }, ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });

    }

    /**
     * 快捷\聚合支付
     */
    public void quickOrUnionPay(final QuickPayCardInfo oldPayCardBean, final QuickNewCardInfo quickNewCardBean, final String currentRechargeType) {

        // Same password gate as balancePay, but the chosen card is stored first so that
        // requestDynamicPay and onSuccess can later read it from the fields.
        IsSetPayPasswordTool.checkIsSet(activity, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (isSet) {
                    //1、设置当前选定的支付卡
                    setCurrentQuickCard(oldPayCardBean, quickNewCardBean);
                    //2、密码检验弹窗
                    DialogManager.get(activity, ValidatePasswordDialog.class).showValidatePassword(getPayInfoBean().orderAmount,
                            null,
                            new PasswordView.OnCompleteListener() {
                                @Override
                                public void onComplete(String str) {
                                    DialogManager.dismiss(activity);
                                    // The password is encrypted before it is stored, and
                                    // requestDynamicPay copies tradePassword into the card request
                                    // as is.
                                    setTradePassword(StringConverter.passwordEncrypt(str));
                                    //3、请求网络
                                    requestDynamicPay(currentRechargeType);

                                }
                            });
                } else {
                    //未设置支付密码，弹窗提醒设置
                    DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null, ApplicationContext.getString(R.string.pay_online_set_up_password_later),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                                    DialogManager.dismiss(activity);
                                }
                            }, ApplicationContext.getString(R.string.pay_online_start_set_up));
                }
            }
        });
    }

    /**
     * 刷卡支付
     */
    public void swingCardPay() {

        // No password step; code 1012 leaves reqBean.data unset, and a 551001 reply opens the
        // brush-card screen in onSuccess.
        requestDynamicPay("1012");

    }

    /**
     * 微信支付
     */
    public void weChatPay() {

        // 1018 sends data built with "1001"; a 551001 reply gives the returned payId to
        // PayPlugin.unifiedAppPay.
        requestDynamicPay("1018");
    }

    /**
     * 支付宝支付
     */
    public void aliPay() {

        // 1019 sends the same "1001" data shape; a 551001 reply passes respBean.orderInfo to
        // AlipayTool.
        requestDynamicPay("1019");

    }

    /**
     * 京东支付
     */
    public void jdPay() {
        // 1020 sends no data object; a 551001 reply is encrypted, signed and opened in the web
        // activity.
        requestDynamicPay("1020");
    }

    /**
     * 前往新增卡类型界面
     */
    public void jumpPayAddNewCard(int addType) {

        // The target activity is resolved by class name under the flavor's scheme and is given the
        // current payInfoBean.
        Intent intent = IntentBuilder.setIntent(null 
                ,FlavorSettings.getScheme()
                , "com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity",
                getPayInfoBean());
        // addType is passed through unchanged under add_card_type.
        intent.putExtra("add_card_type", addType);
        activity.startActivity(intent);
    }


    /**
     * 动态支付请求
     */
    public void requestDynamicPay(String rechargeType) {

        // Saved before the request because onSuccess gets only the interface name and uses this
        // field to decide how to read the dynamic-pay reply; a newer request overwrites it.
        currentRechargeType = rechargeType;

        // The combined type is tradeType joined to the recharge code with an underscore: tradeType
        // "3" and code "1018" give "3_1018". The other order fields come straight from
        // payInfoBean, which must be set.
        ReqDynamicPay reqBean = new ReqDynamicPay<>(payInfoBean.tradeType + "_" + rechargeType, payInfoBean.payOrderId, payInfoBean.ordIdName, payInfoBean.orderAmount, payInfoBean.morePaymentType);

        // The 1012 and 1069 branches leave reqBean.data unset, so only the common order fields are
        // sent.
        if (TextUtils.equals(rechargeType, "1012")/*刷卡支付*/) {


        } else if (TextUtils.equals(rechargeType, "1069")/*1069余额支付不在走此封装方法*/) {


        } else if (TextUtils.equals(rechargeType, "1016")/*快捷支付/ 聚合支付*/
                || TextUtils.equals(rechargeType, "1017")) {

            // A stored new card takes precedence over a bound card, whatever was passed for the
            // bound card.
            if (getQuickNewCardBean() != null) { //快捷 新卡 1017/1016

                ReqDynamicPayQuickNewCard newCardBean = new ReqDynamicPayQuickNewCard();
                // tradePassword was already encrypted by quickOrUnionPay; every other value is
                // copied field by field from the new-card info.
                newCardBean.tradersPassword = tradePassword;
                newCardBean.isNewAdd = getQuickNewCardBean().isNewAdd;
                newCardBean.memberName = getQuickNewCardBean().memberName;
                newCardBean.bankCard = getQuickNewCardBean().bankCard;
                newCardBean.phone = getQuickNewCardBean().phone;
                newCardBean.idCard = getQuickNewCardBean().idCard;
                newCardBean.validity = getQuickNewCardBean().validity;
                newCardBean.checkCode = getQuickNewCardBean().checkCode;
                newCardBean.isComUse = getQuickNewCardBean().isComUse;

                reqBean.data = newCardBean;

            } else {//快捷 已绑卡 1017/1016

                // The bound-card request carries only "1002", the card's ID and the encrypted
                // password, so getUsePayCardInfo must be non-null here.
                ReqDynamicPayQuick quickBean = new ReqDynamicPayQuick("1002", getUsePayCardInfo().cardInfoID, tradePassword);

                reqBean.data = quickBean;


            }

        } else if (TextUtils.equals(rechargeType, "1018")) {


            ReqDynamicPayWeChat weChatBean = new ReqDynamicPayWeChat("1001");

            reqBean.data = weChatBean;

        } else if (TextUtils.equals(rechargeType, "1019")) {


            ReqDynamicPayAlipay alipayBean = new ReqDynamicPayAlipay("1001");

            reqBean.data = alipayBean;

        } else if (TextUtils.equals(rechargeType, "1020")) {

        }

        // Subscribing starts the call and the loading dialog is shown afterwards. Its cancel
        // listener closes the dialog and unsubscribes this same subscription, so the observer is
        // not notified of a late reply.
        subscribe = payMethodModel.requestDynamicPay(reqBean).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_paying), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe);
            }
        }, true, true);

    }


    /**
     * 余额支付请求
     */
    private void requestPaymentByDifferentBus(String morePaymentType, String tradePassword) {

        // bakStr stays empty unless the type is 1069, in which case the balance-pay text is sent
        // in its place.
        String bakStr = "";

        if (TextUtils.equals(morePaymentType, "1069")) {

            bakStr = ApplicationContext.getString(R.string.pay_online_balance_pay);

        }


        // The raw password is encrypted here, so callers pass it unencrypted. The account comes
        // from the current user, and "1003" and "0" are the same on every call.
        ReqPaymentByDifferentBus reqBean = new ReqPaymentByDifferentBus(payInfoBean.payOrderId, morePaymentType, payInfoBean.ordIdName, "1003", bakStr, UserManager.getUser().getCurrentAccount(), "0", StringConverter.passwordEncrypt(tradePassword));

        // Uses the same observer as the dynamic request; onSuccess tells the two apart by the name
        // paymentByDifferentBus.
        subscribe1 = payMethodModel.requestBalancePay(reqBean).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_paying), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe1);
            }
        }, true, true);

    }

    /**
     * 网络请求成功结果处理
     *
     * @param interfaceMethodName 区分类型的名称 paymentByDifferentBus，dynamicPay
     * @param respCode            相应码
     * @param respMsg             相应信息
     * @param baseResp            相应数据
     */
    @Override
    protected void onSuccess(String interfaceMethodName, String respCode, String respMsg, Object baseResp) {

        // Each reply is matched to its request by interface name. Both blocks unsubscribe the
        // finished call and close the loading dialog before acting on respCode.
        if ("paymentByDifferentBus".equals(interfaceMethodName)) {

            // Releases the balance-pay subscription stored by requestPaymentByDifferentBus.
            subscribe1.unsubscribe();
            //隐藏加载中弹窗
            DialogManager.dismiss(activity);

            // 551001 passes the order's payment type, trade type and order array to
            // PaySuccessTool; 551321 offers a choice between resetting the password and retrying;
            // any other code shows respMsg as a toast.
            if (TextUtils.equals("551001", respCode)) {

                PaySuccessTool.successDistribute(activity,getPayInfoBean().morePaymentType
                        ,getPayInfoBean().tradeType
                        ,getPayInfoBean().orderArray);

            } else if (TextUtils.equals("551321", respCode)) {
                /**
                 *  1、服务端返回551321，弹出弹窗提示 忘记密码跳转JumpResetPayPasswordUtil.toSetPayPassword(activity);
                 */
                DialogManager.get(activity, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_password_error), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the set-password screen is opened.
                                DialogManager.dismiss(activity);
                                JumpResetPayPasswordUtil.toSetPayPassword(activity);
                            }
                        }, ApplicationContext.getString(R.string.forget_password),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry option only closes the dialog, so the user must start
                                // the pay action again to resend.
                                DialogManager.dismiss(activity);
                            }
                        }, ApplicationContext.getString(R.string.retry));

            } else {

                ToastUtil.showToast(ApplicationContext.getContext(), respMsg);

            }

        }

        // This is not an else-if, but a reply carries a single name, so at most one of the two
        // blocks runs.
        if ("dynamicPay".equals(interfaceMethodName)) {

            subscribe.unsubscribe();
            //隐藏加载中弹窗
            DialogManager.dismiss(activity);


            // The branch is chosen by the code saved in requestDynamicPay, not by anything in the
            // reply.
            if (TextUtils.equals(currentRechargeType, "1017")) {

                String bankcardType = "";
                // The card type comes from the bound card when one is set, else from the new card,
                // and otherwise stays empty.
                if (getUsePayCardInfo() == null) {

                    if (getQuickNewCardBean() != null) {

                        bankcardType = getQuickNewCardBean().cardType;

                    }

                } else {

                    bankcardType = getUsePayCardInfo().cardType;

                }
                // For 1017, every respCode is passed to NoCardPayRsaResultTool together with the
                // order fields and the card type.
                NoCardPayRsaResultTool noCardPayRsaResultTool = new NoCardPayRsaResultTool(activity);
                noCardPayRsaResultTool.start(respCode, respMsg, baseResp, getPayInfoBean().morePaymentType, getPayInfoBean().tradeType, getPayInfoBean().orderArray, bankcardType);


            } else if (TextUtils.equals(currentRechargeType, "1016")) {


                // The cast runs before the code check, so baseResp must be a RespDynamicPay or
                // null even when the code is not 551001.
                RespDynamicPay respBean = (RespDynamicPay) baseResp;

                if (TextUtils.equals("551001", respCode)) {

                    if (respBean != null) {

                        String url = "";

                        // When respURL is empty nothing happens: no screen opens and no message is
                        // shown.
                        if (!TextUtils.isEmpty(respBean.respURL)) {

                            UnionPayEntity unionPayEntity = new UnionPayEntity(getPayInfoBean().tradeType
                                    , getPayInfoBean().orderArray
                                    , getPayInfoBean().morePaymentType);

                            try {
                                // respURL arrives Base64-encoded. If decoding throws, url stays
                                // empty and the web screen still opens with it.
                                url = StringConverter.decodeBase64(respBean.respURL);

                            } catch (UnsupportedEncodingException e) {

                                e.printStackTrace();
                            }

                            Intent intent = IntentBuilder.setIntent(null 
                                    ,FlavorSettings.getScheme()
                                    , "com.telsaren.TddPay.activity.WebActivity"
                                    , null);
                            // The title is hidden, and the decoded URL plus a UnionPayEntity built
                            // from the order are passed as extras.
                            intent.putExtra("isTitleShow", false);
                            intent.putExtra("url", url);
                            intent.putExtra("businessData", unionPayEntity);
                            activity.startActivity(intent);

                        }

                    }


                } else {

                    ToastUtil.showToast(ApplicationContext.getContext(), respMsg);

                }


            } else if (TextUtils.equals(currentRechargeType, "1012")) {

                // Unlike the 1016 and 1018 branches, a 1012 reply with any other code shows
                // nothing.
                if (TextUtils.equals("551001", respCode)) {
                    RespDynamicPay respBean = (RespDynamicPay) baseResp;

                    if (respBean != null) {
                        ShopOrderDetails orderDetails = new ShopOrderDetails();
                        orderDetails.setCpPayId(respBean.rechargeOrdid);
                        orderDetails.setAmount(respBean.tradeMoney);
                        // consumType is parsed with Integer.parseInt, so a null or non-numeric
                        // value throws NumberFormatException here.
                        orderDetails.setConsumType(Integer.parseInt(respBean.consumType));
                        orderDetails.setCreateTime(respBean.createTime);

                        // The order details travel as a DataPacket array through setIntentCompat,
                        // with the trade type added under trade_type.
                        Intent intent = IntentBuilder.setIntentCompat(null 
                                ,FlavorSettings.getScheme()
                                , "com.telsaren.TddPay.activity.trader.pay.NewBrushCardActivity",
                                new DataPacket[]{orderDetails});
                        intent.putExtra("trade_type", getPayInfoBean().tradeType);
                        activity.startActivity(intent);


                    }

                }


            } else if (TextUtils.equals(currentRechargeType, "1018")) {

                if (TextUtils.equals("551001", respCode)) {

                    RespDynamicPay respBean = (RespDynamicPay) baseResp;

                    if (respBean != null) {

                        RequestMsg msg = new RequestMsg();
                        // The payment token is respBean.payId, sent with the plugin's app trade
                        // type.
                        msg.setTokenId(respBean.payId);
                        msg.setTradeType(MainApplication.WX_APP_TYPE);
                        msg.setAppId("YOUR_WECHAT_APP_ID");
                        LogHelper.i("PayPresenter","payId:"+respBean.payId);
                        WeChatPay weChatPay = new WeChatPay(getPayInfoBean().tradeType, getPayInfoBean().orderArray, getPayInfoBean().morePaymentType);
                        // The order's trade type, order array and payment type are saved in
                        // RecordPreferences before the plugin is launched.
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setWeChatPay(weChatPay);
                        PayPlugin.unifiedAppPay(activity, msg);


                    }

                } else {

                    ToastUtil.showToast(ApplicationContext.getContext(), respMsg);

                }


            } else if (TextUtils.equals(currentRechargeType, "1019")) {


                // Any other code shows nothing here; the toast below is reached only when the code
                // is 551001 but the body is null.
                if (TextUtils.equals("551001", respCode)) {

                    RespDynamicPay respBean = (RespDynamicPay) baseResp;


                    if (respBean != null) {


                        AlipayTool alipayTool = new AlipayTool();
                        alipayTool.startAlipay(activity, getPayInfoBean().morePaymentType, getPayInfoBean().tradeType, getPayInfoBean().orderArray, respBean.orderInfo);

                    } else {

                        ToastUtil.showToast(ApplicationContext.getContext(), respMsg);

                    }
                }


            } else if (TextUtils.equals(currentRechargeType, "1020")) {

                if (TextUtils.equals("551001", respCode)) {
                    RespDynamicPay respBean = (RespDynamicPay) baseResp;

                    if (respBean != null) {

                        // Example: rechargeOrdid "A1", tradeMoney "10.00" and consumType "2" give
                        // "businessOrdId=A1&tradeMoney=10.00&consumType=2".
                        String encryptionParam = String.format("businessOrdId=%s&tradeMoney=%s&consumType=%s", respBean.rechargeOrdid, respBean.tradeMoney, respBean.consumType);
                        LogHelper.i("changePayWayDialog_JDpay:", encryptionParam);

                        // The first element of the result is Base64-encoded into data, and the
                        // second is used as sign as is.
                        String[] datas = SignManager.encryptMessage(2, encryptionParam);
                        String data = null;
                        try {
                            data = StringConverter.encryptBase64(datas[0]);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String sign = datas[1];

                        // Both values are URI-encoded because Base64 output can contain +, / and
                        // =; the base address comes from ConfigFactory for 1001 and "jdPay".
                        String url = String.format("%s?data=%s&sign=%s", ConfigFactory.createURL(1001, "jdPay"), Uri.encode(data), Uri.encode(sign));

                        Intent intent = IntentBuilder.setIntent(null
                                ,FlavorSettings.getScheme()
                                , "com.telsaren.TddPay.activity.WebActivity"
                                , null);
                        intent.putExtra("isTitleShow", false);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);

                    } else {

                        ToastUtil.showToast(ApplicationContext.getContext(), respMsg);

                    }
                }
            }
        }
    }

    /**
     * 网络请求失败错误调起
     *
     * @param interfaceMethodName 请求的接口名称
     * @param errorMsg            错误信息
     * @param errorCode           错误码
     */
    @Override
    protected void onFailure(String interfaceMethodName, String errorMsg, String errorCode) {
        // Every failure, whichever request caused it, closes the current dialog and shows the same
        // generic message. currentRechargeType and the card fields keep their values.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    @Override
    protected void onDestroy() {

        // Both pending calls are released when the presenter is destroyed; either field is still
        // null if its request was never made.
        unsubscribeSafe(subscribe);
        unsubscribeSafe(subscribe1);
    }

    /**
     * Both values are replaced together, so passing null for one clears any earlier choice.
     */
    public void setCurrentQuickCard(QuickPayCardInfo oldPayCardInfo, QuickNewCardInfo quickNewCardBean) {

        setUsePayCardInfo(oldPayCardInfo);
        setQuickNewCardBean(quickNewCardBean);

    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    public QuickPayCardInfo getUsePayCardInfo() {
        return usePayCardInfo;
    }

    public void setUsePayCardInfo(QuickPayCardInfo usePayCardInfo) {
        this.usePayCardInfo = usePayCardInfo;
    }

    public QuickNewCardInfo getQuickNewCardBean() {
        return quickNewCardBean;
    }

    public void setQuickNewCardBean(QuickNewCardInfo quickNewCardBean) {
        this.quickNewCardBean = quickNewCardBean;
    }

    public PayInfoBean getPayInfoBean() {
        return payInfoBean;
    }

    /**
     * Must be called before any pay method, since the request builders and dialogs read order
     * fields from it without a null check.
     */
    public void setPayInfoBean(PayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
    }
}
