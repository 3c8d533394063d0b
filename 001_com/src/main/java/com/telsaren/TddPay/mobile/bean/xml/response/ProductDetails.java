/*
 * Holds one product from the search response. Each field is an optional string or nested bean
 * bound by its element name, so an absent element leaves that field null. override refreshes this
 * object from a second ProductDetails. It takes the spec, price, stock, status, store location,
 * freight and activity values from that object and keeps this object's identity, text, image,
 * coupon and address data.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商品详情,用于搜索接口返回数据解析
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "goodsColumnIte", strict = false)
public class ProductDetails {

    public String goodsId;
    public String goodsName;
    public String goodsTitle;
    public String goodsImg;
    public String marketPrice;
    public String specialPrice;
    public String memberprice;
    public String shopCartNum;
    public String freight;
    public String isPrestore;
    public String hasActivity;
    /**
     * 品牌id
     */
    public String goodsBrandId;
    /**
     * 父规格名称1
     */
    public String fomatName1;
    /**
     * 父规格名称2
     */
    public String fomatName2;
    /**
     * 子规格id 1
     */
    public String firValID;
    /**
     * 子规格id 2
     */
    public String secValID;
    /**
     * 父规格1是否有子规格  0没有1有
     */
    public String hasValue1;
    /**
     * 父规格2是否有子规格0没有1有
     */
    public String hasValue2;
    public String stroeCount;
    public String goodsCount;
    public String goodsGfpId;
    public String isVirtualGoods;

    /**
     * 1：虚拟商品 2：普通实物商品 3：虚拟卡密商品
     */
    public String goodsType;
    /**
     * 销量
     */
    public String goodsBuyCount;
    /**
     * title为 要分享的 商品描述
     */
    public String customDesc;
    /**
     * 优惠卷
     */
    public ProductCoupons coupons;
    /**
     * 商品状态1正常销售2下架 3预售4.已删除。
     */
    public String goodsFlag;


    public String attentionState;
    public PointDefaultAddress pointDefaultAddress;

    public String storeCity;
    public String storeProvince;

    /**
     * Copies 20 fields by reference from the argument, and overwrites this object's values even
     * where the argument's are null. goodsId, goodsName, goodsTitle, goodsImg, marketPrice,
     * goodsBrandId, goodsCount, goodsBuyCount, customDesc, coupons and pointDefaultAddress are
     * left untouched. The argument must be non-null, or the first assignment throws
     * NullPointerException.
     */
    public void override(ProductDetails productDetails) {
        goodsGfpId = productDetails.goodsGfpId;
        firValID = productDetails.firValID;
        secValID = productDetails.secValID;
        fomatName1 = productDetails.fomatName1;
        hasValue1 = productDetails.hasValue1;
        fomatName2 = productDetails.fomatName2;
        hasValue2 = productDetails.hasValue2;
        goodsType = productDetails.goodsType;
        isPrestore = productDetails.isPrestore;
        isVirtualGoods = productDetails.isVirtualGoods;
        attentionState = productDetails.attentionState;
        memberprice = productDetails.memberprice;
        specialPrice = productDetails.specialPrice;
        stroeCount = productDetails.stroeCount;
        goodsFlag = productDetails.goodsFlag;
        shopCartNum = productDetails.shopCartNum;
        //店铺地址
        storeCity = productDetails.storeCity;
        storeProvince = productDetails.storeProvince;
        freight = productDetails.freight;
        hasActivity = productDetails.hasActivity;
    }
}
