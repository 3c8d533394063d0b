/*
 * Maps an appControlList element into two lists of repeated child elements plus one optional
 * nested anyOtherAppControl block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "appControlList", strict = false)
public class AppControlListInfo implements Serializable {

	/**
	 * inline = true means appControl entries sit directly under appControlList with no wrapper
	 * element; the list can be null, so check it before iterating.
	 */
	@ElementList(entry = "appControl", inline = true, required = false)
	public List<AppControlInfo> firstList;
	@ElementList(entry = "otherAppControl", inline = true, required = false)
	public List<OtherAppControlInfo> secondList;
	public AnyOtherAppControlInfo anyOtherAppControl;

}
