/*
 * Binds a "mix" element to one goods summary; the element names must equal the field names, and
 * any that are missing leave their field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商品格式
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindGoodsFormat {
    public String goodsId;
    public String goodsName;
    public String goodsTitle;
    public String goodsImg;
    public String isCanBuy;
    public String whereCome;
    public String ruleContent;
}
