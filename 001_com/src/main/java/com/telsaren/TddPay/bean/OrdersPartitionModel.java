/*
 * Holds one order line for an order-confirmation step as mutable properties: goods display data,
 * chosen spec values, quantity, prices, coupon, address, delivery company and invoice details.
 * Every property is a String except the delivery company, which is an ExpressCompany object.
 * Setters store whatever they receive, including null, with no parsing, trimming or checks. Some
 * properties have a getter and a setter, while others, such as goodsIdArray through addressId,
 * have only a setter in this class.
 */
package com.telsaren.TddPay.bean;

public class OrdersPartitionModel {

	private String goodsImg;
	private String goodsName;
	/**
	 * Price kept as text, so any arithmetic needs the caller to parse it; a value such as "12.50"
	 * comes back exactly as set, with no rounding or format check.
	 */
	private String memberPrice;
	/**
	 * The 1 and 2 suffixes pair these fields with formatName1 and formatName2 by name only;
	 * nothing in the class ties hasValue1 to formatName1 or requires both halves of a pair to be
	 * set.
	 */
	private String hasValue1;
	private String hasValue2;
	private String formatName1;
	private String formatName2;
	/**
	 * Quantity as text; there is no check that it is numeric or positive, so "0" or "-1" is stored
	 * as readily as "3".
	 */
	private String byCount;
	private String hasBill;
	private String cooperationMode;
	/**
	 * A single String despite the Array in its name; any splitting into separate ids is left to
	 * whatever reads the value.
	 */
	private String goodsIdArray;
	private String accessoryId;
	private String isWholesale;
	private String whereCome;
	private String couponId;
	private String addressId;
	/**
	 * The only non-String property; setCompany stores the ExpressCompany reference itself, so
	 * later changes made through that reference are seen through getCompany.
	 */
	private ExpressCompany company;
	private String isFullSendGood;
	private String goodsStore;
	private String makeAddressID;
	private String enterTag;
	private String supplierType;
	private String goodsId;
	/**
	 * Spelled firValld while its partner is secValId; the getter and setter use the same spelling,
	 * so code that reaches this value by property name must use it as written.
	 */
	private String firValld;
	private String secValId;
	private String sellerNumber;
	private String tempOrdersName;
	private String gifts;
	private String isCoupon;
	/**
	 * Kept apart from memberPrice and byCount; the class never derives one from the others, so
	 * each must be set on its own.
	 */
	private String payPrice;
	private String isVirtualGoods;
	private String describeVirtual;
	private String actAboutId;
	private String goodsTpye;
	private String tariff;
	private String shopName;
	private String ordersMessages;
	private String isPrestore;
	private String prestorePlan;
	private String appendMessage;
	private String invoiceContent;
	/**
	 * Like every other property here it starts as null, and getUploadIdCardImg returns null until
	 * the setter runs.
	 */
	private String uploadIdCardImg;

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public String getFormatName2() {
		return formatName2;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public String getByCount() {
		return byCount;
	}

	public void setByCount(String byCount) {
		this.byCount = byCount;
	}

	public String getHasBill() {
		return hasBill;
	}

	public void setHasBill(String hasBill) {
		this.hasBill = hasBill;
	}

	public String getCooperationMode() {
		return cooperationMode;
	}

	public void setCooperationMode(String cooperationMode) {
		this.cooperationMode = cooperationMode;
	}

	/**
	 * From goodsIdArray through addressId the class offers setters only, so these values can be
	 * written here but not read back through this class.
	 */
	public void setGoodsIdArray(String goodsIdArray) {
		this.goodsIdArray = goodsIdArray;
	}

	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public void setWhereCome(String whereCome) {
		this.whereCome = whereCome;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public ExpressCompany getCompany() {
		return company;
	}

	public void setCompany(ExpressCompany company) {
		this.company = company;
	}

	public String getIsFullSendGood() {
		return isFullSendGood;
	}

	public void setIsFullSendGood(String isFullSendGood) {
		this.isFullSendGood = isFullSendGood;
	}

	public String getGoodsStore() {
		return goodsStore;
	}

	public void setGoodsStore(String goodsStore) {
		this.goodsStore = goodsStore;
	}

	public void setMakeAddressID(String makeAddressID) {
		this.makeAddressID = makeAddressID;
	}

	public void setEnterTag(String enterTag) {
		this.enterTag = enterTag;
	}

	public String getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getFirValld() {
		return firValld;
	}

	public void setFirValld(String firValld) {
		this.firValld = firValld;
	}

	public String getSecValId() {
		return secValId;
	}

	public void setSecValId(String secValId) {
		this.secValId = secValId;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public void setTempOrdersName(String tempOrdersName) {
		this.tempOrdersName = tempOrdersName;
	}

	public void setGifts(String gifts) {
		this.gifts = gifts;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setIsVirtualGoods(String isVirtualGoods) {
		this.isVirtualGoods = isVirtualGoods;
	}

	public String getDescribeVirtual() {
		return describeVirtual;
	}

	public void setDescribeVirtual(String describeVirtual) {
		this.describeVirtual = describeVirtual;
	}

	public void setActAboutId(String actAboutId) {
		this.actAboutId = actAboutId;
	}

	public void setGoodsTpye(String goodsTpye) {
		this.goodsTpye = goodsTpye;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrdersMessages() {
		return ordersMessages;
	}

	public void setOrdersMessages(String ordersMessages) {
		this.ordersMessages = ordersMessages;
	}

	public String getIsPrestore() {
		return isPrestore;
	}

	public void setIsPrestore(String isPrestore) {
		this.isPrestore = isPrestore;
	}

	public String getPrestorePlan() {
		return prestorePlan;
	}

	public void setPrestorePlan(String prestorePlan) {
		this.prestorePlan = prestorePlan;
	}

	public String getAppendMessage() {
		return appendMessage;
	}

	public void setAppendMessage(String appendMessage) {
		this.appendMessage = appendMessage;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public String getUploadIdCardImg() {
		return uploadIdCardImg;
	}

	public void setUploadIdCardImg(String uploadIdCardImg) {
		this.uploadIdCardImg = uploadIdCardImg;
	}
}
