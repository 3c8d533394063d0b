/*
 * Holds one delivery address parsed by Simple XML from a "column" element, with each field read
 * from a child element of the same name; it also implements Serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Every field maps to an optional element, so a missing element leaves the field null, or "1001"
 * for buyerFlag, and strict = false lets unknown elements pass without error.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class AddressInfo implements Serializable {

	/**
	 * 快递收货地址ID
	 */
	public String makeAddressId;
	/**
	 * 收货人
	 */
	public String makeMan;
	/**
	 * 收货人所在省（编号）
	 */
	public String makePro;
	/**
	 * 收货人所在城市（编号）
	 */
	public String makeCity;
	/**
	 * 收货人所在地区（编号）
	 */
	public String makeArea;
	/**
	 * 收货人所在乡镇（编号）
	 */
	public String makeTown;
	/**
	 * 收货人详细地址
	 */
	public String address;
	/**
	 * 收货人手机
	 */
	public String makeTel;
	/**
	 * 收货人固定电话
	 */
	public String fixedTel;
	/**
	 * 收货人所在国家代码（编号）(默认 44"中国")
	 */
	public String countryCode;
	/**
	 * 该收货人收货标识（1001常用收货地址 1002上次选择收货地址）
	 */
	public String buyerFlag = "1001";
	/**
	 * 默认收货地址标识(true、false)
	 */
	public String isDefaultAddress;

	/**
	 * 收货人邮政编码
	 */
	public String makeCode;
}
