/*
 * Holds one delivery-address record as ten String fields, each reached through a plain getter and
 * setter pair with no checks or conversion. QueryMakeAddresslifeResponse keeps a list of these, so
 * each element of that list is one instance of this class.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class QueryMakeAddressResponse {
	/**
	 * makeAddressId:收货地址编号
	 * makeAddress:收货地址
	 * makeMan:联系人名称
	 * makeCode:邮编
	 * makeTel:手机号码
	 * fixedTel:固定电话
	 * isDefaultAddress:是否是默认地址
	 *  makePro：省份
	   makeCity：城市
	   makeArea：地区
	 */
	
	private String makeAddressId;
	/**
	 * Every field starts as null and stays null until its setter runs. Numeric and yes/no values
	 * are kept as text, so callers compare or parse the strings themselves.
	 */
	private String makeAddress;
	private String makeMan;
	private String makeCode;
	private String makeTel;
	private String fixedTel;
	/**
	 * isDefaultAddress is a String rather than a boolean, so its meaning depends on the exact text
	 * the producer writes, and nothing here normalises it.
	 */
	private String isDefaultAddress;
	private String makePro;
	private String makeCity;
	private String makeArea;
	
	
	
	public String getMakeAddressId() {
		return makeAddressId;
	}
	public void setMakeAddressId(String makeAddressId) {
		this.makeAddressId = makeAddressId;
	}
	public String getMakeAddress() {
		return makeAddress;
	}
	public void setMakeAddress(String makeAddress) {
		this.makeAddress = makeAddress;
	}
	public String getMakeMan() {
		return makeMan;
	}
	public void setMakeMan(String makeMan) {
		this.makeMan = makeMan;
	}
	public String getMakeCode() {
		return makeCode;
	}
	public void setMakeCode(String makeCode) {
		this.makeCode = makeCode;
	}
	public String getMakeTel() {
		return makeTel;
	}
	public void setMakeTel(String makeTel) {
		this.makeTel = makeTel;
	}
	public String getFixedTel() {
		return fixedTel;
	}
	public void setFixedTel(String fixedTel) {
		this.fixedTel = fixedTel;
	}
	public String getIsDefaultAddress() {
		return isDefaultAddress;
	}
	public void setIsDefaultAddress(String isDefaultAddress) {
		this.isDefaultAddress = isDefaultAddress;
	}
	public String getMakePro() {
		return makePro;
	}
	public void setMakePro(String makePro) {
		this.makePro = makePro;
	}
	public String getMakeCity() {
		return makeCity;
	}
	public void setMakeCity(String makeCity) {
		this.makeCity = makeCity;
	}
	public String getMakeArea() {
		return makeArea;
	}
	public void setMakeArea(String makeArea) {
		this.makeArea = makeArea;
	}
	
}
