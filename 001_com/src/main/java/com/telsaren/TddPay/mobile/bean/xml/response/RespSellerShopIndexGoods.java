/*
 * Parsed shop goods reply that turns each inline column element into a SellerShopIndexGoods item,
 * whose own root is also named column.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespSellerShopIndexGoods extends ResponseEntity {
	/**
	 * No initial list is set, so this is null when no goods entries are returned.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<SellerShopIndexGoods> list;

}
