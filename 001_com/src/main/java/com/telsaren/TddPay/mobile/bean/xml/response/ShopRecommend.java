/*
 * Maps a shopRecommend element: every recommend child sitting directly inside it becomes a
 * Recommend in recommendList, and an empty response leaves the list null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "shopRecommend", strict = false)
public class ShopRecommend {
	/** shopRecommend */
	@ElementList(entry = "recommend", inline = true, required = false)
	public List<Recommend> recommendList;
	
}
