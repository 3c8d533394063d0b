/*
 * Builds a countdown label for an activity from a state code and day, hour, minute and second
 * counts. The constructors and setters only store values, and toString reads all of them on each
 * call, so the label always reflects the latest setters. Any negative count switches the label
 * from a running countdown to a finished message.
 */
package com.telsaren.TddPay.bean;

public class ActivityTimeShow {
	/**
	 * Matched with endsWith rather than equals, so any value ending in the code picks that branch;
	 * a null value makes toString throw NullPointerException.
	 */
	private String activityState="1002";//活动状态;1002结束；1003开始
	private long day =0;
	private long hour = 0;
	private long min = 0;
	private long sec = 0;
	public ActivityTimeShow() {
		super();
	}
	/**
	 * Leaves activityState at its default, so a countdown built this way reads as time until the
	 * end unless setActivityState is called.
	 */
	public ActivityTimeShow(long day, long hour, long min, long sec) {
		super();
		this.day = day;
		this.hour = hour;
		this.min = min;
		this.sec = sec;
	}
	@Override
	public String toString() {
		StringBuffer str= new StringBuffer();
		// All four counts must be zero or more for the countdown text; a single negative field,
		// e.g. sec = -1, gives the finished message instead.
		if (day>=0&&hour>=0&&min>=0&&sec>=0) {
			if (activityState.endsWith("1002")) {
				str.append("距离本场活动结束还有");
			}else if (activityState.endsWith("1003")) {
				str.append("距离本场活动开始还有");
			}
			//倒计时未结束时
			if (day>=3) {
				str.append("3天");
			}else if (day>=1){
				// Seconds are dropped here, e.g. day = 1, hour = 2, min = 3 gives "1天2时3分".
				str.append(day+"天"+hour+"时"+min+"分");
			}
			else if (day>=0) {
				// Values are not zero-padded, so hour = 5, min = 7, sec = 9 prints "5:7:9".
				str.append(hour+":"+min+":"+sec);
			}
		}else if (activityState.endsWith("1002")) {//倒计时已结束时
			str.append("活动已经结束");
		}else if (activityState.endsWith("1003")) {
			// A state matching neither code leaves the buffer empty, so an empty string is
			// returned.
			str.append("活动已经开始");
		}
		return str.toString();
	}
	public long getDay() {
		return day;
	}
	public void setDay(long day) {
		this.day = day;
	}
	public long getHour() {
		return hour;
	}
	public void setHour(long hour) {
		this.hour = hour;
	}
	public long getMin() {
		return min;
	}
	public void setMin(long min) {
		this.min = min;
	}
	public long getSec() {
		return sec;
	}
	public void setSec(long sec) {
		this.sec = sec;
	}
	public String getActivityState() {
		return activityState;
	}
	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}
}
