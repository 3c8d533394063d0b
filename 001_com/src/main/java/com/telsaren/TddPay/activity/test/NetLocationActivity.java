/*
 * Test screen that takes a network-only location (GPS off) from the AMap proxy on each resume,
 * shows its fields, and posts them to "initializeUserInfo". A success reply is parsed for a server
 * IP, which is shown and written into the global URL.CONNECT_SERVER_IP. A typed latitude and
 * longitude can also be reverse-geocoded with the platform Geocoder; that path sends the request
 * again. Both paths send models, which only onLocationChanged fills, so a request can only carry
 * the latest AMap fix or the empty initial object.
 */
package com.telsaren.TddPay.activity.test;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.location.LocationInfo;
import com.telsaren.TddPay.bean.LocationServiceInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.ServiceLocationIpInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class NetLocationActivity extends Activity implements
		AMapLocationListener, View.OnClickListener {
	private LocationManagerProxy mLocationManagerProxy;
	private TextView mLocationAccurancyTextView, mLocationMethodTextView,
			mLocationCityTextView, mLocationCountyTextView,
			mLocationDesTextView, mLocationTimeTextView,
			mLocationProvinceTextView, mLocationRoadTextView;
	private Button mLocationTimeButton;
	private EditText location_Latitude_text,location_Longitude_text;
	private TextView location_ip_text;
	/**
	 * Starts empty, so a request sent before any fix carries blank fields; it is replaced on each
	 * successful fix.
	 */
	private LocationInfo models = new LocationInfo();
	private Random mRandom = new Random();
	private LocationServiceInfo locationServiceInfo;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_net_location);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume because onPause destroys the proxy; each resume therefore gets a
		// new instance.
		init();
	}

	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		// 10000 and 15 are the minimum time in milliseconds and distance in meters between
		// updates.
		mLocationManagerProxy.requestLocationData(
				"lbs", 10000, 15, this);
	}

	private void initView() {
		
		location_Latitude_text= (EditText) findViewById(R.id.location_Latitude_text);
		location_Longitude_text = (EditText) findViewById(R.id.location_Longitude_text);
		mLocationAccurancyTextView = (TextView) findViewById(R.id.location_accurancy_text);
		mLocationRoadTextView = (TextView) findViewById(R.id.location_road_text);
		mLocationMethodTextView = (TextView) findViewById(R.id.location_method_text);
		mLocationTimeTextView = (TextView) findViewById(R.id.location_time_text);
		mLocationDesTextView = (TextView) findViewById(R.id.location_desc_text);
		mLocationProvinceTextView = (TextView) findViewById(R.id.location_province_text);
		mLocationCityTextView = (TextView) findViewById(R.id.location_city_text);
		mLocationCountyTextView = (TextView) findViewById(R.id.location_county_text);
		location_ip_text = (TextView) findViewById(R.id.location_ip_text);
		mLocationTimeButton = (Button) findViewById(R.id.location_time_button);
		mLocationTimeButton.setOnClickListener(this);
		

	}

	/**
	 * These platform LocationListener callbacks are empty; only the AMapLocation overload below
	 * acts on a fix.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location does nothing; a non-zero error code is only logged.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			mLocationAccurancyTextView.setText(String.valueOf(amapLocation.getAccuracy()));
			 
			mLocationMethodTextView.setText(amapLocation.getProvider());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// getTime() is in epoch milliseconds, which is why it is wrapped in a Date for
			// formatting.
			Date date = new Date(amapLocation.getTime());
			mLocationTimeTextView.setText(df.format(date));
			mLocationDesTextView.setText(amapLocation.getAddress());
			// A missing province shows the literal text "null" instead of an empty view.
			if (amapLocation.getProvince() == null) {
				mLocationProvinceTextView.setText("null");
			} else {
				mLocationProvinceTextView.setText(amapLocation.getProvince());
			}
			mLocationCityTextView.setText(amapLocation.getCity());
			mLocationCountyTextView.setText(amapLocation.getDistrict());
			mLocationRoadTextView.setText(amapLocation.getRoad());
			
			// This logs the object from the previous fix, or the empty initial one, since models
			// is replaced just below.
			LogHelper.i("测试获取到的地理信息="+models.toString());
			models= new LocationInfo();
			// String concatenation turns every value into text, so a null province or city is
			// stored as "null".
			models.setLatitude(""+amapLocation.getLatitude());
			models.setLongitude(""+amapLocation.getLongitude());
			models.setProvince(""+amapLocation.getProvince());
			models.setCity(""+amapLocation.getCity());
			models.setArea(""+amapLocation.getDistrict());
			models.setAddress(""+amapLocation.getRoad());
			models.setApptype("1001");
			models.setPhoneModel(Build.MODEL);  
			models.setSystemType(Build.VERSION.RELEASE);
			// Every successful fix sends a request, at most about once per update interval set in
			// init().
			mallIndex();
		} else if (amapLocation != null) {
			LogHelper.i("测试获取到的地理信息出错="+amapLocation.getAMapException().getErrorCode());
			Log.e("AmapErr",
					"Location ERR:"
							+ amapLocation.getAMapException().getErrorCode());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates are stopped and the proxy destroyed here. onResume runs init() again, with a new
		// proxy.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_time_button:
			
			String Latitude_text = location_Latitude_text.getText().toString().trim();
			String Longitude_text = location_Longitude_text.getText().toString().trim();
			double latitude = 0, longitude = 0;
			try {
				latitude = Double.valueOf(Latitude_text);
				longitude= Double.valueOf(Longitude_text);
			} catch (NumberFormatException e) {
				// Empty or non-numeric text leaves a zero, which skips the lookup below.
			}
			// A zero left by a parse failure skips the lookup, and so does a real coordinate of
			// exactly 0.
			if(latitude!=0&& longitude!=0){
			getLocation(latitude,longitude);
			}
			break;
		default:
			break;
		}
	}

	
	private void mallIndex() {
		new HttpRequest(this, 60000) {

			@Override
			public String method() {
				return "initializeUserInfo";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {

				// Only this code is parsed for the IP; any other code goes to the empty
				// loadFailed, so nothing is shown.
				if (respCode == 551001) {
					locationServiceInfo = new ServiceLocationIpInfoSax().parseXML(response);
					changeWebServerIp(locationServiceInfo);
				} else {
					loadFailed(errorInfo);
				}
			}

			@Override
			public void loadFailed(String errString) {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				loadFailed(errorInfo);
			}

			@Override
			public void startRequest() {
				super.startRequest();
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				// The same names appear in both arrays, because LocationInfo's properties already
				// match the request field names.
				return new Object[] {
						"shopMall622",
						new String[] { "longitude", "latitude","province",
								"city", "area", "address", "appType" },
						new String[] { "longitude", "latitude","province",
								"city", "area", "address", "appType" },
						models };
			}

		}.startRequestNoFastClick();
	}

	private void changeWebServerIp(LocationServiceInfo locationServiceInfo) {
		if (locationServiceInfo != null) {
				LogHelper.i("请求到的ip=" + locationServiceInfo.getIP());
				location_ip_text.setText(locationServiceInfo.getIP());
				// This static field is global, so later code anywhere that reads
				// URL.CONNECT_SERVER_IP gets the new address.
				URL.CONNECT_SERVER_IP = locationServiceInfo.getIP();
		}
	}
	private void getLocation(double Latitude,double  Longitude ) {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			// Up to 5 matches are asked for, but only the first is shown.
			List<Address> address = geocoder.getFromLocation(
					Latitude, Longitude,	5);
			String msg = "";
			if (address != null && address.size() > 0) {
				// Coordinates are scaled by one million before printing; for example, a longitude
				// of 121.5 shows as 1.215E8.
				msg += "经度：" + address.get(0).getLongitude() * 1E6 + "\n";
				msg += "纬度：" + address.get(0).getLatitude() * 1E6 + "\n";
				msg += "国家：" + address.get(0).getCountryName() + "\n";
				msg += "省：" + address.get(0).getAdminArea() + "\n";
				msg += "城市：" + address.get(0).getLocality() + "\n";
				msg += "名称：" + address.get(0).getAddressLine(1) + "\n";
				msg += "街道：" + address.get(0).getAddressLine(2);
				mLocationRoadTextView.setText(msg);
				// The request sends models from the last AMap fix, not the coordinates typed here.
				mallIndex();
			}
		} catch (IOException e) {
			// A failed lookup only prints the trace; the views and the request are left untouched.
			e.printStackTrace();
		}
	}

}
