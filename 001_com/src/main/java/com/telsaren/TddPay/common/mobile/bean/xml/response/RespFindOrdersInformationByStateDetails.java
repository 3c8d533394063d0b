/*
 * Reply for looking up an order's details by ID, made of detail rows plus a mix block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 根据订单ID查询订单详情
 *
 *
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindOrdersInformationByStateDetails extends ResponseEntity {

	/**
	 * Each <contents> element maps to one FindOrdersInformationByStateDetails. required = false
	 * lets parsing continue when there are none, which leaves the list null.
	 */
	@ElementList(entry = "contents", inline = true, required = false)
	public List<FindOrdersInformationByStateDetails> list;
	
	/**
	 * Read from <mix>, and null when that element is absent.
	 */
	public MixFindOrdersInformationByStateDetails mix;
	
}
