/*
 * Parsed reply whose single mapped child is a column element holding all the types and links.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 充值返还——全部类型及超链接——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespReturnAllTypeAndValue extends ResponseEntity {

	/**
	 * Mapped as one object rather than a list, so the reply is read as carrying a single column
	 * element.
	 */
	public ColumnReturnAllTypeAndValue column;
}
