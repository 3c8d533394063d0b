/*
 * Callback contract for confirming a POS order. It stands alone and does not extend the base UI
 * view.
 */
package com.telsaren.TddPay.iview.pay;

public interface IConfirmPosOrderView {
    /**更新设备状态*/
    public void updateDeviceStatus();
}
