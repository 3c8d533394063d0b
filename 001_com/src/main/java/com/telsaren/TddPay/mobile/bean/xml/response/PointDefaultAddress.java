/*
 * Holds a default delivery address from a pointDefaultAddress element as province, city, district
 * and town strings. Because DefaultType.FIELD is used, Simple XML reads the private fields
 * directly and does not go through the accessors. The accessors let other code read or replace
 * each part.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "pointDefaultAddress",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class PointDefaultAddress{
	/** 省 */
	private String pointDefaultProince;
	/** 市 */
	private String pointDefaultCity;
	/** 区 */
	private String pointDefaultDistrict;
	/** 街道 */
	private String pointDefaultTown = "";

	/**
	 * Returns the province exactly as read, or null when no province element was present.
	 */
	public String getPointDefaultProince() {
		return pointDefaultProince;
	}

	public void setPointDefaultProince(String pointDefaultProince) {
		this.pointDefaultProince = pointDefaultProince;
	}

	public String getPointDefaultCity() {
		return pointDefaultCity;
	}

	public void setPointDefaultCity(String pointDefaultCity) {
		this.pointDefaultCity = pointDefaultCity;
	}

	public String getPointDefaultDistrict() {
		return pointDefaultDistrict;
	}

	public void setPointDefaultDistrict(String pointDefaultDistrict) {
		this.pointDefaultDistrict = pointDefaultDistrict;
	}

	/**
	 * Returns "" rather than null when no town was read, because of the field initializer, unless
	 * a caller has explicitly set null.
	 */
	public String getPointDefaultTown() {
		return pointDefaultTown;
	}

	/**
	 * Stores the value as given, so passing null here replaces the default empty string.
	 */
	public void setPointDefaultTown(String pointDefaultTown) {
		this.pointDefaultTown = pointDefaultTown;
	}
	
	
}
