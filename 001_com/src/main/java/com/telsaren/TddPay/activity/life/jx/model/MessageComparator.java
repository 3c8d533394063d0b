/*
 * Sorts MessageModel objects by creation time: StringFormatter turns each "yyyy-MM-dd HH:mm:ss"
 * string into a timestamp string, that string is parsed as an int, and the two ints are
 * subtracted.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import android.text.TextUtils;

import com.telsaren.TddPay.util.string.StringFormatter;

import java.util.Comparator;

public class MessageComparator implements Comparator<MessageModel>{

	@Override
	public int compare(MessageModel me1, MessageModel me2) {
		// A null or empty time, or one the formatter returns as empty, counts as 0, so it sorts
		// after every positive timestamp.
		int time1 = 0,time2 = 0;

		String time1_str = me1.getmsgCreateTime();
		if(!TextUtils.isEmpty(time1_str)) {
			time1_str = StringFormatter.date2TimeStamp(time1_str,"yyyy-MM-dd HH:mm:ss");
			if(!TextUtils.isEmpty(time1_str)) {
				time1 = Integer.parseInt(time1_str);
			}
		}

		String time2_str = me2.getmsgCreateTime();
		if(!TextUtils.isEmpty(time2_str)) {
			time2_str = StringFormatter.date2TimeStamp(time2_str,"yyyy-MM-dd HH:mm:ss");
			if(!TextUtils.isEmpty(time2_str)) {
				time2 = Integer.parseInt(time2_str);
			}
		}

		// newest first
		return time2-time1;
	}



}
