/*
 * Describes one credit order in detail: an id, an amount, bill and trade states, a consumption
 * type and its name, a fee rate, a cycle, times, payoff and real-payment markers, plus a list of
 * goods lines. Every field but the goods list is a String, and no method checks or derives one
 * value from another. Neither this class nor its goods entries implement Serializable.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PromiseMoneyOrderDetailList {

	/** 每个数据对象的全球唯一id */
	private String honestId;
	/** 金额 */
	private String amount;
	/** 账单状态 */
	private String billState;
	private String consumType;
	/**
	 * consumTypeName is set on its own; changing consumType does not refresh it.
	 */
	private String consumTypeName;
	/** 交易状态 */
	private String tradeState;
	/** 交易状态值默认"00"待还款，"01"欠款，"02"是还款成功，"03" 还款失败,"04"是转账中 */
	private String tradeStateStr;
	/** 手续费率 */
	private String poundage;
	/** 周期 */
	private String honestCycle;
	/** 创建时间 */
	private String createTime;
	/** 是否已提前还款 */
	private String ifPayOff;
	/**实际应还款金额*/
	private String sureReimburseMone;
	/** 适付宝转账完成时间 */
	private String tradeCompleteTime;
	/**是否自己实际还款0:实际还款2:申请提现时自动生成的欠款*/
	private String isRealPay;
	/**商品信息集合 */
	private List<PromiseMoneyOrderDetailGoods> promiseMoneyOrderDetailGoods;

	/**
	 * Stores the caller's list itself; adding an element to that list afterwards also adds it to
	 * this object.
	 */
	public void setPromiseMoneyOrderDetailGoods(List<PromiseMoneyOrderDetailGoods> promiseMoneyOrderDetailGoods) {
		this.promiseMoneyOrderDetailGoods = promiseMoneyOrderDetailGoods;
	}

	public List<PromiseMoneyOrderDetailGoods> getPromiseMoneyOrderDetailGoods() {
		return promiseMoneyOrderDetailGoods;
	}

	public void setHonestId(String honestId) {
		this.honestId = honestId;
	}

	public String getHonestId() {
		return honestId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getConsumTypeName() {
		return consumTypeName;
	}

	public void setConsumTypeName(String consumTypeName) {
		this.consumTypeName = consumTypeName;
	}

	public String getTradeState() {
		return tradeState;
	}

	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}

	public String getTradeStateStr() {
		return tradeStateStr;
	}

	public void setTradeStateStr(String tradeStateStr) {
		this.tradeStateStr = tradeStateStr;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getHonestCycle() {
		return honestCycle;
	}

	public void setHonestCycle(String honestCycle) {
		this.honestCycle = honestCycle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTradeCompleteTime() {
		return tradeCompleteTime;
	}

	public void setTradeCompleteTime(String tradeCompleteTime) {
		this.tradeCompleteTime = tradeCompleteTime;
	}

	public String getIsRealPay() {
		return isRealPay;
	}

	public void setIsRealPay(String isRealPay) {
		this.isRealPay = isRealPay;
	}

}
