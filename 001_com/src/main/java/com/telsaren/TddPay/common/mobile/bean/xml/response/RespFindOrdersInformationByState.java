/*
 * Order-list reply holding NewOrderDetail entries.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 我的订单列表
 */

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindOrdersInformationByState extends ResponseEntity {

	/**
	 * One entry is created per repeated <contents> element under <content>. An empty order list
	 * arrives as null, not as an empty List.
	 */
	@ElementList(entry = "contents", inline = true, required = false)
	public List<NewOrderDetail> list;

}
