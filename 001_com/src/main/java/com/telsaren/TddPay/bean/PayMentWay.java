/*
 * Describes one payment option as Strings: state, type id, consumption type, icon image, display
 * name, description and red-packet text. Every field except redPackText has a getter and a setter;
 * redPackText can be set but not read back through this class.
 */
package com.telsaren.TddPay.bean;

public class PayMentWay {

	/**
	 * State kept as text; the class limits neither its values nor null, so any string is kept as
	 * given.
	 */
	private String payState;
	private String payTypeId;
	private String consumType;
	private String payMentImg;
	private String consumName;
	private String consumDes;
	private String redPackText;

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(String payTypeId) {
		this.payTypeId = payTypeId;
	}

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getPayMentImg() {
		return payMentImg;
	}

	public void setPayMentImg(String payMentImg) {
		this.payMentImg = payMentImg;
	}

	public String getConsumName() {
		return consumName;
	}

	public void setConsumName(String consumName) {
		this.consumName = consumName;
	}

	public String getConsumDes() {
		return consumDes;
	}

	public void setConsumDes(String consumDes) {
		this.consumDes = consumDes;
	}

	public void setRedPackText(String redPackText) {
		this.redPackText = redPackText;
	}
}
