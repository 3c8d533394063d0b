/*
 * Binds a column whose HotCity children, placed directly inside it, are collected into
 * hotCityList; element names are case-sensitive, and no entries leaves the list null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ColumnReturnHotCity implements Serializable{
	
	@ElementList(entry = "HotCity", inline = true,required=false)
	public List<HotCity> hotCityList;
}
