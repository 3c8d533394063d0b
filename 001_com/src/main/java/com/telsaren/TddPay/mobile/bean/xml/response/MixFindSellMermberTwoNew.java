/*
 * Reads the same single shopTotalCount field from a mix element as MixFindSellMermberTwo, but does
 * not implement Serializable.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindSellMermberTwoNew {
	public String shopTotalCount;//店铺关注数
}
