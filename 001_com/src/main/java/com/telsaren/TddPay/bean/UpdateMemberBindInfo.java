/*
 * Holds five set-only strings: accBankPro, accBankCity, openBankName, acctRecCode and cardNo. No
 * getters exist, so values leave the object only through reflection, and none is validated.
 */
package com.telsaren.TddPay.bean;

public class UpdateMemberBindInfo {

	private String accBankPro;
	private String accBankCity;
	private String openBankName;
	private String acctRecCode;
	private String cardNo;

	public void setAccBankPro(String accBankPro) {
		this.accBankPro = accBankPro;
	}

	public void setAccBankCity(String accBankCity) {
		this.accBankCity = accBankCity;
	}

	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}

	public void setAcctRecCode(String acctRecCode) {
		this.acctRecCode = acctRecCode;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
