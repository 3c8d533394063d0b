/*
 * Lazily created singleton that binds Java to the native library JniDevicePacket. Loading happens
 * in the static initializer, so it completes before any native method can be called. The native
 * methods build device command packets as byte arrays. They also do helper work such as
 * card-number extraction, CBC-MAC and triple-DES encryption and decryption. Under standard JNI
 * naming, native symbols are matched by package, class, method name and parameter types, so
 * renaming or re-typing any native method breaks the link.
 */
package com.telsaren.TddPay.nativeJNI.device;

import com.telsaren.TddPay.utils.DbgLogger;

/**
 * Jni接口类
 * 注意：类名封装时不可修改，修改后java调用到C时不会执行函数
 */
public class DevicePacketJNI 
{
	/**
	 * Runs once, when the class is first initialized. If the library cannot be found, loadLibrary
	 * throws UnsatisfiedLinkError and the class cannot be used.
	 */
	static 
	{
		// The search path is logged before loading so it shows up even when loading fails.
		String path = System.getProperty("java.library.path");

		DbgLogger.i(path);
		System.loadLibrary("JniDevicePacket");
	}
	
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class-init
	 * locking makes that creation thread-safe.
	 */
	private static class DevicePacketJNIHolder
	{
		static DevicePacketJNI instance = new DevicePacketJNI();
	}
	
	public static DevicePacketJNI getInstance()
	{
		return DevicePacketJNIHolder.instance;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private DevicePacketJNI()
	{
		System.out.println("DevicePacketJNI Constructor");
	}
	
	public native int GetAlignSize(int size, int memAlign);								//字节对齐

	public native String GetPAN(String track2Data);										//提取卡号
	public native String GetCardNumber(byte[] data);									//提取卡号

	public native byte[] ComputeCBCMac(byte[] data, int dataLen, byte[] mackey, int keyLen);
	
	public native byte[] tdes(byte[] bytes, int bytesLen, byte[] key, int keyLen);
	public native byte[] utdes(byte[] bytes, int bytesLen, byte[] key, int keyLen);

	public native int Generate55Region(short tagID, byte[] value, byte[] out, int outLen);

	public native byte[] GenerateIccCommand(int handle, byte[] sCommand, short sCommandLen, byte[] oRsp, short oRspLen);
	
	public native byte[] GenerateIccCheck(int handle);
	public native byte[] GenerateIccOpen(int handle);
	public native byte[] GenerateIccClose(int handle);

	public native byte[] GenerateMSRCheck();
	public native byte[] GenerateMSROpen();
	public native byte[] GenerateMSRClose();
	public native byte[] GenerateMSRRead(int timeoutSec, int trackFlags);
	public native byte[] GenerateMSRReset();

	public native byte[] GenerateKbCheck();
	public native byte[] GenerateKbFlush();
	public native byte[] GenerateKbGetCh();

	public native byte[] GenerateLCDCls();
	public native byte[] GenerateLCDDisplay(int imgID);

	public native byte[] GenerateGetAuthRandom(int alg, int index);
	public native byte[] GenerateVerifyAuthRandom(byte[] cipherRandom);
	
	public native byte[] GenerateDesEncrypt(int iLength, byte[] plantext);
	
	public native byte[] GenerateGetPinBlock(String pan, int panLen, String pin);
	
	public native byte[] GenerateBeep(int times);
	
	public native byte[] GenerateGetDevSN();
	
	public native byte[] GenerateDownKey(int alg, int keyType, int keyIndex, int keyLen, byte[] cipherKey, byte[] key, int checkLen);

	public native byte[] GenerateSysTestMode();
}
