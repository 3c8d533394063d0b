/*
 * Holds the details needed to bind a bank card: card number, holder name, account province and
 * city, and several bank and branch identifiers, all as strings on top of DataPacket. The class
 * does no validation or formatting, so the card number and identifiers are stored exactly as
 * given.
 */
package com.telsaren.TddPay.bean;

/**
 * 绑定银行卡对象
 */
public class BindBankcardBean extends DataPacket {
	private static final long serialVersionUID = -8588620959792009599L;
	private String bankCard;// 完整的银行卡号
	private String registerBank;// 银行卡种类
	private String name;// 真实姓名
	/**
	 * The field is spelled bankpro, but its getter and setter are getBankPro and setBankPro, so
	 * the JavaBeans property name is bankPro. Code that reads fields directly sees a different
	 * name from code that uses accessors.
	 */
	private String bankpro;// 开户省份
	private String bankCity;// 开户城市
	private String branchNum;// 网银号
	private String openBankName;// 开户行名
	private String rootNum;// 总行号
	/**
	 * Free-form string; this class does not restrict it to the codes listed.
	 */
	private String specialBank;// 特殊银行(BOC表示中国银行)(ICBC表示工商银行)
	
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBankPro() {
		return bankpro;
	}
	public void setBankPro(String bankPro) {
		this.bankpro = bankPro;
	}
	public String getBankCity() {
		return bankCity;
	}
	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}
	public String getBranchNum() {
		return branchNum;
	}
	public void setBranchNum(String branchNum) {
		this.branchNum = branchNum;
	}
	public String getOpenBankName() {
		return openBankName;
	}
	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}
	public String getRootNum() {
		return rootNum;
	}
	public void setRootNum(String rootNum) {
		this.rootNum = rootNum;
	}
	public String getSpecialBank() {
		return specialBank;
	}
	public void setSpecialBank(String specialBank) {
		this.specialBank = specialBank;
	}

}
