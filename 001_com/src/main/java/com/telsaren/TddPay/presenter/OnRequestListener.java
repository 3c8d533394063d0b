/*
 * Callback for a DataPacket request: success, failure with result code, and two click-related
 * messages.
 */
package com.telsaren.TddPay.presenter;

import com.telsaren.TddPay.bean.DataPacket;

public interface OnRequestListener<T extends DataPacket> {
    public void onFastClick(String msg);
    public void onClickByRuqestFail(String msg);
    public void onSuccess(T t,String msg);
    public void onFailed(String resultCode,String msg);
}
