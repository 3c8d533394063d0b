/*
 * Carries two activity-goods flags for an order as plain strings, set and read without conversion,
 * and both are null until set.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>标题：GoodsOrderActivityInfo.java</p>
 * 限时团
 */
public class GoodsOrderActivityInfo extends DataPacket {
	private static final long serialVersionUID = 5954134040465651409L;
	private String  whetherHaveActivityGoods; //是否存在活动
	public String getWhetherHaveActivityGoods() {
		return whetherHaveActivityGoods;
	}
	public void setWhetherHaveActivityGoods(String whetherHaveActivityGoods) {
		this.whetherHaveActivityGoods = whetherHaveActivityGoods;
	}
	public String getWheAllActGooEnjActPri() {
		return wheAllActGooEnjActPri;
	}
	public void setWheAllActGooEnjActPri(String wheAllActGooEnjActPri) {
		this.wheAllActGooEnjActPri = wheAllActGooEnjActPri;
	}
	/**
	 * This field is declared after its accessors, which changes nothing about how they read and
	 * write it.
	 */
	private String  wheAllActGooEnjActPri;    //是否所有活动商品参加活动
}
