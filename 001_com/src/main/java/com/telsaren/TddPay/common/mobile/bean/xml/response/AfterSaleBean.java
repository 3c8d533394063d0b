/*
 * Carries one after-sales record (refund, return, exchange or repair) read from a "column"
 * element, with its goods, amounts and shop contact all kept as plain strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * All fields are optional elements and unknown ones are skipped, so values such as returnMoney and
 * returnCount stay as text and need parsing before any arithmetic.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class AfterSaleBean {
	/**
	 * 售后类型（1：退款；2：退货退款；3：换货；4：维修）
	 */
	public String businessType;
	/**
	 * 退款单号
	 */
	public String businessId;
	/**
	 * 售后类型名称
	 */
	public String businessName;
	/**
	 * 售后状态
	 */
	public String businessState;
	/**
	 * 商品图片
	 */
	public String goodsImg;
	/**
	 * 商品名称
	 */
	public String goodsName;
	/**
	 * 商品规格名称(组合)
	 */
	public String goodsFormatName;
	/**
	 * 退货数量
	 */
	public String returnCount;
	/**
	 * 退款金额
	 */
	public String returnMoney;
	/**
	 * 商家客服号码
	 */
	public String customService;
	/**
	 * 商家名称
	 */
	public String shopName;
	/**
	 * 确认收货地址
	 */
	public String shopUrl;

}
