package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** 搜索商品列表 value集合 **/
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "valueList", strict = false)
public class ValueList {
    // 商品属性值(记录值)
    @ElementList(entry = "SearchGoodsValueMode", inline = true, required = false)
    public List<SearchGoodsValueMode> searchGoodsValueModeList;
}
