/*
 * Maps a "content" response holding a single optional "column" element that carries all types and
 * values; an absent column leaves the field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**返回所有的类型和值
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespReturnAllTypeAndValue extends ResponseEntity{
	
	public ColumnReturnAllTypeAndValue column;	
}
