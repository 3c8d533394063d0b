/*
 * Binds the service-choice reply into a list of column entries plus one mix element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryChooseService extends ResponseEntity {
	/**
	 * Inline list: column elements sit directly under content, and their absence leaves list null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<QueryChooseService> list;
	public QueryChooseServiceMix mix;
}
