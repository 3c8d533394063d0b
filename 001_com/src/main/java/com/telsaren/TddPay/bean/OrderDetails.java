/*
 * Gathers one order's data in a single object. It holds order and seller ids, goods and price
 * fields, evaluation inputs, delivery company and postal fields, prestore and apply amounts with
 * their dates and states, and a list of Order lines. Each field is read or written only through
 * its own accessor. No method computes or checks anything, so unset strings stay null and
 * consumType stays 0. Some fields have only a setter and a few only a getter.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * As a DataPacket subclass it can be passed wherever a DataPacket is expected, carrying these
 * fields alongside whatever the parent holds.
 */
public class OrderDetails extends DataPacket {

	/**
	 * Fixed serialization id; if instances are serialized, changing it breaks reading of earlier
	 * serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, unlike the string fields, so an unset value reads back as 0 rather than
	 * null, and callers cannot tell "never set" apart from a stored 0.
	 */
	private int consumType;
	/**
	 * ordersID and ordersId are two separate fields that differ only in case: setOrdersID writes
	 * the first and setOrdersId the second. Only ordersID has a getter, so a value given to
	 * setOrdersId cannot be read back through this class.
	 */
	private String ordersID;
	private String sellerNumber;
	private String chestsId;
	private String chestsName;
	private String friendAcount;
	private String confidantIndex;
	private String confidantname;
	private String headerImg;
	private String goodsID;
	/**
	 * goodsName and memberPrice have getters but no setters here, so they return null unless
	 * something writes the fields directly.
	 */
	private String goodsName;
	private String memberPrice;
	private String goodsImg;
	private String ordersId;
	private String ordersMessages;
	/**
	 * These eleven fields, from evalContent to evalType, have setters but no getters in this
	 * class.
	 */
	private String evalContent;
	private String deliverSpeed;
	private String afterSale;
	private String isAddEval;
	private String isAnonymous;
	private String type;
	private String passWord;
	private String postalIDS;
	private String expCompanyCode;
	private String goodsQuality;
	private String evalType;
	private String shopName;
	/**
	 * Money values such as amount, businessPay and expCompanyPrice are held as text, so totalling
	 * them means parsing each one and deciding how a null counts.
	 */
	private String amount;
	private String businessPay;
	private String expCompanyPrice;
	private String expCompanyName;
	private String postalPayTypeDes;
	private String isPayOnDelivery;
	/**
	 * Getter only: nothing in this class assigns detailId. detailIds below has a setter but no
	 * getter, and the two are separate fields, so setting one never changes the other.
	 */
	private String detailId;
	private String promiseFlag;
	/**
	 * The list passed to setOrdList is stored as is, so changes the caller makes to that list
	 * later are visible through getOrdList.
	 */
	private List<Order> ordList;
	/**
	 * Every field from prestoreMoney through createTime has both accessors. Day counts such as
	 * prestoreDay, distanceDays and completeDays are strings too and need parsing before any date
	 * arithmetic.
	 */
	private String prestoreMoney;
	private String prestoreDay;
	private String distanceDays;
	private String applyMoney;
	private String preState;
	private String applyStateStr;
	private String applyCard;
	private String applyTime;
	private String breachMoney;
	private String completeDays;
	private String ordersName;
	private String createTime;
	/**
	 * Every field from postalPayTypeNum to orordersId is set-only. orordersId is distinct from
	 * ordersID and ordersId and is written only by setOrordersId.
	 */
	private String postalPayTypeNum;
	private String isDay;
	private String isReseal;
	private String detailIds;
	private String ifComment;
	private String days;
	private String formatName1;
	private String formatName2;
	private String hasValue1;
	private String hasValue2;
	private String orordersId;

	public int getConsumType() {
		return consumType;
	}

	public void setConsumType(int consumType) {
		this.consumType = consumType;
	}

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getChestsName() {
		return chestsName;
	}

	public void setChestsName(String chestsName) {
		this.chestsName = chestsName;
	}

	public String getFriendAcount() {
		return friendAcount;
	}

	public void setFriendAcount(String friendAcount) {
		this.friendAcount = friendAcount;
	}

	public String getConfidantIndex() {
		return confidantIndex;
	}

	public void setConfidantIndex(String confidantIndex) {
		this.confidantIndex = confidantIndex;
	}

	public String getConfidantname() {
		return confidantname;
	}

	public void setConfidantname(String confidantname) {
		this.confidantname = confidantname;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getOrdersMessages() {
		return ordersMessages;
	}

	public void setOrdersMessages(String ordersMessages) {
		this.ordersMessages = ordersMessages;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public void setDeliverSpeed(String deliverSpeed) {
		this.deliverSpeed = deliverSpeed;
	}

	public void setAfterSale(String afterSale) {
		this.afterSale = afterSale;
	}

	public void setIsAddEval(String isAddEval) {
		this.isAddEval = isAddEval;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
	}

	public void setExpCompanyCode(String expCompanyCode) {
		this.expCompanyCode = expCompanyCode;
	}

	public void setGoodsQuality(String goodsQuality) {
		this.goodsQuality = goodsQuality;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBusinessPay() {
		return businessPay;
	}

	public void setBusinessPay(String businessPay) {
		this.businessPay = businessPay;
	}

	public String getExpCompanyPrice() {
		return expCompanyPrice;
	}

	public void setExpCompanyPrice(String expCompanyPrice) {
		this.expCompanyPrice = expCompanyPrice;
	}

	public String getExpCompanyName() {
		return expCompanyName;
	}

	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}

	public String getPostalPayTypeDes() {
		return postalPayTypeDes;
	}

	public void setPostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}

	public String getIsPayOnDelivery() {
		return isPayOnDelivery;
	}

	public void setIsPayOnDelivery(String isPayOnDelivery) {
		this.isPayOnDelivery = isPayOnDelivery;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getPromiseFlag() {
		return promiseFlag;
	}

	public void setPromiseFlag(String promiseFlag) {
		this.promiseFlag = promiseFlag;
	}

	public List<Order> getOrdList() {
		return ordList;
	}

	public void setOrdList(List<Order> ordList) {
		this.ordList = ordList;
	}

	public String getPrestoreMoney() {
		return prestoreMoney;
	}

	public void setPrestoreMoney(String prestoreMoney) {
		this.prestoreMoney = prestoreMoney;
	}

	public String getPrestoreDay() {
		return prestoreDay;
	}

	public void setPrestoreDay(String prestoreDay) {
		this.prestoreDay = prestoreDay;
	}

	public String getDistanceDays() {
		return distanceDays;
	}

	public void setDistanceDays(String distanceDays) {
		this.distanceDays = distanceDays;
	}

	public String getApplyMoney() {
		return applyMoney;
	}

	public void setApplyMoney(String applyMoney) {
		this.applyMoney = applyMoney;
	}

	public String getPreState() {
		return preState;
	}

	public void setPreState(String preState) {
		this.preState = preState;
	}

	public String getApplyStateStr() {
		return applyStateStr;
	}

	public void setApplyStateStr(String applyStateStr) {
		this.applyStateStr = applyStateStr;
	}

	public String getApplyCard() {
		return applyCard;
	}

	public void setApplyCard(String applyCard) {
		this.applyCard = applyCard;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getBreachMoney() {
		return breachMoney;
	}

	public void setBreachMoney(String breachMoney) {
		this.breachMoney = breachMoney;
	}

	public String getCompleteDays() {
		return completeDays;
	}

	public void setCompleteDays(String completeDays) {
		this.completeDays = completeDays;
	}

	public String getOrdersName() {
		return ordersName;
	}

	public void setOrdersName(String ordersName) {
		this.ordersName = ordersName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPostalPayTypeNum(String postalPayTypeNum) {
		this.postalPayTypeNum = postalPayTypeNum;
	}

	public void setIsDay(String isDay) {
		this.isDay = isDay;
	}

	public void setIsReseal(String isReseal) {
		this.isReseal = isReseal;
	}

	public void setDetailIds(String detailIds) {
		this.detailIds = detailIds;
	}

	public void setIfComment(String ifComment) {
		this.ifComment = ifComment;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public void setOrordersId(String orordersId) {
		this.orordersId = orordersId;
	}
}
