package com.telsaren.TddPay.nativeJNI.device;

/**
 * Asks for a PIN to be collected for the given amount; one sendEncryptPayment overload accepts it.
 */
public interface PinInputCallback
{
    void requestPinInput(String amount);
}
