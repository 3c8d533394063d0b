/*
 * Binds a "guarantee" element to its service guarantee entries. With no @Default on the class,
 * only the annotated list is mapped.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 服务保障
 */
@Root(name = "guarantee", strict = false)
public class ProductGuarantee {
    
    /**
     * Inline column children each become one Guarantee; the list stays null when none are present.
     */
    @ElementList(entry = "column",inline = true,required = false)
    public List<Guarantee> guaranteeList;
}
