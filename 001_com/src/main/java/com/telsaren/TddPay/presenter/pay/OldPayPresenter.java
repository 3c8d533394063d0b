/*
 * Drives the older recharge-and-pay flow: it creates a recharge order and starts WeChat or Alipay
 * requests through PayModel, and each request shows a loading dialog whose cancel action drops
 * that request. JD pay makes no model call; it builds an encrypted, signed URL and opens it in a
 * web page instead. Results for all model requests come back through the shared observer into
 * onSuccess or onFailure, which tell requests apart by method name. Each request kind keeps its
 * own Subscription field, so a new call of one kind replaces only that kind's handle, and
 * onDestroy releases all three.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.IPayView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAlipay;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductRechargeOrders;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqWeChatPay;
import com.telsaren.TddPay.mobile.bean.xml.response.RespParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespWeChatPay;
import com.telsaren.TddPay.model.pay.PayModel;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

import rx.Subscription;

public class OldPayPresenter extends BasePresenter {
    /**
     * Used to show and dismiss loading dialogs and to start the web page for JD pay.
     */
    public Activity activity;
    private IPayView iView;
    /**
     * subscribe holds the Alipay request, subscribe1 the recharge order request and subscribe2 the
     * WeChat request; onSuccess unsubscribes the matching one.
     */
    private Subscription subscribe,subscribe1,subscribe2;
    private Dialog dialog;
    private PayModel payModel;
    private String rechargeType;//消费类型
    private String orderAmount;
    private String payOrderId;//订单号


    /**
     * The model is registered with BasePresenter here, before any request method can be called.
     */
    public OldPayPresenter(Activity activity, IPayView iView) {
        this.activity = activity;
        this.iView = iView;
        payModel = new PayModel();
        regModel(payModel);
    }

    /**
     * The current account fills three account slots of the request, and "1002" fills two code
     * slots; the reply arrives in onSuccess as "productRechargeOrders".
     */
    public void requestProductRechargeOrders(String rechargeType, String orderAmount, String rechargeTradeNum,String ordIdName ) {
        this.rechargeType=rechargeType;
        this.orderAmount=orderAmount;
        this.payOrderId=rechargeTradeNum;
        ReqProductRechargeOrders rechargeOrders =
                new ReqProductRechargeOrders(ordIdName, UserManager.getUser().getCurrentAccount(), UserManager.getUser().getCurrentAccount(),
                        UserManager.getUser().getCurrentAccount(), orderAmount,
                        "1002", rechargeTradeNum, "1002", rechargeType);
        // subscribe1 is assigned before the dialog is shown, so the cancel listener below
        // unsubscribes this request and not an earlier one.
        subscribe1= payModel.productRechargeOrdersData(rechargeOrders).subscribe(observer);
        //请求提示
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                BasePresenter.unsubscribeSafe(subscribe1);
            }
        }, true);
    }

    /**
     * The passed dialog is kept in a field, and the request carries the fixed code "1001"; the
     * reply arrives in onSuccess as "weChatPay".
     */
    public void requestWeChatPay(Dialog dialog,String rechargeType,String rechargePayId,String rechargeTradeAmount){
        this.dialog=dialog;
        //微信支付
        ReqWeChatPay reqBean = new ReqWeChatPay(rechargePayId, rechargeTradeAmount,rechargeType,"1001");
        subscribe2= payModel.requestWeChatPay(reqBean).subscribe(observer);
        //请求提示
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                BasePresenter.unsubscribeSafe(subscribe2);
            }
        }, true);
    }

    /**
     * Same pattern as the WeChat request, with its reply arriving in onSuccess as "alipay" and its
     * handle kept in subscribe.
     */
    public void requestAlipay(Dialog dialog,String rechargeType,String rechargePayId,String rechargeTradeAmount ) {
        this.dialog=dialog;
        //支付宝支付
        ReqAlipay reqBean = new ReqAlipay(rechargePayId, rechargeTradeAmount,rechargeType,"1001");

        subscribe = payModel.requestAlipay(reqBean).subscribe(observer);
        //请求提示
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                BasePresenter.unsubscribeSafe(subscribe);
            }
        }, true);

    }

    /**
     * Builds a query such as "businessOrdId=A1&tradeMoney=100&consumType=3" from order id "A1",
     * amount "100" and type "3". It encrypts the query in SignManager mode 2 and puts the Base64
     * ciphertext and the signature into the jdPay URL. It then opens WebActivity with that URL and
     * dismisses the passed dialog, which must not be null.
     */
    public void requestJDpay(Dialog dialog,String rechargeType, String rechargeOrderId, String amount) {
        String stringDESAndSign = String.format("businessOrdId=%s&tradeMoney=%s&consumType=%s",
                rechargeOrderId, amount,rechargeType);

        LogHelper.i("changePayWayDialog_JDpay:", stringDESAndSign);
        //加密消息内容，密文和签名都放入url
        String[] encryptMessage = SignManager.encryptMessage(2, stringDESAndSign);
        String encryptContent = null;
        try {
            encryptContent = StringConverter.encryptBase64(encryptMessage[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Both values are URL-encoded because Base64 output can contain '+', '/' and '=', which
        // would otherwise break the query parameters.
        String format = String.format("%s?data=%s&sign=%s", ConfigFactory.createURL(1001, "jdPay"), Uri.encode(encryptContent), Uri.encode(encryptMessage[1]));

        Intent starterWeb = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
        // The title bar is hidden on the web page.
        starterWeb.putExtra("isTitleShow", false);
        starterWeb.putExtra("url", format);
        activity.startActivity(starterWeb);
        dialog.dismiss();
    }

    /**
     * Each branch unsubscribes its own request and dismisses the loading dialog, whatever the
     * response code is.
     */
    @Override
    protected void onSuccess(String methodName, String respCode, String message, Object result) {
        if ("productRechargeOrders".equals(methodName)) {
            //加载对话框结束
            DialogManager.dismiss(activity);
            subscribe1.unsubscribe();
            // The view is called only when the code is 551001 and respBak is not empty; any other
            // code shows the server message as a toast.
            if ("551001".equals(respCode)) {
                RespParam bean = (RespParam) result;
                String reapBak = bean.respParam.respBak;
                // An empty respBak with code 551001 gives neither a view call nor a toast.
                if (!TextUtils.isEmpty(reapBak)) {
                    iView.productRechargeOrderResult(reapBak);
                }
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
        if ("weChatPay".equals(methodName)) {
            subscribe2.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                RespWeChatPay respBean = (RespWeChatPay) result;
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
        if ("alipay".equals(methodName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
            }
        }
    }


    /**
     * Applies to every request kind alike: it closes the loading dialog and shows the message
     * passed in.
     */
    @Override
    protected void onFailure(String methodName, String message, String result) {
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), message);
    }

    /**
     * Releases all three request handles, including requests still in flight, once the screen is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
        unsubscribeSafe(subscribe1);
        unsubscribeSafe(subscribe2);
    }

}
