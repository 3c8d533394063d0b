/*
 * Reads a "column" element whose HotCity children, placed directly under it with no wrapper,
 * become hotCityList; each child is parsed into a HotCity.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class ColumnReturnHotCity implements Serializable {

	@ElementList(entry = "HotCity", inline = true, required = false)
	public List<HotCity> hotCityList;

}
