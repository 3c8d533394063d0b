/*
 * Defines the XML body of an order request for the Simple XML library. The root element is named
 * content, every field maps to an element, none is required, and strict=false lets unknown
 * elements be ignored when reading.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.entity.XmlRequestEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ReqProductOrderOptimize extends XmlRequestEntity {
    /**
     * With inline=true, each order is written as its own orders element directly under content,
     * with no wrapping list element. The list starts null.
     */
    @ElementList(entry = "orders", inline = true, required = false)
    public List<ProductOrderOptimizeOrder> orders;
    // 优惠券号码
    public String couponNo = "";
    // 收货人名字
    public String receiverName = "";
    /**
     * Starts as an empty string rather than null, like the fields above it.
     */
    public String whetherHaveHaiTaoOrder = "";
    public String needValiType = "";
}
