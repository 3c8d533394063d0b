package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 店铺分类集合
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class ShopCategoryInfo {

	/** 分类编号 */
	public String customTypeId;
	/** 分类名称 */
	public String typeName;

}
