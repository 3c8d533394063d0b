/*
 * Describes a shop profile read from a "column" element: name, goods count, seller kind, logo,
 * owner member number, address parts and introduction. Every field is an optional string, so
 * totalCount needs parsing before arithmetic and any field may be null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class FindSellMermberTwoNew {

	/**
	 * 店铺名称
	 */
	public String shopName;
	/**
	 * 当前店铺总商品数量
	 */
	public String totalCount;
	/**
	 * 0001国内商家 0002国际商家 0003“众筹””
	 */
	public String goodsTypeName;
	/**
	 * 开店时间
	 */
	public String startNumber;
	/**
	 * 店铺LOGO
	 */
	public String logo;
	/**
	 * 供应商人员编号
	 */
	public String memberNo;
	/**
	 * 店铺地址省
	 */
	public String province;
	/**
	 * 店铺地址市
	 */
	public String city;
	/**
	 * 地址区
	 */
	public String shopArea;
	/**
	 * 店铺简介
	 */
	public String shopIntroduce;
}
