/*
 * Extends DataPacket with one contact's details. Account, name, spelling, intro, signature,
 * province, shop name, photo, phone and area are strings, and index, state, verification and
 * message type are ints. A last message and its date are also kept as text. Every field has a
 * getter and setter except area, which can only be set.
 */
package com.telsaren.TddPay.bean;

public class ContactsBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * int fields default to 0 when never set, so an unset index, state, verification or message
	 * type reads as 0, the same as a real 0.
	 */
	private int confidantIndex;
	private String account;
	private String name;
	/**
	 * firstSpell is stored as given; nothing here derives it from name or checks that the two
	 * match.
	 */
	private String firstSpell;
	private String intro;
	private String signature;
	private String province;
	private String shopName;
	private String photo;
	private String phone;
	private int state;
	private int verification;
	private String msg;
	/**
	 * The date is kept as plain text; no parsing or format is applied here, so callers must read
	 * it in whatever form was stored.
	 */
	private String date;
	private String area;
	private int msgType;

	public int getConfidantIndex() {
		return confidantIndex;
	}

	public void setConfidantIndex(int confidantIndex) {
		this.confidantIndex = confidantIndex;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setVerification(int verification) {
		this.verification = verification;
	}

	public int getVerification() {
		return verification;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
