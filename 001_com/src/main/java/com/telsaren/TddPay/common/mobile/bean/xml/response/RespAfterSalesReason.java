/*
 * Reply listing the reasons a user can choose from when applying for after-sales service.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 申请售后选择原因
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAfterSalesReason extends ResponseEntity {
	/**
	 * Each repeated <column> child of <content> becomes one AfterSalesReasonBean, in document
	 * order. The list is null rather than empty when no column appears.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<AfterSalesReasonBean> list;
}
