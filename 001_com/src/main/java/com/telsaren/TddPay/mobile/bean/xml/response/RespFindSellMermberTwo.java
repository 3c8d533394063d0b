/*
 * Binds a content reply to ShopInfo entries from column elements placed directly under the root,
 * plus one mix element. Undeclared elements are ignored, and absent ones leave their fields null.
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
public class RespFindSellMermberTwo extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<ShopInfo> shopInfoList;

	public MixFindSellMermberTwo mix;

}
