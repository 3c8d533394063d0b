/*
 * District record holding districtID, districtName and the cityID that ties it to a city; it
 * declares getters only.
 */
package com.telsaren.TddPay.bean.shop;

public class DistricBean {

	private String districtID;
	private String districtName;
	private String cityID;

	public String getDistrictID() {
		return districtID;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getCityID() {
		return cityID;
	}
}
