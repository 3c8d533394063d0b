/*
 * Holds one trade summary row: a flayType code, a consume type, a scale factor, and money and
 * count totals kept as Strings.
 */
package com.telsaren.TddPay.bean;

public class TradeDetalis extends DataPacket{
	
	/**
	 *交易概要
	 */
	private static final long serialVersionUID = 7191655712218333903L;
	private int flayType;
	private String  consumeType;
	private double scale;
	private String totalMoney;
	private String totalCount;
	public int getFlayType() {
		return flayType;
	}
	public void setFlayType(int flayType) {
		this.flayType = flayType;
	}
	public String getConsumeType() {
		return consumeType;
	}
	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
	public double getScale() {
		return scale;
	}
	public void setScale(double scale) {
		this.scale = scale;
	}
	public TradeDetalis(){
		super();
	}

	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	/**
	 * Overrides DataPacket's accessors so the count lives in this class's own field; code reading
	 * it through a DataPacket reference gets this value.
	 */
	@Override
	public String getTotalCount() {
		return totalCount;
	}
	@Override
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * Argument order differs from field order: scale comes last, after totalMoney and totalCount,
	 * so callers pass the double at the end, e.g. new TradeDetalis(1, type, "10.00", "3", 0.5).
	 */
	public TradeDetalis(int flayType, String  consumeType, String totalMoney, String totalCount,double scale) {
		super();
		this.flayType = flayType;
		this.consumeType = consumeType;
		this.totalMoney = totalMoney;
		this.totalCount = totalCount;
		this.scale = scale;
	}
	

}
