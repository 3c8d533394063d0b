/*
 * Mall home reply that combines a template page, a child page and the cart item count.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespNewMallIndexByMerge extends ResponseEntity {

    /**
     * Parsed from <page>, and null when that element is absent.
     */
    public TemplatePage page;

    /**
     * Parsed from <childPage>, and null when that element is absent.
     */
    public TemplateChildPage childPage;

	/**
	 * Holds the count as element text, not as a number, so parse it before doing arithmetic.
	 */
	public String shopCartCount;
	
}
