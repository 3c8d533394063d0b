/*
 * Binds the shop-by-goods-type reply, pairing a shopList element with a respParam element whose
 * counts field gives the shop total as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryShopListByGoodsType extends ResponseEntity {
	public ShopList shopList;
	public RespParamQueryShopListByGoodsType respParam;
}
