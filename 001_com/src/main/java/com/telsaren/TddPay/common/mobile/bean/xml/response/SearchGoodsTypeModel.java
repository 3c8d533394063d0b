package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商品类型筛选条件
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "SearchGoodsTypeModel", strict = false)
public class SearchGoodsTypeModel {
    // (属性)
    public String goodsAttribute;
    // 属性值(数组)
    public ValueList valueList;
    // 是否展开(默认不扩展)
    public boolean expand;
}
