/*
 * Describes one good in an after-sales list, read from a column element: its return id and state,
 * the after-sales type, name, count, image and id. aftersType codes run from 1 to 3.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OrdersDetailIdStr{
	public String hasValue1;
	public String returnId;
	public String aftersType; //1：已发货，2：未退货 3：已发货已退货
	public String goodsName;
	public String goodsCount;
	public String returnFlag;
	public String returnFlagStr;//售后状态
	public String goodsId;
	public String goodsImg;
}
