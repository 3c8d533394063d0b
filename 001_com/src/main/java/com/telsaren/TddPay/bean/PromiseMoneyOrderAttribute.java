/*
 * Describes one row of a credit order list: a unique id, an amount, a creation time, a state and
 * its display text, isPen and its text form, and a consumption type. It neither extends DataPacket
 * nor implements Serializable, and each setter stores its argument as is.
 */
package com.telsaren.TddPay.bean;

public class PromiseMoneyOrderAttribute {

	/** 每个数据对象的全球唯一id */
	private String honestId;
	/**金额*/
	private String tradeMoney;
	/**创建时间*/
	private String createTime;
	/**交易状态*/
	private String tradeState;
	/**交易状态值默认"00"待还款，"01"欠款，"02"是还款成功，"03" 还款失败,"04"是转账中*/
	private String tradeStateStr;
	/**
	 * isPen and isPenStr are set separately, like tradeState and tradeStateStr, and no method here
	 * derives one from the other.
	 */
	private String isPen;
	private String isPenStr;
	/**订单消费类型*/
	private String consumType ;

	public void setHonestId(String honestId) {
		this.honestId = honestId;
	}

	public String getHonestId() {
		return honestId;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}

	public String getTradeState() {
		return tradeState;
	}

	public void setTradeStateStr(String tradeStateStr) {
		this.tradeStateStr = tradeStateStr;
	}

	public String getTradeStateStr() {
		return tradeStateStr;
	}

	public void setIsPen(String isPen) {
		this.isPen = isPen;
	}

	public String getIsPen() {
		return isPen;
	}

	public void setIsPenStr(String isPenStr) {
		this.isPenStr = isPenStr;
	}

	public String getIsPenStr() {
		return isPenStr;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getConsumType() {
		return consumType;
	}

}
