/*
 * Holds one complaint record that extends ShopTrade: evidence, ids, order name, time, people,
 * reason and reason type, the handling code and its text, and the complaint type. ordersName and
 * createTime have overriding accessors backed by fields declared here. All fields are plain
 * strings that stay null until set.
 */
package com.telsaren.TddPay.bean;

/**
 * @ClassName: Complain
 * @注释: 投诉实体
 */
public class Complain extends ShopTrade {

	private static final long serialVersionUID = 6609841750519277046L;

	/**
	 * 证据
	 */
	private String dcredentials;

	/**
	 * The evidence value is stored as one string, exactly as set.
	 */
	public String getDcredentials() {
		return dcredentials;
	}

	public void setDcredentials(String dcredentials) {
		this.dcredentials = dcredentials;
	}

	// 投诉id
	private String comlaintsId;
	// 订单号
	private String ordersName;
	// 投诉时间
	private String createTime;
	// 投诉人
	private String comlaintsPeople;
	// 投诉原因
	private String reason;
	// 投诉原因类型
	private String reasonType;
	// 投诉处理编号
	private String disposeType;
	// 投诉处理结果
	private String disposeTypeStr;
	// 审核人
	private String verifyPeople;
	// 投诉类型
	private String comlaintsType;

	public String getComlaintsId() {
		return comlaintsId;
	}

	public void setComlaintsId(String comlaintsId) {
		this.comlaintsId = comlaintsId;
	}

	/**
	 * Because this overrides ShopTrade's accessor, calls through a ShopTrade reference read this
	 * class's ordersName field.
	 */
	@Override
	public String getOrdersName() {
		return ordersName;
	}

	@Override
	public void setOrdersName(String ordersName) {
		this.ordersName = ordersName;
	}

	/**
	 * As with ordersName, the override sends ShopTrade-typed calls to this class's own createTime
	 * field.
	 */
	@Override
	public String getCreateTime() {
		return createTime;
	}

	@Override
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getComlaintsPeople() {
		return comlaintsPeople;
	}

	public void setComlaintsPeople(String comlaintsPeople) {
		this.comlaintsPeople = comlaintsPeople;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * The handling text is set separately from disposeType; nothing keeps the two in step.
	 */
	public String getDisposeTypeStr() {
		return disposeTypeStr;
	}

	public void setDisposeTypeStr(String disposeTypeStr) {
		this.disposeTypeStr = disposeTypeStr;
	}

	public String getVerifyPeople() {
		return verifyPeople;
	}

	public void setVerifyPeople(String verifyPeople) {
		this.verifyPeople = verifyPeople;
	}

	/**
	 * The handling code is a String, compared as text by callers.
	 */
	public String getDisposeType() {
		return disposeType;
	}

	public void setDisposeType(String disposeType) {
		this.disposeType = disposeType;
	}

	public String getComlaintsType() {
		return comlaintsType;
	}

	public void setComlaintsType(String comlaintsType) {
		this.comlaintsType = comlaintsType;
	}

	/**
	 * Set separately from reason, so the two can disagree if only one is updated.
	 */
	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

}
