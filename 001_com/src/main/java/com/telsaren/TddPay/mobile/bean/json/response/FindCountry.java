/*
 * Describes a country or region by dialing code and name, with two factory methods: a fixed
 * default of code 86, and one built from the code saved in preferences at last sign-in.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;

import java.io.Serializable;

public class FindCountry implements Serializable {
	/** 国家/地区 */
	public String countryName;
	/** 区号 */
	public String countryCode;
	/** 搜索 */
	public String keyword;
	/** 国家id */
	public String countryId;

	public FindCountry(String countryCode, String countryName) {
		this.countryCode = countryCode;
		this.countryName = countryName;
	}

	public FindCountry() {
	}

	/**
	 * 默认中国
	 * @return
	 */
	public static FindCountry getDefault() {
		return new FindCountry("86", "中国");
	}

	/**
	 * 上次登录的国家
	 * @return
	 */
	public static FindCountry getLastSignInCountry(){
		FindCountry country = new FindCountry();
		String countryCode = RecordPreferences.getInstance(
				ApplicationContext.getContext()).getUserTddPayCountryCode();
		// A missing saved code falls back to 86, and the name is always left empty here, so
		// callers must not rely on it for display.
		if(countryCode==null){
			countryCode = "86";
		}
		country.countryCode = countryCode;
		country.countryName = "";
		return country;
	}
}
