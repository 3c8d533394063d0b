/*
 * Carries a prestore-money payment as five strings on a DataPacket subclass. Every field has a
 * setter and none has a getter, so values leave the object only through reflection or
 * serialization.
 */
package com.telsaren.TddPay.bean;

public class PrestoreMoney extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String bankCard;
	private String payPassword;
	private String consumType;
	private String ordersId;
	private String appleyOrderId;

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setAppleyOrderId(String appleyOrderId) {
		this.appleyOrderId = appleyOrderId;
	}
}
