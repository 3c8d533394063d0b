/*
 * Holds the inputs of one order on top of DataPacket: an order id, a consumption type, an
 * instalment flag, signing ids, amounts, a business type and a fee. All of them are Strings that
 * are set and read without any conversion or validation.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:选择经典消费闯关信息
 */
public class HonestOrderInfo extends DataPacket {

	private static final long serialVersionUID = -5371331106671394191L;
	/** 订单id*/
	private String ordId;
	private String consumType;
	/** 是否分期 false：不分期，true：分期*/
	private String isPen;
	/** 签约id*/
	private String unionIdArray;
	/** 交易金额*/
	private String tradeMoneyArray;
	/** 业务类型*/
	private String honestType;
	/** 手续费 金额（元）*/
	private String poundage;
	public String getConsumType() {
		return consumType;
	}
	public String getOrdId() {
		return ordId;
	}
	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	/**
	 * The flag is a String, not a boolean, so callers compare text such as "true" instead of
	 * testing a value.
	 */
	public String getIsPen() {
		return isPen;
	}
	public void setIsPen(String isPen) {
		this.isPen = isPen;
	}
	/**
	 * A single String despite the name; any splitting into items happens outside this class.
	 */
	public String getUnionIdArray() {
		return unionIdArray;
	}
	public void setUnionIdArray(String unionIdArray) {
		this.unionIdArray = unionIdArray;
	}
	/**
	 * A single String as well; this class does not check that it lines up item by item with
	 * unionIdArray.
	 */
	public String getTradeMoneyArray() {
		return tradeMoneyArray;
	}
	public void setTradeMoneyArray(String tradeMoneyArray) {
		this.tradeMoneyArray = tradeMoneyArray;
	}
	public String getHonestType() {
		return honestType;
	}
	public void setHonestType(String honestType) {
		this.honestType = honestType;
	}
	/**
	 * Stored as text, so arithmetic on the fee needs parsing by the caller.
	 */
	public String getPoundage() {
		return poundage;
	}
	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
}
