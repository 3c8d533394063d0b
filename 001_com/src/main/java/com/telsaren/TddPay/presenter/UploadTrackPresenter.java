/*
 * Sends one pv upload request for a hosting Service and reports the outcome through debug toasts.
 * onSuccess handles only pvAnalyse replies and hands a non-551001 code to onFailure, which shows
 * initStr.
 */
package com.telsaren.TddPay.presenter;

import android.app.Service;
import android.text.TextUtils;

import com.telsaren.TddPay.model.UploadTrackModel;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class UploadTrackPresenter extends BasePresenter {
    private UploadTrackModel model;
    private Subscription uploadPvSub;
    private Service service;

    public UploadTrackPresenter(Service service) {
        this.service = service;
        model = new UploadTrackModel();
        regModel(model);
    }

    public void uploadPv() {
        uploadPvSub = model.uploadPv().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String initStr, Object obj) {
        if (TextUtils.equals("pvAnalyse", method)) {
            uploadPvSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                ToastUtil.showDebug("pv上传成功");
            } else {
                onFailure(method, initStr, respCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String initStr, String respCode) {
        ToastUtil.showDebug(initStr);
    }

    @Override
    protected void onDestroy() {
        // Cancels the stored upload subscription through the BasePresenter helper, so a reply
        // arriving later is not handled.
        batchUnsubscribe(uploadPvSub);
    }
}
