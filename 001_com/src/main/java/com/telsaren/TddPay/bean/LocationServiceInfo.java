/*
 * Carries one server IP string on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:蜂蜜宝访问接口服务 百度地图：服务端IP
 */
public class LocationServiceInfo extends DataPacket {

	
	private static final long serialVersionUID = 8479301223499281897L;

	
	/**服务端IP地址*/
	private String IP;

	public String getIP() {
		return IP;
	}

	/**
	 * The setter can drop this. because the parameter iP differs in case from the field IP.
	 */
	public void setIP(String iP) {
		IP = iP;
	}
}
