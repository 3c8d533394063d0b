/*
 * Callback that NetworkJNI passes the pushed message-id string to unchanged, when one is
 * registered.
 */
package com.telsaren.TddPay.nativeJNI.network;

public interface NetworkPushMsgInterface 
{
	public void networkPushMsg(String msgIdArray);
}
