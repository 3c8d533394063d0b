/*
 * Binds the appControlList element, whose repeated appControl and otherAppControl children sit
 * directly inside it (inline, no wrapper) and are gathered into two lists. A list whose entries
 * are all absent stays null, not empty.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "appControlList", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AppControlListInfo implements Serializable{
	
	/**
	 * appControl
	 */
	@ElementList(entry = "appControl", inline = true,required=false)
	public List<AppControlInfo> firstList;
	/**
	 * otherAppControl
	 */
	@ElementList(entry = "otherAppControl", inline = true,required=false)
	public List<OtherAppControlInfo> secondList;
	
	/**
	 * Bound by the default FIELD rule from a child element named anyOtherAppControl; null when
	 * that child is missing.
	 */
	public AnyOtherAppControlInfo anyOtherAppControl;

}
