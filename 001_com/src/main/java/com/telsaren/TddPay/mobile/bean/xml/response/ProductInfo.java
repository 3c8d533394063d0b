package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商家券集市接口返回商品实体
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class ProductInfo {

    /**
     * 商品图片网络地址
     */
    public String goodsImg;

    /**
     * 商品id
     */
    public String goodsId;

    /**
     * Like every field here, typeHot is an optional string. A missing element leaves it null, and
     * prices arrive as text to be parsed by the caller.
     */
    public String typeHot;

    /**
     * 实际价格 curPrice
     * iOS：实际价格 >= 购物原价 ? 购物原价 ： 实际价格
     */
    public String marketPrice;

    /**
     * 购物原价 actualPrice
     */
    public String memberPrice;

    /**
     * 官方售价 officialPrice
     */
    public String specialPrice;

    /**
     * 区分商品类型，specialPrice为-1时：表示返利商品 goodsId表示 实际价格 iOS上显示点击跳转活动页
     * specialPrice为-2时：表示滚动返利商品 goodsId表示 实际价格 iOS上显示点击跳转活动页
     * (顺序 iOS先判断返利> 滚动商品>其它)
     * ios跳转规则：
     * 1 Category = -1 时：普通返利商品 跳转出款计算器（FDeductBonusViewController）
     * -----------------  最高可appreciatedRate 倍
     * -----------------  最多可赚appreciatedPrice
     * 2 Category = 3（-6） 时：限时返利商品 跳转出款计算器（FDeductBonusViewController）
     * -----------------  最高可appreciatedRate 倍
     * -----------------  最多可赚appreciatedPrice
     * 3 Category = -2 时：免费送商品 跳转活动计算器（FPromotionCalculatorViewController）
     * -----------------  1后台有参加这个活动的商品则传 -2 并显示活动 必赚appreciatedPrice
     * -----------------  2没有的话 不显示这个图标。一切和普通商品一样
     */
    public String activityType;

    /**
     * 是否为预售商品,2：预售 1：非预售
     */
    public String isPrestore;

    /**
     * 实际价格对应的商品描述 goodsTitle
     */
    public String discountDes;

    public String discountPriceDes;

    public String goodsCount;

    public String goodsTitleSearch;

    /**
     * 用来判断是否是自营商品
     */
    public String sellerType;
    public String sellerMemberNo;

    public String storeProvince;
    public String storeCity;

    /**
     * Guarantee elements sit directly inside this column element with no wrapper. When none are
     * sent the field stays null, so check it before iterating.
     */
    @ElementList(inline = true, entry = "guarantee", required = false)
    public List<Guarantee> guaranteeList;
}
