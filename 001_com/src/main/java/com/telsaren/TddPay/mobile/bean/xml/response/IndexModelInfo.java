/*
 * Holds one index model: its resource entries and its model type id.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="indexModel",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class IndexModelInfo implements Serializable {

	/**
	 * Each inline resource child becomes a ResourceInfo. If there are none, the list is null.
	 */
	@ElementList(entry="resource",inline=true,required=false)
	public List<ResourceInfo> resourceInfoList;
	
	public String modelTypeId;
	
}
