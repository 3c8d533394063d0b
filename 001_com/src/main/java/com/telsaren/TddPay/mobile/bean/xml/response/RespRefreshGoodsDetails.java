/*
 * Parsed refresh of a product's details. It maps the foreignInformation element and the
 * goodsColumnIte element into their bean types by field name.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 刷新商品详情
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRefreshGoodsDetails extends ResponseEntity {

	// 用于标志当前商品是跨境商品还是普通商品
	public ForeignInformationBean foreignInformation;

	/**
	 * The XML element must use exactly this spelling, because field-based mapping takes the
	 * element name from the field name.
	 */
	public ProductDetails goodsColumnIte;

	/**
	 * Simple XML creates the object through this no-argument constructor before it fills the
	 * fields.
	 */
	public RespRefreshGoodsDetails() {
	}

}
