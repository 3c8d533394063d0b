/*
 * Collects the inputs of a product order with prestore and fund parts: goods, quantity, two spec
 * values, address, message, invoice, express name and price, parameter id, prestore money and
 * days, discount, fund company, branch code, fund id, application amount and card info id. Only
 * ordersId and sellerMemberNo have getters, and those two have no setters here, so they read null
 * unless filled from outside. Every other field has a setter and no getter. All values are Strings
 * stored without checks.
 */
package com.telsaren.TddPay.bean;

public class PreTraderProductOrderInfo {

	private String ordersId;
	private String sellerMemberNo;
	private String goodsId;
	/**
	 * Quantity as text with no range check; "0" is stored like any other value.
	 */
	private String buycount;
	/**
	 * Spelled firValId here but firValld in OrdersPartitionModel, so copying between the two
	 * classes by property name does not match these fields.
	 */
	private String firValId;
	private String secValId;
	private String makeAddressId;
	private String ordersMessages;
	private String invoiceContent;
	private String expressName;
	private String expressPrice;
	private String paramId;
	/**
	 * prestoreMoney, prestoreDay, discount and appamount are independent strings; nothing here
	 * computes any one of them from the others.
	 */
	private String prestoreMoney;
	private String prestoreDay;
	private String discount;
	private String fundCompanyId;
	private String branchcode;
	private String fundid;
	private String appamount;
	private String cardInfoID;

	public String getOrdersId() {
		return ordersId;
	}

	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public void setFirValId(String firValId) {
		this.firValId = firValId;
	}

	public void setSecValId(String secValId) {
		this.secValId = secValId;
	}

	public void setMakeAddressId(String makeAddressId) {
		this.makeAddressId = makeAddressId;
	}

	public void setOrdersMessages(String ordersMessages) {
		this.ordersMessages = ordersMessages;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setPrestoreMoney(String prestoreMoney) {
		this.prestoreMoney = prestoreMoney;
	}

	public void setPrestoreDay(String prestoreDay) {
		this.prestoreDay = prestoreDay;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setFundCompanyId(String fundCompanyId) {
		this.fundCompanyId = fundCompanyId;
	}

	public void setBranchcode(String branchcode) {
		this.branchcode = branchcode;
	}

	public void setFundid(String fundid) {
		this.fundid = fundid;
	}

	public void setAppamount(String appamount) {
		this.appamount = appamount;
	}

	public void setCardInfoID(String cardInfoID) {
		this.cardInfoID = cardInfoID;
	}
}
