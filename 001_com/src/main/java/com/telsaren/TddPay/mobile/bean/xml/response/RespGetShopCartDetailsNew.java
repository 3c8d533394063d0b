/*
 * Maps a content reply into CartShop entries, each read from a shopColumn element directly under
 * the root. The column tag used by most replies here would not fill this list.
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
public class RespGetShopCartDetailsNew extends ResponseEntity {

	@ElementList(inline = true, entry = "shopColumn", required = false)
	public List<CartShop> shopList;

}
