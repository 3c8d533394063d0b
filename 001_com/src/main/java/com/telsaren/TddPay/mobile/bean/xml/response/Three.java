/*
 * Maps one Three element, a third-level goods category, into its type id, name and thumbnail
 * strings; every field is optional.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "Three", strict = false)
public class Three implements Serializable{
	/** 商品编号 */
	public String goodsTypeID;
	/** 类型名称*/
	public String goodsTypeName;
	/**分类缩略图*/
	public String typeImg;
}
