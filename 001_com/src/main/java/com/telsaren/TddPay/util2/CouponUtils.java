/*
 * Builds the display text for a coupon's validity period from an optional start and end time, and
 * falls back to the no-term string resource when both are empty.
 */
package com.telsaren.TddPay.util2;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

public class CouponUtils {

    public static CharSequence getValidityTime(String startTime, String expiredTime) {
        String validityTime = ApplicationContext.getString(R.string.no_effective_term);
        boolean isStartTimeEmpty = TextUtils.isEmpty(startTime);
        boolean isExpiredTimeEmpty = TextUtils.isEmpty(expiredTime);
        // Example: start A and end B give the term label plus "A-B", while only B gives the label
        // plus "B", with no dash.
        if (!isStartTimeEmpty || !isExpiredTimeEmpty) {
            StringBuilder builder = new StringBuilder(ApplicationContext.getString(R.string.effective_term));
            if (!isStartTimeEmpty) {
                builder.append(startTime);
            }
            if (!isStartTimeEmpty && !isExpiredTimeEmpty) {
                builder.append("-");
            }
            if (!isExpiredTimeEmpty) {
                builder.append(expiredTime);
            }

            validityTime = builder.toString();
        }
        return validityTime;
    }

}
