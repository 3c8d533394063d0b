/*
 * Groups the activity messages of a column element into one list.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商品的活动信息列表
 */
@Root(name="column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class GoodsActivityInformationColumn{
	
	/**
	 * With inline true, each activityMessage child sits directly under column with no wrapper
	 * element. If none are present, the list stays null.
	 */
	@ElementList(entry="activityMessage",inline=true,required=false)
	public List<GoodsActivityMessage> activityMessage;
		
}
