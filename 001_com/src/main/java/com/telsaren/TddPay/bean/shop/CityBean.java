/*
 * City record holding cityID, cityName and the provinceID that ties it to a province; it declares
 * getters only.
 */
package com.telsaren.TddPay.bean.shop;

public class CityBean {

	private String cityID;
	private String cityName;
	private String provinceID;

	public String getCityID() {
		return cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public String getProvinceID() {
		return provinceID;
	}
}
