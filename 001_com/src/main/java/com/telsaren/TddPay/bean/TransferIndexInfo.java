/*
 * Holds transfer limits, fee bounds and a description text as seven String fields with plain
 * accessors. Nothing here parses the values or checks how they relate, such as minCharge not
 * exceeding maxCharge. Callers must convert and validate them before comparing an amount against
 * them.
 */
package com.telsaren.TddPay.bean;

public class TransferIndexInfo extends DataPacket {

	/**
	 * 快捷转账请求响应
	 */
	private static final long serialVersionUID = 3244492668738004532L;

	/**
	 * All amounts are Strings, and comparing them as text gives the wrong order for numbers; for
	 * example, "9" sorts after "10". Parse before comparing.
	 */
	private String transMinTradeMoney;
	private String minReAmount;
	private String singleCharge;
	private String realTransferMaxMoney;
	private String maxCharge;
	private String minCharge;
	private String transferDes;
	

	public String getTransMinTradeMoney() {
		return transMinTradeMoney;
	}
	public void setTransMinTradeMoney(String transMinTradeMoney) {
		this.transMinTradeMoney = transMinTradeMoney;
	}
	public String getMinReAmount() {
		return minReAmount;
	}
	public void setMinReAmount(String minReAmount) {
		this.minReAmount = minReAmount;
	}
	public String getSingleCharge() {
		return singleCharge;
	}
	public void setSingleCharge(String singleCharge) {
		this.singleCharge = singleCharge;
	}
	public String getRealTransferMaxMoney() {
		return realTransferMaxMoney;
	}
	public void setRealTransferMaxMoney(String realTransferMaxMoney) {
		this.realTransferMaxMoney = realTransferMaxMoney;
	}
	public String getMaxCharge() {
		return maxCharge;
	}
	public void setMaxCharge(String maxCharge) {
		this.maxCharge = maxCharge;
	}
	public String getMinCharge() {
		return minCharge;
	}
	public void setMinCharge(String minCharge) {
		this.minCharge = minCharge;
	}
	public String getTransferDes() {
		return transferDes;
	}
	public void setTransferDes(String transferDes) {
		this.transferDes = transferDes;
	}
	
}
