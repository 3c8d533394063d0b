/*
 * Same shape as ColumnReturnAllTypeAndValue: a column's inline SearchGoodsTypeModel children are
 * read into searchGoodsTypeModelList, which stays null when the column has none.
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
public class ColumnReturnSearchTypeAndValue implements Serializable{
	
	@ElementList(entry = "SearchGoodsTypeModel", inline = true,required=false)
	public List<SearchGoodsTypeModel> searchGoodsTypeModelList;

}
