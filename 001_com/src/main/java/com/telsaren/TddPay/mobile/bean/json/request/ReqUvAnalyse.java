/*
 * Holds the channel, OS version, manufacturer and model for a UV analysis request; the constructor
 * sets all four public fields in one call.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

/**
 * 针对UV解析实体类
 * */
public class ReqUvAnalyse {

	/** 渠道 */
	public String channel;
	/** 系统版本 */
	public String osVersion;
	/** 厂商 */
	public String manufacturer;
	/** 机型 */
	public String osModel;
	
	public ReqUvAnalyse(String channel,String osVersion,String manufacturer,String osModel) {
		this.channel = channel;
		this.osVersion = osVersion;
		this.manufacturer = manufacturer;
		this.osModel = osModel;
	}
}
