/*
 * Decides whether a given number of days have passed since a timestamp, comparing at the level of
 * whole days.
 */
package com.telsaren.TddPay.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeRecordUtil {

    public static boolean isTimeUp(long time, int AfterDay) {
        boolean isTimeUp = false;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        // Example: a time at any hour of day D with AfterDay 3 becomes midnight of D+3, so the
        // check is true from D+3 onward.
        calendar.add(Calendar.DAY_OF_YEAR, AfterDay);

        Calendar toDay = Calendar.getInstance();
        toDay.set(Calendar.HOUR, 0);
        toDay.set(Calendar.MINUTE, 0);
        toDay.set(Calendar.SECOND, 0);
        toDay.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        if (toDay.compareTo(calendar) >= 0) {
            isTimeUp = true;
        }
        return isTimeUp;
    }
}
