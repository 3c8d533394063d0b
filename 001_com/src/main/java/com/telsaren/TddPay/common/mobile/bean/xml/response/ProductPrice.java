/*
 * Maps an <mprice> element's two price strings. Unknown children are ignored, and a missing one
 * leaves its field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mprice", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductPrice{
    /**
     * The element is matched by this exact lowercase spelling, not by memberPrice as used in other
     * beans.
     */
    public String memberprice;
    public String specialPrice;
}
