package com.telsaren.TddPay.bean;

/**
 * 订单提交时按商品组装的下单参数。
 */
public class ProductOrdersModel {
}
