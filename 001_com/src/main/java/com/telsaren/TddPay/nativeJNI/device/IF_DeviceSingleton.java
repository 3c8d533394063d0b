/*
 * Abstract contract for a card-reader device layer. It covers discovery, connection, commands,
 * encrypted payment, EMV data, key download and UI helpers. It holds no state of its own, so any
 * connection, error or device-type state lives in a subclass. Many methods report success as a
 * boolean and return data through array parameters that the caller allocates. Because Java passes
 * array references, an implementation can fill the caller's array in place. The static constants
 * give intent extra keys, a request code, and factory and device-type ids.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.braviza.emvkernel.ICC_REMARKS;

/**
 * 接口类
 */
public abstract class IF_DeviceSingleton
{
	/**
	 * String keys for intent extras. Sender and receiver must use the same constant.
	 */
	public static final String DEVICE_NAME						    = "device_name";//设备名称
	public static final String DEVICE_CONNECT_RESULT				= "connect_state";//设备连接状态
	public static final int DEVICE_CONNECT                          = 5101;//连接设备

	/**
	 * Factory ids (16, 32) and device-type ids (3002 to 3004) are separate number ranges, so the
	 * two kinds of id do not collide.
	 */
	public static final int VIEWAT_FACTORY							= 16;		//VIEWAT布曼
	public static final int VIEWAT_BLE_DEVICE                       = 3002;	    //VIEWAT蓝牙设备
	public static final int NEWLAND_FACTORY							= 32;		//新大陆
	public static final int NEWLAND_BLE_DEVICE                      = 3003;	    //新大陆蓝牙设备
	public static final int NEWLAND_BLE_NOKB_DEVICE                 = 3004;	    //新大陆蓝牙设备，无键盘
	
    /**
     * Two overloads; the second also receives a Context.
     */
    public abstract void initializeDeviceAccessInterface(DeviceAccessInterface deviceAccessInterface, String activityName);
    public abstract void initializeDeviceAccessInterface(Context context, DeviceAccessInterface deviceAccessInterface, String activityName);
    public abstract int LastErrorCode();
    public abstract void startScanDevice(Context context);
    public abstract void startScanDevice(Activity activity, Intent intent);
    public abstract void stopScanDevice();
    public abstract void deviceConnect(Context context, BluetoothDevice device, String activityName);
    public abstract int deviceCheckConnectionStatus();
    public abstract void deviceDisplayConnectionStatus(int status);

    public abstract boolean deviceJudgeDevRunningSwipeCard();
    public abstract String LastErrorDescription();
    public abstract void deviceDisconnect();
    public abstract boolean deviceReset();
    public abstract void enableDeviceUserCancel();
    public abstract void userCancelDeviceCmd();
    /**
     * The caller passes an array that an implementation can write the serial number into.
     */
    public abstract boolean deviceGetTermID(String[] deviceSerialNumber);
    public abstract void saveAUTHK(byte[] randomKey, byte[] checkValue, byte[] key);
    public abstract boolean downWorkKey(byte[] checkKey, byte[] key, byte[] random);
    public abstract void enableDeviceCmdTimeout();
    public abstract void BulidReadCardNumCmd(byte[] dev_cmd_handle);
    public abstract void BulidPaymentCmd(String amount, byte[] dev_cmd_handle);
    public abstract void BulidEnterTestModeCmd(byte[] dev_cmd_handle);
    public abstract void BulidSelectCmd(byte[] dev_cmd_handle);
    public abstract boolean sendEncryptEnterTestMode(byte[] response);
    /**
     * One overload takes a PinInputCallback and the other does not.
     */
    public abstract boolean sendEncryptPayment(byte[] enCardNumber, PinInputCallback pinInputCallback, byte[] response);
    public abstract boolean sendEncryptPayment(byte[] enCardNumber, byte[] response);
    public abstract boolean sendEncryptSelect(byte[] counterNumber, byte[] response);
    public abstract boolean sendEncryptReadCardNum(byte[] randomKey, byte[] response);
    public abstract boolean sendContentCmdToDevice(byte[] cmd);
    public abstract String getConnectedDeviceName();
    
    public abstract boolean getIccComplete();
    public abstract byte[] getIccSN();
    public abstract byte[] getIcc55Region();
    public abstract int getIccTrack2Len();
    public abstract void getIccRemarks(ICC_REMARKS iccRemarks);
    public abstract void getPinInput(String amount);
    public abstract boolean deviceEmvOnlineProcTrans(byte[] requestData, byte[] sendEmvData, byte[] responseData);
    public abstract boolean deviceEmvAddCapk(byte[] data);
    public abstract boolean deviceEmvAddApp(byte[] data);
    public abstract int getDeviceType();
    public abstract void recordDeviceFactory(int factoryID);

    public abstract void autoConnectDevice(Context context, String lastDeviceName);
    public abstract boolean bluetoothUnsupported();
    public abstract boolean bluetoothEnabled();
    /**
     * The ProgressDialog returned here is what closeWaitMsg expects, so the caller must keep it.
     */
    public abstract ProgressDialog waitMsg(Context context, String title, String msg);
    public abstract void closeWaitMsg(ProgressDialog progressDialog);
    public abstract void traceMsg(Context context, String title, String msg);
}
