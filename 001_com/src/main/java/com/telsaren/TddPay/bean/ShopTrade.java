/*
 * Extends Trade with a scan-pay amount, member and consignee data, paging parameters, postal pay
 * type fields, and seller and order identifiers, all as plain getter and setter pairs. SellerShop
 * and ShopOrderDetails both extend this class, so they inherit these fields and accessors. Fields
 * and accessors are interleaved throughout the class. sellerState is an int and so reads 0 until
 * set, while every other field starts as null.
 */
package com.telsaren.TddPay.bean;

public class ShopTrade extends Trade {

	
	private static final long serialVersionUID = -2107231507608915992L;

	/**
	 * 扫码支付参数
	 */
	private String amount;
	
	private String memberName;
	private String consigneeAddress;
	/**
	 * Paging values are kept as strings and passed along as given; nothing here checks that they
	 * are numeric or positive.
	 */
	private String pageNum;
	private String pageSize;
	
	private String postalPayTypeNum;
	
	private String expCompanyPrice;
	
	public String getPostalPayTypeNum() {
		return postalPayTypeNum;
	}
	public void setPostalPayTypeNum(String postalPayTypeNum) {
		this.postalPayTypeNum = postalPayTypeNum;
	}
	public String getExpCompanyPrice() {
		return expCompanyPrice;
	}
	public void setExpCompanyPrice(String expCompanyPrice) {
		this.expCompanyPrice = expCompanyPrice;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrdersName() {
		return ordersName;
	}
	public void setOrdersName(String ordersName) {
		this.ordersName = ordersName;
	}
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	
	public String getPageNum() {
		return pageNum;
	}
	/**
	 * Returns 0 until setSellerState is called, since sellerState is a primitive int.
	 */
	public int getSellerState() {
		return sellerState;
	}
	public void setSellerState(int sellerState) {
		this.sellerState = sellerState;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	private String userType;
	
	private String ordersId;
	
	private String byCount;
	
	private String dayType;
	
	
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	private String sellerNumber;
	
	private String postalPayType;
	private String postalPayTypeDes;
	
	
	public String getPostalPayType() {
		return postalPayType;
	}
	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}
	public String getPostalPayTypeDes() {
		return postalPayTypeDes;
	}
	public void setPostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}
	public String getSellerNumber() {
		return sellerNumber;
	}
	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}
	/**
	 * Static accessor that returns this class's own serialVersionUID constant, even when called
	 * through a subclass name.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	/**
	 * Declared after its getter and setter, which Java permits; it starts as null.
	 */
	private String ordersName;// 真实姓名
	/**
	 * Primitive int read by getSellerState, so it reads 0 until a value is set.
	 */
	private int sellerState;
	
	
	
	
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	
	public String getByCount() {
		return byCount;
	}
	public void setByCount(String byCount) {
		this.byCount = byCount;
	}
	
	public String getDayType() {
		return dayType;
	}
	public void setDayType(String dayType) {
		this.dayType = dayType;
	}
	
	
	
}
