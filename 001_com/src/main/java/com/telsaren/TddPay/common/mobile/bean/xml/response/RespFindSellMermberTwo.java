/*
 * Merchant search by province, city and county, returned as ShopInfo rows with a mix block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 根据省市县查找商户
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindSellMermberTwo extends ResponseEntity {

	/**
	 * Rows come from repeated <column> elements, and the list is null if the search returns none.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<ShopInfo> shopInfoList;
	
	/**
	 * Parsed from the <mix> element by field name.
	 */
	public MixFindSellMermberTwo mix;
	
}
