/*
 * Callback that NetworkJNI hands each operation message string to, if one is registered.
 */
package com.telsaren.TddPay.nativeJNI.network;

public interface NetworkOpMsgInterface 
{
	public void networkOpMsg(String opMsg);
}
