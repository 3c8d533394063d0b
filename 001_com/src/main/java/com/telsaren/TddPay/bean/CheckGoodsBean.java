/*
 * A DataPacket reply that carries a response note, a stock value and a freight value, all as
 * strings.
 */
package com.telsaren.TddPay.bean;

public class CheckGoodsBean extends DataPacket {
	private static final long serialVersionUID = 2252757653476447356L;
	/**
	 * 应答码说明
	 */
	private String respBak;
	/**
	 * 库存
	 */
	private String store;
	/**
	 * 运费
	 */
	private String freight;
	public CheckGoodsBean() {
		super();
	}
	public CheckGoodsBean(String respBak, String store, String freight) {
		super();
		this.respBak = respBak;
		this.store = store;
		this.freight = freight;
	}
	/**
	 * Overrides the DataPacket accessors and keeps the value in this class's own field, so calls
	 * through a DataPacket reference read and write this field.
	 */
	@Override
	public String getRespBak() {
		return respBak;
	}
	@Override
	public void setRespBak(String respBak) {
		this.respBak = respBak;
	}
	/**
	 * Stock is kept as text, so callers must parse it before comparing amounts.
	 */
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	
	
}
