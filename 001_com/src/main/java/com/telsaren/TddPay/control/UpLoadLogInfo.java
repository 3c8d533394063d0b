/*
 * Builds an error report (business name, interface, response code, description) and sends it to
 * the main server through the native network layer. The report also carries the account, app
 * version, device model, OS release, network type and coarse location. upLoadInfo does nothing
 * without a connection. Otherwise a new thread connects synchronously, uploads only if the
 * connection result is 0, and then cleans up the native session in every case. Business name,
 * description and location are sent as hex of their GBK bytes.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.wrapper.ConnectMainServerBean;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 错误日志上传后台
 */
public class UpLoadLogInfo {
    
    public static final String TAG = "UpLoadLogInfo";
    
    private String businessNames;
    
    private String interfaceName;
    
    private String errorCode;
    
    private String errorDescription;
    
    private NetworkJNI _networkJni;
    
    /**
     * The response code is kept as its decimal string, e.g. 404 becomes "404". A null or empty
     * errorInfo becomes "无".
     */
    public UpLoadLogInfo(String businessNames,String interfaceName,int respCode,String errorInfo) {
    this.businessNames = businessNames;
    this.interfaceName = interfaceName;
    this.errorCode = String.valueOf(respCode);
    if (TextUtils.isEmpty(errorInfo)) {
	this.errorDescription = "无";
    }else {
	this.errorDescription = errorInfo;
    }
    _networkJni = NetworkJNI.getInstance();
    }
    
    /**
     * Nothing is queued when offline. The caller returns at once because the work runs on a new
     * thread.
     */
    public void upLoadInfo(){
	if (ConnectionUtil.isConn(ApplicationContext.getContext())) {
	    Thread thread = new Thread(new UpLoadLogInfoRunnable());
	    thread.start();
	}
	
    }
    
    public class UpLoadLogInfoRunnable implements Runnable{

	@Override
	public void run() {
	    int nRet = -1;
	    ConnectMainServerBean bean = NetworkJNIWrapper.getInstance().connectMainServerSync();
	    LogHelper.d(TAG, "UpLoadLogInfo--connectMainServer:" + bean.getResultCode());
	    // Any non-zero connect result skips the upload and goes straight to cleanup.
	    if (bean.getResultCode() == 0) {
		LogHelper.d(TAG, ".GetCurrentAccount():" + UserManager.getUser().getCurrentAccount());	
		LogHelper.d(TAG, " .GetcurAppVersion():" + AppInfoUtil.getVersionName());
		LogHelper.d(TAG, "android.os.Build.MODEL:" + android.os.Build.MODEL);
		LogHelper.d(TAG, "android.os.Build.VERSION.RELEASE:" + android.os.Build.VERSION.RELEASE);
		LogHelper.d(TAG, "businessNames:" + businessNames);
		LogHelper.d(TAG, "errorCode:" + errorCode);
		LogHelper.d(TAG, "errorDescription:" + errorDescription);
		// 上传日志
		_networkJni.uploadLogInfo(
			BaseURL.getMainHost(),
			BaseURL.getMainPort(), 
			UserManager.getUser().getCurrentAccount(),
			AppInfoUtil.getVersionName(), 
		        android.os.Build.MODEL, 
		        android.os.Build.VERSION.RELEASE, 
		        getNetworkEnvironment(), 
		        getBytesFromString(businessNames),
		        interfaceName, 
			errorCode,
			getBytesFromString(errorDescription),
			getBytesFromString(locationInformation())
		);
				    
	    }

	    // Runs whether or not the connect and upload happened.
	    _networkJni.briefChatCleanup();
	    if (nRet == 0) {
		LogHelper.d(TAG, "-----错误日志上传后台------成功:" + nRet);
	    } else {
		LogHelper.d(TAG, "-----错误日志上传后台------失败：" + nRet);
	    }
	}
	
    }
    
   /**
    * Encodes the string as GBK bytes and returns StringUtil.bytesToHexString of those bytes.
    */
   public String getBytesFromString(String str) {
	byte[] remarkStrName = StringUtil.getBytesFromString(str, "gbk");
	return StringUtil.bytesToHexString(remarkStrName);
}
   
   /**
    * 获取网络类型
    * 
    * @return
    */
   public String getNetworkEnvironment() {
       // The mapping is "0" for no network, "1" for mobile and "2" for Wi-Fi. Any other connection
       // type is sent as "".
       String networkType = "";
       int type = ConnectionUtil.getConnectedType(ApplicationContext.getContext());
       if (type == -1) {
    	   // no net
       	   networkType = "0";
       } else if (type == ConnectivityManager.TYPE_MOBILE) {
    	   // 2g/3g/4g
    	   networkType = "1";
       } else if (type == ConnectivityManager.TYPE_WIFI) {
       	   // wifi
	   networkType = "2";
       }
       LogHelper.d(TAG, "UpLoadLogInfo--networkType:" + networkType);
       return networkType;
   }
   
   /**
    * Uses the best enabled provider at coarse accuracy with cost disallowed. It reads only the
    * last known fix and never requests a new one. The result is "无" when there is no provider, no
    * permission or no cached location.
    */
   public String locationInformation() {
       String locationInformation = "无";
       LocationManager lm = (LocationManager) ApplicationContext.getContext().getSystemService(Context.LOCATION_SERVICE);

       Criteria criteria = new Criteria();
       criteria.setCostAllowed(false);
       criteria.setAccuracy(Criteria.ACCURACY_COARSE);  // 设置为大致精度
       // 获得当前的位置提供者
       String providerName = lm.getBestProvider(criteria, true);
       if (providerName != null) {
	// Requires a granted location permission; otherwise getLastKnownLocation throws
	// SecurityException and the location stays "无".
	Location location = null;
	try {
	    location = lm.getLastKnownLocation(providerName);
	} catch (SecurityException e) {
	    LogHelper.d(TAG, "locationInformation--no location permission");
	}
	if (location != null) {
	    double latitude = location.getLatitude();
	    double longitude = location.getLongitude();
	    locationInformation = getLocation(latitude, longitude);
	}
       }
       LogHelper.d(TAG, "locationInformation--Location:" + locationInformation);
       return locationInformation;
   }
   
    /**
     * Called from the upload thread through locationInformation, so the Geocoder lookup does not
     * block the UI.
     */
    private String getLocation(double Latitude,double Longitude) { 
	Geocoder geocoder = new Geocoder(ApplicationContext.getContext(),
		Locale.getDefault());
	List<Address> address;
	String msg="无";
	try {
	    address = geocoder.getFromLocation(Latitude, Longitude,
		    5);
	    if (address != null && address.size() > 0) {
		// Up to 5 addresses are requested but only the first is used, formatted as admin area, a
		// space, then locality.
		msg = address.get(0).getAdminArea() + " " + address.get(0).getLocality();
	    }
	    LogHelper.d(TAG, "UpLoadLogInfo--Location:" + msg);
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return msg;
   }
}
