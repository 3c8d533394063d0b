/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/** PIN entry on the reader's keypad; the result comes to the listener. */
public interface PinInput {
    void startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType accountType, String account,
                               int maxLength, byte[] padding, boolean withEnter, String message, long timeout,
                               TimeUnit unit, DeviceEventListener<PinInputEvent> listener);
}
