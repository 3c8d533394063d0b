/*
 * Holds one point-of-sale bill entry on top of DataPacket: order id, two int type codes, phone,
 * bill text, merchant, image and remark. Only the order id and the two int codes have setters; no
 * method here assigns the other five fields, so their getters return null unless those fields are
 * filled without a setter.
 */
package com.telsaren.TddPay.bean;

public class POSListPage extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String strOrdID;
	/**
	 * Primitive int, so an unset code reads as 0, the same as an explicit 0.
	 */
	private int consumType;
	private int strBillType;
	private String phone;
	private String billContent;
	private String merchantName;
	private String imageContent;
	private String tradeRemark;

	public String getStrOrdID() {
		return strOrdID;
	}

	public void setStrOrdID(String strOrdID) {
		this.strOrdID = strOrdID;
	}

	public int getConsumType() {
		return consumType;
	}

	public void setConsumType(int consumType) {
		this.consumType = consumType;
	}

	public int getStrBillType() {
		return strBillType;
	}

	public void setStrBillType(int strBillType) {
		this.strBillType = strBillType;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * The getter name differs from the field, so JavaBeans-style access sees this value as
	 * strbillContent rather than billContent.
	 */
	public String getStrbillContent() {
		return billContent;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getImageContent() {
		return imageContent;
	}

	public String getTradeRemark() {
		return tradeRemark;
	}
}
