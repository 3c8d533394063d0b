/*
 * Callback that receives a server id from NetworkJNI's disconnect notifiers once it has been
 * registered.
 */
package com.telsaren.TddPay.nativeJNI.network;

public interface DisconnectNotifyInterface 
{
	void disconnectNotify(int nServerId);
}
