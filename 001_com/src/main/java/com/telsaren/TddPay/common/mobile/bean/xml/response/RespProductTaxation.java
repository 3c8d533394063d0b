/*
 * Tops the tax-explanation chain: the "content" response holds tariffIllustrations, which holds
 * the list, which holds each id and name entry.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespProductTaxation extends ResponseEntity {
	public RespProductTariffIllustrations tariffIllustrations;
}
