/*
 * One selectable goods attribute value together with its selection flag, both stored as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "SearchGoodsValueMode", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class SearchGoodsValueMode {

    public String goodsValue; //商品属性值

    /**
     * Held as text rather than a boolean, so compare it as a string.
     */
    public String isChoose; //是否选中1101

}
