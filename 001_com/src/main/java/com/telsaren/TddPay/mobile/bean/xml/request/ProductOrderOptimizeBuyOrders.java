/*
 * One purchase line of an order XML document. Simple XML maps each public field to a same-named
 * child of a buyOrders element. No element is required, and unknown elements are ignored because
 * strict is false.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "buyOrders", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductOrderOptimizeBuyOrders {
    /**
     * Every field starts as an empty string rather than null. An element missing from the input
     * therefore leaves "" in the field, not null.
     */
    public String goodsId        = "";

    public String goodsType      = "";

    public String tariff         = "";

    public String buycount       = "";

    public String isFullSendGood = "";

    public String actAboutId     = "";

    public String firValId       = "";

    public String secValId       = "";

    public String memberPrice    = "";

    public String makeAddressId  = "";

    public String ordersMessages = "";

    public String expressName    = "";

    public String postalAmount   = "";

    public String invoiceContent = "";

    public String accessoryId    = "";

    public String payOnDelivery  = "";

    public String isWholesale    = "";

    public String whereCome      = "";
}
