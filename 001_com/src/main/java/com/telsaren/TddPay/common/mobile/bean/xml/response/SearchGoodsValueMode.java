package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/** 搜索商品列表商品类型 value实体类 **/
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "SearchGoodsValueMode", strict = false)
public class SearchGoodsValueMode {
    // 商品属性名称
    public String goodsValue;
    // 是否已被选择,(0:未被选择 1:已被选择)
    public String isChoose;
}
