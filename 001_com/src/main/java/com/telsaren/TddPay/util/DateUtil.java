package com.telsaren.TddPay.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtil {

    /** The time now as digits, e.g. "20240131235959", for names and request stamps. */
    public static String getDateForLong() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getStringFromDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getStringFromDateTwo(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
