/*
 * Callback reporting a request outcome by method name: failure text, or success data.
 */
package com.telsaren.TddPay.presenter;

public interface OnRequestSocialListener {

    public void onFaild(String method, String errorInfo);

    public void onSuccess(String method, String responseCode, String extraInfo, Object data);
}
