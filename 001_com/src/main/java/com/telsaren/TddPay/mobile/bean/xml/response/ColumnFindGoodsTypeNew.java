/*
 * Binds one goods-type column: a type name plus TwoMenu children that sit directly inside the
 * column and are gathered into twoMenuList, which is null when none appear.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ColumnFindGoodsTypeNew implements Serializable {

	/**
	 * 商品类型名称
	 */
	public String goodsTypeName;

	@ElementList(entry = "TwoMenu", inline = true,required=false)
	public List<TwoMenu> twoMenuList; 
}
