/*
 * Declares the operations a card-terminal service exposes over Bluetooth. It is initialised with a
 * `BluetoochDeviceInterface`, then finds and connects a device. After that it runs numbered
 * encrypted and EMV steps on byte buffers, with a `PinEncriptListener` supplying PIN entry.
 * Success comes back as a boolean, while error code, error text and chip-card data come through
 * separate getters.
 */
package com.newland.swd.swdinterface;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.telsaren.TddPay.nativeJNI.device.BluetoochDeviceInterface;
import com.braviza.emvkernel.ICC_REMARKS;

/**
 * Buffers marked OUT, and the `String[]` of `deviceGetTermID`, are caller-created arrays that the
 * implementation writes into, so they must exist with enough room before the call.
 */
public interface DeviceServiceInterface 
{
	/*****************************************************************/
	//IN: btinterface;
	void initializeDeviceAccessInterface( BluetoochDeviceInterface btinterface);	
	//IN: context;
	void startScanDevice( Context context);	


	/*****************************************************************/
	boolean startSearch();	

	/*****************************************************************/
	public String getConnectedDeviceName();

	//IN: context; deviceName;
	void autoConnectDevice( Context context,String deviceName);	

	/*****************************************************************/
	//IN: context; btDevice;
	void deviceConnect(Context context,BluetoothDevice btDevice);	
	void deviceDisconnect();


	/*****************************************************************/
	void setPinEncriptListener( PinEncriptListener ctrl); 


	/**** 1 ****/
	//IN: iDataBuf; OUT: oDataBuf;
	boolean sendEncryptSelect(byte[] iDataBuf,byte[] oDataBuf);

	/**** 2 ****/
	//IN: iDataBuf; OUT: oDataBuf;
	boolean sendEncryptReadCardNum(byte[] iDataBuf,byte[] oDataBuf);

	/**
	 * Takes one input and two output buffers and returns nothing, unlike the numbered steps around
	 * it.
	 */
	void saveAUTHK(byte[] iDataBuf,byte[] oDataBufForSave,byte[] oDataBufExt);
	/**** 3 ****/
	//IN: iDataBuf; OUT: oDataBuf;
	boolean sendEncryptPayment(byte[] iDataBuf,byte[] oDataBuf);

	/*****************************************************************/
	/**** 4 EMV_DOWNAPPDATA ****/
	//IN: iDataBuf;
	boolean deviceEmvAddApp(byte[] iDataBuf);
	//IN: iDataBuf;
	boolean deviceEmvAddCapk(byte[] iDataBuf);

	/**** 5 EMV ****/
	//IN: iDataBuf; OUT: oDataBufForSend; oDataBufForSave;
	boolean deviceEmvOnlineProcTrans(byte[] iDataBuf,byte[] oDataBufForSend,byte[] oDataBufForSave);

	/**** 7 DEVICE_DOWNWORKKEY ****/
	//IN: kekDataBuffer; iDataBuffer; keyNumber;
	boolean downWorkKey(byte[] kekDataBuffer,byte[] iDataBuffer,byte[] keyNumber);

	/**** 8 DEVICE_GET_TERMID ****/
	//OUT: str
	boolean deviceGetTermID(String[] str);

	/*****************************************************************/

	String LastErrorDescription();			

	/**
	 * Paired with `LastErrorDescription`; the boolean methods carry no reason for a false result,
	 * so these two getters are where one would be exposed.
	 */
	int LastErrorCode();				
	boolean getIccComplete();
	byte[] getIccSN();

	int getIccTrack2Len();		

	/**
	 * Fills a caller-supplied `ICC_REMARKS` object instead of returning one, so the caller must
	 * create it first.
	 */
	void getIccRemarks(ICC_REMARKS reRemarks);

	int getDeviceType();
	int deviceCheckConnectionStatus();
	byte[] getIcc55Region();

	void userCancelDeviceCmd();

}
