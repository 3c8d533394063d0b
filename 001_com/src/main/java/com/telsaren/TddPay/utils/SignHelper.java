package com.telsaren.TddPay.utils;

import android.content.Intent;

/**
 * What the sign-in screen is to do once the user is signed in: its result type, where back goes,
 * and the screen to open next (payload_host, may be null).
 */
public class SignHelper {

    public static Intent getPayload(int resultType, int backType, String host) {
        Intent intent = new Intent();
        intent.putExtra("result_type", resultType);
        intent.putExtra("back_type", backType);
        if (host != null) {
            intent.putExtra("payload_host", host);
        }
        return intent;
    }
}
