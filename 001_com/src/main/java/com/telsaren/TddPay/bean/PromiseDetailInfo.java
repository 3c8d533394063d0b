/*
 * Packs a detail response as a DataPacket: a union id, an order id and two nested objects, a
 * PromiseDetailMixInfo for online data and a PromiseDetailColumnInfo for offline data. The nested
 * objects are held by reference, and either may be null.
 */
package com.telsaren.TddPay.bean;

/*******************************************************************************
 * 信用卡业务详情接口
 */
public class PromiseDetailInfo extends DataPacket {

	private static final long serialVersionUID = -3165523214852478432L;
	/** 联合id */
	private String unionId;
	/** 订单id */
	private String ordId;
	/** 线上信息对象 */
	private PromiseDetailMixInfo promiseDetailMixInfo;
	/** 线下信息对象 */
	private PromiseDetailColumnInfo promiseDetailColumnInfo;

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

	public PromiseDetailMixInfo getPromiseDetailMixInfo() {
		return promiseDetailMixInfo;
	}

	public void setPromiseDetailMixInfo(PromiseDetailMixInfo promiseDetailMixInfo) {
		this.promiseDetailMixInfo = promiseDetailMixInfo;
	}

	public PromiseDetailColumnInfo getPromiseDetailColumnInfo() {
		return promiseDetailColumnInfo;
	}

	public void setPromiseDetailColumnInfo(PromiseDetailColumnInfo promiseDetailColumnInfo) {
		this.promiseDetailColumnInfo = promiseDetailColumnInfo;
	}

}
