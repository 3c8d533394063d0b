/*
 * Binds an "ordersListDetail" element to its order lines, the type that NewOrderDetail nests.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ordersListDetail", strict = false)
public class OrdersListDetail {

    /**
     * Inline column children each become one NewOrder; absent children leave the list null.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<NewOrder> list;

}
