/*
 * Carries a device token string through a getter; the class never assigns it.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefDeviceToken {
	private String deviceToken;
	public String GetDeviceToken() {
		return deviceToken;
	}
}
