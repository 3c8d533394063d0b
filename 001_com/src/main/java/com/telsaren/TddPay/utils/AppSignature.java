package com.telsaren.TddPay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether the installed app carries a signing certificate.
 */
public class AppSignature {

    @SuppressWarnings("deprecation")
    public static boolean checkSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
