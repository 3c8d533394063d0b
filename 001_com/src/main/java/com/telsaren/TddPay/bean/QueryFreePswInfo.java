/*
 * Carries a free-password query result in a DataPacket: an open flag, an amount and an interval,
 * each as unparsed text.
 */
package com.telsaren.TddPay.bean;

public class QueryFreePswInfo extends DataPacket{
	private static final long serialVersionUID = 840822401726191687L;
	/**
	 * A text flag, so checks compare strings, and null means it was not set.
	 */
	private String isOpenFreePwd;
	private String freePwdAmount;
	private String freePwdInterval;
	
	public String getIsOpenFreePwd() {
		return isOpenFreePwd;
	}
	public void setIsOpenFreePwd(String isOpenFreePwd) {
		this.isOpenFreePwd = isOpenFreePwd;
	}
	public String getFreePwdAmount() {
		return freePwdAmount;
	}
	public void setFreePwdAmount(String freePwdAmount) {
		this.freePwdAmount = freePwdAmount;
	}
	public String getFreePwdInterval() {
		return freePwdInterval;
	}
	public void setFreePwdInterval(String freePwdInterval) {
		this.freePwdInterval = freePwdInterval;
	}
}
