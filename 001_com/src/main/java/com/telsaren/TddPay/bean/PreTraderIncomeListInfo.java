/*
 * Describes one income entry on top of DataPacket: a type code, an order's id, name and image, a
 * fund name, an end time and an income amount, all stored as unparsed text.
 */
package com.telsaren.TddPay.bean;

public class PreTraderIncomeListInfo  extends DataPacket{

	private static final long serialVersionUID = 665307351031280750L;
	
	private String yieIdStr; //类型(1:收益 2:收益结转)
	  
	/**
	 * Returns the code text unchanged, so telling the two listed kinds apart means comparing with
	 * "1" or "2"; null means it was never set.
	 */
	public String getYieIdStr() {
		return yieIdStr;
	}
	public void setYieIdStr(String yieIdStr) {
		this.yieIdStr = yieIdStr;
	}
	private String ordersId;
	private String ordersName;
	private String ordersImg;
	private String fundName;
	private String endTime;
	private String incomeMoney;
	
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	public String getOrdersName() {
		return ordersName;
	}
	public void setOrdersName(String ordersName) {
		this.ordersName = ordersName;
	}
	public String getOrdersImg() {
		return ordersImg;
	}
	public void setOrdersImg(String ordersImg) {
		this.ordersImg = ordersImg;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getIncomeMoney() {
		return incomeMoney;
	}
	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}
}
