/*
 * Returns three identifiers after a release, all as Strings, set and read through plain accessors.
 * ReleaseChestsOutParamResponse carries one instance under life, and the fields stay null unless
 * the producer fills them.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReleaseChestsResponse {
	
	/*
	 * busOrdersId业务订单号
	 * ordersId总订单号
	 * chestsId藏宝编号
	 */
	
	private String busOrdersId;
	private String ordersId;
	private String chestsId;
	public String getBusOrdersId() {
		return busOrdersId;
	}
	public void setBusOrdersId(String busOrdersId) {
		this.busOrdersId = busOrdersId;
	}
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	public String getChestsId() {
		return chestsId;
	}
	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}
	
	
}
