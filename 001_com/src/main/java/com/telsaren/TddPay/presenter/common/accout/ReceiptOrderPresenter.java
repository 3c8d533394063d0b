/*
 * Fetches the electronic receipt for the transaction held in payMentDealBean and keeps the reply
 * for the view to read. setPayMentDealBean has to run before requestGetBill, which reads the
 * bean's rechargeType, consumType and orderId along with the current account number. A 551001
 * reply is stored and the view is told to refresh through updateUI. Other codes and errors end the
 * loading state for getBillContent and show the message in a one-button dialog. Replies to
 * sendBillContent are routed the same way, with nothing done on 551001.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.iview.common.account.IReceiptOrderView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetBillContent;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetBillContent;
import com.telsaren.TddPay.model.common.account.ReceiptOrderModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;

import rx.Subscription;

public class ReceiptOrderPresenter extends BasePresenter {
    private Activity activity;
    private ReceiptOrderModel model;
    private IReceiptOrderView iView;
    private Subscription getBillContentSub;//获得电子小票
    private Subscription sendBillContentSub;//发送电子小票
    private PayMentDealBean payMentDealBean;
    private RespGetBillContent respGetBillContent;

    public ReceiptOrderPresenter(Activity activity, IReceiptOrderView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ReceiptOrderModel();
        regModel(model);
    }

    /**
     * 获得订单详情
     */
    public void requestGetBill() {
        // Loading starts before the request is built; onSuccess or onFailure for getBillContent
        // ends it.
        iView.setPageLoading();
        ReqGetBillContent req = new ReqGetBillContent();

        // When rechargeType is empty, billType comes from consumType: 1051, 1050 and 1066 give
        // "1002", and 1022, 1023 and 1065 give "1001". Any other consumType leaves billType unset.
        // For example, an empty rechargeType with consumType "1065" sends "1001". A non-empty
        // rechargeType is sent as billType unchanged.
        if (TextUtils.isEmpty(getPayMentDealBean().rechargeType)) {
            if (TextUtils.equals("1051", getPayMentDealBean().consumType)
                    || TextUtils.equals("1050", getPayMentDealBean().consumType)
                    || TextUtils.equals("1066", getPayMentDealBean().consumType)) {
                req.billType = "1002";
            } else if (TextUtils.equals("1022", getPayMentDealBean().consumType)
                    || TextUtils.equals("1023", getPayMentDealBean().consumType)
                    || TextUtils.equals("1065", getPayMentDealBean().consumType)) {
                req.billType = "1001";
            }
        }else{
            req.billType = getPayMentDealBean().rechargeType;
        }

        req.consumType = getPayMentDealBean().consumType;
        // memberNo is the account of the currently logged-in user.
        req.memberNo = UserManager.getUser().getCurrentAccount();
        req.ordId = getPayMentDealBean().orderId;//交易订单

        getBillContentSub = model.getBillContent(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals(method, "getBillContent")) {//获得电子小票
            // Loading ends before the code is checked, so the page leaves its loading state on any
            // reply code.
            getBillContentSub.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                //code: 551001
                setRespGetBillContent((RespGetBillContent) data);
                // The reply is stored before updateUI so the view can read it through
                // getRespGetBillContent.
                iView.updateUI();
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals(method, "sendBillContent")) {//发送电子小票
            sendBillContentSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                //code: 551001
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Ends the loading state only for getBillContent, so the dialog does not sit over a
        // loading page; the dialog itself is shown for any method.
        if (TextUtils.equals(method, "getBillContent")) {
            iView.setPageSuccess();
        }
        DialogManager.get(activity, OneOptionDialog.class).showInfo(errorInfo, null, ApplicationContext.getString(R.string.sure));
    }

    @Override
    protected void onDestroy() {
        // Releases both receipt subscriptions when the presenter is destroyed.
        batchUnsubscribe(getBillContentSub, sendBillContentSub);
    }

    public PayMentDealBean getPayMentDealBean() {
        return payMentDealBean;
    }

    public void setPayMentDealBean(PayMentDealBean payMentDealBean) {
        this.payMentDealBean = payMentDealBean;
    }

    public RespGetBillContent getRespGetBillContent() {
        return respGetBillContent;
    }

    public void setRespGetBillContent(RespGetBillContent respGetBillContent) {
        this.respGetBillContent = respGetBillContent;
    }
}
