/*
 * Wraps a map from shop id to its chosen goods in a Serializable holder for passing during
 * payment; it serializes only if the map object and every WholesaleBean are serializable.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支付中用于传值的Map
 * checkBox选中中的商品 <店铺ID,商品列表>
 */
public class SerializableMap implements Serializable{

	private static final long serialVersionUID = 1L;
	private Map<String,List<WholesaleBean>> map;

	public Map<String,List<WholesaleBean>> getMap() {
		return map;
	}

	public void setMap(Map<String,List<WholesaleBean>> goodsMap) {
		this.map = goodsMap;
	}
	
}
