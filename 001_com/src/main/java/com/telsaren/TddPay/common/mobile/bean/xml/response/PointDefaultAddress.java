/*
 * Binds a "pointDefaultAddress" element to a service point's province, city, district and town.
 * Simple XML reads and writes the private fields directly, so the getters and setters serve only
 * the app's own code. Element names follow the field names, spelling included.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 服务点完善资料
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "pointDefaultAddress", strict = false)
public class PointDefaultAddress {
	private String pointDefaultProince;
	private String pointDefaultCity;
	private String pointDefaultDistrict;
	/**
	 * Starts as an empty string, so a response without this element leaves town as "" while the
	 * other three stay null.
	 */
	private String pointDefaultTown = "";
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
	public String getPointDefaultTown() {
		return pointDefaultTown;
	}
	public void setPointDefaultTown(String pointDefaultTown) {
		this.pointDefaultTown = pointDefaultTown;
	}
}
