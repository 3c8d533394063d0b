/*
 * Parses a content reply into a mix element and FindOrdersInformationByStateDetails items read
 * from inline contents elements. Because strict is false, undeclared elements in the reply do not
 * make the parse fail.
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
public class RespFindOrdersInformationByStateDetails extends ResponseEntity {

	public MixFindOrdersInformationByStateDetails mix;
	/** 外层列表 */
	@ElementList(inline = true, entry = "contents", required = false)
	public List<FindOrdersInformationByStateDetails> list;

}
