/*
 * Root of an XML document whose top element is orders, holding a list of buyOrders entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * *************************************
 * @ClassName: ProductOrderOptimizeOrder
 * @Description: 产品下单优化前，xml文档根节点有orders节点的接口都引用这个实体类
 * ************************************
 */

@Root(name = "orders", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductOrderOptimizeOrder {

    /**
     * Because inline is true, each buyOrders element sits directly under orders with no wrapping
     * list element. Because required is false, the list stays null when none appear.
     */
    @ElementList(entry = "buyOrders", inline = true, required = false)
    public List<ProductOrderOptimizeBuyOrders> buyOrders;

}
