/*
 * Plain holder for one recommended advertising item, filled by Simple XML from a recommend
 * element. Each absent child element leaves its field null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:推荐商品接口的内部类，广告商品信息
 */
@Root(name = "recommend", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class Recommend {

    public String goodsId;
    public String specialPrice;
    public String memberPrice;
    public String adGoodsImg;
    public String gfpId;
}
