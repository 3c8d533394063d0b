/*
 * Maps a product-detail refresh to the same foreignInformation and goodsColumnIte types that
 * RespProductDetailsFormat holds, without the shop, guarantee or activity sections.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 刷新商品详情
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespRefreshGoodsDetails extends ResponseEntity {
	public ForeignInformationBean foreignInformation;//商品海淘信息

	public ProductDetails goodsColumnIte;                                         // 商品详情对象
}
