/*
 * Binds a column whose inline SearchGoodsTypeModel children become searchGoodsTypeModelList; the
 * shape matches ColumnReturnSearchTypeAndValue, and the list is null when no entries appear.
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
public class ColumnReturnAllTypeAndValue implements Serializable{
	
	@ElementList(entry = "SearchGoodsTypeModel", inline = true,required=false)
	public List<SearchGoodsTypeModel> searchGoodsTypeModelList;
}
