/*
 * Runs as a started service that asks the AMap location SDK for network-only fixes. Whenever the
 * reported city differs from the one saved in the LOCATION preferences, it stores the new fix and
 * sends it to the server to get a server IP. onCreate calls init to register this service as the
 * listener, and onLocationChanged fills a LocationInfo in models. getOldLocationInfo decides
 * whether the city changed; mallIndex posts models and hands a successful reply to
 * changeWebServerIp, which overwrites URL.CONNECT_SERVER_IP. onDestroy unregisters the listener
 * and releases the proxy.
 */
package com.telsaren.TddPay.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.telsaren.TddPay.activity.trader.location.LocationInfo;
import com.telsaren.TddPay.bean.LocationServiceInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.ServiceLocationIpInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;

public class LocationService extends Service implements AMapLocationListener {
	private LocationManagerProxy mLocationManagerProxy;
	public static String longitude;
	public static String latitude;
	public static String province;
	public static String city;
	public static String area;
	public static String address;
	public static String apptype;
	public static String phoneModel;
	public static String systemType;
	private LocationInfo models;
	private LocationServiceInfo locationServiceInfo;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
	
	public void onCreate() {
		
		this.init();	
	}
	
	@Override
	public void onRebind(Intent intent) {

	}
	
	/**
	 * START_REDELIVER_INTENT asks the system to recreate the service after it is killed and to
	 * redeliver the last start intent.
	 */
	int mStartMode = Service.START_REDELIVER_INTENT;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.i("LocationService onStartCommand");
		return mStartMode;
	}


	@Override
	public void onDestroy() {
		// The listener is removed first and then the proxy is released; init must have run, since
		// mLocationManagerProxy is only set there.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destory();
	}
	
	/**
	 * 初始化高德定位
	 */
	private void init(){
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		//不使用GPS定位
		mLocationManagerProxy.setGpsEnable(false);
		
		//网络定位，每小时请求一次
		mLocationManagerProxy.requestLocationData("lbs", 1000*60*60, 3000f, this);
	}
	
	//高德地图定位返回
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			//封装类
			models = new LocationInfo();
			// The +"" conversion turns a null SDK field into the text "null", so the setters never
			// receive null and the later city comparison cannot throw.
			models.setLatitude(location.getLatitude()+"");
			models.setLongitude(location.getLongitude()+"");
			models.setProvince(location.getProvince()+"");
			models.setCity(location.getCity()+"");
			models.setArea(location.getDistrict()+"");
			models.setAddress(location.getRoad()+"");
			models.setApptype("1001");
			
			models.setPhoneModel(android.os.Build.MODEL);
			models.setSystemType(android.os.Build.VERSION.RELEASE);
			
			LogHelper.i(models.toString());
			
			//城市变化时 请求切换ip
			if(getOldLocationInfo(models)){
				mallIndex();
			}

		}
	}
	
	
	/**
	 * 城市与上次保存的不同时保存定位信息
	 * @param models2
	 * @return 城市是否变化
	 */
	private boolean getOldLocationInfo(LocationInfo models2) {
		boolean isCanRequest = false;
		
		SharedPreferences preferences = this.getSharedPreferences("LOCATION", MODE_PRIVATE);
		
		//以前保存的城市
		String oldCity = preferences.getString("city", "city");

		if(!models2.getCity().equals(oldCity)){
			isCanRequest = true;
			
			//保存定位信息
			SharedPreferences.Editor edit = preferences.edit();
			
			edit.putString("longitude", models2.getLongitude());
			edit.putString("latitude", models2.getLatitude());
			edit.putString("province", models2.getProvince());
			edit.putString("city", models2.getCity());
			edit.putString("area", models2.getArea());
			edit.putString("address", models2.getAddress());
			edit.putString("apptype", models2.getApptype());
			edit.putString("phoneModel", models2.getPhoneModel());
			edit.putString("systemType", models2.getSystemType());
			
			// commit writes synchronously, so the new city is stored before mallIndex is called.
			edit.commit();
		}
		return isCanRequest;
	}
	
	/**
	 * 按定位信息请求服务器ip
	 */
	private void mallIndex(){
		new HttpRequest(LocationService.this, 47000) {
			
			@Override
			public void responseXML(int resultCode, String resultInfo,
					String result) throws Exception {
				// Only result code 551001 is treated as success; anything else goes to loadFailed,
				// which is empty here, so a failure is only logged.
				if(resultCode == 551001){
					LogHelper.i("请求ip成功");
					ServiceLocationIpInfoSax locationIpInfoSax = new ServiceLocationIpInfoSax();
					locationServiceInfo = locationIpInfoSax.parseXML(result);
					changeWebServerIp(locationServiceInfo);
				}else{
					LogHelper.i("请求ip失败");
					loadFailed(resultInfo);
				}
			}
			
			@Override
			public boolean isRSAEncry() {
				// 加密
				return false;
			}
			
			@Override
			public void loadFailed(String errString) {
			}
			
			@Override
			public void startRequest() {
				super.startRequest();
			}
			
			@Override
			public Object[] getEncryptionParam() {
				LogHelper.i("mallIndex getEncryptionParam");
				
			isCanNoDialogShow = true;
				
				// Returns the protocol name, two identical field-name lists and models, the
				// LocationInfo filled just before mallIndex was called; models is a field, so a
				// later fix replaces it.
				return new Object[] {
						"shopMall622",
						new String[] { "longitude", "latitude", "province",
								"city", "area", "address", "appType",
								"phoneModel", "systemType" },
						new String[] { "longitude", "latitude", "province",
								"city", "area", "address", "appType",
								"phoneModel", "systemType" }, models };
			}
			
			@Override
			public String method() {
				return "initializeUserInfo";
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it is passed and always calls the base handler with false,
				// false.
				super.onclickByRuqestFail(false, false);
			}
			
			@Override
			public void failured(String msg) {
				loadFailed(msg);
			}

	
		}.startRequestNoFastClick();
	}
	
	
	/**
	 * 切换服务器ip
	 */
	private void changeWebServerIp(LocationServiceInfo serviceInfo) {
		if (serviceInfo != null) {
			LogHelper.i("请求到的ip=" + serviceInfo.getIP());
			// Replaces the static server address for the whole process; a null serviceInfo leaves
			// it unchanged.
			URL.CONNECT_SERVER_IP = serviceInfo.getIP();
		}
	}
	
	
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}


	@Override
	public void onProviderDisabled(String provider) {
		
	}


	@Override
	public void onLocationChanged(Location location) {
		
	}
}
