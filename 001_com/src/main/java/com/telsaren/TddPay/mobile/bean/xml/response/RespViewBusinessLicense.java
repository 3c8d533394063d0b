/*
 * Parsed business-license reply that wraps a single column element; the inner type holds the
 * license fields.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 查看营业执照-解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespViewBusinessLicense extends ResponseEntity implements Serializable {

	/**
	 * This field name, column, matches the Root name on the inner type, so both agree on the
	 * element name.
	 */
	public RespViewBusinessLicenseInner column;

}
