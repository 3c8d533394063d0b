/*
 * Holds a single text flag; it extends nothing, so it is not Serializable.
 */
package com.telsaren.TddPay.bean;

public class ISAddCertFriend  {

	private String isAddCert;

	public String getIsAddCert() {
		return isAddCert;
	}

	public void setIsAddCert(String isAddCert) {
		this.isAddCert = isAddCert;
	}
	
}
