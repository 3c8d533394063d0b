/*
 * Adapts an RxJava Observer of RequestInfo into two hooks, onSuccess and onFailure, and uploads a
 * log entry for every outcome other than code 551001. Every response that arrives through onNext
 * goes to onSuccess, whatever its code. Only errors of type RxHttpResponseException reach
 * onFailure. Other errors are logged locally and uploaded under code 550009 without calling either
 * hook.
 */
package com.telsaren.TddPay.presenter;

import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.exception.RxHttpResponseException;

import rx.Observer;

public abstract class RequestInfoObserver implements Observer<RequestInfo> {
    private static final String TAG = RequestInfoObserver.class.getSimpleName();

    /**
     * Completion needs no handling; every result arrives through onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RxHttpResponseException) {
            RxHttpResponseException ex = (RxHttpResponseException) e;

            String method = ex.getMethod();
            String errorInfo = ex.getErrorInfo();
            String respCode = ex.getRespCode();

            onFailure(method, errorInfo, respCode);

            LogManager.uploadLogInfo(method, method, respCode, errorInfo);
        } else {
            e.printStackTrace();

            LogHelper.w(TAG, "not RxHttpResponseException : " + e.getMessage());

            // Unknown errors carry no method name, so a fixed label fills both method fields of
            // the upload.
            LogManager.uploadLogInfo("网络请求未知异常", "网络请求未知异常", "550009", e.getMessage());
        }
    }


    @Override
    public void onNext(RequestInfo requestInfo) {
        String method = requestInfo.getMethod();

        String responseCode = requestInfo.getResponseCode();
        String extraInfo = requestInfo.getExtraInfo();
        Object data = requestInfo.getData();

        onSuccess(method, responseCode, extraInfo, data);

        // Logged after onSuccess has run, so only responses the code treats as unsuccessful are
        // uploaded.
        if (!TextUtils.equals("551001", responseCode)) {
            LogManager.uploadLogInfo(method, method, responseCode, extraInfo);
        }
    }

    public abstract void onSuccess(String method, String responseCode, String extraInfo, Object data);

    public abstract void onFailure(String method, String errorInfo, String respCode);
}
