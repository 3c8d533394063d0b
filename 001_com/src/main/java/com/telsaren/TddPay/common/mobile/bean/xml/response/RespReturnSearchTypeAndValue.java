/*
 * Maps the search parameter response to a single optional "column" element holding the sets of
 * types and values, null when that element is absent.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespReturnSearchTypeAndValue extends ResponseEntity {
	public ColumnReturnSearchTypeAndValue column;		//商品搜索参数类型和值集合
	
}
