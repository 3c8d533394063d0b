/*
 * Carries ten string fields for one address record, each read and written through a matching
 * getter and setter that stores the value unchanged, with no validation or trimming. Nothing in
 * the class distinguishes an add from an edit; any such choice rests with code that reads these
 * fields.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 用于新增或者编辑收货地址
 *
 */
public class AddOrUpdateMakeAddressRequest {
	
	/**
	 * Nothing here requires this id, so a null or empty value is passed along as it is.
	 */
	private  String makeAddressId;
	
	private String makeAddress;
	
	private String makeMan;
	
	private String makeCode;
	
	private String makeTel;
	
	private String fixedTel;
	
	/**
	 * A string flag rather than a boolean, so any text is accepted and the receiver decides how to
	 * read it.
	 */
	private String isDefaultAddress;
	
	/**
	 * These three fields are set independently; nothing checks that they agree with makeAddress or
	 * with one another.
	 */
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
