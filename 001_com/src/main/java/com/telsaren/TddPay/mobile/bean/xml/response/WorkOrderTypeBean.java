/*
 * Maps one column element describing a work order category: its id and name, both optional
 * strings.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class WorkOrderTypeBean {
	/**
	 * 服务单类别编号
	 */
	public String workOrderTypeId;
	/**
	 * 服务单类别包含的单据类别
	 */
	public String workOrderTypeName;
}
