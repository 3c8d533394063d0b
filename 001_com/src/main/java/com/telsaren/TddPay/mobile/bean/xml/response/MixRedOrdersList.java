/*
 * Holds the count of presale goods currently available, read as text from a mix element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 获取预售商品列表
 */
@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixRedOrdersList {
	public String prestoreTotal;   //当前预售商品的数量
}
