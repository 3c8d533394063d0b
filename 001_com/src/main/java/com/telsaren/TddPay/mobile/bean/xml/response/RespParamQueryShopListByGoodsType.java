/*
 * Maps the respParam element of the shop-by-goods-type query, reading the shop total as text from
 * counts.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamQueryShopListByGoodsType {
	public String counts; // 店铺总数
}
