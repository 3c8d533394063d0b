/*
 * Carries the outcome of binding a bank card as a DataPacket: a reason text, the BankCard, an int
 * rebind state and the Terminal involved, each exposed through a getter and setter.
 */
package com.telsaren.TddPay.bean;

public class BindBankCard extends DataPacket{
	
	private static final long serialVersionUID = -622724458432498184L;

	private String reason;
	
	private BankCard bankCard;
	
	private int rebindState;
	
	private Terminal terminal;
	
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public BankCard getBankCard() {
		return bankCard;
	}

	public void setBankCard(BankCard bankCard) {
		this.bankCard = bankCard;
	}

	/**
	 * An int that defaults to 0, so an unset state cannot be told apart from a state of 0.
	 */
	public int getRebindState() {
		return rebindState;
	}

	public void setRebindState(int rebindState) {
		this.rebindState = rebindState;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}
}
