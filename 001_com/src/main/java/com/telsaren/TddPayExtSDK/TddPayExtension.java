/*
 * Connects a host Android app to a separate payment app through custom URIs whose query carries a
 * Base64 parameter string. The singleton is first given a context by initContext, which records
 * the host package, a device id and the default server. A payment request then POSTs a checked
 * query to that server. On the success code it launches the payment app with the order data;
 * otherwise it can report a download URL through the callback. Incoming URIs are decoded into
 * key-value maps by handleUri and parseHandleUri, and notifyPaymentResult sends a result URI to
 * another installed app; a nested logger prints only for debug-signed builds.
 */
package com.telsaren.TddPayExtSDK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

/**
 * One shared instance. initContext must run before any request or install check, because those
 * read _context, _thirdAppBundleId and _udid, which only initContext fills.
 */
public class TddPayExtension extends IF_TddPayExtension {

	public static final String		LOG_TAG					= "TddPayExtension";
	
	public static final String		REQUEST_IP				= "192.168.1.253";

	public static final String		REQUEST_PORT			= "8512";

	public static final String		REQUEST_URL_FORMAT		= "http://%s:%s/httpInter/checkAppId";

	/**
	 * Text from which the check value is derived; it repeats the three request values in the same
	 * order as REQUEST_PARAM_FORMAT, minus hmac.
	 */
	public static final String		REQUEST_HMAC_FORMAT		= "/httpInter/checkAppId?appId=%s&udid=%s&merchantId=%s";

	public static final String		REQUEST_PARAM_FORMAT	= "appId=%s&udid=%s&merchantId=%s&hmac=%s";

	public static final String		RESPONE_SUCCESS			= "551001";

	public static final String		APP_PACKAGE_NAME		= "com.telsaren.TddPay";

	public static final String		APP_DOWNLOAD_URL		= "http://download.paysdk.example/TddPay.apk";

	private String					_thirdAppBundleId		= null;

	private String					_udid					= null;

	private String					_requestIp				= null;

	private String					_requestPort			= null;

	private String					_resultProtoco			= null;

	private Context					_context				= null;

	/**
	 * Scheme and host used to launch the payment app; handleUri accepts only URIs whose authority
	 * equals this host part.
	 */
	public static final String		TDD_PROTOCO				= "tddpay://com.telsaren.extension";

	/**
	 * Puts the Base64 payload into the single parameters query value that handleUri and
	 * parseHandleUri read back.
	 */
	public static final String		NSURL_PROTOCO			= "%s?parameters=%s";

	public static final String		NSURL_PARAM_CLIENT		= "scheme=%s&Identifier=%s&merchantId=%s&orderName=%s&orderAmount=%s";

	public static final String		NSURL_PARAM_SERVER		= "scheme=%s&Identifier=%s&merchantId=%s&orderId=%s";

	public static final String		NSURL_PARAM_RESULT		= "Identifier=%s&paymentResult=%d&outOrderId=%s";

	/**
	 * The holder class is initialised on the first getInstance call, so class-loading rules create
	 * the instance lazily and exactly once.
	 */
	private static class TddPayExtensionHolder {

		static TddPayExtension	instance	= new TddPayExtension();

	}

	private TddPayExtension() {
		System.out.println("TddPayExtension Constructor");
	}

	public static TddPayExtension getInstance() {
		return TddPayExtensionHolder.instance;
	}

	/**
	 * Builds a stable per-device id by folding three device identifiers into one UUID string.
	 */
	public String getUDID(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = tm.getDeviceId();
		String tmSerial = tm.getSimSerialNumber();
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Missing identifiers become empty strings so the hashCode calls below cannot throw.
		tmDevice = (tmDevice == null) ? "" : tmDevice;
		tmSerial = (tmSerial == null) ? "" : tmSerial;
		androidId = (androidId == null) ? "" : androidId;

		// High 64 bits come from the Android id hash; low 64 bits are the device-id hash shifted
		// into the upper half, OR'ed with the serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	// Treats a package as installed when the package manager knows it
	private boolean isInstallByread(String packageName) {
		try {
			_context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void initContext(Context context) {
		// Built only for its side effect of setting the static debug flag; until this runs, every
		// DbgLog call prints nothing.
		new DbgLog(context);
		
		_context = context.getApplicationContext();
		_thirdAppBundleId = context.getPackageName();
		_udid = getUDID(context);

		DbgLog.i(LOG_TAG, "_thirdAppBundleId: %s, _udid: %s",
				_thirdAppBundleId, _udid);

		// Resets the server to the defaults, so setRequestInfo takes effect only when called after
		// initContext.
		_requestIp = REQUEST_IP;
		_requestPort = REQUEST_PORT;
	}

	@Override
	public void setRequestInfo(String requestIp, String requestPort) {
		_requestIp = requestIp;
		_requestPort = requestPort;
	}

	@Override
	public String handleUri(Uri uri, Map<String, String> params) {
		String protoco = null;
		String parametersIdentifier = "parameters";

		// URIs for any other authority return null and leave params untouched.
		if (uri.getAuthority().equals("com.telsaren.extension")) {
			String parametersValue = uri
					.getQueryParameter(parametersIdentifier);

			// Flag 0 is Base64 DEFAULT decoding; the decoded bytes are read as a
			// "key=value&key=value" string.
			String parameters = new String(Base64.decode(parametersValue, 0));

			DbgLog.i(LOG_TAG, "parameters: %s", parameters);

			if (params == null)
				params = new HashMap<String, String>();

			// A caller-supplied map is emptied first, so it holds only this URI's pairs
			// afterwards.
			params.clear();

			String[] arrString = parameters.split("&");
			for (int i = 0; i < arrString.length; i++) {
				// A limit of 2 splits at the first '=' only, so "a=b=c" stores key a with value
				// b=c. Pieces without '=' are dropped, and a repeated key keeps its last value.
				String[] keyValue = arrString[i].split("=", 2);
				if (keyValue.length >= 2) {
					params.put(keyValue[0], keyValue[1]);
					DbgLog.i(LOG_TAG, "[%d] key: %s, value: %s", i, keyValue[0],
							keyValue[1]);
				}
			}

			String scheme = params.get("scheme");
			String Identifier = params.get("Identifier");

			DbgLog.i(LOG_TAG, "scheme: %s, Identifier: %s", scheme, Identifier);

			protoco = String.format("%s://%s", scheme, Identifier);

			_resultProtoco = protoco;
		}
		return protoco;
	}

	@Override
	public void notifyPaymentResult(Context context, String scheme,
			int result, String orderId) {
		String rangeString = "://";
		String Identifier = scheme.substring(scheme.indexOf(rangeString)
				+ rangeString.length());

		// The result URI is sent only when that package is installed.
		if (isInstallByread(Identifier)) {
			String parameters = String
					.format(NSURL_PARAM_RESULT, Identifier, result, orderId);

			String base64Parameters = Base64.encodeToString(
					parameters.getBytes(), 0);
			
			Uri uri = Uri.parse(String.format(NSURL_PROTOCO, scheme,
					base64Parameters));

			Intent intent = new Intent();
			intent.setData(uri);
			context.startActivity(intent);

		} else {
			DbgLog.e(LOG_TAG, "没有安装com.example.schemeurl");
		}
	}

	@Override
	public boolean requestMPosPayment(Context context, String resultScheme,
			String merchantId, String orderId,
			TddPayExtensionInterface exInterface) {
		boolean bRet = false;

		String hmac = String.format(REQUEST_HMAC_FORMAT, _thirdAppBundleId,
				_udid, merchantId);

		String check = HttpReqCheck.GetHttpReqCheckString(hmac.getBytes());

		DbgLog.i(LOG_TAG, "_requestIp: %s, _requestPort: %s", _requestIp,
				_requestPort);

		String requestURL = String.format(REQUEST_URL_FORMAT, _requestIp,
				_requestPort);

		String requestParam = String.format(REQUEST_PARAM_FORMAT,
				_thirdAppBundleId, _udid, merchantId, check);

		// An empty response is the failure signal from doPost.
		String respone = HttpURLConnectionUtils.doPost(requestURL,
				requestParam);

		DbgLog.i(LOG_TAG, "requestURL: %s", requestURL);
		DbgLog.i(LOG_TAG, "requestParam: %s", requestParam);
		
		// A non-empty response that differs from RESPONE_SUCCESS returns false without calling the
		// callback.
		if (respone.length() > 0) {
			DbgLog.i(LOG_TAG, "respone: %s", respone);
			
			if (respone.equals(RESPONE_SUCCESS)) {
				// The server check passed; next the payment app must be present on the device.
				if (isInstallByread(APP_PACKAGE_NAME)) {
					String scheme = resultScheme;
					String Identifier = context.getPackageName();

					DbgLog.i(LOG_TAG, "scheme: %s, Identifier: %s", scheme, Identifier);
					
					// Unlike the amount overload, this payload carries an orderId field and no
					// amount.
					String parameters = String.format(NSURL_PARAM_SERVER, scheme, Identifier, merchantId, orderId);
					// True is set before the launch, so the return value means a launch was
					// attempted.
					bRet = true;

					String base64Parameters = Base64.encodeToString(parameters.getBytes(), 0);

					Uri uri = Uri.parse(String.format(NSURL_PROTOCO, TDD_PROTOCO, base64Parameters));

					Intent intent = new Intent();
					intent.setData(uri);
					context.startActivity(intent); // start TddPay
				} else {
					DbgLog.e(LOG_TAG, "%s is not installed", APP_PACKAGE_NAME);

					// The callback is optional; with null, a missing app only logs and returns
					// false.
					if (exInterface != null)
						exInterface.appIsNotInstalled(APP_DOWNLOAD_URL);
				}
			}

		} else {
			DbgLog.e(LOG_TAG, "HttpURLConnectionUtils doPost failed.");
		}

		return bRet;

	}

	/**
	 * Same flow as the overload above; only the launch payload differs.
	 */
	@Override
	public boolean requestMPosPayment(Context context, String resultScheme,
			String merchantId, String orderId, String orderAmount,
			TddPayExtensionInterface exInterface) {
		boolean bRet = false;

		String hmac = String.format(REQUEST_HMAC_FORMAT, _thirdAppBundleId,
				_udid, merchantId);

		String check = HttpReqCheck.GetHttpReqCheckString(hmac.getBytes());

		DbgLog.i(LOG_TAG, "_requestIp: %s, _requestPort: %s", _requestIp,
				_requestPort);

		String requestURL = String.format(REQUEST_URL_FORMAT, _requestIp,
				_requestPort);

		String requestParam = String.format(REQUEST_PARAM_FORMAT,
				_thirdAppBundleId, _udid, merchantId, check);

		String respone = HttpURLConnectionUtils.doPost(requestURL,
				requestParam);

		DbgLog.i(LOG_TAG, "requestURL: %s", requestURL);
		DbgLog.i(LOG_TAG, "requestParam: %s", requestParam);
		
		if (respone.length() > 0) {
			DbgLog.i(LOG_TAG, "respone: %s", respone);
			
			if (respone.equals(RESPONE_SUCCESS)) {
				if (isInstallByread(APP_PACKAGE_NAME)) {
					String scheme = resultScheme;
					String Identifier = context.getPackageName();
					
					DbgLog.i(LOG_TAG, "scheme: %s, Identifier: %s", scheme, Identifier);

					// NSURL_PARAM_CLIENT has no orderId field, so orderId fills its orderName slot
					// and orderAmount follows.
					String parameters = String.format(NSURL_PARAM_CLIENT, scheme,
							Identifier, merchantId, orderId, orderAmount);
					bRet = true;
					
					String base64Parameters = Base64.encodeToString(parameters.getBytes(), 0);

					Uri uri = Uri.parse(String.format(NSURL_PROTOCO, TDD_PROTOCO, base64Parameters));

					Intent intent = new Intent();
					intent.setData(uri);
					context.startActivity(intent); // start TddPay
				} else {
					DbgLog.e(LOG_TAG, "%s is not installed", APP_PACKAGE_NAME);
					
					if (exInterface != null)
						exInterface.appIsNotInstalled(APP_DOWNLOAD_URL);
				}
			}

		} else {
			DbgLog.e(LOG_TAG, "HttpURLConnectionUtils doPost failed.");
		}

		return bRet;
	}

	@Override
	public int parseHandleUri(Uri uri, String[] outOrderId) {
		// result returned when the URI does not match the expected identifier
		int result = 101;

		String parametersIdentifier = "parameters";
		// Unlike handleUri, the authority is not checked first; the host is compared only after
		// decoding.
		String parametersValue = uri.getQueryParameter(parametersIdentifier);
		
		String parameters = new String(Base64.decode(parametersValue, 0));
		
		DbgLog.i(LOG_TAG, "parameters: %s", parameters);
		
		Map<String, String> params = new HashMap<String, String>();
		

		String[] arrString = parameters.split("&");
		for (int i = 0; i < arrString.length; i++) {
			String[] keyValue = arrString[i].split("=", 2);
			if (keyValue.length >= 2) {
				params.put(keyValue[0], keyValue[1]);
				DbgLog.i(LOG_TAG, "[%d] key: %s, value: %s", i, keyValue[0],
						keyValue[1]);
			}
		}

		String Identifier = params.get("Identifier");

		if (uri.getHost().equals(Identifier)) {
			result = Integer.parseInt(params.get("paymentResult"));
			// outOrderId must have at least one element; it is written only when the host matches.
			outOrderId[0] = params.get("outOrderId");
		}

		return result;
	}

	private static class DbgLog {

		/**
		 * Static, so the value set by the last DbgLog construction governs every log call.
		 */
		private static boolean				_isDebuggable	= false;

		/**
		 * Subject of the standard Android debug signing certificate.
		 */
		private static final X500Principal	DEBUG_DN		= new X500Principal(
																	"CN=Android Debug,O=Android,C=US");

		private DbgLog(Context context) {
			_isDebuggable = isDebuggable(context);
		}

		private static boolean isDebuggable(Context context) {
			boolean debuggable = false;
			try {
				PackageInfo pinfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								PackageManager.GET_SIGNATURES);

				Signature signatures[] = pinfo.signatures;

				// Each signature is parsed as an X.509 certificate and its subject compared with
				// DEBUG_DN.
				for (int i = 0; i < signatures.length; i++) {

					CertificateFactory cf = CertificateFactory
							.getInstance("X.509");
					ByteArrayInputStream stream = new ByteArrayInputStream(
							signatures[i].toByteArray());
					X509Certificate cert = (X509Certificate) cf
							.generateCertificate(stream);
					debuggable = cert.getSubjectX500Principal().equals(
							DEBUG_DN);

					// Stops at the first match; without the break, a later non-matching signature
					// would reset the flag to false.
					if (debuggable)
						break;
				}
			} catch (CertificateException e) {
				// On any error the flag stays false, so logging stays off.
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return debuggable;
		}

		private static String formatLogContent(String logPrefix,
				Object... objects) {
			String logString = "";

			if (objects != null && objects.length > 0) {
				String logContent = "";
				int objArrayLen = objects.length;

				try {
					// With two or more objects and a String first, that string is the format for
					// the rest, e.g. ("x: %s", 5) gives "x: 5".
					if (objArrayLen > 1 && objects[0] instanceof String) {
						Object[] objArray = new Object[objArrayLen - 1];
						String format = (String) objects[0];
						System.arraycopy(objects, 1, objArray, 0,
								objArrayLen - 1);
						logContent = String.format(format, objArray);
					} else {
						// Otherwise every object is joined with commas, e.g. a single "done"
						// becomes "done," and then "done".
						for (int i = 0; i < objArrayLen; i++) {
							logContent += objects[i] + ",";
						}
						logContent = logContent.substring(0,
								logContent.length() - 1);
					}
					logString = logPrefix + logContent;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return logString;
		}

		public static void i(String tag, Object... objects) {
			if (_isDebuggable) {
				String msg = "";
				// Frame 3 of the current stack supplies the class, method and line shown in the
				// prefix.
				StackTraceElement traceElement = Thread.currentThread()
						.getStackTrace()[3];

				String logPrefix = "<" + traceElement.getClassName() + "."
						+ traceElement.getMethodName() + "() Line:"
						+ traceElement.getLineNumber() + "> ";

				if (objects.length > 0) {
					msg = formatLogContent(logPrefix, objects);
				} else {
					// With no objects, the tag itself becomes the message.
					msg = tag;
				}

				Log.i(tag, msg);
			}
		}

		public static void e(String tag, Object... objects) {
			if (_isDebuggable) {
				String msg = "";
				StackTraceElement traceElement = Thread.currentThread()
						.getStackTrace()[3];

				// Same prefix fields as i, built with String.format instead of concatenation.
				String logPrefix = String.format("<%s.%s()  Line:%d> ",
						traceElement.getClassName(),
						traceElement.getMethodName(),
						traceElement.getLineNumber());

				if (objects.length > 0) {
					msg = formatLogContent(logPrefix, objects);
				} else {
					msg = tag;
				}

				Log.e(tag, msg);
			}
		}
	}

}
