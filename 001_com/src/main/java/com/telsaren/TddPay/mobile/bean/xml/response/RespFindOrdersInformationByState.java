/*
 * Maps a content reply into NewOrderDetail items, each taken from a contents element directly
 * under the root. No wrapping element is expected, and other elements are skipped.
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
public class RespFindOrdersInformationByState extends ResponseEntity {

	/** 外层列表 */
	@ElementList(inline = true, entry = "contents", required = false)
	public List<NewOrderDetail> list;

}
