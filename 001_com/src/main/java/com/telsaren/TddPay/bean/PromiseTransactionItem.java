/*
 * Adds a bill state, a repayment cycle, an early-payoff flag and the amount actually to be repaid
 * to the DataPacket fields of one transaction entry. Codes such as "01"/"02" and "00"/"01" are
 * stored as given, without checks.
 */
package com.telsaren.TddPay.bean;

/** 交易对象明细实体 */
public class PromiseTransactionItem extends DataPacket {

	private static final long serialVersionUID = -26088538880798569L;
	/** 账单状态01已出账单 02未出账单 */
	private String billState;
	//周期：1个月、3个月、6个月
	private String honestCycle;
	/** 是否已提前还款00否 01是 */
	private String ifPayOff;
	/**实际应还款金额*/
	private String sureReimburseMoney;
	
	
	public String getHonestCycle() {
		return honestCycle;
	}

	public void setHonestCycle(String honestCycle) {
		this.honestCycle = honestCycle;
	}

	public String getSureReimburseMoney() {
		return sureReimburseMoney;
	}

	public void setSureReimburseMoney(String sureReimburseMoney) {
		this.sureReimburseMoney = sureReimburseMoney;
	}

	/**
	 * Only calls the no-argument DataPacket constructor, so all four fields here start as null.
	 */
	public PromiseTransactionItem() {
		super();
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getIfPayOff() {
		return ifPayOff;
	}

	public void setIfPayOff(String ifPayOff) {
		this.ifPayOff = ifPayOff;
	}

}
