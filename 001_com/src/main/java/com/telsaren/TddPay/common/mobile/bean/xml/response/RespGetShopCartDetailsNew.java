/*
 * Shopping-cart reply that groups the cart contents by shop.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 购物车
 */

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespGetShopCartDetailsNew extends ResponseEntity {

	/**
	 * Each repeated <shopColumn> element under <content> becomes one CartShop. A cart with no
	 * shops gives null rather than an empty list.
	 */
	@ElementList(entry = "shopColumn", inline = true, required = false)
	public List<CartShop> shopList;
}
