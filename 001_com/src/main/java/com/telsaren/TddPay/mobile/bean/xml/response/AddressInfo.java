/*
 * Binds one address column element through Simple XML field access and is Serializable. Fields are
 * optional and stay null when their element is absent, except buyerFlag, which keeps its initial
 * "1001" unless the XML supplies another value.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AddressInfo implements Serializable {

	/**
	 * 收件人
	 */
	public String makeMan;
	/**
	 * 收件人省份
	 */
	public String makePro;
	/**
	 * 收件人地址的城市
	 */
	public String makeCity;
	/**
	 * 收件人城镇
	 */
	public String makeTown;
	/**
	 * 收件人地区
	 */
	public String makeArea;
	/**
	 * 收件人地址
	 */
	public String address;
	/**
	 * 手机号
	 */
	public String makeTel;
	/**
	 * 固定电话
	 */
	public String fixedTel;
	/**
	 * 邮编
	 */
	public String makeCode;
	
	/**
	 * 0:非默认地址 1:默认地址
	 */
	public String isDefaultAddress;
	
	public String makeAddressId;
	
	//国码(+086)
	public String countryCode;
	
	//买手收获地址标识（1001）
	public String buyerFlag = "1001";
	
}
