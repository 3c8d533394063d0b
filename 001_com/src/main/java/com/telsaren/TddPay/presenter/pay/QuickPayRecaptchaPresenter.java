/*
 * Sends the verification code the user typed for a card payment and handles the reply. The caller
 * sets recaptchaBean first. requestTradePayVerifySale combines it with sendType and the code read
 * from the view, subscribes the base observer and shows a loading dialog that can be cancelled. On
 * 551001, onSuccess passes the order to PaySuccessTool and finishes the activity; otherwise it
 * shows an alert, using the server's bak text for a fixed set of codes. checkInput is a separate
 * length check the view can run before the request.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.IQuickPayRecaptchaView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayRecaptchaBean;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqTradePayVerifySale;
import com.telsaren.TddPay.mobile.bean.xml.response.RespTradePayVerifySale;
import com.telsaren.TddPay.model.pay.TradePayVerifySaleModelModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.pay.PaySuccessTool;

import rx.Subscription;

public class QuickPayRecaptchaPresenter extends BasePresenter {

    /**
     * 获取验证码方式
     */
    private String sendType = "2002";

    /**
     * 界面交互的activity
     */
    private Activity activity;
    private IQuickPayRecaptchaView iView;

    /**
     * Must be set through setRecaptchaBean before requestTradePayVerifySale or onSuccess runs;
     * both read its fields without a null check.
     */
    private QuickPayRecaptchaBean recaptchaBean;
    /**
     * 网络请求操作类
     */
    private TradePayVerifySaleModelModel model;
    private Subscription subscribe;

    public QuickPayRecaptchaPresenter(Activity activity, IQuickPayRecaptchaView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new TradePayVerifySaleModelModel();
        regModel(model);
    }

    public void requestTradePayVerifySale() {

        // The code is read from the view when the request is built; sendType is "2002" unless
        // setSendType changed it.
        ReqTradePayVerifySale reqBean = new ReqTradePayVerifySale(recaptchaBean.noCardOrderId, recaptchaBean.rechargePayId, getSendType(),
                recaptchaBean.phone, iView.getRecaptchaStr(), recaptchaBean.cardType);

        // The cancel listener of the loading dialog closes it and unsubscribes this call, so the
        // observer is not notified of a late reply.
        subscribe = model.requestTradePayVerifySale(reqBean).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe);
            }
        }, true);

    }


    @Override
    protected void onSuccess(String interfaceMethodName, String respCode, String respMsg, Object baseResp) {

        if ("tradePayVerifySale".equals(interfaceMethodName)) {

            // Releases the finished call and closes the loading dialog before acting on respCode.
            subscribe.unsubscribe();
            //隐藏加载中弹窗
            DialogManager.dismiss(activity);

            if (TextUtils.equals("551001", respCode)) {

                PaySuccessTool.successDistribute(activity,recaptchaBean.morePaymentType
                        ,recaptchaBean.tradeType
                        ,recaptchaBean.orderId);

                // The activity is finished only for 551001; for every other code it stays open.
                activity.finish();

            } else if (TextUtils.equals("551445", respCode)
                    || TextUtils.equals("551430", respCode)
                    || TextUtils.equals("551355", respCode)
                    || TextUtils.equals("551356", respCode)
                    || TextUtils.equals("551492", respCode)
                    ) {

                // For these five codes, respParam.bak is shown when it is non-empty and respMsg
                // otherwise, so baseResp and its respParam must not be null.
                RespTradePayVerifySale respBean = (RespTradePayVerifySale) baseResp;
                String bak = respBean.respParam.bak;

                if (!TextUtils.isEmpty(bak)) {


                    DialogManager.get(activity, OneOptionDialog.class).showAlert(bak, null);


                } else {
                    DialogManager.get(activity, OneOptionDialog.class).showAlert(respMsg, null);

                }


            } else {

                DialogManager.get(activity, OneOptionDialog.class).showAlert(respMsg, null);


            }

        }


    }

    /**
     * 界面相关逻辑
     */

    public boolean checkInput() {

        // Exactly six characters pass: "12345" or "1234567" show the error toast and return false.
        // Only the length is checked, not which characters were typed.
        if (iView.getRecaptchaStr().length() != 6) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.recaptcha_error));
            return false;
        }

        return true;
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
        // Every request failure closes the dialog and shows a generic message instead of errorMsg.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));

    }


    @Override
    protected void onDestroy() {

        unsubscribeSafe(subscribe);
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public QuickPayRecaptchaBean getRecaptchaBean() {
        return recaptchaBean;
    }

    public void setRecaptchaBean(QuickPayRecaptchaBean recaptchaBean) {
        this.recaptchaBean = recaptchaBean;
    }
}
