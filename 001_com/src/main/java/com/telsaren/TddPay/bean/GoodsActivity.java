/*
 * Holds an activity title with start and end times as unparsed strings, exposed through getters
 * only.
 */
package com.telsaren.TddPay.bean;

public class GoodsActivity {

	private String title;
	private String startTime;
	private String endTime;

	public String getTitle() {
		return title;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
