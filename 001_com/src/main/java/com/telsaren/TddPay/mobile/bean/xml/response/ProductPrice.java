/*
 * Reads the member and special price of an mprice element as unparsed optional strings. Each is
 * null when its element is absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mprice", strict = false)
public class ProductPrice {

    /**
     * 会员价格
     */
    public String memberprice;
    public String specialPrice;

}
