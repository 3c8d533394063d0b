/*
 * Reads a content reply into FindWindowIcongImgItem entries taken from inline contents elements,
 * plus a mix element. Extra elements are ignored, and either field may stay null.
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
public class RespFindWindowIcongImg extends ResponseEntity {
	@ElementList(inline = true, entry = "contents", required = false)
	public List<FindWindowIcongImgItem> list;

	public MixFindWindowIcongImg mix;
}
