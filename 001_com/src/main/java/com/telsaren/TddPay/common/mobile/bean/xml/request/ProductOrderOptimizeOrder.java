/*
 * Root <orders> element holding the cart lines for Simple XML.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "orders", strict = false)
public class ProductOrderOptimizeOrder
{
    /**
     * Inline, so each item becomes a <buyOrders> child of <orders> with no wrapping list element.
     */
    @ElementList(inline = true, entry = "buyOrders", required = false)
    public List<ProductOrderOptimizeBuyOrders> buyOrders;
}
