/*
 * Holds goods details read from a mix element, such as whether the goods can be bought, the name,
 * image, type, title, id, whereCome and ruleContent, all as Strings.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindGoodsFormat {

    public String isCanBuy;
    public String goodsName;
    public String goodsImg;
    public String goodsType;
    public String goodsTitle;
    public String goodsId;
    public String whereCome;
    public String ruleContent;
}
