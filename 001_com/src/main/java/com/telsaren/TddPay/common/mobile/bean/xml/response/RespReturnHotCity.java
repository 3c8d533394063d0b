/*
 * Maps the supported-city response to one optional "column" element, read as a single nested
 * object rather than an inline list.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**获取支持的城市列表
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespReturnHotCity extends ResponseEntity {
	
	public ColumnReturnHotCity column;
	

}
