/*
 * Fetches the banks supported for card sending and hands the list to ISendCardBankView. Only a
 * non-empty list under code 551001 reaches the view. Every other outcome, failures included,
 * leaves the view unchanged.
 */
package com.telsaren.TddPay.presenter.pay;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBank;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;
import com.telsaren.TddPay.iview.pay.ISendCardBankView;
import com.telsaren.TddPay.model.pay.SendCardBankModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import java.util.List;

import rx.Subscription;

public class SendCardBankPresenter extends BasePresenter {

    private SendCardBankModel sendCardBankModel;
    private Context mContext;
    private ISendCardBankView iSendCardBankView;
    private Subscription subscription_findUnionPayBank;

    private RespFindUnionPayBank respFindUnionPayBank;
    /**
     * Holds the list from the last accepted reply, the same list passed to the view.
     */
    private List<RespFindUnionPayBankColumn> sendCardBankBeanList;

    public SendCardBankPresenter(Context context, ISendCardBankView iView) {
        mContext = context;
        iSendCardBankView = iView;
        sendCardBankModel = new SendCardBankModel();
        regModel(sendCardBankModel);
    }

    public void requestSupportBank() {
        subscription_findUnionPayBank = sendCardBankModel.queryCardDetail().subscribe(observer);
    }

    @Override
    protected void onSuccess(String serviceId, String code, String info, Object obj) {
        // serviceId is not checked, so every success delivered here with code 551001 is cast to
        // RespFindUnionPayBank.
        if (TextUtils.equals(code, "551001")) {
            respFindUnionPayBank = (RespFindUnionPayBank) obj;
            if (null != respFindUnionPayBank) {
                sendCardBankBeanList = respFindUnionPayBank.list;
                // A null or empty list skips setDatas, so the view keeps whatever it showed
                // before.
                if (null != sendCardBankBeanList && sendCardBankBeanList.size() > 0) {
                    iSendCardBankView.setDatas(sendCardBankBeanList);
                }
            }
        }
    }

    @Override
    protected void onFailure(String serviceId, String msg, String code) {

    }

    @Override
    protected void onDestroy() {
        // The subscription is null if requestSupportBank never ran.
        batchUnsubscribe(subscription_findUnionPayBank);
    }
}
