/*
 * Carries one debtor-side transaction of the consumption promise: its state, penalty, carried-over
 * and owed amounts, pay time, cashback and the billing period it falls in. Every field is a String
 * with a plain getter and setter, so amounts and dates arrive as text and callers must parse them;
 * nothing here validates or converts a value.
 */
package com.telsaren.TddPay.bean;

/**
 * 消费承诺-债务人交易记录
 */
public class PromiseTransactionRecord extends DataPacket{

	/**
	 * Fixed stream identifier; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7928280827643948005L;
	private String tradeState;//消费状态
	private String isPen;//滞纳罚金
	private String carryMoney;//结转金额
	private String consumType;//消费类型
	private String ifPayOff;//是否已还清状态
	private String sureReimburseMoney;// 总欠款
	private String payTime;//消费时间
	private String honestBack;//诚实钱包返现
	private String unionId;//订单号，点消费了才有
	/**
	 * The codes are text, so compare with "1".equals(reType) rather than as numbers.
	 */
	private String reType;//消费类型:1支付转让奖励，2消费
	private String billStartDate;//账期开始时间
	/**
	 * End of the same billing period; no ordering against billStartDate is checked.
	 */
	private String billEndDate;
	/**
	 * Kept independently of tradeState: neither setter updates the other, so whoever fills the
	 * record must set both if both are shown.
	 */
	private String tradeStateStr;
	public String getTradeStateStr() {
		return tradeStateStr;
	}
	public void setTradeStateStr(String tradeStateStr) {
		this.tradeStateStr = tradeStateStr;
	}
	public String getHonestBack() {
		return honestBack;
	}
	public void setHonestBack(String honestBack) {
		this.honestBack = honestBack;
	}
	public String getSureReimburseMoney() {
		return sureReimburseMoney;
	}
	public void setSureReimburseMoney(String sureReimburseMoney) {
		this.sureReimburseMoney = sureReimburseMoney;
	}
	public String getIfPayOff() {
		return ifPayOff;
	}
	public void setIfPayOff(String ifPayOff) {
		this.ifPayOff = ifPayOff;
	}
	public String getCarryMoney() {
		return carryMoney;
	}
	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getTradeState() {
		return tradeState;
	}
	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}
	public String getIsPen() {
		return isPen;
	}
	public void setIsPen(String isPen) {
		this.isPen = isPen;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public String getReType() {
		return reType;
	}
	public void setReType(String reType) {
		this.reType = reType;
	}
	public String getBillStartDate() {
		return billStartDate;
	}
	public void setBillStartDate(String billStartDate) {
		this.billStartDate = billStartDate;
	}
	public String getBillEndDate() {
		return billEndDate;
	}
	public void setBillEndDate(String billEndDate) {
		this.billEndDate = billEndDate;
	}
}
