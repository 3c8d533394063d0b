/*
 * Describes one goods line of an order together with its delivery, payment and evaluation fields,
 * all as strings. It can be built empty and filled through setters, or filled in one step by the
 * 31-argument constructor. That constructor copies each argument into the matching field and hands
 * memberNo to the inherited setMemberNo, since this class has no field of its own for it. Apart
 * from that call, each method touches only its own field.
 */
package com.telsaren.TddPay.bean;

public class OrderDetailsNumber extends DataPacket {

	/**
	 * Fixed serialization id; if instances are serialized, changing it breaks reading of earlier
	 * serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsName;
	private String formatName1;
	private String hasValue1;
	/**
	 * Spelled with a lowercase c, so its accessors are getBycount and setBycount.
	 */
	private String bycount;
	private String memberPrice;
	private String goodsImg;
	private String goodsId;
	private String detailId;
	private String consignee;
	private String reserveType;
	private String ifComment;
	private String activity;
	private String askReturnPayFlag;
	private String evaluate;
	private String expCompanyPrice;
	private String expCompanyCode;
	private String expCompanyName;
	private String goodsTitle;
	private String sellerNumber;
	private String payTime;
	private String createTime;
	/**
	 * Holds the raw value passed in; no description text is derived from it here.
	 */
	private String postalPayType;
	private String postalIDS;
	private String consigneeAddress;
	private String phone;
	private String hasValue2;
	private String formatName2;
	private String goodsDiscount;
	private String marketPrice;
	private String specialPrice;

	/**
	 * Leaves every field null, so callers using it must set each field they later read.
	 */
	public OrderDetailsNumber() {
	}

	/**
	 * Every parameter is a String and their order differs from the field order above, so the
	 * compiler cannot catch swapped arguments. For example, specialPrice is fourth and marketPrice
	 * fifth, so a market price passed fourth is stored as specialPrice. memberNo is the twentieth
	 * argument and the only one not stored in a field declared here.
	 */
	public OrderDetailsNumber(String detailId,
			String goodsName,
			String goodsImg,
			String specialPrice,
			String marketPrice,
			String memberPrice,
			String goodsDiscount,
			String bycount,
			String formatName1,
			String formatName2,
			String hasValue1,
			String hasValue2,
			String goodsId,
			String phone,
			String consigneeAddress,
			String postalIDS,
			String postalPayType,
			String createTime,
			String payTime,
			String memberNo,
			String sellerNumber,
			String goodsTitle,
			String expCompanyName,
			String expCompanyCode,
			String expCompanyPrice,
			String evaluate,
			String askReturnPayFlag,
			String activity,
			String ifComment,
			String reserveType,
			String consignee) {
		this.detailId = detailId;
		this.goodsName = goodsName;
		this.goodsImg = goodsImg;
		this.specialPrice = specialPrice;
		this.marketPrice = marketPrice;
		this.memberPrice = memberPrice;
		this.goodsDiscount = goodsDiscount;
		this.bycount = bycount;
		this.formatName1 = formatName1;
		this.formatName2 = formatName2;
		this.hasValue1 = hasValue1;
		this.hasValue2 = hasValue2;
		this.goodsId = goodsId;
		this.phone = phone;
		this.consigneeAddress = consigneeAddress;
		this.postalIDS = postalIDS;
		this.postalPayType = postalPayType;
		this.createTime = createTime;
		this.payTime = payTime;
		// setMemberNo is not declared in this class, so it comes from DataPacket or above. If a
		// subclass overrides it, the override runs while the fields assigned after this line are
		// still null.
		setMemberNo(memberNo);
		this.sellerNumber = sellerNumber;
		this.goodsTitle = goodsTitle;
		this.expCompanyName = expCompanyName;
		this.expCompanyCode = expCompanyCode;
		this.expCompanyPrice = expCompanyPrice;
		this.evaluate = evaluate;
		this.askReturnPayFlag = askReturnPayFlag;
		this.activity = activity;
		this.ifComment = ifComment;
		this.reserveType = reserveType;
		this.consignee = consignee;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getBycount() {
		return bycount;
	}

	public void setBycount(String bycount) {
		this.bycount = bycount;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getReserveType() {
		return reserveType;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public String getIfComment() {
		return ifComment;
	}

	public void setIfComment(String ifComment) {
		this.ifComment = ifComment;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getAskReturnPayFlag() {
		return askReturnPayFlag;
	}

	public void setAskReturnPayFlag(String askReturnPayFlag) {
		this.askReturnPayFlag = askReturnPayFlag;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getExpCompanyPrice() {
		return expCompanyPrice;
	}

	public void setExpCompanyPrice(String expCompanyPrice) {
		this.expCompanyPrice = expCompanyPrice;
	}

	public String getExpCompanyCode() {
		return expCompanyCode;
	}

	public void setExpCompanyCode(String expCompanyCode) {
		this.expCompanyCode = expCompanyCode;
	}

	public String getExpCompanyName() {
		return expCompanyName;
	}

	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * createTime has a getter but no setter, so only the full constructor can give it a value.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getPostalPayType() {
		return postalPayType;
	}

	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}

	public String getPostalIDS() {
		return postalIDS;
	}

	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public String getFormatName2() {
		return formatName2;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	/**
	 * Stored as given; nothing here derives it from marketPrice and specialPrice or checks it
	 * against them.
	 */
	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
}
