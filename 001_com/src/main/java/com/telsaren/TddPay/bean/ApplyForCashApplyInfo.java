/*
 * DataPacket subtype carrying the inputs of one cash withdrawal request: the target bank and card,
 * an order id, the trade password, and the cash, fee, rate and trade amounts. All amounts are kept
 * as Strings with plain accessors. Nothing here ties cashAmount, handlingFee, rateAmount and
 * tradeAmount together, so callers must keep them consistent.
 */
package com.telsaren.TddPay.bean;

public class ApplyForCashApplyInfo extends DataPacket {

	private static final long serialVersionUID = -80772279865372843L;
	private String bankName;
	private String bankCard;
	private String payOrdId;
	private String tradePassword;
	private String cashAmount;
	private String handlingFee;
	private String memCashId;
	private String rateAmount;

	/**
	 * Like the other amounts it is an unparsed String and stays null until setTradeAmount is
	 * called.
	 */
	private String tradeAmount;





	public void setRateAmount(String rateAmount) { this.rateAmount = rateAmount;}
	public String getRateAmount() { return rateAmount; }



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

	public String getPayOrdId() {
		return payOrdId;
	}

	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}

	public String getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(String cashAmount) {
		this.cashAmount = cashAmount;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}

	public String getMemCashId() {
		return memCashId;
	}

	public void setMemCashId(String memCashId) {
		this.memCashId = memCashId;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public String getTradeAmount() { return tradeAmount;}


}
