package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass (WeChat payment) SDK's PayPlugin (billing; not served by any
 * registry). No payment is made and WeChat is not opened: the request is kept and the order stays
 * unpaid. (The real answer goes to a WeChat result page that this app does not have, so nothing
 * comes back to the caller either way.)
 */
public class PayPlugin {
    private static RequestMsg lastRequest;

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        lastRequest = msg;
    }

    /** For tests: the last request handed to the plug-in. */
    public static RequestMsg getLastRequest() {
        return lastRequest;
    }
}
