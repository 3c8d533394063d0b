/*
 * Loads cash card info for a checkout screen and maps the result onto the page states of
 * ISelectCheckOutView. The page is loading while the request runs, then shows content, an empty
 * page, an error page with retry, or starts a real-name check. The retry button calls
 * requestQueryCashCardInfo again, which puts the page back into the loading state.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.iview.pay.ISelectCheckOutView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.model.pay.BalanceAccountModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.CheckUtil;

import rx.Subscription;

public class SelectCheckOutPresenter extends BasePresenter {

    private BalanceAccountModel model;
    private ISelectCheckOutView iView;
    private Subscription subscribe;
    /**
     * Used only to start CheckUtil.checkRealName.
     */
    private Activity activity;

    public SelectCheckOutPresenter(Activity activity, ISelectCheckOutView view) {
        this.activity = activity;
        iView = view;
        model = new BalanceAccountModel();
        regModel(model);
    }

    public void requestQueryCashCardInfo() {
        iView.setPageLoading();
        // Also the retry entry point, so each call replaces the stored subscription.
        subscribe = model.requestQueryCashCardInfo().subscribe(observer);
    }

    @Override
    protected void onSuccess(String serverId, String code, String info, Object obj) {
        if ("queryCashCardInfo".equals(serverId)) {
            subscribe.unsubscribe();
            // The page leaves the loading state for every code. Codes other than the three below
            // show the error page.
            iView.setPageSuccess();
            if (TextUtils.equals(code, "551001")) {
                RespQueryCashCardInfo respBean = (RespQueryCashCardInfo) obj;
                // A null body leaves the page in its success state with nothing filled in.
                if (respBean != null) {
                    iView.queryCashCardInfo(respBean);
                }
            } else if(TextUtils.equals(code, "551368")){
                //未实名或者实名审核未通过
                CheckUtil cu = new CheckUtil();
                cu.checkRealName(activity);
            } else if (TextUtils.equals(code, "551018")) {
                iView.setPageEmpty(info);
            } else {
                // Unknown codes reuse onFailure, so they get the same retryable error page, with
                // the server's info as the message.
                onFailure(serverId, info, code);
            }
        }
    }

    @Override
    protected void onFailure(String serviceId, String msg, String code) {
        // Each failure builds a fresh listener, and every tap starts a new request.
        iView.setPageError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestQueryCashCardInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }
}
