/*
 * Carries the card and order data for a quick-payment flow in one DataPacket bean. This covers
 * card type and number, bank details, SMS sending and the target phone, security element,
 * validity, check code, consumption type, trade amount and order id. Each field is a plain String
 * with a getter and setter and no validation or conversion, so the value formats described in the
 * field comments are kept only by the code that fills them. Every field starts as null.
 */
package com.telsaren.TddPay.bean;

public class ShortcutPayMent extends DataPacket {

	/**
	 * Serialization identifier; keep it unchanged so earlier serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 6851935184704835560L;
	
	/***充值卡密码*/
	private String tradersPassword;
	// 卡类型，CREDIT-信用卡,DEBIT-储蓄卡
	private String cardType;
	private String isNeedCard;
	private String cardSupportType;
	private String cardInfoID;
	/***
	 * cardNo 订单更新时 ，卡号
	 */
	private String cardNo;

	// 是否有效
	private String isInvalid;

	/**
	 * The field name starts with an uppercase T. Its accessors getTotal and setTotal map to the
	 * bean property total, while field-based mapping sees Total.
	 */
	private String Total;

	private String bankCode;

	private String bankID;

	private String bankName;

	private String bankLogo;

	/***
	 * 快捷充值 支行银行
	 * **/
	private String bankCard;

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	private String inputCode;

	private String businessOrdid;
	/**
	 * 下发短信
	 */
	private String sendType;
	/**
	 * 发送短信的手机号
	 */
	private String phone;
	/**安全要素*/
	private String security;
	/***订单更新时 ，已经保存的储蓄卡id*/
	private String isComUse;
	/**有效期*/
	private String validity;
	/***验证码*/
	private String checkCode;

	/**订单更新时 ，需要返回的消费类型*/
	private String consumType;
	/**订单更新时 ，交易金额*/
	private String tradeMoney;
	/**是否新储蓄卡   1->是新储蓄卡  2不是新储蓄卡*/
	private String isNewAdd;
	/**订单id*/
	private String ordId;
	
	public String getTradersPassword() {
		return tradersPassword;
	}

	public void setTradersPassword(String tradersPassword) {
		this.tradersPassword = tradersPassword;
	}
	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIsNeedCard() {
		return isNeedCard;
	}

	public void setIsNeedCard(String isNeedCard) {
		this.isNeedCard = isNeedCard;
	}

	public String getCardSupportType() {
		return cardSupportType;
	}

	public void setCardSupportType(String cardSupportType) {
		this.cardSupportType = cardSupportType;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getIsNewAdd() {
		return isNewAdd;
	}

	public void setIsNewAdd(String isNewAdd) {
		this.isNewAdd = isNewAdd;
	}

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getIsComUse() {
		return isComUse;
	}

	public void setIsComUse(String isComUse) {
		this.isComUse = isComUse;
	}

	public String getCardInfoID() {
		return cardInfoID;
	}

	public void setCardInfoID(String cardInfoID) {
		this.cardInfoID = cardInfoID;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIsInvalid() {
		return isInvalid;
	}

	public void setIsInvalid(String isInvalid) {
		this.isInvalid = isInvalid;
	}

	public String getTotal() {
		return Total;
	}

	/**
	 * Assigns without this. because the parameter total differs in case from the field Total, so
	 * the parameter does not shadow it.
	 */
	public void setTotal(String total) {
		Total = total;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getInputCode() {
		return inputCode;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	public String getBusinessOrdid() {
		return businessOrdid;
	}

	public void setBusinessOrdid(String businessOrdid) {
		this.businessOrdid = businessOrdid;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
