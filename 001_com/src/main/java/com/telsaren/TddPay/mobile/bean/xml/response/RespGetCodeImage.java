/*
 * Wraps a content reply whose column element is parsed into RespGetCodeImageInner. The element
 * name comes from the field name, so renaming the field breaks the mapping.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false) /*
														 * 若不指定此注解，返回的字段可能会为null
														 */
public class RespGetCodeImage extends ResponseEntity {

	public RespGetCodeImageInner column;
}
