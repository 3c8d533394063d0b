/*
 * Parsed order-list reply. Each column element becomes one list item, and the mix element carries
 * the data that lies outside the list.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * description: 期间制订单列表解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRedOrdersList extends ResponseEntity {

	/**
	 * Column elements appear inline under content. The field has no initial list, so it is null
	 * when there are none.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<RedOrdersList>redOrdersList;
	/**
	 * Read from a mix child element by field name; if that element is absent, the field stays
	 * null.
	 */
	public MixRedOrdersList mix;

}
