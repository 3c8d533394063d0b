package com.telsaren.TddPay.bean;

/**
 * 店铺所在城市列表中的一项。
 */
public class ShopCityModel {
}
