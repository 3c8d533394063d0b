/*
 * Describes one mobile top-up product in a product list: operator product id, face value,
 * operator, sale price and channel code, all kept as text.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 查询话费产品列表
 *
 */
public class RechargeMobileProduct implements Serializable{

	/**
	 * Implements Serializable directly rather than extending DataPacket like the other beans here;
	 * the fixed id 1L must stay unchanged for stored instances to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	
	private String proId;//运营商产品ID
	private String faceValue;//面值
	private String numberOperators;//运营商
	private String salesPrice;//销售价格
	private String payChannelID;//产品编号
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getFaceValue() {
		return faceValue;
	}
	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}
	public String getNumberOperators() {
		return numberOperators;
	}
	public void setNumberOperators(String numberOperators) {
		this.numberOperators = numberOperators;
	}
	public String getSalesPrice() {
		return salesPrice;
	}
	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}
	public String getPayChannelID() {
		return payChannelID;
	}
	public void setPayChannelID(String payChannelID) {
		this.payChannelID = payChannelID;
	}	
}
