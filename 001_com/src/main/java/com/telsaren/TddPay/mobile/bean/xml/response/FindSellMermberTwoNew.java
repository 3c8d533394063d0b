/*
 * Holds one shop entry read from a column element, with a logo, name, location, introduction,
 * goods type, member number and paging figures. Every value stays as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Fields are bound by name under FIELD defaults. A child element that is absent leaves its field
 * null instead of failing the parse.
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindSellMermberTwoNew {
	/**
	 * logo
	 */
	public String logo;
	/**
	 * shopName
	 */
	public String shopName;
	/**
	 * province
	 */
	public String province;
	/**
	 * city
	 */
	public String city;
	/**
	 * shopIntroduce
	 */
	public String shopIntroduce;
	/**
	 * goodsTypeName
	 */
	public String goodsTypeName;
	/**
	 * memberNo
	 */
	public String memberNo;
	/**
	 * startNumber
	 */
	public String startNumber;
	/**
	 * totalCount
	 */
	public String totalCount;
	/**
	 * shopArea
	 */
	public String shopArea;
	
}
