/*
 * Maps one recommended goods entry from a <column> element into string fields for ids, titles,
 * prices, stock counts and flags. Being Serializable, it can be placed whole into an Intent or
 * Bundle, and numeric values stay as text that must be parsed before use.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class Recommendation implements Serializable {
    public String isGifts;//0,
    public String giftState;//0,
    public String goodsId;//57,
    public String goodsName;//吸塑套装,
    public String goodsTitle;//8月,
    public String upGoodsTimeStr;//88,
    public String goodsImg;
    public String specialPrice;//88.00,
    public String memberPrice;//2.00,
    public String goodsQrcode;//58,
    public String isPrestore;//888,
    /**
     * The element is matched by this exact spelling, stroeCount.
     */
    public String stroeCount;//41,
    public String isUploadAttachment;//0,
    public String goodsCount;//70,
    public String typeHot;
    public String activityType;
}
