/*
 * Describes one payment card for display and selection: bank number, card number, phone, ID
 * number, owner, bank logo and bank name, plus a checked flag. Text fields start as null and are
 * stored as given; bankNo has a setter but no getter here.
 */
package com.telsaren.TddPay.bean;

public class PayCardInfoBean {

	private String bankNo;
	/**
	 * Primitive boolean, so a new bean starts unchecked (false); setChecked affects only this
	 * bean, so keeping a single card checked across a list is up to the caller.
	 */
	private boolean checked;
	private String cardNo;
	private String cellNum;
	private String idCardNum;
	private String cardOwner;
	private String bankLogo;
	private String bankName;

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCellNum() {
		return cellNum;
	}

	public String getIdCardNum() {
		return idCardNum;
	}

	public String getCardOwner() {
		return cardOwner;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCellNum(String cellNum) {
		this.cellNum = cellNum;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public void setCardOwner(String cardOwner) {
		this.cardOwner = cardOwner;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
