/*
 * Binds a "column" element to a list of per-shipment logistics entries, for orders that have
 * several.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 多个物流信息
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class OrderLogisticsList {

    /**
     * Inline column children map to LogisticsList, so a nested column inside the outer column is
     * one entry.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<LogisticsList> list;

}
