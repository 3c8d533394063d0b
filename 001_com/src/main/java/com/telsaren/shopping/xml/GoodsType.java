/*
 * Holds one transaction record from a list response as nine plain string fields with getters and
 * setters. GoodsTypeHandler passes a fresh instance of it to parseXml and casts each entry of the
 * parsed list to this type.
 */
package com.telsaren.shopping.xml;

/**
 * 商品分类参数Bean
 */
public class GoodsType {
	private String sponsorMemberNo;//交易发起会员号
	private String actualMemberNo;//实际消费会员号
	private String receiveMemberNo;//收益会员号
	private String ordidName;//交易名称
	/**
	 * Kept as the raw text from the response; nothing here converts it to a number or checks that
	 * it is one.
	 */
	private String tradeAmount;//交易金额
	private String ordidState;//订单状态
	/**
	 * Stored as text exactly as received; no date parsing or format check takes place in this
	 * class.
	 */
	private String createTime;//订单时间
	private String payRspStatus;//支付状态
	/**
	 * An empty XML element such as an empty actualMemberNo is simply what the parser sets; this
	 * class adds no defaults.
	 */
	private String payOrdId;//交易流水号

	public String getSponsorMemberNo() {
		return sponsorMemberNo;
	}

	public void setSponsorMemberNo(String sponsorMemberNo) {
		this.sponsorMemberNo = sponsorMemberNo;
	}

	public String getActualMemberNo() {
		return actualMemberNo;
	}

	public void setActualMemberNo(String actualMemberNo) {
		this.actualMemberNo = actualMemberNo;
	}

	public String getReceiveMemberNo() {
		return receiveMemberNo;
	}

	public void setReceiveMemberNo(String receiveMemberNo) {
		this.receiveMemberNo = receiveMemberNo;
	}

	public String getOrdidName() {
		return ordidName;
	}

	public void setOrdidName(String ordidName) {
		this.ordidName = ordidName;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getOrdidState() {
		return ordidState;
	}

	public void setOrdidState(String ordidState) {
		this.ordidState = ordidState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayRspStatus() {
		return payRspStatus;
	}

	public void setPayRspStatus(String payRspStatus) {
		this.payRspStatus = payRspStatus;
	}

	public String getPayOrdId() {
		return payOrdId;
	}

	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

}
