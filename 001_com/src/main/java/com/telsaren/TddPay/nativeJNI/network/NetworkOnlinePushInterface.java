/*
 * Callback interface that receives a status byte together with a count.
 */
package com.telsaren.TddPay.nativeJNI.network;

public interface NetworkOnlinePushInterface {
	public void networkOnlinePush(byte newStatus,int count);
}
