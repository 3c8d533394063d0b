/*
 * Serves the certification state screen by reusing MyAccountDataPresenter unchanged: both
 * callbacks only forward to the superclass, and the activity and view are also kept in its own
 * fields.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;

import com.telsaren.TddPay.iview.shop.IMyInformationView;
import com.telsaren.TddPay.presenter.shop.MyAccountDataPresenter;

public class CertificationStatePresenter extends MyAccountDataPresenter
{
    private static final String TAG = "CertificationStatePresenter";
    private IMyInformationView iView;
    private Activity mCtx;

    public CertificationStatePresenter(Activity ctx, IMyInformationView iView) {
        super(ctx, iView);
        this.iView = iView;
        mCtx = ctx;
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extroInfo, Object data) {
        super.onSuccess(method, responseCode, extroInfo, data);
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
    }
}
