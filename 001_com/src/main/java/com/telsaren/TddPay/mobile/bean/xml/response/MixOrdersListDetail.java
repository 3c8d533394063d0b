/*
 * Maps an ordersListDetail element whose column children each become a GoodsOrderInfo.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ordersListDetail",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixOrdersListDetail {
	/**
	 * inline = true means the column entries sit directly under ordersListDetail with no wrapper
	 * element. Because required = false, goodsList can stay null when there are none, so check it
	 * before iterating.
	 */
	@ElementList(entry = "column" ,inline = true,required = false)
	public List<GoodsOrderInfo> goodsList;
}
