/*
 * Holds the details shown for a withdrawal application as a DataPacket: global and local order
 * ids, a type code, bank logo, name and card, account holder, the requested and received amounts,
 * and an arrival-time message. Every amount is kept as a String, so arithmetic or ordering must
 * parse it first; compared as text, "100.00" sorts before "99.00".
 */
package com.telsaren.TddPay.bean;

public class PreTraderOrdersApplyCashInfo extends DataPacket {

	private static final long serialVersionUID = -6954564820397215310L;
	/** 全局订单id */
	private String ordersId;
	/**订单类型标识 （先提申请01，后提申请02）*/
	private String consumType;
	/**订单号*/
	private String orderId;
	/**银行logo*/
	private String bankLogo;
	/**银行名称*/
	private String bankName;
	/**银行卡号*/
	private String bankCard;
	/**用户的姓名*/
	private String userName;
	/**申请的提现的金额*/
	private String appleyMoney;
	/**申请后多久到账的提示语*/
	private String accountTimeStr;
	/**到账的金额*/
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
