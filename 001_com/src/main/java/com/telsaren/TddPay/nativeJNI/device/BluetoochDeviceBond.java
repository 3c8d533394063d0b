/*
 * Pairs a Bluetooth device by calling setPin, createBond and cancelPairingUserInput through
 * reflection on the class passed in. pair chains these steps for an address and reports success as
 * a boolean.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙采集器的系统配对：按设备类上的方法名调用配对接口。
 */
public class BluetoochDeviceBond {

	/** 设置配对用的 PIN 码 */
	public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String pin) throws Exception {
		Method setPin = btClass.getMethod("setPin", byte[].class);
		// The PIN is sent as its UTF-8 bytes, and the boxed Boolean result is unboxed on return.
		return (Boolean) setPin.invoke(btDevice, pin.getBytes("UTF-8"));
	}

	/** 发起配对 */
	public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method createBond = btClass.getMethod("createBond");
		return (Boolean) createBond.invoke(btDevice);
	}

	/** 取消用户输入，使配对不再弹出确认 */
	public static boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method cancel = btClass.getMethod("cancelPairingUserInput");
		return (Boolean) cancel.invoke(btDevice);
	}

	/** 按地址与 PIN 码配对尚未绑定的设备；没有蓝牙或地址无效时返回 false */
	public static boolean pair(String address, String pin) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		BluetoothDevice device = adapter.getRemoteDevice(address);
		// A device that is already bonded or bonding counts as success, and no pairing is started.
		if (device.getBondState() != BluetoothDevice.BOND_NONE) {
			return true;
		}
		try {
			// The result of setPin is not checked, and only createBond's result is returned. Any
			// reflection or invocation failure ends in false.
			setPin(device.getClass(), device, pin);
			return createBond(device.getClass(), device);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
