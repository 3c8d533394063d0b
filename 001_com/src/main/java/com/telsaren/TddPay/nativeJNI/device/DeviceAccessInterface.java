/*
 * Device callbacks for status, connection failure and logs, plus PIN entry for a card number and
 * decrypting swiped card data.
 */
package com.telsaren.TddPay.nativeJNI.device;

public interface DeviceAccessInterface 
{
	void notifyDeviceStatus(int devStatus);
	void deviceUnableConnect(String message);
	void traceDeviceLog(String logInfo);
	
	String requestPinInput(String cardNO);
	int decryptSwipeCardNO(byte[] cardInfo, String[] cardNO);
	
}
