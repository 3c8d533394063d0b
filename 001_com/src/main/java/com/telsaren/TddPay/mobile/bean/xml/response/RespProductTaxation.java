/*
 * Binds the tax reply as a three-level nesting: content holds tariffIllustrations, which holds
 * tariffIllustrationList, which holds the repeated tariffIllustration items.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespProductTaxation extends ResponseEntity {
	public RespProductTariffIllustrations tariffIllustrations;
}
