/*
 * Maps a content reply into ShopCategoryInfo entries read from column elements directly under the
 * root. The list may be null when the reply holds no such entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindShopGoodsList extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<ShopCategoryInfo> shopCategoryInfoList;

}
