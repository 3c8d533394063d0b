/*
 * Holds two set-only strings, uniqueId and terminalsId, which are read only through reflection.
 */
package com.telsaren.TddPay.bean;

public class UpdateUniqueId {

	private String uniqueId;
	private String terminalsId;

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setTerminalsId(String terminalsId) {
		this.terminalsId = terminalsId;
	}
}
