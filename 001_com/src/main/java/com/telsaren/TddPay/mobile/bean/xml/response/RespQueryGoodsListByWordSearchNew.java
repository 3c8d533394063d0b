/*
 * Binds the keyword goods search reply: mix and respParam are single child elements, and the
 * products arrive as repeated column elements.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 条件查询商品列表响应实体类
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryGoodsListByWordSearchNew extends ResponseEntity{
    public MixQueryGoodsListByWordSearchNew mix;
    public RespParamQueryGoodsListByWordSearchNew respParam;
	/**
	 * There is no wrapper element: each column under content is one product, kept in document
	 * order.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<ProductInfo>                                productInfoList;
}
