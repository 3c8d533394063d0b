/*
 * Holds one row of a work-order list read from a column element. It carries the id, content, type,
 * read state, handling state, latest service reply and member number. All of them are Strings that
 * may be null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindWorkOrderAllBean {
	
	/**
	 * 工单Id
	 */
	public String workOrderId;
	/**
	 * 工单内容
	 */
	public String workOrderContent;
	/**
	 * 工单类型
	 */
	public String workOrderTypeName;
	/**
	 * 0未完成,1已经完成
	 */
	public String readState;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 0待处理，1已经处理
	 */
	public String workOrderStaste;
	
	/**
	 * This field has no comment. Like the others, it binds only to an element spelled
	 * workOrderStasteStr.
	 */
	public String workOrderStasteStr;
	/**
	 * 最新回复内容，长度只显示20个字
	 */
	public String customServiceContent;
	
	public String memberNo;
	/**
	 * 0:无回复,1:有回复
	 */
	public String customService;
}
