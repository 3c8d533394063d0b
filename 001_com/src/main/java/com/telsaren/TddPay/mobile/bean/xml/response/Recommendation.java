/*
 * Describes one goods entry from a list response, filled field by field from a column element
 * through Simple XML. It is Serializable so an entry can go through Java serialization. All
 * values, including prices and counts, stay strings.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 商品列表数据
 *
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class Recommendation implements Serializable {

    public String goodsId;
    public String specialPrice;
    public String memberPrice;
    public String goodsImg;
    public String upGoodsTimeStr;
    public String goodsName;
    public String typeHot;
    public String goodsTitle;
    /**
     * With field-level default binding the field name is the element name, so renaming stroeCount
     * would stop it from being filled.
     */
    public String stroeCount;
    public String goodsQrcode;
    public String goodsCount;
    public String activityType;
    public String giftState;
    public String isUploadAttachment;
    public String isPrestore;
    public String isGifts; // 是否赠品商品标示：1-是赠品、0-非赠品
}
