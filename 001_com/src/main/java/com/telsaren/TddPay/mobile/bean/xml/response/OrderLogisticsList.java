/*
 * Maps an element named column whose inline column children each become a LogisticsList. Entries
 * appear with no wrapper, and list may be null when there are none.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OrderLogisticsList {
	@ElementList(entry = "column" ,inline = true,required = false)
	public List<LogisticsList> list;
}
