package com.telsaren.TddPay.nativeJNI.device;

/**
 * Receives the entered password, or a cancel, from InputPinEncriptActivity.
 */
public interface InputCompleteInterface
{
    void inputComplete(String pwd);
    void clickCancel();
}
