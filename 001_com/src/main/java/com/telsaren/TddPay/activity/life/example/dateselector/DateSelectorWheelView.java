/*
 * A date picker that adds one method, which reads the chosen date as a zero-padded year-month-day
 * string.
 */
package com.telsaren.TddPay.activity.life.example.dateselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 年、月、日滚轮
 */
public class DateSelectorWheelView extends DatePicker {

	public DateSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 所选日期，如 1990-05-21 */
	public String getSelectedDate() {
		// getMonth is zero-based, hence the +1: May is 4 and prints as 05.
		return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth() + 1, getDayOfMonth());
	}
}
