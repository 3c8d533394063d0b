/*
 * Carries one recharge-treasure transfer-in record as strings: bank name and logo, recharge id,
 * amount, creation time, consumption type, and the order state with its description. It exposes
 * them only through plain getters and setters.
 */
package com.telsaren.TddPay.bean;

/**
 * 充值宝转入基金信息实体
 */
public class RechargeTreasureDetailInfo extends DataPacket {
	/**
	 * Fixed serial id. Keep it unchanged while the field layout stays compatible, so that stored
	 * or transmitted instances still deserialize.
	 */
	private static final long serialVersionUID = 6899613906796073652L;	
	
	private String bankName; //转出银行卡日志 接口传参
	private String bankLogo;//银行卡标识 接口传参
	private String rechargeId;	
	private String tradeAmount;	
	private String createTime;
	private String consumType;//消费类型
	/**
	 * The state code and its text description are stored separately and never derived from each
	 * other, so calling the setter for one leaves the other as it was.
	 */
	private String ordIdState;//状态
	private String ordIdStateStr;//状态描述
	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getRechargeId() {
		return rechargeId;
	}
	public void setRechargeId(String rechargeId) {
		this.rechargeId = rechargeId;
	}
	public String getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getOrdIdState() {
		return ordIdState;
	}
	public void setOrdIdState(String ordIdState) {
		this.ordIdState = ordIdState;
	}
	public String getOrdIdStateStr() {
		return ordIdStateStr;
	}
	public void setOrdIdStateStr(String ordIdStateStr) {
		this.ordIdStateStr = ordIdStateStr;
	}
	
	
	
	
}
