/*
 * Loads the member's non-red-packet account balance and keeps the view's page state in step with
 * that request. requestMemberNoRedPack switches the view to loading and subscribes the model's
 * request to the inherited observer. The base presenter then calls onSuccess or onFailure with the
 * method name. A success stores and shows the response, and a failure shows an error page whose
 * click repeats the request. The held subscription is released when the response arrives or in
 * onDestroy.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.iview.pay.IBalanceAccountView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMemberNoRedPack;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.model.pay.GetMemberNoRedPackModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import rx.Subscription;

/**
 * 余额账户
 *
 */
public class BalanceAccountPresenter extends BasePresenter {

    private Activity activity;
    private IBalanceAccountView iView;
    // 查询持卡人信息的结果
    private RespQueryCashCardInfo queryCashCardInfo;
    private GetMemberNoRedPackModel redPackModel;
    private RespGetMemberNoRedPack getMemberNoRedPack;

    /**
     * Replaced by each request; onSuccess unsubscribes it without a null check, so a
     * "getMemberNoRedPack" result assumes requestMemberNoRedPack ran first.
     */
    private Subscription subscribe;

    public BalanceAccountPresenter(Activity activity, IBalanceAccountView iBalanceAccountView){
        this.activity = activity;
        this.iView = iBalanceAccountView;
        redPackModel = new GetMemberNoRedPackModel();
        regModel(redPackModel);
    }

    /**
     * 请求会员账户非红包类账户信息
     * */
    public void requestMemberNoRedPack() {
        iView.setPageLoading();
        subscribe = redPackModel.requestMemberNoRedPack().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // The page is marked successful for every response code, but the balance is stored and
        // shown only for code 551001 with a non-null body; other codes leave the view without an
        // amount.
        if ("getMemberNoRedPack".equals(method)) {
            subscribe.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                RespGetMemberNoRedPack respBean = (RespGetMemberNoRedPack) data;
                if (respBean != null) {
                    setGetMemberNoRedPack(respBean);
                    iView.showBalanceAmount(respBean);
                }
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // The retry listener re-enters requestMemberNoRedPack, which puts the view back into
        // loading and overwrites the subscription field.
        iView.setPageError(errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMemberNoRedPack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }


    public RespQueryCashCardInfo getQueryCashCardInfo() {
        return queryCashCardInfo;
    }

    public void setQueryCashCardInfo(RespQueryCashCardInfo queryCashCardInfo) {
        this.queryCashCardInfo = queryCashCardInfo;
    }

    public RespGetMemberNoRedPack getGetMemberNoRedPack() {
        return getMemberNoRedPack;
    }

    public void setGetMemberNoRedPack(RespGetMemberNoRedPack getMemberNoRedPack) {
        this.getMemberNoRedPack = getMemberNoRedPack;
    }
}
