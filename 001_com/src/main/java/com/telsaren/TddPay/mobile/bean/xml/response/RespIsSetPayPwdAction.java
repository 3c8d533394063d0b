/*
 * Reads the isSetPayPwd text element of a content reply as a raw string. Undeclared elements are
 * ignored, and the field stays null when the element is absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespIsSetPayPwdAction extends ResponseEntity {
	public String isSetPayPwd;
}
