/*
 * Collects the marketing activities of goods from a "column" element, parsing each activityMessage
 * child found directly inside it into a GoodsActivityMessage.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class GoodsActivityInformationColumn {
	@ElementList(entry = "activityMessage", inline = true, required = false)
	public List<GoodsActivityMessage> activityMessage;
}
