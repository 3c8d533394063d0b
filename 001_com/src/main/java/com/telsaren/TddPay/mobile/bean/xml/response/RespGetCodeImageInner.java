/*
 * Carries the column element nested inside a RespGetCodeImage reply and exposes its base64String
 * text. Its root name, column, matches the element name of that outer field.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetCodeImageInner extends ResponseEntity {

	public String base64String; /* 返回的base64格式的图像的字符串 */

}
