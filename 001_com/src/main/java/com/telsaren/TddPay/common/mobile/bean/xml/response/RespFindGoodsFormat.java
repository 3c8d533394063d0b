/*
 * Goods-specification reply holding a list of SKU rows together with one mix block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查找商品具体参数
 * */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindGoodsFormat extends ResponseEntity {
	/**
	 * Each <column> child becomes one SKU, and the list is null when none are sent.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<SKU> list;

	/**
	 * Read from the <mix> element by field name.
	 */
	public MixFindGoodsFormat mix;
}
