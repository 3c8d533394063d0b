package com.telsaren.TddPay.nativeJNI.device;

/**
 * Receives callbacks when Bluetooth discovery begins, ends and reports a scanned device.
 */
public interface IBlueToothDeviceView
{
    void onDiscoveryBegin();
    void onDiscoveryEnd();
    void onDeviceScanned();
}
