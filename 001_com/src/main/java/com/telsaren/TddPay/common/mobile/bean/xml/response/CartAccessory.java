/*
 * Describes one accessory or gift goods item inside a CartActFps goods list, read from a "goods"
 * element; counts such as restCount and sendCount arrive as text and may be null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "goods", strict = false)
public class CartAccessory {

	/**
	 * 配件余量
	 */
	public String restCount;
	/**
	 * 配件goodsId
	 */
	public String sendgoodsId;
	/**
	 * 配件配图
	 */

	public String sendgoodsImg;
	/**
	 * 配件标题
	 */
	public String sendgoodsTitle;
	/**
	 * 配件名称
	 */
	public String sendgoodsName;
	/**
	 * 送的配件数量
	 */
	public String sendCount;
}
