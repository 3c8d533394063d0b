/*
 * Holds a single String order identifier, busOrdersId; ScoopTreasurelifeResponse places one
 * instance under its life field.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ScoopTreasureResponse {

	/*
	 * busOrdersId:业务订单号
	 */
	
	private String busOrdersId;

	public String getBusOrdersId() {
		return busOrdersId;
	}

	public void setBusOrdersId(String busOrdersId) {
		this.busOrdersId = busOrdersId;
	}
	
}
