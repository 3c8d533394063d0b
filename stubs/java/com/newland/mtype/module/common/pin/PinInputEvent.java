/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.pin;

/** One step or the end of a PIN entry on the reader's keypad. */
public class PinInputEvent {
    public enum NotifyStep {
        ENTER, BACKSPACE
    }

    private final boolean userCanceled;
    private final byte[] encrypPin;
    private final int inputLen;
    private final NotifyStep notifyStep;
    private final Exception exception;

    public PinInputEvent(boolean userCanceled, byte[] encrypPin, int inputLen, NotifyStep notifyStep, Exception exception) {
        this.userCanceled = userCanceled;
        this.encrypPin = encrypPin;
        this.inputLen = inputLen;
        this.notifyStep = notifyStep;
        this.exception = exception;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public boolean isSuccess() {
        return !userCanceled && exception == null && notifyStep == null;
    }

    public boolean isProcessing() {
        return notifyStep != null;
    }

    public int getInputLen() {
        return inputLen;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public NotifyStep getNotifyStep() {
        return notifyStep;
    }

    public Exception getException() {
        return exception;
    }
}
