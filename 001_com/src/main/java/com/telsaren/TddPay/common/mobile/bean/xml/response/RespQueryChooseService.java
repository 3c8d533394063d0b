/*
 * Maps the service-list response: a mix element alongside repeated "column" elements gathered
 * inline into list.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 	返回所有的服务
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespQueryChooseService extends ResponseEntity {
	public QueryChooseServiceMix mix;                             //混节点
	/**
	 * Because required = false, zero column elements leave list null, so check it before
	 * iterating.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<QueryChooseService> list;
}
