/*
 * Holds one product entry read by Simple XML from a <column> element. With strict=false, unknown
 * children are skipped. The FIELD default maps each field to an optional child element of the same
 * name. A child that is missing leaves its field null, and every value, prices and counts
 * included, stays a string.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductInfo{
    public String goodsId;//0,
    public String goodsTitleSearch;//鑫山果虾皮,
    public String goodsImg;
    public String marketPrice;//1.00,
    public String specialPrice;//0.01,
    public String memberPrice;//0.01,
    public String discountDes;//立减0.99元,
    public String discountPriceDes;//闪购价,
    public String goodsCount;
    public String isPrestore;
    public String sellerMemberNo;
    public String sellerType;
    public String storeProvince;
    public String storeCity;
    public String activityType;
    public String typeHot;
    /**
     * Inline list: each <guarantee> element sits directly under <column> with no wrapper element,
     * and if none appear the field is left unset.
     */
    @ElementList(entry = "guarantee", inline = true, required = false)
    public List<Guarantee> guaranteeList;

}
