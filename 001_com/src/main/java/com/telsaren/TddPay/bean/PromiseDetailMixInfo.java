/*
 * Holds the flat fields of one online credit-detail entry: union and order ids, state codes,
 * amounts, dates, a reminder flag, a note and two pairs of spec fields. Every field is a String
 * with a plain getter and setter, so amounts and dates arrive as text and the reader must parse
 * them. The accessors do not follow field order, and no method links one field to another, so each
 * value must be set on its own.
 */
package com.telsaren.TddPay.bean;

public class PromiseDetailMixInfo extends DataPacket {

	private static final long serialVersionUID = 8552184843432626571L;
	private String unionId;// 联合id
	private String ordId;// 订单id
	private String unionState;// 联合状态
	private String goodsImg;// 云商图片
	/**
	 * prestore, memberPrice, reimburseMoneyNeed, cashMoneyNeed and notYetOutBillMoney are all kept
	 * as text. Compared as strings, "9.00" sorts after "10.00", so parse them before any ordering
	 * or sum.
	 */
	private String prestore;// 云商金额
	/**
	 * No date format is enforced here, so two dates compare in time order only if every producer
	 * writes them in the same layout with zero-padded fields.
	 */
	private String endTime;// 到期时间
	private String payDueDate;// 本次还款日期
	private String memberPrice;// 申请金额
	private String billDate;// 账单日期
	private String cashCycle;// 账号周期
	/**
	 * A separate value from reimburseMoneyNeed on the next line; no method here derives either one
	 * from the other.
	 */
	private String cashMoneyNeed;
	private String reimburseMoneyNeed;// 报销金额
	private String note;// 用户备注
	/**
	 * isRemind and isNormal are Strings, not booleans. An unset flag reads as null, so callers
	 * compare against the producer's codes and must handle null.
	 */
	private String isRemind;// 是否通知
	private String prestoreId;// 云商id
	private String orderName;// 订单名
	/**
	 * Stored as given; nothing here computes it from payDueDate, so the two can disagree if set
	 * separately.
	 */
	private String beforeDay;// 应还款日之前一天
	/**
	 * billState is a free-text code; the setter accepts any string.
	 */
	private String billState;// 账单状态
	private String notYetOutBillMoney;// 未出账单金额
	/**
	 * fomatName1 goes with hasValue1, and fomatName2 with hasValue2, as two separate pairs of
	 * accessors. fomatName keeps this spelling in both method names.
	 */
	private String fomatName1;// 尺寸
	private String hasValue1;// 号码
	private String fomatName2;// 颜色
	private String isNormal;// 是否正常用卡
	private String hasValue2;// 状态

	public String getIsNormal() {
		return isNormal;
	}

	public void setIsNormal(String isNormal) {
		this.isNormal = isNormal;
	}

	public String getNotYetOutBillMoney() {
		return notYetOutBillMoney;
	}

	public void setNotYetOutBillMoney(String notYetOutBillMoney) {
		this.notYetOutBillMoney = notYetOutBillMoney;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getPayDueDate() {
		return payDueDate;
	}

	public void setPayDueDate(String payDueDate) {
		this.payDueDate = payDueDate;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getCashCycle() {
		return cashCycle;
	}

	public void setCashCycle(String cashCycle) {
		this.cashCycle = cashCycle;
	}

	public String getCashMoneyNeed() {
		return cashMoneyNeed;
	}

	public void setCashMoneyNeed(String cashMoneyNeed) {
		this.cashMoneyNeed = cashMoneyNeed;
	}

	public String getReimburseMoneyNeed() {
		return reimburseMoneyNeed;
	}

	public void setReimburseMoneyNeed(String reimburseMoneyNeed) {
		this.reimburseMoneyNeed = reimburseMoneyNeed;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}

	public String getBeforeDay() {
		return beforeDay;
	}

	public void setBeforeDay(String beforeDay) {
		this.beforeDay = beforeDay;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getUnionState() {
		return unionState;
	}

	public void setUnionState(String unionState) {
		this.unionState = unionState;
	}

	public String getPrestore() {
		return prestore;
	}

	public void setPrestore(String prestore) {
		this.prestore = prestore;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPrestoreId() {
		return prestoreId;
	}

	public void setPrestoreId(String prestoreId) {
		this.prestoreId = prestoreId;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getFomatName1() {
		return fomatName1;
	}

	public void setFomatName1(String fomatName1) {
		this.fomatName1 = fomatName1;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getFomatName2() {
		return fomatName2;
	}

	public void setFomatName2(String fomatName2) {
		this.fomatName2 = fomatName2;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

}
