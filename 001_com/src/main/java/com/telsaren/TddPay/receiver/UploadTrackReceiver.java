/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package com.telsaren.TddPay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadTrackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
