/*
 * Holds a 512-slot int array and a count; the getter returns the array itself, not a copy.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefConfidantIndexs {
	private int confidantIndexs[] = new int[512];
	private int count;
	public int GetCount() {
		return count;
	}
	public int[] GetConfidantIndexs() {
		return confidantIndexs;
	}
}
