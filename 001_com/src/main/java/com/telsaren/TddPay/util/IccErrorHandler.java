/*
 * Holds device and network handles obtained from singletons and offers a failure prompt.
 * goToLoginActivity opens no screen: it sets a flag on a new GetDeviceWorkKey and shows a
 * one-button retry dialog.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;

public class IccErrorHandler {
	private IF_DeviceSingleton _device; //Device对象
	public NetworkJNI _networkJni;//网络访问对象
	/**
	 * 初始化SDK接口
	 */
	private void initData() {
		if(_networkJni==null) {
			_networkJni=NetworkJNI.getInstance();
		}
		if(_device==null) {
			_device=DeviceSingleton.getInstance();//获取硬件操作对象
		}
	}
	/**
	 * 提示操作失败
	 * @param mContext
	 */
	public void goToLoginActivity(Context mContext) {
		new GetDeviceWorkKey().setNoAppStation(true);
		NewDialogUtil.showOneBtnDialog(mContext, "操作失败，请重试", null, "确认",true);
	}
}
