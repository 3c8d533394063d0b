/*
 * Province record holding provinceID and provinceName; it declares getters only.
 */
package com.telsaren.TddPay.bean.shop;

public class ProvinceBean {

	private String provinceID;
	private String provinceName;

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}
}
