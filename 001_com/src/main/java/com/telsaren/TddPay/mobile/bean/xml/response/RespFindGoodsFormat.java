/*
 * Parses a content reply into a mix element and a list of SKU items read from inline column
 * elements. Undeclared elements are ignored, and missing ones leave their fields null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取商品所有规格
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindGoodsFormat extends ResponseEntity {

	public MixFindGoodsFormat mix;

	@ElementList(inline = true, entry = "column", required = false)
	public List<SKU> list;

}
