package com.telsaren.TddPay.nativeJNI.device;

/**
 * No-argument callback fired when a PasswordView reports that input is finished.
 */
public interface InputComplete {
    public void inputComplete();
}
