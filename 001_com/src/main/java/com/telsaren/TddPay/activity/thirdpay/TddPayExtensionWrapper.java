/*
 * Keeps one shared wrapper around the TddPayExtension instance and holds the result scheme,
 * merchant id and order id of the current external payment request. parseOrderData fills these
 * from the incoming intent's URI, or setDate and the setters set them directly. The notifyPayment
 * methods then disconnect the device and report a result code using the stored scheme and order
 * id. So one of those must run before a result is sent. The remaining methods pass their arguments
 * straight to the extension.
 */
package com.telsaren.TddPay.activity.thirdpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPayExtSDK.IF_TddPayExtension;
import com.telsaren.TddPayExtSDK.TddPayExtension;

import java.util.HashMap;
import java.util.Map;

public class TddPayExtensionWrapper {
	/**
	 * Fetched once in the constructor and used by every delegating method below.
	 */
	private IF_TddPayExtension _extension;
	private static TddPayExtensionWrapper mInstance;
	private static final String TAG = "TddPayExtensionWrapper";
	private String _merchantId;
	private String _orderId;
	private String _resultScheme;
	/**
	 * Result codes sent as errorCode to notifyPaymentResult by the three notifyPayment methods.
	 */
	public static final int SUCCESS_PAYMENT = 100;					//支付成功
	public static final int FAILED_PAYMENT = 101;					//支付失败
	public static final int CANCEL_PAYMENT = 102;					//取消支付

	private TddPayExtensionWrapper() {
		_extension = TddPayExtension.getInstance();
	}

	/**
	 * Checks for null outside and again inside the lock, so only the first caller builds the
	 * instance and later calls skip synchronization.
	 */
	public static TddPayExtensionWrapper getInstance() {
		if (mInstance == null) {
			synchronized (TddPayExtensionWrapper.class) {
				if (mInstance == null) {
					mInstance = new TddPayExtensionWrapper();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Sets scheme and order id together; _merchantId keeps whatever parseOrderData last stored.
	 */
	public void setDate(String scheme, String orderId) {
		this._resultScheme = scheme;
		this._orderId = orderId;
	}
	
	public String getResultScheme()
	{
		return this._resultScheme;
	}
	
	public String getOrderId()
	{
		return this._orderId;
	}
	
	public void setResultScheme(String value)
	{
		this._resultScheme = value;
	}
	
	public void setOrderId(String value)
	{
		this._orderId = value;
	}
	
	
	/**
	 * Same parsing without a completion callback.
	 */
	public void parseOrderData(Intent intent)
	{
		parseOrderData(intent, null);
	}
	
	
	/**
	 * 解析传过来的数据
	 * @param intent
	 * @param listener
	 */
	public void parseOrderData(Intent intent, OnOrderDataParsedListener listener)
	{
		// A null intent, or one without a data URI, leaves all stored values unchanged and never
		// calls the listener.
		if( intent == null)
		{
			return ;
		}
		
		Uri uri = intent.getData();
    	
    	if( uri != null)
    	{
    		Map<String, String> extra = new HashMap<String, String>();
    		// handleUri fills extra with the URI's parameters and returns the result scheme; the
    		// keys read below come from that map.
    		String scheme = _extension.handleUri(uri, extra);
    		LogHelper.d(TAG,  "\n传过来的resultScheme值为:" + scheme);
    		LogHelper.d(TAG,  "\n传过来的scheme值为:" + extra.get("scheme"));
    		LogHelper.d(TAG,  "\n传过来的Identifier值为:" + extra.get("Identifier"));
    		LogHelper.d(TAG,  "\n传过来的merchantId值为:" + extra.get("merchantId"));
    		LogHelper.d(TAG,  "\n传过来的orderId值为:" + extra.get("orderId"));
    		
    		// 保存工程ID和订单号
    		_resultScheme = scheme;
    		// A missing key yields null and still overwrites the previously stored value.
    		_merchantId = extra.get("merchantId");
    		_orderId = extra.get("orderId");
    	
    		if( listener != null )
    		{
    			listener.OnOrderDataParsed(_merchantId, _orderId);
    		}
    	}
	}
	
	public void notifyPaymentSuccess(Context context, IF_DeviceSingleton _device)
	{
		// A null device skips the disconnect but the result is still reported.
		if (_device != null)
			_device.deviceDisconnect();
		
		// Uses the stored scheme and order id, so a failed or skipped parse sends nulls or stale
		// values from an earlier request.
		_extension.notifyPaymentResult(context, _resultScheme, SUCCESS_PAYMENT, _orderId);
	}
	
	public void notifyPaymentFailed(Context context, IF_DeviceSingleton _device)
	{
		if (_device != null)
			_device.deviceDisconnect();
		
		// Same sequence as success, reporting code 101.
		_extension.notifyPaymentResult(context, _resultScheme, FAILED_PAYMENT, _orderId);
	}
	
	public void notifyPaymentCancel(Context context, IF_DeviceSingleton _device)
	{
		if (_device != null)
			_device.deviceDisconnect();
		
		// Same sequence, reporting code 102.
		_extension.notifyPaymentResult(context, _resultScheme, CANCEL_PAYMENT, _orderId);
	}
	
	
	/**
	 * 订单数据解析完成的回调
	 */
	public interface OnOrderDataParsedListener
	{
		/**
		 * 解析订单数据
		 * @param merchantId 工程号
		 * @param OrderId	订单号
		 */
		public void OnOrderDataParsed(String merchantId, String OrderId);
	}
	
	
	/**
	 * 初始化context
	 * @param context
	 */
	public void initContext(Context context)
	{
		// Passes the context straight to the extension; the following methods likewise forward
		// unchanged.
		_extension.initContext(context);
	}

	/**
	 * 设置服务器的请求路径
	 * @param ip ip/域名地址
	 * @param port 端口号
	 */
	public void setRequestInfo(String ip, String port)
	{
		_extension.setRequestInfo(ip, port);
	}

	/**
	 * 判断扩展的Scheme是否能处理该uri
	 *
	 * @param uri
	 * @param extra //返回的参数，如果传过来的uri不能处理，extra里面的数据不会处理
	 * @return 返回信息
	 */
	public String handleUri(Uri uri, Map<String, String> extra)
	{
		return _extension.handleUri(uri, extra);
	}

	/**
	 * 通知发起请求的app支付结果
	 *
	 * @param context
	 * @param resultScheme 回调的Scheme
	 * @param errorCode 错误码
	 * @param orderId 订单id
	 */
	public void notifyPaymentResult(Context context, String resultScheme, int errorCode, String orderId)
	{
		_extension.notifyPaymentResult(context, resultScheme, errorCode, orderId);
	}

	/**
	 * 请求进行MPos支付
	 * 此方式指定订单id
	 *
	 * @param context
	 * @param resultScheme 结果回调的Scheme
	 * @param partnerId 合作方id
	 * @param orderId 订单id
	 * @param listener
	 * @return 返回是否能进行支付 true表示可以, false表示不可以
	 */
	public boolean requestMPosPayment(Context context, String resultScheme, String partnerId, String orderId,
									  IF_TddPayExtension.TddPayExtensionInterface listener)
	{
		// Returns the extension's answer on whether this payment can proceed.
		return _extension.requestMPosPayment(context, resultScheme, partnerId, orderId, listener);
	}

	/**
	 * 请求进行MPos支付
	 * 此方式指定orderId和orderAmount
	 *
	 * @param context
	 * @param resultScheme 结果回调的Scheme
	 * @param partnerId 合作方id
	 * @param orderId 订单id
	 * @param orderAmount 订单金额
	 * @param listener
	 * @return 返回是否能进行支付 true表示可以, false表示不可以
	 */
	public boolean requestMPosPayment(Context context, String resultScheme, String partnerId, String orderId,
									  String orderAmount, IF_TddPayExtension.TddPayExtensionInterface listener)
	{
		// Variant that also sends the order amount as a string.
		return _extension.requestMPosPayment(context, resultScheme, partnerId, orderId, orderAmount, listener);
	}

	/**
	 * 通过uri解析订单id
	 * @param uri
	 * @param orderId	订单id(按数组处理)
	 */
	public int parseHandleUri(Uri uri, String[] orderId)
	{
		// The order id is exchanged through the String array, and the extension's int result is
		// returned as is.
		return _extension.parseHandleUri(uri, orderId);
	}
}
