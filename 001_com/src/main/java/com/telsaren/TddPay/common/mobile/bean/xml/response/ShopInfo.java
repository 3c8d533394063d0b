package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 店铺信息
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "column", strict = false)
public class ShopInfo implements Serializable {
    // 会员号
    public String memberNo;
    // 店铺logo
    public String logo;
    // 店铺名称(店铺简称)
    public String shopName;
    // 店铺面积
    public String shopArea;
    // 商铺自定义简介
    public String shopIntroduce;
    // 自定义商品品类
    public String goodsTypeName;
    // 商品数量
    public String startNumber;
    // 订单数量
    public String totalCount;
    // 店铺省级名称
    public String province;
    // 店铺地市名称
    public String city;
}
