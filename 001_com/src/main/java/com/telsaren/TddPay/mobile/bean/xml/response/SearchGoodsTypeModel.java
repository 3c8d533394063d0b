/*
 * One goods attribute in a search filter, holding its name, its list of values and whether the
 * group is expanded.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "SearchGoodsTypeModel", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class SearchGoodsTypeModel {

    public ValueList valueList;

    public String goodsAttribute; //商品属性名

    /**
     * A primitive boolean, so it reads false when the element is absent.
     */
    public boolean expand; //是否展开

}
