package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Parsed from a contents element. Unknown children are ignored, and every field is an optional
 * string except the nested order list.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "contents", strict = false)
public class NewOrderDetail implements Serializable {

    public String totalOrdersDetail; // 根据上级订单号查询订单明细id条数
    public String expCompanyCode;
    public String expCompanyName;
    public String expCompanyPrice;
    public String amount;
    public String sumFreight;
    public String sumTariff;
    public String isOrderTotal; ////是否是订单总金额   0.否   1.是
    public String ordersID;
    public String goodsImg;//商品图片
    public String ordersName;//商品标题
    public String outState;// 订单状态 正常 0 已删除 1 已申请赔付 2 已申请申诉 3
    public String createTime;/* 创建时间（MM-dd HH:mm）*/
    public String ordersMessages;//再次购买用的参数
    public String shopName;
    public String sellerType;//	商户类型（1 网站商户  2 普通商户 3加盟店  4 连锁店  5 旗舰店  6自营店 ）
    public String sellerNumber;//	店铺号
    public String goodsTotalNum;//	该订单下共有的商品条数
    public String detailIds;//明细id字串（调用订单详情页接口用）
    public String payOnDelivery;/* 是否货到付款     0 是   1 否*/
    public String isDay;//是否可确认收货  0.否  1.是
    public String isComplain;//是否可申请投诉 0.否   1.是
    public String isManylogistics;//	是否有多个物流 0.否 ,1.是

    /* 物流编号*/
    public String postalIDS;
    /**
     * Filled from a nested ordersListDetail element. It is null when absent, and its inner list
     * may itself be null.
     */
    public OrdersListDetail ordersListDetail;/* 订单明细列表*/
    public String isReseal; /*是否可以再次购买  0：否   1：是*/
    public String morePayMoney; /* 平台名称*/
    public String businessPay; /* 商家支付款   0：不支持   1：支持*/
    public String consignee;
    public String postalPayType;// 收货方式： 0: 自取， 1：送货上门
    public String postalPayTypeDes;
    public String ordersReserveType;// 订单服务    0：正常    1：预购
}
