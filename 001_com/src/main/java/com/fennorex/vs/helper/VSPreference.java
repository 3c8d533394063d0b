/*
 * Holds process-wide static settings for the HTTP layer: host, port, channel ID, key, app version
 * and force count, all filled by init. It can resolve the host to an IP address, cache that IP in
 * the SharedPreferences file "vspreference" under the host name, and switch domain() to return the
 * IP. init also passes the key to HttpConnectionBase. checkAvailable compares the current time
 * against the endTime constant.
 */
package com.fennorex.vs.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennorex.vs.connection.HttpConnectionBase;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VSPreference {
	static final String TAG="VSPreference";
	final static String endTime="2015-04-01";
	final static String version="1.6.6";
	final static boolean isTestMode=false;
	static final String SDKVersion = version;

	static final String DEFAULT_DOMAIN = "203.0.113.10";
	static final int DEFAULT_PORT = 9090;	//REAL server port
	/**
	 * Sent as the UserAgent attribute in the login and update bodies.
	 */
	public  final static int useragent = 3;			//android use 3
	
	private static String mdomain = "";
	/**
	 * ip stays null until init or updateIP resolves it. ip_mode stays false until
	 * turnOnOffIpMode(true) succeeds.
	 */
	private static String ip = null;
	private static boolean ip_mode = false;
	private static boolean ip_support = false;
	private static int mport = DEFAULT_PORT;
	private static String mchannelID = "03";
	private static String mkey = "";
	private static String mAppVersion = "";
	private static int mForceCount = 0;
	private static String user_agent_string = null;
	public static String _systemid = null;
	static Context _context = null;
	
	/**
	 * With ipSupport, the cached IP is tried first. On a cache miss, updateIP does a DNS lookup;
	 * ip_mode is still false at that point, so the lookup runs. IP mode is then requested, but it
	 * stays off if ip is still null. A port of 0 selects DEFAULT_PORT.
	 */
	static public void init(String channelID,String key,String appVersion,
			int appForceCount,String host,int port,boolean ipSupport,Context context)
	{
		VSLogger.LOGI(TAG, "vsversion:"+version);	
	    ip_support = ipSupport;	
		if(host!=null)
			mdomain = host;
		else
			mdomain = DEFAULT_DOMAIN;
		if(ipSupport){
			ip = VSPreference.getHostIPFromLocal(context,mdomain);
			if(ip==null){
				ip = VSPreference.updateIP(context);
				VSLogger.LOGD(TAG, "ip = "+ip);
			}
			// The fallback applies only when the host is the default one. A custom host that fails
			// to resolve leaves ip null and IP mode off.
			if(ip==null && (host == null ||host.equalsIgnoreCase(DEFAULT_DOMAIN))){
				ip = DEFAULT_DOMAIN;
				VSPreference.saveHostIPToLocal(context,ip,mdomain);
			}
			VSPreference.turnOnOffIpMode(true);
		}	
		
		if(port==0)
			mport = DEFAULT_PORT;
		else
			mport = port;	
		mchannelID = channelID;
		mkey = key;
		mAppVersion = appVersion;				
		mForceCount = appForceCount;
		user_agent_string = "Android/"+version;
		_context = context;
		VSLogger.LOGI(TAG,""+mdomain+":"+mport+"  "+mchannelID);
		HttpConnectionBase.setKey(mkey);
	}	

	static public String version(){		
		return version;
	};

	static public boolean  isIPMode(){
		return ip_mode;
	}


	/**
	 * Returns true only when the mode actually changed. It returns false when IP support is off,
	 * when no IP is known, or when the mode already matches onoff.
	 */
	static public boolean turnOnOffIpMode(boolean onoff){
		if(!ip_support)
			return false;
		if((ip==null))
			return false;
		else{
			if(ip_mode!=onoff)
			{
				ip_mode = onoff;
				return true;
			}
			else{
				return false;
			}		
		}
	}

	static public String domain(){
		if(ip_mode){
			VSLogger.LOGI(TAG, "==IP MODE==");
			return ip;
		}
		else{
			VSLogger.LOGI(TAG, "==DOMAIN MODE=="+mdomain);
			return mdomain;
		}
	}
	static public String getIP(){
		return ip;
	}
	static public String getDomain(){
		return mdomain;
	}
	static public int port(){
		return mport;	
	}
	static public String domain_ip(){
		return ip;
	}
	static public String channelID(){
		return mchannelID;
	}

	static public  String key(){
		return mkey;
	}
	static public String appVersion(){
		return mAppVersion;
	}

	static public int forceCount(){
		return mForceCount;
	}
	static public String currentSystemid(){
		return _systemid;
	}
	static public String user_agent_string(){
		VSLogger.LOGD(TAG, "user_agent_string:"+user_agent_string);
		return user_agent_string;
	}
	/**
	 * Any lookup failure is caught, and the method returns null.
	 */
	static String getIP(String host){
		String ip = null;
		try {
			
			InetAddress x = InetAddress.getByName(host);
			ip = x.getHostAddress();		
		} catch (Exception e) {
			e.printStackTrace();
		}
		VSLogger.LOGW(TAG,"get host by name:"+ip);
		return ip;
	}


	static String getHostIPFromLocal(Context context,String domain){
		SharedPreferences sharedata = context.getSharedPreferences("vspreference", Context.MODE_PRIVATE);
		String ip = null;
		if(sharedata != null){
			ip = sharedata.getString(domain, null);
		}
		VSLogger.LOGD(TAG, "getHostIPFromLocal:"+ip);
		return ip;
	}

	static void saveHostIPToLocal(Context context,String ip,String domain){
		VSLogger.LOGD(TAG, "saveHostIPToLocal:"+ip);
		SharedPreferences.Editor sharedata = context.getSharedPreferences("vspreference", Context.MODE_PRIVATE).edit();
		sharedata.putString(domain, ip);
		// commit writes synchronously on the calling thread.
		sharedata.commit();
	}

	/**
	 * Resolves only while IP mode is off; in IP mode it returns the current ip unchanged. A null
	 * context falls back to the one stored by init.
	 */
	public static String updateIP(Context context)	{
		VSLogger.LOGE(TAG, "updateIP1");		
		if(!ip_mode&&mdomain!=null){
			String _ip = getIP(mdomain);	
			ip = _ip;
			if(context==null)
				VSPreference.saveHostIPToLocal(_context,_ip,mdomain);
			else
				VSPreference.saveHostIPToLocal(context,_ip,mdomain);
		}
		return ip;
	}
	/**
	 * Returns true only while the current time is before endTime, which is parsed as midnight at
	 * the start of that day.
	 */
	static boolean checkAvailable() {
		Date currentDate = new Date();
		Date end = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			end = format.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return currentDate.before(end);
		}

}
