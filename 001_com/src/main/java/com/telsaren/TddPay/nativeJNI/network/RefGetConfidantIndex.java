/*
 * Carries a single int index through a getter, which reads 0 until the field is set.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefGetConfidantIndex {
	private int confidantIndex;
	public int GetConfidantIndex() {
		return confidantIndex;
	}
}
