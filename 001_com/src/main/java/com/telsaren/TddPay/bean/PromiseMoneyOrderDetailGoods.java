/*
 * Holds one goods line of a credit order detail: an order name, a goods image and the money
 * actually earned, each a String stored as given.
 */
package com.telsaren.TddPay.bean;

public class PromiseMoneyOrderDetailGoods {

	/**订单名称*/
	private String ordername;
	/**商品图片*/
	private String goodsimg;
	/**实际赚的金额*/
	private String carryMoney;

	public String getCarryMoney() {
		return carryMoney;
	}

	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getGoodsimg() {
		return goodsimg;
	}

	public void setGoodsimg(String goodsimg) {
		this.goodsimg = goodsimg;
	}

}
