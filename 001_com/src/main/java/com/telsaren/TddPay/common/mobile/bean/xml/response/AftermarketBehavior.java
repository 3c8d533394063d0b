/*
 * Records one step in an after-sales history, read from a "column" element; its nested data
 * element is parsed into a BehaviorData holding consignee and courier details.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class AftermarketBehavior {
	/**
	 * 操作标题 操作时间
	 */
	public String behaviorTitle;
	/**
	 * 操作时间(yyyy-MM-dd HH:mm:ss)
	 */
	public String createDateTime;
	/**
	 * 操作内容
	 */
	public String behaviorText;
	/**
	 * 节点类型（0:买家 1:客服 2:卖家）
	 */
	public String orderType;
	/**
	 * 收货人信息
	 */
	public BehaviorData data;

}
