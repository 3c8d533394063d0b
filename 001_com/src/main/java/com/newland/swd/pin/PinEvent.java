/*
 * Receives PIN-entry events from the terminal and keeps two pieces of state. pinTemp holds one
 * asterisk per digit typed so far, and pin holds the encrypted PIN block as a hex string once
 * entry succeeds. onEvent sends each event to exactly one handler: it checks cancel first, then
 * success, then processing, and treats anything else as an error. SWDPinpad creates a new instance
 * for each entry, so pinTemp starts empty each time.
 */
package com.newland.swd.pin;

import android.os.Handler;
import android.util.Log;

import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.util.ISOUtils;

public class PinEvent implements DeviceEventListener<PinInputEvent> {
    /**
     * Only its length matters: it tracks how many digits are currently entered.
     */
    private String pinTemp = "";
    private String pin;
    private String TAG = PinEvent.class.getName();

    @Override
    public void onEvent(PinInputEvent event, Handler handler) {
        if (event.isUserCanceled()) { // 用户取消
            onUserCanceled();
        } else if (event.isSuccess()) { // 操作成功
            onSuccess(event);
        } else if (event.isProcessing()) { // 处理中
            onProcessing(event);
        } else { // 其他情况
            others(event);
        }
    }

    @Override
    @Deprecated
    public Handler getUIHandler() {
        return null;
    }

    /**
     * 用户取消
     */
    private void onUserCanceled() {
        Log.d(TAG, "\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
    }

    /**
     * 操作成功
     */
    private void onSuccess(PinInputEvent event) {
        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
        int inputLen = event.getInputLen();
        // A success with fewer than 4 digits while keys were pressed is rejected and pin is left
        // unchanged. For example, inputLen 3 with pinTemp "***" only logs.
        if (inputLen < 4 && pinTemp.length() > 0) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ubce4\ufffd\ufffd\u03aa4~12\u03bb");
        } else {
            if (inputLen > 0) {
                pin = ISOUtils.hexString(event.getEncrypPin());
            } else {
                pin = "";
            }
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd:" + pin.length());
        }
    }

    /**
     * 处理中
     */
    private void onProcessing(PinInputEvent event) {
        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        // Any processing step other than BACKSPACE counts as one more digit. A backspace on an
        // empty mask has no effect.
        if (event.getNotifyStep().equals(PinInputEvent.NotifyStep.BACKSPACE)) {
            if (pinTemp.length() > 0) {
                pinTemp = pinTemp.substring(0, pinTemp.length() - 1);
            }
        } else {
            pinTemp += "*";
        }
    }

    /**
     * 其他情况
     */
    private void others(PinInputEvent event) {
        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        event.getException().printStackTrace();
        if (event.getException() instanceof ProcessTimeoutException) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ubcec\u02b1");
        }
    }
}
