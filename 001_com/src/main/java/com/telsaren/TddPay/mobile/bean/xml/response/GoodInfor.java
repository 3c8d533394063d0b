/*
 * Simple XML binding for a goodInfor element. strict = false and required = false let extra or
 * missing child elements parse without error.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 物流单中的商品：商品图片（多张以逗号分隔）。
 */
@Root(name = "goodInfor", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class GoodInfor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsImg;

	public String getGoodsImg() {
		return goodsImg;
	}
}
