/*
 * Callback that reports either a device string list with its type, or a failure message.
 */
package com.telsaren.TddPay.presenter.pay;

import java.util.List;

public interface OnResponseDeviceListener {
    void onsuccess(List<String> listDevice, String type);
    void onFail(String msg);
}
