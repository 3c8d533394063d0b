/*
 * Carries a single pan string through a getter; the class never assigns it.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefDecryptSwipeCardNum {
	private String pan;
	public String GetPAN(){return pan;}
}
