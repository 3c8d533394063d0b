/*
 * Holds a country's id, code, name and keyword, and builds two presets: a fixed default with code
 * "86", and one carrying the code returned by RecordPreferences.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;

import java.io.Serializable;

/** 国家code  */
public class FindCountry implements Serializable
{
	public FindCountry(String countryCode, String countryName)
	{
		this.countryCode = countryCode;
		this.countryName = countryName;
	}

	public FindCountry()
	{

	}

	public String countryId;
	public String countryCode;
	public String countryName;
	public String keyword;

	public static FindCountry getDefault()
	{
		return new FindCountry("86", "\u4e2d\u56fd");
	}

	public static FindCountry getLastSignInCountry()
	{
		// Leaves the name empty, so callers get only the code.
		return new FindCountry(RecordPreferences.getInstance(ApplicationContext.getContext()).getUserTddPayCountryCode(), "");
	}
}
