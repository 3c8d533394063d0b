/*
 * Layers recharge request and result data on Trade. It inherits order id, amount, state and time
 * fields. It adds member numbers, channel name and code, recharge and sub-type codes, balance,
 * request and pay times, and contact details. Every added field is a String with a plain getter
 * and setter. Codes such as rechargeType, saveType and chooseRechargeType are kept as text, and
 * nothing here converts, validates or cross-checks them.
 */
package com.telsaren.TddPay.bean;

/**
 * 充值
 */
public class ToRechargeBean extends Trade {

	private static final long serialVersionUID = -3725857087001274924L;
	/**
	 * 未支付订单号
	 */
	private String unPayOrdId;
	/**
	 * 发起主体会员号String 否
	 */
	private String sponsorMemberNo;
	/**
	 * 接收人数 1
	 */
	private String receiveMemberNo;
	/**
	 * 获取系统时间
	 */
	private String reqPayTime;
	/**
	 * 请求客户端名称
	 */
	private String reqOsName;
	/**
	 * 交易号
	 */
	private String tradeNo;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 用户账户余额
	 */
	private String accountBalance;
	/**
	 * TOPUP_RECHARGE-充值
	 */
	private String carryMoney;
	/**
	 * 实付会员号或银行账户
	 */
	private String actualMemberNo;
	/**
	 * 用户头像
	 */
	private String memberHeadImg;
	/**
	 * 充值渠道
	 */
	private String chooseRechargeType;
	/**
	 * 充值渠道名称
	 */
	private String ordIdName;
	/**
	 * 支付类型：2.银行账户支付 3.现金惠支付
	 */
	private String rechargeType;
	/**
	 * 现金惠子类型传入 ： CashReport
	 */
	private String saveType;
	/**
	 * 关联会员号
	 */
	private String linkMemberNo;
	/**
	 * 银行卡相关
	 */
	private String memberphone,linkManId;
	/**
	 * Declared apart from memberphone and linkManId, which share one declaration under a single
	 * doc comment. Each of the three has its own independent setter.
	 */
	private String memberName;

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getCarryMoney() {
		return carryMoney;
	}

	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getReqPayTime() {
		return reqPayTime;
	}

	public void setReqPayTime(String reqPayTime) {
		this.reqPayTime = reqPayTime;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getActualMemberNo() {
		return actualMemberNo;
	}

	public void setActualMemberNo(String actualMemberNo) {
		this.actualMemberNo = actualMemberNo;
	}

	public String getReqOsName() {
		return reqOsName;
	}

	public void setReqOsName(String reqOsName) {
		this.reqOsName = reqOsName;
	}

	/**
	 * Stored as a String, and the setter accepts any text without checks.
	 */
	public String getReceiveMemberNo() {
		return receiveMemberNo;
	}

	public void setReceiveMemberNo(String receiveMemberNo) {
		this.receiveMemberNo = receiveMemberNo;
	}

	public String getChooseRechargeType() {
		return chooseRechargeType;
	}

	public void setChooseRechargeType(String chooseRechargeType) {
		this.chooseRechargeType = chooseRechargeType;
	}

	public String getOrdIdName() {
		return ordIdName;
	}

	public void setOrdIdName(String ordIdName) {
		this.ordIdName = ordIdName;
	}

	public String getSponsorMemberNo() {
		return sponsorMemberNo;
	}

	public void setSponsorMemberNo(String sponsorMemberNo) {
		this.sponsorMemberNo = sponsorMemberNo;
	}

	/**
	 * Separate from the inherited ordId and payOrdId, and nothing here copies a value between
	 * them.
	 */
	public String getUnPayOrdId() {
		return unPayOrdId;
	}

	public void setUnPayOrdId(String unPayOrdId) {
		this.unPayOrdId = unPayOrdId;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public String getLinkMemberNo() {
		return linkMemberNo;
	}

	public void setLinkMemberNo(String linkMemberNo) {
		this.linkMemberNo = linkMemberNo;
	}

	/**
	 * The accessor keeps the field's lowercase p (getMemberphone). A lookup by accessor name
	 * therefore sees memberphone, not memberPhone.
	 */
	public String getMemberphone() {
		return memberphone;
	}

	public void setMemberphone(String memberphone) {
		this.memberphone = memberphone;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getLinkManId() {
		return linkManId;
	}

	public void setLinkManId(String linkManId) {
		this.linkManId = linkManId;
	}
}
