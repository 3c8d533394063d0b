/*
 * Describes one sub-order line of an order as text fields on top of DataPacket: goods identity and
 * image, three prices, two specification name and value pairs, quantity, presale terms and
 * merchant type. Every field is a String with a plain accessor pair, so numbers, money and flags
 * arrive and leave as text. Callers must parse these values or compare them as strings.
 * NewOrderDetails keeps a list of these objects as its sub-orders.
 */
package com.telsaren.TddPay.bean;

public class NewOrder extends DataPacket {

	private String goodsId;// 商品编号
	private String detailId;// 订单详情编号
	/**
	 * Compared as the strings "1" and "0", for example "1".equals(getIsSevenDay()); an unset value
	 * stays null and matches neither.
	 */
	private String isSevenDay;// 是否支持七天退货 1:支持 0:不支持
	private String odGoodsImg;// 子订单商品图片
	private String goodsName;// 子订单商品名称
	/**
	 * The field name is capitalised, but bean-style access still goes through getActivity and
	 * setActivity, so the property reads as activity.
	 */
	private String Activity;// 活动ID
	private String specialPrice;// 特价
	private String marketPrice;// 市场价
	private String memberPrice;// 会员零售价
	private String formatName1;// 规格分类
	private String formatName2;// 规格分类
	private String hasValue1;// 子订单商品-属性值
	private String hasValue2;// 子订单商品-属性值
	/**
	 * A count kept as text, so arithmetic needs parsing first; for example "3" becomes 3. No check
	 * here stops an empty or non-numeric value.
	 */
	private String bycount;// 商品数量
	private String pastTime;// 预售时间
	/**
	 * The class stores the presale day, deposit, balance and breach fields whatever this flag
	 * holds; nothing here ties them to it.
	 */
	private String preState;// 是否为预售商品0：否，1：是
	private String prestoreDay;// 预售天数
	private String isHonest;// isHonest 是否诚信店铺 0否，1是
	private String prestoreMoney;// 预售定金
	private String accessoryMoney;// 尾款
	private String breachMoney;// 违约保证金
	private String completeDays;// 约定时间
	/**
	 * The six merchant kinds are coded as the text "1" to "6". A check such as
	 * "5".equals(getSupplierType()) picks one kind, and any other text falls through every such
	 * test.
	 */
	private String supplierType;// 商户类型 1:普通商户 2:自定义商户 3:积分通商户 4:新品商户 5:云店 6:组合套餐商户


	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getIsSevenDay() {
		return isSevenDay;
	}

	public void setIsSevenDay(String isSevenDay) {
		this.isSevenDay = isSevenDay;
	}

	public String getOdGoodsImg() {
		return odGoodsImg;
	}

	public void setOdGoodsImg(String odGoodsImg) {
		this.odGoodsImg = odGoodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getActivity() {
		return Activity;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setActivity(String activity) {
		Activity = activity;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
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

	public String getBycount() {
		return bycount;
	}

	public void setBycount(String bycount) {
		this.bycount = bycount;
	}

	public String getPastTime() {
		return pastTime;
	}

	public void setPastTime(String pastTime) {
		this.pastTime = pastTime;
	}

	public String getPreState() {
		return preState;
	}

	public void setPreState(String preState) {
		this.preState = preState;
	}

	public String getPrestoreDay() {
		return prestoreDay;
	}

	public void setPrestoreDay(String prestoreDay) {
		this.prestoreDay = prestoreDay;
	}

	public String getIsHonest() {
		return isHonest;
	}

	public void setIsHonest(String isHonest) {
		this.isHonest = isHonest;
	}

	public String getPrestoreMoney() {
		return prestoreMoney;
	}

	public void setPrestoreMoney(String prestoreMoney) {
		this.prestoreMoney = prestoreMoney;
	}

	public String getAccessoryMoney() {
		return accessoryMoney;
	}

	public void setAccessoryMoney(String accessoryMoney) {
		this.accessoryMoney = accessoryMoney;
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

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public String getSupplierType() {
		return supplierType;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
}
