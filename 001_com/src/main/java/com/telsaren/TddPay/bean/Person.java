/*
 * Carries a member's profile and account summary on top of DataPacket: balance, avatar, nickname,
 * signature, certification state, level, order counters by stage, terminal binding, shop and goods
 * counts, personal details, location and bank card data. Every field is a String, counts and age
 * included, so a counter such as waitPayNum holds text like "3" and any comparison or sum needs
 * parsing first. Properties from carryMoney through city have both a getter and a setter;
 * bankCard, cardType, memberPhone, bankCardStr, registerBank and couponNum have only setters in
 * this class.
 */
package com.telsaren.TddPay.bean;

public class Person extends DataPacket {

	/**
	 * If instances go through Java serialization, this value must match between the writer and the
	 * reader; changing it makes copies written with the old value fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Money kept as text; setCarryMoney accepts null or any format, and getCarryMoney returns
	 * exactly that string.
	 */
	private String carryMoney;
	private String memberHeadImg;
	private String nickName;
	/**
	 * Stored and returned as given, with no length or content limit.
	 */
	private String singStr;
	private String isAddcert;
	private String certificateStatus;
	private String levelId;
	/**
	 * The five counters waitPayNum, waitShipmentsNum, waitDeliveryNum, waitEvaluateNum and
	 * returnNum are separate strings; nothing here keeps them non-negative or adds them up, so a
	 * combined count is the caller's job, for example "2", "0", "1", "0" and "1" parse and sum to
	 * 4.
	 */
	private String waitPayNum;
	private String waitShipmentsNum;
	private String waitDeliveryNum;
	private String waitEvaluateNum;
	private String returnNum;
	private String terminalId;
	private String rebindState;
	private String shopCount;
	private String goodsCount;
	private String memberGender;
	/**
	 * age and constellation are stored apart from memberBirthday; setting the birthday updates
	 * neither, so all three can disagree unless the caller keeps them in step.
	 */
	private String age;
	private String constellation;
	private String memberName;
	private String memberCard;
	private String memberBirthday;
	/**
	 * memberPhoneStr has a getter while memberPhone, declared further down, has only a setter;
	 * they are separate fields, so setting one leaves the other unchanged.
	 */
	private String memberPhoneStr;
	private String province;
	private String city;
	/**
	 * bankCard and bankCardStr, like the two phone fields, have no link between them; a value set
	 * in one is never copied to the other.
	 */
	private String bankCard;
	private String cardType;
	private String memberPhone;
	private String bankCardStr;
	private String registerBank;
	private String couponNum;

	public String getCarryMoney() {
		return carryMoney;
	}

	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSingStr() {
		return singStr;
	}

	public void setSingStr(String singStr) {
		this.singStr = singStr;
	}

	public String getIsAddcert() {
		return isAddcert;
	}

	public void setIsAddcert(String isAddcert) {
		this.isAddcert = isAddcert;
	}

	public String getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getWaitPayNum() {
		return waitPayNum;
	}

	public void setWaitPayNum(String waitPayNum) {
		this.waitPayNum = waitPayNum;
	}

	public String getWaitShipmentsNum() {
		return waitShipmentsNum;
	}

	public void setWaitShipmentsNum(String waitShipmentsNum) {
		this.waitShipmentsNum = waitShipmentsNum;
	}

	public String getWaitDeliveryNum() {
		return waitDeliveryNum;
	}

	public void setWaitDeliveryNum(String waitDeliveryNum) {
		this.waitDeliveryNum = waitDeliveryNum;
	}

	public String getWaitEvaluateNum() {
		return waitEvaluateNum;
	}

	public void setWaitEvaluateNum(String waitEvaluateNum) {
		this.waitEvaluateNum = waitEvaluateNum;
	}

	public String getReturnNum() {
		return returnNum;
	}

	public void setReturnNum(String returnNum) {
		this.returnNum = returnNum;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getRebindState() {
		return rebindState;
	}

	public void setRebindState(String rebindState) {
		this.rebindState = rebindState;
	}

	public String getShopCount() {
		return shopCount;
	}

	public void setShopCount(String shopCount) {
		this.shopCount = shopCount;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberCard() {
		return memberCard;
	}

	public void setMemberCard(String memberCard) {
		this.memberCard = memberCard;
	}

	public String getMemberBirthday() {
		return memberBirthday;
	}

	public void setMemberBirthday(String memberBirthday) {
		this.memberBirthday = memberBirthday;
	}

	public String getMemberPhoneStr() {
		return memberPhoneStr;
	}

	public void setMemberPhoneStr(String memberPhoneStr) {
		this.memberPhoneStr = memberPhoneStr;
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

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setBankCardStr(String bankCardStr) {
		this.bankCardStr = bankCardStr;
	}

	public void setRegisterBank(String registerBank) {
		this.registerBank = registerBank;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}
}
