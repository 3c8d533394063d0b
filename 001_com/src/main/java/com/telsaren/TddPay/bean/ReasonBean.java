/*
 * reasonType has only a setter and reasonName only a getter, so reasonName is filled only through
 * reflection.
 */
package com.telsaren.TddPay.bean;

public class ReasonBean {

	private String reasonType;
	private String reasonName;

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	public String getReasonName() {
		return reasonName;
	}
}
