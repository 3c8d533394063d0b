/*
 * Loads account data for the current member and passes it to the view; guests get no request. A
 * reply with code 551001 is kept in respMyAccountData and shown, while other codes and failures
 * are dropped without any message.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;

import com.telsaren.TddPay.iview.shop.IMyInformationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMyAccountData;
import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;
import com.telsaren.TddPay.model.shop.MyAccountDataModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;

import rx.Subscription;

public class MyAccountDataPresenter extends BasePresenter {

    private Activity activity;
    private IMyInformationView iView;
    private MyAccountDataModel myAccountDataModel;
    private Subscription subscribe;
    /**
     * Holds the last shown reply; null until a request succeeds or the setter is used.
     */
    private RespMyAccountData respMyAccountData;


    public MyAccountDataPresenter(Activity activity, IMyInformationView iView) {
        this.activity = activity;
        this.iView = iView;
        myAccountDataModel = new MyAccountDataModel();
    }

    public void requestMyAccountData() {

        // For a guest no request is made, so subscribe keeps its previous value, which may be
        // null.
        if (!UserManager.getInstance().isGuest()) {
            ReqMyAccountData reqBean=new ReqMyAccountData();
            reqBean.memberNo= UserManager.getUser().getCurrentAccount();
            subscribe = myAccountDataModel.getMyAccountData(reqBean).subscribe(observer);
        }

    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc, Object response) {

        if ("myAccountData".equals(method)) {
            // Released before the code is checked, so every reply frees its subscription.
            subscribe.unsubscribe();
            if("551001".equals(respCode)){
                respMyAccountData = (RespMyAccountData) response;
                if (respMyAccountData != null) {
                    iView.updateInformation(respMyAccountData);
                }
            }
        }
    }

    /**
     * Failures are ignored; the view keeps whatever it showed before.
     */
    @Override
    protected void onFailure(String method, String respDesc, String respCode) {

    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }

    public RespMyAccountData getRespMyAccountData() {
        return respMyAccountData;
    }

    public void setRespMyAccountData(RespMyAccountData respMyAccountData) {
        this.respMyAccountData = respMyAccountData;
    }
}
