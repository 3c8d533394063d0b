/*
 * Holds the cross-border details of goods read from a foreignInformation element; every field but
 * tariff starts as an empty string, so a missing element yields "" rather than null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "foreignInformation", strict = false)
public class ForeignInformationBean {
	/**
	 * 关税
	 */
	public String tariff;
	/**
	 * 国旗图片路径
	 */
	public String nationImageURL="";
	/**
	 * 商家国别
	 */
	public String storeCountry="";
	/**
	 * 直营说明
	 */
	public String directSellInfo="";
	/**
	 * 快递方式
	 */
	public String delievryWay="";
	/**
	 * 配送国家
	 */
	public String delievryCountry="";
	/**
	 * 配送地区
	 */
	public String delievryProvince="";
	
	/**
	 * Copies only tariff from the given bean, leaving the other six fields untouched; a null
	 * argument throws NullPointerException.
	 */
	public void override(ForeignInformationBean foreign){
		this.tariff = foreign.tariff;
	}

}
