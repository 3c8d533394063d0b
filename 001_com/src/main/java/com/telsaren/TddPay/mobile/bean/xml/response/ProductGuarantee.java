/*
 * Gathers each column child of a guarantee element into guaranteeList. If there are no such
 * children, the list stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "guarantee", strict = false)
public class ProductGuarantee {

    @ElementList(inline = true, entry = "column", required = false)
    public List<Guarantee> guaranteeList;
}
