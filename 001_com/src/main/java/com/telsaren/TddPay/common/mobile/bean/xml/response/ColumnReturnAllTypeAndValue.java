/*
 * Reads a "column" element whose repeated SearchGoodsTypeModel children, placed directly inside
 * it, become searchGoodsTypeModelList.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class ColumnReturnAllTypeAndValue implements Serializable {

	/**
	 * The entry name must match the child tag exactly, including its capital first letter.
	 */
	@ElementList(entry = "SearchGoodsTypeModel", inline = true, required = false)
	public List<SearchGoodsTypeModel> searchGoodsTypeModelList;

}
