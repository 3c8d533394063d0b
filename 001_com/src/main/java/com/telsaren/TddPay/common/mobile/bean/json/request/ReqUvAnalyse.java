package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: UV统计请求
 */
public class ReqUvAnalyse {

    /**
     * 统计用户的类型（values=1 表示手机号码 2 表示Android 设备号 3 表示IOS 设备号）
     */
    public String channel;
    /**
     *统计标识（Android 设备号、IOS 设备号），默认值均为手机号码
     */
    public String osVersion;
    
    /**
     * 手机制造商
     */
    public String manufacturer;
    
    /**
     * 手机型号
     */
    public String osModel;
    
    /**
     * Arguments are stored as given. Per the field notes, osVersion holds the counted identifier,
     * not an OS version.
     */
    public ReqUvAnalyse(String channel, String osVersion, String manufacturer,
			String osModel) {
		super();
		this.channel = channel;
		this.osVersion = osVersion;
		this.manufacturer = manufacturer;
		this.osModel = osModel;
	}

}
