/*
 * Extends DataPacket with a bank card's details, all kept as strings, including the card type and
 * the status. The getters cover the card number, holder, type, bank name, marker and auth image.
 * certificateStatus, cardInfo, accBankPro, accBankCity, acctRecCode and openBankName have setters
 * only, so this class can fill them but not read them back.
 */
package com.telsaren.TddPay.bean;

public class AddBankInfo extends DataPacket {

	/**
	 * A fixed serialization id, so that serialized forms of this class stay compatible when fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	private String certificateStatus;
	/**
	 * The card number is stored exactly as given; nothing here masks or checks it.
	 */
	private String bankCard;
	private String cardHolderName;
	private String cardType;
	private String bankName;
	private String cardInfo;
	private String marker;
	private String accBankPro;
	private String accBankCity;
	private String bankCardAuthImg;
	private String acctRecCode;
	private String openBankName;

	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public String getMarker() {
		return marker;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public void setAccBankPro(String accBankPro) {
		this.accBankPro = accBankPro;
	}

	public void setAccBankCity(String accBankCity) {
		this.accBankCity = accBankCity;
	}

	public String getBankCardAuthImg() {
		return bankCardAuthImg;
	}

	public void setBankCardAuthImg(String bankCardAuthImg) {
		this.bankCardAuthImg = bankCardAuthImg;
	}

	public void setAcctRecCode(String acctRecCode) {
		this.acctRecCode = acctRecCode;
	}

	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}
}
