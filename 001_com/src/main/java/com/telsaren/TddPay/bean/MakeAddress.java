/*
 * Describes one pickup address as a ShopTrade subtype: an id, the member number, the address,
 * contact details, a default flag, a buyer flag and the region parts. Each field is a String that
 * is set and read directly. The Province, City and District fields start with capital letters, but
 * their accessors follow the usual getProvince form.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:自提地址列表
 */
public class MakeAddress extends ShopTrade {

	private static final long serialVersionUID = 8626147589769492986L;
	/** 自提点id*/
	private String makeAddressID;
	/** 会员号码*/
	private String memberNo;
	/** 自提地址*/
	private String makeAddress;
	/** 自提点联系人*/
	private String makeMan;
	/** 自提点联系电话*/
	private String makeCode;
	/** 自提点固话电话*/
	private String fixedTel;
	/** 是否默认自提点地址*/
	private String isDefaultAddress;
	/** 购买者标识*/
	private String buyerFlag;
	/** 省份*/
	private String Province;
	/** 城市*/
	private String City;
	/** 区县*/
	private String District;
	public String getMakeAddressID() {
		return makeAddressID;
	}
	public void setMakeAddressID(String makeAddressID) {
		this.makeAddressID = makeAddressID;
	}
	/**
	 * Overrides ShopTrade's memberNo accessors so that they use this class's own field.
	 */
	@Override
	public String getMemberNo() {
		return memberNo;
	}
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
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
	public String getFixedTel() {
		return fixedTel;
	}
	public void setFixedTel(String fixedTel) {
		this.fixedTel = fixedTel;
	}
	/**
	 * The default flag is a String, so callers compare text rather than test a boolean.
	 */
	public String getIsDefaultAddress() {
		return isDefaultAddress;
	}
	public void setIsDefaultAddress(String isDefaultAddress) {
		this.isDefaultAddress = isDefaultAddress;
	}
	public String getBuyerFlag() {
		return buyerFlag;
	}
	public void setBuyerFlag(String buyerFlag) {
		this.buyerFlag = buyerFlag;
	}
	/**
	 * Because the accessors are getProvince/getCity/getDistrict, bean tools see the properties as
	 * province, city and district, whatever the capitalised field names.
	 */
	public String getProvince() {
		return Province;
	}
	/**
	 * Assigns without this. because the parameter province differs in case from the field
	 * Province; the same holds for city and district below.
	 */
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
}
