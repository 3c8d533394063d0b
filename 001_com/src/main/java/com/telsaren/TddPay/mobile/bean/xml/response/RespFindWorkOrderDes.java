/*
 * Parses a content reply into a mix element and FindWordOrderBean items from inline column
 * elements. Undeclared elements are ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindWorkOrderDes extends ResponseEntity {

	public MixFindWorkOrderDes mix;

	/**
	 * Starting with an empty list lets callers iterate without a null check when the reply holds
	 * no column entries.
	 */
	@ElementList(inline = true, entry = "column", required = false)
	public List<FindWordOrderBean> findWordOrderBeanList = new ArrayList<FindWordOrderBean>();

}
