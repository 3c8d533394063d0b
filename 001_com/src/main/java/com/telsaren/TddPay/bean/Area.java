/*
 * Holds a place as a province, a city and a district, each with a name and an ID kept as strings,
 * plus an areaName.
 */
package com.telsaren.TddPay.bean;

public class Area {

	private String provinceName;
	/**
	 * IDs are strings, so leading zeros and non-numeric codes are kept as given.
	 */
	private String provinceID;
	private String cityID;
	private String cityName;
	private String districtName;
	private String districtID;
	/**
	 * areaName has a getter but no setter; no method of this class assigns it.
	 */
	private String areaName;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public String getAreaName() {
		return areaName;
	}
}
