/*
 * Parsed reply for a return type's name and its limited questions, read from a contents element
 * into one bean.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 充值返还——类型及受限问题——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespReturnTypeNameAndLimitQuestion extends ResponseEntity {

	/**
	 * The element must be named contents to match this field; if it is not, the field stays null.
	 */
	public CsrvContentsBean contents;
}
