/*
 * Declares, without bodies, what a TddPay payment bridge provides: taking a context and the
 * request host and port, asking for an MPos payment that reports a missing app through the
 * callback, and reading results from Uris.
 */
package com.telsaren.TddPayExtSDK;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * 第三方应用调用 TddPay 支付的接口。
 */
public abstract class IF_TddPayExtension {

	/** 支付请求的回调 */
	public interface TddPayExtensionInterface {
		/** 本机没有安装 TddPay，downloadUrl 为下载地址 */
		void appIsNotInstalled(String downloadUrl);
	}

	public abstract void initContext(Context context);

	public abstract void setRequestInfo(String requestIp, String requestPort);

	public abstract String handleUri(Uri uri, Map<String, String> params);

	public abstract void notifyPaymentResult(Context context, String scheme, int result, String orderId);

	public abstract boolean requestMPosPayment(Context context, String resultScheme, String merchantId,
			String orderId, TddPayExtensionInterface exInterface);

	/**
	 * Same request as the overload above, with the order amount added as a string.
	 */
	public abstract boolean requestMPosPayment(Context context, String resultScheme, String merchantId,
			String orderId, String orderAmount, TddPayExtensionInterface exInterface);

	public abstract int parseHandleUri(Uri uri, String[] outOrderId);
}
