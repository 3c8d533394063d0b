/*
 * Friend record that is also an ORMLite table row: each annotated field is a column, and the
 * implied public no-argument constructor serves because none is declared. Fields are read through
 * two sets of methods, capitalized Get methods and lowercase get methods, which return the same
 * fields. Lowercase setters do the writing.
 */
package com.telsaren.TddPay.nativeJNI.network;

import com.j256.ormlite.field.DatabaseField;

public class RefGetConfidantData
{
	/**
	 * ORMLite assigns this key when the row is inserted; no getter or setter exposes it, so
	 * callers cannot read the assigned value through this class.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String userFirend;           //用户账号
	@DatabaseField
	private String signature;           //签名
	@DatabaseField
	private String country;             //国家    //申请好友返回信息字段
	@DatabaseField
	private String province;            //省
	@DatabaseField
	private String city;                //市
	@DatabaseField
	private String headerImg;           //头像
	@DatabaseField
	private String sex;                 //性别
	@DatabaseField
	private String name;                //姓名
	@DatabaseField
	private String tdCodeUrl;           //二维码
	@DatabaseField
	private String mobile;				//申请好友的账号
	@DatabaseField
	private String msg_type;
	@DatabaseField
	private String remark;
	/**
	 * By default the column takes the field name isRead; its accessors are isRead() and
	 * setRead(boolean).
	 */
	@DatabaseField
	private boolean isRead;			//是否已读
	@DatabaseField
	private String firstSpell;
	@DatabaseField
	private String currentAccount;				//当前用户ID
	/**
	 * An int column, so a row saved without setting it stores 0.
	 */
	@DatabaseField
	private int confidantIndex;

	/**
	 * @return the userFirend
	 */
	public String GetUserFirend()
	{
		return userFirend;
	}

	/**
	 * @return the signature
	 */
	public String GetSignature()
	{
		return signature;
	}

	/**
	 * @return the country
	 */
	public String GetCountry()
	{
		return country;
	}

	/**
	 * @return the province
	 */
	public String GetProvince()
	{
		return province;
	}

	/**
	 * @return the city
	 */
	public String GetCity()
	{
		return city;
	}

	/**
	 * @return the headerImg
	 */
	public String GetHeaderImg()
	{
		return headerImg;
	}

	/**
	 * @return the sex
	 */
	public String GetSex()
	{
		return sex;
	}

	/**
	 * @return the name
	 */
	public String GetName()
	{
		return name;
	}

	/**
	 * @return the tdCodeUrl
	 */
	public String GetTdCodeUrl()
	{
		return tdCodeUrl;
	}

	/**
	 * Setters use lowercase names. Each capitalized Get method above and its lowercase twin below
	 * read the same field, so a change made through any setter is seen by both.
	 */
	public void setUserFirend(String userFirend) {
		this.userFirend = userFirend;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTdCodeUrl() {
		return tdCodeUrl;
	}

	public void setTdCodeUrl(String tdCodeUrl) {
		this.tdCodeUrl = tdCodeUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	/**
	 * Accessor pair in the boolean is/set form for the isRead column.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * Duplicate of getMobile(); both return the mobile field.
	 */
	public String GetMobile() {
		return mobile;
	}

	public String getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}

	public int getConfidantIndex() {
		return confidantIndex;
	}

	public void setConfidantIndex(int confidantIndex) {
		this.confidantIndex = confidantIndex;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	/**
	 * Lowercase twin of GetUserFirend(); setUserFirend writes the field that both read.
	 */
	public String getUserFirend() {
		return userFirend;
	}

	@Override
	public String toString() {
		// Lists every column except id and remark; a null field prints as the text null through
		// string concatenation.
		return "RefGetConfidantData [userFirend=" + userFirend + ", signature="
				+ signature + ", country=" + country + ", province="
				+ province + ", city=" + city + ", headerImg=" + headerImg
				+ ", sex=" + sex + ", name=" + name + ", tdCodeUrl="
				+ tdCodeUrl + ", mobile=" + mobile + ", msg_type=" + msg_type
				+ ", isRead=" + isRead + ", firstSpell=" + firstSpell
				+ ", currentAccount=" + currentAccount + ", confidantIndex="
				+ confidantIndex + "]";
	}

}
