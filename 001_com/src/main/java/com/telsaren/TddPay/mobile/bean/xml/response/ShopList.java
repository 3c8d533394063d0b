/*
 * Maps a shopList element with Simple XML: each inline shop child becomes a Shop in shopList,
 * which stays null when none appear.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "shopList", strict = false)
public class ShopList {
	
	@ElementList(entry = "shop", inline = true, required = false)
	public List<Shop> shopList;
}
