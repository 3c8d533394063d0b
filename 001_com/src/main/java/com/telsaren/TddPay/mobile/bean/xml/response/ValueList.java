/*
 * Maps a valueList element: each SearchGoodsValueMode child sitting directly inside it becomes an
 * entry of the list, which remains null if none are present.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "valueList", strict = false)
public class ValueList {
	@ElementList(entry = "SearchGoodsValueMode", inline = true, required = false)
	public List<SearchGoodsValueMode> searchGoodsValueModeList;
}
