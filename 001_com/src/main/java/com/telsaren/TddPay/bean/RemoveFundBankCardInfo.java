/*
 * Holds the fund company id and the bank card for unbinding a fund card, both as text that the
 * setters store without any validation.
 */
package com.telsaren.TddPay.bean;

/**
 * 解绑基金
 */
public class RemoveFundBankCardInfo extends DataPacket {
	
	private static final long serialVersionUID = 4425288305862561803L;	
	private String fundCompanyId;
	private String bankCard;
	
	public String getFundCompanyId() {
		return fundCompanyId;
	}
	public void setFundCompanyId(String fundCompanyId) {
		this.fundCompanyId = fundCompanyId;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	
}
