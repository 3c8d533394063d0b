/*
 * Holds a withdrawal request context: a list of CashApply entries plus bank card, bank name and
 * several money amounts stored as strings. The list starts empty, while the scalar fields stay
 * null until set.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class CashApplyList extends DataPacket {
	/**
	 * Starts as an empty ArrayList, so the getter returns a usable list unless setCashApplyLsit
	 * was given null.
	 */
	private List<CashApply> CashApplyLsit = new ArrayList<CashApply>();
	public List<CashApply> getCashApplyLsit() {
		return CashApplyLsit;
	}

	public void setCashApplyLsit(List<CashApply> cashApplyLsit) {
		// The parameter name differs from the field only in case, so the bare name on the left
		// resolves to the field; the list reference is stored as given.
		CashApplyLsit = cashApplyLsit;
	}

	private String bankCard;// 银行卡号
	private String registerBank;// 所属银行名称
	private String freezeMoney;// 冻结金额
	/**
	 * Amounts are strings, so comparing askForMoney against this limit requires parsing both
	 * values first.
	 */
	private String profitMoney;// 可提现金额
	private String fixedNoMoney;//穿透分润中不固定的钱，商家提现确定灰色显示用
	private String askForMoney;//取钱多少,用于修改金额以后提交更新钱
	
	
	
	private static final long serialVersionUID = -2844197458258706033L;
	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getRegisterBank() {
		return registerBank;
	}

	public void setRegisterBank(String registerBank) {
		this.registerBank = registerBank;
	}

	public String getFreezeMoney() {
		return freezeMoney;
	}

	public void setFreezeMoney(String freezeMoney) {
		this.freezeMoney = freezeMoney;
	}

	public String getProfitMoney() {
		return profitMoney;
	}

	public void setProfitMoney(String profitMoney) {
		this.profitMoney = profitMoney;
	}

	public String getFixedNoMoney() {
		return fixedNoMoney;
	}

	public void setFixedNoMoney(String fixedNoMoney) {
		this.fixedNoMoney = fixedNoMoney;
	}
	public String getAskForMoney() {
		return askForMoney;
	}

	public void setAskForMoney(String askForMoney) {
		this.askForMoney = askForMoney;
	}
}
