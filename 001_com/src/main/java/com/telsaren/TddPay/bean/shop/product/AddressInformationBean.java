/*
 * Groups a product's deliverable-range entries with its default delivery address in public fields,
 * with no accessors or checks.
 */
package com.telsaren.TddPay.bean.shop.product;

import com.telsaren.TddPay.common.mobile.bean.xml.response.PointDefaultAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.CheckGoodsAdd;

import java.util.List;

/**
 * 地址相关信息的模型类
 */
public class AddressInformationBean {
	public List<CheckGoodsAdd> checkGoodsAddList;//商品可配送范围信息列表
	public PointDefaultAddress pointDefaultAddress;//指定的商品默认配送地址
}
