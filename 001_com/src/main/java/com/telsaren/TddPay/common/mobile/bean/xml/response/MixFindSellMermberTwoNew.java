/*
 * Binds a "mix" element to a shop total count string; unlike its sibling class, it is not
 * Serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindSellMermberTwoNew {
    public String shopTotalCount;
}
