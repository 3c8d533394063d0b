/*
 * Reply to the add-or-update address call; its own payload is the nested respParam element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 添加或修改地址
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAddOrUpdateMakeAddress extends ResponseEntity {

	/**
	 * Mapped from <respParam> by field name, and null when the reply has no such element.
	 */
	public RespAddOrUpdateRespParam respParam;
}
