/*
 * Holds one entry's text fields: order and application ids, consumption and apply types, bank
 * logo, bank name, card and user name, the applied and actual money, and an account time string.
 * Each accessor only stores or returns its field, so amounts are not parsed, and comparing
 * appleyMoney with realityMoney is left to the caller.
 */
package com.telsaren.TddPay.bean;

/**
 * @Desc 申请提现列表
 */
public class PreTraderGetMoney extends DataPacket{
	/**
	 * Java serialization checks this value on reading an instance back; a changed value rejects
	 * old serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	 private String ordersId;
	 private String consumType;
	 private String applyType;
	 private String appleyOrderId;
	 private String bankLogo;
	 private String bankName;
	 private String userName;
	 /**
	  * Kept exactly as set; no masking or trimming happens here, so any shortening for display
	  * must be done by the caller.
	  */
	 private String bankCard;
	 private String appleyMoney;
	 private String accountTimeStr;
	 private String realityMoney;
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getApplyType() {
		return applyType;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public String getAppleyOrderId() {
		return appleyOrderId;
	}
	public void setAppleyOrderId(String appleyOrderId) {
		this.appleyOrderId = appleyOrderId;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getAppleyMoney() {
		return appleyMoney;
	}
	public void setAppleyMoney(String appleyMoney) {
		this.appleyMoney = appleyMoney;
	}
	public String getAccountTimeStr() {
		return accountTimeStr;
	}
	public void setAccountTimeStr(String accountTimeStr) {
		this.accountTimeStr = accountTimeStr;
	}
	public String getRealityMoney() {
		return realityMoney;
	}
	public void setRealityMoney(String realityMoney) {
		this.realityMoney = realityMoney;
	}
	
	
}
