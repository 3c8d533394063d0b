/*
 * Holds an income amount and its time as unparsed text in a DataPacket; both are null until set.
 */
package com.telsaren.TddPay.bean;

public class PreTraderOrderIncomeInfo  extends DataPacket{


	private static final long serialVersionUID = 7142084652027523015L;
	private String incomeMoney;
	private String incomeTime;
	
	
	public String getIncomeTime() {
		return incomeTime;
	}
	public void setIncomeTime(String incomeTime) {
		this.incomeTime = incomeTime;
	}
	public String getIncomeMoney() {
		return incomeMoney;
	}
	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}
	
}
