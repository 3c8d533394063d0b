/*
 * Callback contract for device status codes, connection failure messages and log text.
 */
package com.telsaren.TddPay.nativeJNI.device;

public interface BluetoochDeviceInterface 
{
	void notifyDevStatus(int devStatus);
	void devUnableConnect(String message);
	void traceDevLog(String logInfo);
}
