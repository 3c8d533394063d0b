/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative age in days, hours, minutes or seconds
 * followed by the "ago" suffix, or into the just-now text without a suffix. Null input gives an
 * empty string, and an unparseable string is returned unchanged. Example: 90 seconds ago gives
 * time=90000, mill=90, minute=ceil(1.5)=2, hour=1 and day=1, so the minute branch produces "2
 * minutes ago". A future time gives a negative difference and falls through to just-now.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StandardDate {
	public static String getStandardDate(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = null;
		if (timeStr == null) {
			return "";
		}
		try {
			date = sdf.parse(timeStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return timeStr;
		}  
		long dateMillis = date.getTime();
        StringBuffer sb = new StringBuffer();  
        long time = System.currentTimeMillis() - dateMillis;
        // time / 1000 is integer division, so the ceil has no effect here and the seconds are
        // truncated, while the float divisions below round minutes, hours and days up.
        long mill = (long) Math.ceil(time / 1000);// 秒前  
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前  
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时  
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前  
        if (day - 1 > 0) {  
            sb.append(day + "天");  
        } else if (hour - 1 > 0) {  
            if(hour >= 24){
            	sb.append("1天");  
            }else{
            	sb.append(hour + "小时");  
            }
        } else if (minute - 1 > 0) {  
            if(minute == 60){  
                sb.append("1小时");  
            }else{
                sb.append(minute + "分钟");  
            }
        } else if (mill - 1 > 0) {  
            if (mill == 60) {  
                sb.append("1分钟");  
            } else {  
                sb.append(mill + "秒");  
            }
        } else {  
            sb.append("刚刚");  
        }  
        if (!sb.toString().equals("刚刚")) {  
            sb.append("前");  
        }  
        return sb.toString(); 
	}
}
