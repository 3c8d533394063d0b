/*
 * A DataPacket subclass for a member account that holds password fields, ids, profile and location
 * data, third-party login values and an order id, all as strings. Most fields have both accessors.
 * UUID and confirmPassword can only be set, while phone and passWord can only be read, so this
 * class offers no way to put a value into those last two.
 */
package com.telsaren.TddPay.bean;

public class Member extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String correlateNo;
	/**
	 * memberPassword, passWord and confirmPassword are three separate fields; setting one does not
	 * touch the others, and nothing here compares them.
	 */
	private String memberPassword;
	/**
	 * The accessors getuId and setuId keep the field's lower-case first letter, so code that looks
	 * up getUId or setUId will not find them.
	 */
	private String uId;
	/**
	 * headImgUrl and memberHeadImg are separate fields with their own accessors and are not kept
	 * in step.
	 */
	private String headImgUrl;
	private String sex;
	private String city;
	private String province;
	private String country;
	private String thirdType;
	private String thirdName;
	private String unionid;
	private String userType;
	/**
	 * memberPhone has both accessors, while phone below has only a getter; the two are independent
	 * values.
	 */
	private String memberPhone;
	/**
	 * The field name is all capitals, matching setUUID; there is no getter.
	 */
	private String UUID;
	private String phone;
	private String confirmPassword;
	/**
	 * The country code is held apart from both phone fields; nothing here joins them.
	 */
	private String countryCode;
	private String passWord;
	private String memberHeadImg;
	private String ordId;

	public String getCorrelateNo() {
		return correlateNo;
	}

	public void setCorrelateNo(String correlateNo) {
		this.correlateNo = correlateNo;
	}

	public String getMemberPassword() {
		return memberPassword;
	}

	public void setMemberPassword(String memberPassword) {
		this.memberPassword = memberPassword;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getThirdType() {
		return thirdType;
	}

	public void setThirdType(String thirdType) {
		this.thirdType = thirdType;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getPhone() {
		return phone;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
}
