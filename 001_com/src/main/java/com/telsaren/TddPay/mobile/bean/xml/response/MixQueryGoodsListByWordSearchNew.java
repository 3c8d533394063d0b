/*
 * Holds the total number of goods matched by a keyword search, read as text from a mix element.
 * Every other element is ignored because strict = false.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 根据关键字或者属性查询商品列表请求(根据搜索词)
 */
@Root(name = "mix" , strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixQueryGoodsListByWordSearchNew implements Serializable{
	public String totalCount; // 商品列表总数
}
