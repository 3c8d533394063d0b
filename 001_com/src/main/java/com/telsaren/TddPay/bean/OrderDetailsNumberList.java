/*
 * Groups the goods lines of one order, as a list of OrderDetailsNumber, with order-level strings
 * for delivery company, tracking, totals and timestamps. The delivery fields, logisticStatus,
 * couponsPrice and totalAmount have both accessors. The id, shop, count and money summary fields
 * are write-only. Nothing here sums the line items, so totalAmount, amount and orderMoney hold
 * whatever the caller stores.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsNumberList extends DataPacket {

	/**
	 * Fixed serialization id for this DataPacket subclass; changing it breaks reading of earlier
	 * serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	private String postalIDS;
	private String expCompanyCode;
	/**
	 * ordersID and ordersId are separate fields that differ only in case. Only ordersID has a
	 * getter, so a value passed to setOrdersId cannot be read back through this class.
	 */
	private String ordersID;
	private String time;
	private String expCompanyName;
	private String detailId;
	private String selfFlag;
	/**
	 * The setter stores the reference it is given, so the caller's later edits to that list are
	 * seen through the getter, and a null list stays null.
	 */
	private List<OrderDetailsNumber> orderDetailsNumberslist;
	private String ordersId;
	private String imageUrl;
	private String goodCount;
	private String sellerNumber;
	private String logisticStatus;
	private String couponsPrice;
	private String totalAmount;
	/**
	 * Its setter is named setpostalPayTypeDes with a lowercase p and there is no getter, so
	 * callers must use that exact name to store it.
	 */
	private String postalPayTypeDes;
	private String createTime;
	private String shopName;
	private String amount;
	private String totalExpCompanyPrice;
	private String orderMoney;

	public String getPostalIDS() {
		return postalIDS;
	}

	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
	}

	public String getExpCompanyCode() {
		return expCompanyCode;
	}

	public void setExpCompanyCode(String expCompanyCode) {
		this.expCompanyCode = expCompanyCode;
	}

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getExpCompanyName() {
		return expCompanyName;
	}

	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getSelfFlag() {
		return selfFlag;
	}

	public void setSelfFlag(String selfFlag) {
		this.selfFlag = selfFlag;
	}

	public List<OrderDetailsNumber> getOrderDetailsNumberslist() {
		return orderDetailsNumberslist;
	}

	public void setOrderDetailsNumberslist(List<OrderDetailsNumber> orderDetailsNumberslist) {
		this.orderDetailsNumberslist = orderDetailsNumberslist;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public String getLogisticStatus() {
		return logisticStatus;
	}

	public void setLogisticStatus(String logisticStatus) {
		this.logisticStatus = logisticStatus;
	}

	public String getCouponsPrice() {
		return couponsPrice;
	}

	public void setCouponsPrice(String couponsPrice) {
		this.couponsPrice = couponsPrice;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setpostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTotalExpCompanyPrice(String totalExpCompanyPrice) {
		this.totalExpCompanyPrice = totalExpCompanyPrice;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
}
