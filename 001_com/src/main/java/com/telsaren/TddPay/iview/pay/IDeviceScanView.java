/*
 * View for device scanning. It receives the found devices as strings plus a scanning flag passed
 * as a String.
 */
package com.telsaren.TddPay.iview.pay;

import java.util.List;

public interface IDeviceScanView {
    public void setListview(List<String> mDevices,String isScaning);
}
