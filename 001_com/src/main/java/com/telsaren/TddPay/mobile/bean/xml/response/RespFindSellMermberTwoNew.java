/*
 * Holds a content reply made of FindSellMermberTwoNew entries, each read from a column element
 * directly under the root. It also holds a mix element, matched by its field name.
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
public class RespFindSellMermberTwoNew extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<FindSellMermberTwoNew> list;

	public MixFindSellMermberTwoNew mix;

}
