/*
 * Parsed hot-city reply. Simple XML reads the column child element into one bean and ignores
 * unknown elements.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 热点城市-解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespReturnHotCity extends ResponseEntity {

	/**
	 * Stays null if the column element is missing.
	 */
	public ColumnReturnHotCity column;
}
