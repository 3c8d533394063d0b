/*
 * Reply listing courier companies as LogisticsCompany entries.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 快递公司列表
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespLogisticsCompanys extends ResponseEntity {
	/**
	 * Entries are the <column> elements directly under <content>. When none are sent the field
	 * stays null, so guard it before iterating.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<LogisticsCompany> logisticsCompanies;
}
