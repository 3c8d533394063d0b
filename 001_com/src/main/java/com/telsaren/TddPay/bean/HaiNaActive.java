/*
 * A DataPacket subclass holding startTime, begdate and enddate as strings, each with a getter and
 * no setter.
 */
package com.telsaren.TddPay.bean;

public class HaiNaActive extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String begdate;
	private String enddate;

	public String getStartTime() {
		return startTime;
	}

	public String getBegdate() {
		return begdate;
	}

	public String getEnddate() {
		return enddate;
	}
}
