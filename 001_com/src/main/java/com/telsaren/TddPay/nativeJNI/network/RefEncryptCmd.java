/*
 * Carries the encryptCmdData string through a getter; the class never assigns it.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefEncryptCmd {
	private String encryptCmdData;
	public String GetEncryptCmdData() {
		return encryptCmdData;
	}
}
