/*
 * One cart line of an order, mapped by Simple XML to a <buyOrders> element. @Default with FIELD
 * maps every field, required=false lets any be absent when reading, and strict=false skips unknown
 * elements. Every field starts as an empty string rather than null, and numeric values such as
 * counts and prices are kept as strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

// 購物車内的商品
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "buyOrders", strict = false)
public class ProductOrderOptimizeBuyOrders
{

    // 商品ID，供应ID，服务兑还，必填
    public String goodsId = "";

    // 商品类型：供应 1002 服务兑换 1005
    public String goodsType = "";

    // 税率
    public String tariff = "";

    // 供应或则服务兑换商品下单数量
    public String buycount = "";

    // 是否全额兑换
    public String isFullSendGood = "";

    public String actAboutId = "";// 优惠活动关联id，必填

    public String firValId = "";// 第一个属性的商品属性值id，必填

    public String secValId = "";// 第二个属性的商品属性值id，必填

    /**
     * Example: buycount "2" at 15 each gives "30".
     */
    public String memberPrice = "";// 商品价格(数量*价格)，必填

    // userID对应的收货地址id，必填
    public String makeAddressId = "";

    // 订单留言，必填
    public String ordersMessages = "";

    // 物流公司ID，必填
    public String expressName = "";

    // 邮费，必填
    public String postalAmount = "";

    // 发票内容ID，（暂时都给0），必填
    public String invoiceContent = "";

    // 配件Id，必填(暂时都给0)
    public String accessoryId = "";

    // 商品是否支持货到付款
    public String payOnDelivery = "";

    // 供应批发9折购买
    public String isWholesale = "";

    // 溯源商圈现金盘防伪标记（非必填）
    public String whereCome = "";

}
