/*
 * Holds one typeId string with a getter and a setter.
 */
package com.telsaren.TddPay.bean.customerservice;

public class ProblemType {

	private String typeId;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
