/*
 * Maps an ordersListDetail element whose inline column children each become a NewOrder.
 * NewOrderDetail.ordersListDetail holds this type, and list can be null when no entries exist.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ordersListDetail",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OrdersListDetail {
	@ElementList(entry = "column" ,inline = true,required = false)
	public List<NewOrder> list;
}
