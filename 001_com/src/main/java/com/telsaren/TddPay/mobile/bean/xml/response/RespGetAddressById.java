/*
 * Binds a content reply to a single RespParamGetAddressById object read from the respParam
 * element. If that element is absent, the field stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 获取地址详情
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetAddressById extends ResponseEntity {

	public RespParamGetAddressById respParam;
}
