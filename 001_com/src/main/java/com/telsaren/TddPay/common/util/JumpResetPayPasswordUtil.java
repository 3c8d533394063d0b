/*
 * Opens the pay-password activity, located through IntentBuilder by its class name and the flavor
 * scheme, either to set the password or to reset it.
 */
package com.telsaren.TddPay.common.util;

import android.content.Context;
import android.content.Intent;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.router.IntentBuilder;

/**
 * 设置和重置支付密码
 */
public class JumpResetPayPasswordUtil {

    public static void toSetPayPassword(Context mContext) {
        PayPassword(mContext, true);
    }

    public static void toResetPayPassword(Context mContext) {
        PayPassword(mContext, false);
    }

    private static void PayPassword(Context mContext, boolean isSetPayPassword) {
        Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                "com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordFirstActivity", null);
        // The extra under key "1001" is true when setting a new password and false when resetting
        // one.
        mIntent.putExtra("1001", isSetPayPassword);
        mContext.startActivity(mIntent);
    }
}
