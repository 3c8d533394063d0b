/*
 * Binds one goods element describing a gift item; CartActFps collects these in goodslist, and
 * counts such as sendCount and restCount arrive as text that may be null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "goods", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CartAccessory {

	/**
	 * 商品id
	 */
	public String sendgoodsId;
	/**
	 * 满足数量
	 */
	public String sendCount;
	/**
	 * 赠品名称
	 */
	public String sendgoodsName;
	/**
	 * 赠品标题
	 */
	public String sendgoodsTitle;
	/**
	 * 剩余销售数量
	 */
	public String restCount;
	/**
	 * 赠品图片
	 */
	public String sendgoodsImg;
}
