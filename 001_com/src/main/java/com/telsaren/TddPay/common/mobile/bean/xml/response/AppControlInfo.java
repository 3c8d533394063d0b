/*
 * Holds one appControl entry's type and name as strings; AppControlListInfo collects these entries
 * into its firstList.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "appControl", strict = false)
public class AppControlInfo implements Serializable {

	public String appControlType;
	public String appControlName;
}
