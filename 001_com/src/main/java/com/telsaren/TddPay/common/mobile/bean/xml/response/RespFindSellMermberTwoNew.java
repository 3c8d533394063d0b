/*
 * Merchant list reply made of FindSellMermberTwoNew rows plus a MixFindSellMermberTwoNew block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false skips unknown elements, and required = false lets any field stay null.
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindSellMermberTwoNew extends ResponseEntity {

	/**
	 * Built from repeated <column> elements, kept in document order.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<FindSellMermberTwoNew> list;
	
	/**
	 * Null when <mix> is absent.
	 */
	public MixFindSellMermberTwoNew mix;
}
