/*
 * Maps a content reply into ColumnFindGoodsTypeNew items from inline column elements plus an md5
 * text element. Both are optional, and undeclared elements are ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取八大分类接口（new）
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindGoodsTypeNew extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<ColumnFindGoodsTypeNew> columnList;
	
	/**
	 * Taken as plain text from the md5 element; nothing in this class computes or compares it.
	 */
	public String md5;
}
