/*
 * Parsed reply after starting a work order, carrying only the workOrderId element as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 发起工单-解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespSponsorWorkOrder extends ResponseEntity {

	/**
	 * Null if the reply omits this element.
	 */
	public String workOrderId;
}
