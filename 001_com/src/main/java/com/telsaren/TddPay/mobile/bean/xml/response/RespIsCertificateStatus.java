/*
 * Reads the certificateName text element of a content reply into a string and skips undeclared
 * elements. The field is null when that element is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespIsCertificateStatus extends ResponseEntity {
	/**
	 * 实名认证姓名
	 */
	public String certificateName;

}
