/*
 * Wraps the device singleton behind one shared instance and turns its boolean-plus-last-error-code
 * calls into result beans that carry a code and a message. getTerminalId and getDeviceInfo read
 * the terminal ID through a one-element array. saveDeviceWorkKeys and saveDeviceKeys write keys
 * into the device. The sendEncryptPayment overloads format an amount as a two-decimal string, then
 * hand it to one shared routine that builds the command and reads card data. If that read fails
 * with a key-related code, the routine downloads keys over the network using the stored activity
 * and retries once, using the optional listener to show progress and to drop stale results.
 */
package com.telsaren.TddPay.nativeJNI.device.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.DeviceAccessInterface;
import com.telsaren.TddPay.nativeJNI.device.DeviceOpConst;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.RefDeviceWorkKey;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BasicWrapperBean;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.DbgLogger;
import com.telsaren.TddPay.utils.StringUtil;
import java.util.Locale;

/**
 * 设备相关 JNI 封装单例类
 * 对外提供设备的单例，并对设备的接口进行二次封装使用
 */
public class DeviceSingletonWrapper {

	private static final String TAG = "DeviceSingletonWrapper";

	public interface OnPaymentListener {

		/**
		 * 异步更新UI
		 *
		 * @param resultCode     返回码
		 * @param resultMessage  返回信息
		 * @param delayTimeMills 显示时间
		 */
		void updateMsg(int resultCode, Object resultMessage, int delayTimeMills);

		/**
		 * 判断当前线程是否是最新的
		 * @return 是否是最新的
		 */
		boolean onCheckThreadLatest();

	}

    /**
     * Fetched once when the wrapper is built; every device call except those in saveDeviceKeys
     * goes through it. LastErrorCode must be read right after the failing call to describe that
     * call.
     */
    private IF_DeviceSingleton _device = DeviceSingleton.getInstance();
    /**
     * Passed to getDeviceKeysSync during the payment retry; it is null until setCurrentActivity is
     * called and again after clearActivity.
     */
    private Activity curActivity;

	/**
	 * Holder idiom: the instance is created by JVM class initialisation on the first getInstance
	 * call.
	 */
	private static class DeviceSingletonWrapperHolder {
        static DeviceSingletonWrapper instance = new DeviceSingletonWrapper();
	}

	/**
     * 获取单例方法
     * @return DeviceSingletonWrapper
     */
    public static DeviceSingletonWrapper getInstance(){
        return DeviceSingletonWrapperHolder.instance;
    }

    private DeviceSingletonWrapper(){
    	System.out.println("DeviceSingletonWrapper Constructor");
    }

    /**
     * 设置设备操作界面
     * @param activity
     */
	public void setCurrentActivity(Activity activity) {
		curActivity = activity;
	}

	/**
	 * 获取设备操作界面
	 * @return
	 */
	public Activity getCurrentActivity() {
		return curActivity;
	}

	/**
	 * 清除当前 Activity
	 */
	public void clearActivity() {
		curActivity = null;
	}

    /**
     * 获取设备操作的错误码
     * @return  设备返回的错误码
     */
    public int getLastErrorCode(){
    	return _device.LastErrorCode();
    }

    /**
     * 获取终端号
     * @return  终端号
     */
    public String getTerminalId(){
		// One-element out parameter filled by deviceGetTermID; null is returned when that call
		// reports failure.
		String[] strTermID = new String[1];
		if(_device.deviceGetTermID(strTermID)){
			return strTermID[0];
		}
    	return null;
    }

    /**
     * 获取设备信息
     * @return  设备信息
     */
    public DeviceInfo getDeviceInfo(){
		String[] strTermID = new String[1];
    	int ret = 0;
    	String msg = null;
		if(!_device.deviceGetTermID(strTermID))
		{
		    // On failure the result code is LastErrorCode, the data is its escaped message, the
		    // terminal ID is null and the type is -1.
		    LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
			msg = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
			ret = _device.LastErrorCode();
			return  new DeviceInfo(ret, msg, null, -1);
		} else {
			int devicetype=_device.getDeviceType();
		  	// A type of zero or less gives result code 9 with a message, plus the same null ID and
		  	// -1 type as the failure path.
		  	if(devicetype<=0)
			{
				ret=9;
			  	msg = "未获取到设备类型";
				return new DeviceInfo(ret, msg, null, -1);
			}else{
			    
				String retTermId = strTermID[0];
				//修复三代设备上获取的ID 为乱码的BUG
				if(3003 == _device.getDeviceType()){
					if(!TextUtils.isEmpty(strTermID[0])){
						retTermId = strTermID[0].substring(0,8);
						LogHelper.v(TAG,"修复三代设备的乱码问题:"+retTermId);
					}
				}
			  
				// 设备状态正常
				return  new DeviceInfo(ret, msg, retTermId,devicetype);
			  
			}
		}
    }

    /**
     * 保存工作密钥
     * @param activity
     * @param refDeviceWorkKey  密钥结构体
     * @return                  JNI 封装是否成功
     */
    public BasicWrapperBean saveDeviceWorkKeys(Activity activity, RefDeviceWorkKey refDeviceWorkKey) {
		boolean bRet = false;
		// When STATICWORKKEY is true nothing is written and bRet stays false, so the failure
		// branch reports whatever LastErrorCode currently holds.
		if (!Constant.STATICWORKKEY) {
			byte[] byAUTHK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetAuthkData());
			byte[] bySKMACK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetSkmackData());
			byte[] byCMDK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetCmdkData());
			byte[] byPINK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetPinkData());
			byte[] byMACK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetMackData());
			byte[] byDESK = StringUtil.hexStringToBytes(refDeviceWorkKey.GetDeskData());
			// The result of saveAUTHK is not checked; only downWorkKey decides success.
			_device.saveAUTHK(byAUTHK, bySKMACK, byCMDK);
			bRet = _device.downWorkKey(byPINK, byMACK, byDESK);
		}

		BasicWrapperBean wrapper ;
		if(!bRet)
			{
				int nRet = _device.LastErrorCode();
				LogHelper.i("call downWorkKey() error code: " + nRet);
				// Positive codes are negated, so 5 becomes -5, while zero and negative codes pass
				// through unchanged.
				if(0 < nRet)
					nRet *= -1;
				String msg = ErrorCodeManager.escapeCode(String.valueOf(nRet));
				wrapper = new BasicWrapperBean(nRet, msg);
			}else{
				wrapper = new BasicWrapperBean(0, "");
			}

		
		return wrapper;
	}

	/**
	 * 写入密钥
	 *
	 * @param keyType 密钥参数文件类型（1001: CAPK，1002: APP）
	 * @param byteData
	 * @return
	 */
	public boolean saveDeviceKeys(int keyType, byte[] byteData) {
		boolean ret = false;
		// Null data, or a keyType other than 1001 or 1002, returns false without touching the
		// device.
		if (byteData != null) {
			if (1001 == keyType) {
				String pubKey = ByteUtil.bytesToHexString(byteData);
				DbgLogger.i("EMV", "pubKey: %s", pubKey);
				ret = DeviceSingleton.getInstance().deviceEmvAddCapk(byteData);
			} else if (1002 == keyType) {
				ret = DeviceSingleton.getInstance().deviceEmvAddApp(byteData);
			}
		}
		return ret;
	}

	/**
	 * 密文支付
	 *
	 * @param amount 金额
	 * @param listener 回调
	 * @return 返回
	 */
	public TrackDataBean sendEncryptPayment(String amount, OnPaymentListener listener) {
		// Returned with code 3 when amount is not an integer string. The amount is taken as cents,
		// so "1234" becomes "12.34".
		TrackDataBean bean = new TrackDataBean(3, "金额有误");
		try {
			int intAmount = Integer.parseInt(amount);
			String strRMB = String.format(Locale.US, "%.2f", (float) intAmount / 100);
			bean = buildAndsendEncryptPayment(strRMB, listener);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 密文支付
	 *
	 * @param amount 金额
	 * @param listener 回调
	 * @return 返回
	 */
	public TrackDataBean sendEncryptPayment(int amount, OnPaymentListener listener) {
		// Cents to a two-decimal string, e.g. 5 becomes "0.05"; Locale.US keeps the dot as
		// separator.
		String strRMB = String.format(Locale.US, "%.2f", (float) amount / 100);
		return buildAndsendEncryptPayment(strRMB, listener);
	}

	/**
	 * 密文支付
	 *
	 * @param amount 金额
	 * @param listener 回调
	 * @return 返回
	 */
	public TrackDataBean sendEncryptPayment(double amount, OnPaymentListener listener) {
		// The amount is already in whole units, so it is only formatted: 12.5 becomes "12.50".
		String strRMB = String.format(Locale.US, "%.2f", (float) amount);
		return buildAndsendEncryptPayment(strRMB, listener);
	}

	/**
	 * 构造支付指令并发送密文支付
	 *
	 * @param strRMB 金额
	 * @param listener 回调
	 * @return 返回
	 */
	private TrackDataBean buildAndsendEncryptPayment(String strRMB, OnPaymentListener listener) {
		// 32-byte command buffer filled by BulidPaymentCmd; the 512-byte buffer receives the
		// device response.
		byte[] byCMD = new byte[32];
		_device.BulidPaymentCmd(strRMB, byCMD);
		byte[] byRet = new byte[512];
		// 先试第一次是否成功调用
		boolean bRet = _device.sendEncryptPayment(byCMD, byRet);

		boolean isEnsure = true;
		// The check runs after the blocking device call, so a caller that is no longer latest gets
		// code 161424 instead of card data.
		if (null != listener) {
			isEnsure = listener.onCheckThreadLatest();
		}

		TrackDataBean bean ;
		if(isEnsure) {
			if (!bRet) {

				int nRet = _device.LastErrorCode();
				LogHelper.i("call sendEncryptPayment() error code: " + nRet);

				String msg ;
				// For -3 or ERR_CMD_FAILED, the routine waits one second, tells the listener keys
				// are being requested, downloads keys synchronously and then retries once; any
				// other code returns at once with its escaped message.
				if (-3 == nRet || DeviceOpConst.ERR_CMD_FAILED == nRet) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (null != listener) {
						listener.updateMsg(4, "正在请求工作密钥,请稍候...", 60);
					}
					// 设备工作密钥无效或者被锁，去到服务器下载，保存完毕后再刷卡
					BasicWrapperBean wrapperBean = NetworkJNIWrapper.getInstance().getDeviceKeysSync(curActivity);
					// A non-zero download result is returned as-is, with the download's data as
					// the message.
					if (Integer.valueOf(wrapperBean.getResultCode()) != 0) {
						return new TrackDataBean(wrapperBean.getResultCode(), wrapperBean.getData());
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// 下载密钥完毕后再发一次刷卡
						if (null != listener) {
							listener.updateMsg(4, ApplicationContext.getContext().getResources().getString(R.string.swiping_card_or_insert_card), 30);
						}
						// Single retry with the same command and response buffers; a second
						// failure is returned, not retried.
						bRet = _device.sendEncryptPayment(byCMD, byRet);

						isEnsure = true;
						if (null != listener) {
							isEnsure = listener.onCheckThreadLatest();
						}

						if (isEnsure) {
							if (!bRet) {
								LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
								msg = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
								nRet = _device.LastErrorCode();
								return new TrackDataBean(nRet, msg);
							} else {
								// The length comes from ByteUtil.decodeOutputBytes on the
								// response, and that many leading bytes become the track data.
								short len1 = ByteUtil.decodeOutputBytes(byRet);
								byte[] trackBytes = new byte[len1];
								System.arraycopy(byRet, 0, trackBytes, 0, len1);
								return new TrackDataBean(0, "", trackBytes);
							}
						} else {
							// 当前线程已不是最新的
							return new TrackDataBean(161424, "");
						}
					}
				} else {
					msg = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
					return new TrackDataBean(nRet, msg);
				}
			} else {
				short len1 = ByteUtil.decodeOutputBytes(byRet);
				byte[] trackBytes = new byte[len1];
				System.arraycopy(byRet, 0, trackBytes, 0, len1);
				bean = new TrackDataBean(0, "", trackBytes);
			}
		} else {
			// 当前线程已不是最新的
			bean = new TrackDataBean(161424, null);
		}

		return bean;
	}

	/**
	 *  处理设备连接状态
	 *  
	 *  @param requestCode
     * @param resultCode
     * @param data
	 *  @param devAccessInterface
	 */

	static public void notifyDeviceConnectionState(int requestCode, int resultCode, Intent data,
												   DeviceAccessInterface devAccessInterface) {
		// Runs when either code equals DEVICE_CONNECT, so data must then be non-null. A missing
		// "connect_state" reads as Integer.MIN_VALUE.
		if(requestCode == IF_DeviceSingleton.DEVICE_CONNECT || resultCode == IF_DeviceSingleton.DEVICE_CONNECT) {
			int nDeviceStatus = data.getIntExtra("connect_state", Integer.MIN_VALUE);
			if(nDeviceStatus == DeviceOpConst.STATUS_DEVICE_UNABLE) {
				devAccessInterface.deviceUnableConnect(data.getStringExtra("device_name"));
			} else {
				// Only the three listed statuses are forwarded; any other value is ignored.
				if(nDeviceStatus == DeviceOpConst.STATUS_DEVICE_CONNECTED || nDeviceStatus == DeviceOpConst.STATUS_DEVICE_CONNECTION || nDeviceStatus == DeviceOpConst.STATUS_DEVICE_DISCONNECTED) {
					devAccessInterface.notifyDeviceStatus(nDeviceStatus);		
				}
			}
		}
	}
}
