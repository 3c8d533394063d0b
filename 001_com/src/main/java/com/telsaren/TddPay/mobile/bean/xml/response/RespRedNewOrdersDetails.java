/*
 * Parsed order-detail reply whose root is content. There is no Default annotation, so only the
 * annotated list below is mapped and every other element is ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * description: 期间制订单详情
 */
@Root(name = "content", strict = false)
public class RespRedNewOrdersDetails extends ResponseEntity {

	/**
	 * Null, not empty, when no column entries are present.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<RedNewOrdersDetails>redNewOrdersDetails;
}
