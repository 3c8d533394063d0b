/*
 * Runs the balance-payment step: request sends a pay order built from the PayMentDealBean plus the
 * entered password and code, and getCode asks for a verification code for the logged-in user. Both
 * calls subscribe the inherited observer, and onSuccess and onFailure tell their results apart by
 * method name. When productPayOrders returns 551001, the presenter opens the payment results
 * screen and finishes this activity; other codes lead to a real-name prompt or a page error. The
 * deal bean must be set through setPayMentDealBean before request is called.
 */
package com.telsaren.TddPay.presenter.pay.online;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.iview.pay.online.IPaymentStepView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductPayOrders;
import com.telsaren.TddPay.model.pay.online.PaymentStepModel;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;

import rx.Subscription;

public class PaymentStepPresenter extends BasePresenter {

    /**
     * Created on the first request and reused afterwards; every field is overwritten on each call,
     * so no values from an earlier attempt survive.
     */
    private ReqProductPayOrders req = null;
    private PayMentDealBean payMentDealBean;

    private boolean isLacking;

    private Activity activity;
    private IPaymentStepView iView;

    private PaymentStepModel model;

    private Subscription subscription;
    private Subscription queryVerificationSub;

    public PaymentStepPresenter(Activity activity, IPaymentStepView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new PaymentStepModel();
        regModel(model);
    }

    /**
     * pws becomes the trade password and code the auth code; receiver, amount and bak are copied
     * from the deal bean, which must not be null here.
     */
    public void request(String pws, String code) {
        if (req == null) {
            req = new ReqProductPayOrders();
        }
        req.receiveMemberNo = getPayMentDealBean().receiveMemberNo;
        req.tradeAmount = getPayMentDealBean().amount;
        req.tradePassword = pws;
        req.bak = getPayMentDealBean().respBak;
        req.authCode = code;

        subscription = model.productPayOrders(req).subscribe(observer);
    }

    public void getCode() {
        ReqQueryVerification reqQueryVerification = new ReqQueryVerification();
        // The same 1018 key is cleared from RecordCountDownTime in onFailure for three pay-order
        // codes.
        reqQueryVerification.userType = "1018";
        reqQueryVerification.phone = UserManager.getUser().getStrBindPhone();
        reqQueryVerification.memberNo = UserManager.getUser().getCurrentAccount();
        queryVerificationSub = model.queryVerification(reqQueryVerification).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc, Object response) {
        if (TextUtils.equals(method, "productPayOrders")) {
            subscription.unsubscribe();
            // The button is enabled again before the code is checked, so it is usable after any
            // reply that reaches this branch.
            iView.setClickable(true);
            if (TextUtils.equals("551001", respCode)) {
                ResponseEntity resp = (ResponseEntity) response;

                SignPage page = new SignPage();
                page.setStrLakalaOrdId(resp.getBackInfo());//响应码下发BACKINFO 交易订单号
                page.setStrSMember(getPayMentDealBean().receiveMemberNo);//主扫接收方会员号
                // amount is kept as a string on the deal bean and must parse as a whole number
                // here, or Integer.valueOf throws.
                page.setAmount(Integer.valueOf(getPayMentDealBean().amount));
                page.setPayType(ApplicationContext.getString(R.string.balancepay));
                page.setRespBak(getPayMentDealBean().respBak);
                page.setTypePay(-1);

                // The results screen is addressed by class name under the flavor's scheme, with
                // the SignPage as the only data packet.
                Intent intent = IntentBuilder.setIntentCompat(null, FlavorSettings.getScheme(),
                        "com.telsaren.TddPay.activity.total.pay.payment.Paymentresults_Activity",
                        new DataPacket[]{page});

                activity.startActivity(intent);
                // Finishing removes this payment step, so going back from the results screen does
                // not return to it.
                activity.finish();
            } else {
                onFailure(method, respDesc,respCode);
            }
        } else if (TextUtils.equals(method, "queryVerification")) {
            // A successful code request needs no view change; only the subscription is released.
            queryVerificationSub.unsubscribe();
        }
    }

    @Override
    protected void onFailure(String method, String respDesc, String respCode) {
        // Failures of queryVerification fall through with no handling.
        if (TextUtils.equals(method, "productPayOrders")) {
            if (TextUtils.equals("551368",respCode)) {
                // The click listener closes the dialog before ControlSetupJumpTool.jump runs on
                // this activity.
                DialogManager.get(activity, TwoOptionDialog.class).showInfo("您还没有实名认证，现在去实名认证？", null, "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                        ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(activity);
                        controlSetupJumpTool.jump(activity);
                    }
                }, "实名认证");
            } else {
                if (TextUtils.equals("551131",respCode) || TextUtils.equals("551190",respCode)
                        || TextUtils.equals("551132",respCode)) {
                    // These three codes reset the countdown record stored under 1018, the same key
                    // getCode sends as userType; the error text is still shown below.
                    RecordCountDownTime.clearValue("1018");
                }
                iView.setPageError(respDesc, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Covers both requests, since either may still be in flight when the screen closes.
        batchUnsubscribe(subscription, queryVerificationSub);
    }

    public PayMentDealBean getPayMentDealBean() {
        return payMentDealBean;
    }

    public void setPayMentDealBean(PayMentDealBean payMentDealBean) {
        this.payMentDealBean = payMentDealBean;
    }

    public boolean isLacking() {
        return isLacking;
    }

    public void setLacking(boolean lacking) {
        isLacking = lacking;
    }

    private boolean checkSign = false;

    public boolean isCheckSign() {
        return checkSign;
    }

    public void setCheckSign(boolean checkSign) {
        this.checkSign = checkSign;
    }
}
