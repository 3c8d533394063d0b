/*
 * Only prestoreId has a setter. The other five fields have getters alone, so they are filled only
 * through reflection and stay null otherwise.
 */
package com.telsaren.TddPay.bean;

public class PromiseAddRedGoodsAttributes {

	private String prestoreId;
	private String ordersImg;
	private String orderName;
	private String prestoreMoney;
	private String dueTo;
	private String ordersId;

	public void setPrestoreId(String prestoreId) {
		this.prestoreId = prestoreId;
	}

	public String getOrdersImg() {
		return ordersImg;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getPrestoreMoney() {
		return prestoreMoney;
	}

	public String getDueTo() {
		return dueTo;
	}

	public String getOrdersId() {
		return ordersId;
	}
}
