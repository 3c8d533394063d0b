/*
 * Holds one message in a work-order conversation read from a column element. It has the type,
 * content, image, time, author and reply side, each kept as a String.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindWordOrderBean {
	
	/**
	 * 工单类型
	 */
	public String workOrderTypeName;
	/**
	 * 工单内容
	 */
	public String workOrderContent;
	
	/**
	 * 工单Id 不为空时代表回复之后的工单
	 */
	public String workOrderId;
	/**
	 * 回复图片
	 */
	public String workOrderImg;
	/**
	 * 创建时间
	 */
	public String workOrderTime;
	
	public String workOrderMemberNo;
	/**
	 * 0为玩家回复(右) 1为运营回复(左)
	 */
	public String replyType;
	
	/**
	 * This name is spelled exactly as the XML element is. Changing it breaks binding silently,
	 * because required false turns the mismatch into a null field.
	 */
	public String workOrderStaste;
	
	public String workOrderStasteStr;

}
