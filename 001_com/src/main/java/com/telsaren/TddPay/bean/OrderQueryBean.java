/*
 * Exposes three read-only strings; nothing in this class assigns them, so each is null unless
 * filled by direct field access.
 */
package com.telsaren.TddPay.bean;

public class OrderQueryBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String context;
	private String time;
	private String recordType;

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}

	public String getRecordType() {
		return recordType;
	}
}
