/*
 * Reply for the after-sale request, carrying a list of AfterSaleBean rows.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 申请售后
 */

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAfterSaleInfo extends ResponseEntity {
	/**
	 * inline = true reads each <column> directly under <content> as one entry, with no wrapping
	 * list element. With none present the list stays null, so check it before iterating.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<AfterSaleBean> afterSaleBeanList;
	
}
