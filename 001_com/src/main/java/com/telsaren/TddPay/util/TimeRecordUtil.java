/*
 * Decides whether a given number of days has passed since a recorded millisecond time by comparing
 * calendar days rather than the exact elapsed time.
 */
package com.telsaren.TddPay.util;

import java.util.Calendar;
import java.util.Date;

public class TimeRecordUtil {
    /**
     * 记录日期加上间隔天数后，当前日期是否已到
     * @param localTime 记录时间（毫秒）
     * @param dayInterval 间隔天数
     */
    public static boolean isTimeUp(long localTime, int dayInterval){
        boolean isUp = false;
        Calendar recordTime  = Calendar.getInstance();
        recordTime.setTime(new Date(localTime));
        recordTime.set(Calendar.HOUR, 0);
        recordTime.set(Calendar.MINUTE, 0);
        recordTime.set(Calendar.SECOND, 0);
        recordTime.set(Calendar.MILLISECOND, 0);
        recordTime.set(Calendar.AM_PM, Calendar.AM);

        // Example: a time recorded at 15:30 on day 10 with dayInterval 3 moves to 00:00 on day 13.
        // Checked on day 12 the result is false, and from day 13 on it is true. A dayInterval of 0
        // is already true on the same day.
        recordTime.add(Calendar.DAY_OF_YEAR, dayInterval);
        Calendar serverCal = Calendar.getInstance();
        serverCal.set(Calendar.HOUR, 0);
        serverCal.set(Calendar.MINUTE, 0);
        serverCal.set(Calendar.SECOND, 0);
        serverCal.set(Calendar.MILLISECOND, 0);
        recordTime.set(Calendar.AM_PM, Calendar.AM);
        int compare = serverCal.compareTo(recordTime);
        // An exact match counts as reached, since compareTo returns 0.
        if (compare >= 0){
            isUp = true;
        }
        return isUp;
    }
}
