/*
 * Carries one recharge-treasure transfer-out record as strings: card and bank data, order and
 * recharge ids, amount, time, order state, the credited amount and the fee. It overrides the
 * superclass's member-number accessors with accessors backed by its own field.
 */
package com.telsaren.TddPay.bean;

/**
 * 充值宝转出基金信息实体
 */
public class RechargeTreasureDetailsInfo extends DataPacket {

	
	private static final long serialVersionUID = 3377092878818057970L;
	private String bankName;
	private String bankCard;	//银行卡标识    提交接口传参
	private String orderLogo;
	private String consumType;
    private String orderId;
    private String rechargeId;
    private String tradeAmount;			//转出金额
    private String createTime;
    /**
     * Backs the overridden getMemberNo and setMemberNo below. They do not call super, so a value
     * set on this object is read from here and not from any storage the superclass keeps.
     */
    private String memberNo;             //会员号     提交接口传参
    private String ordIdState;//状态
	private String ordIdStateStr;//状态描述
	/**
	 * The credited amount and the fee are separate fields, and nothing ties them to tradeAmount. A
	 * caller that expects an amount of 100 minus a fee of 2 to show 98 must compute and set that
	 * value itself.
	 */
	private String actualAccountAmount;//到账金额
	private String rateAmount;//手续费
	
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
	
	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getOrderLogo() {
		return orderLogo;
	}

	public void setOrderLogo(String orderLogo) {
		this.orderLogo = orderLogo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	@Override
	public String getMemberNo() {
		return memberNo;
	}

	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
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

	public String getRateAmount() {
		return rateAmount;
	}

	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}

	public String getActualAccountAmount() {
		return actualAccountAmount;
	}

	public void setActualAccountAmount(String actualAccountAmount) {
		this.actualAccountAmount = actualAccountAmount;
	}
	
	
	
}
