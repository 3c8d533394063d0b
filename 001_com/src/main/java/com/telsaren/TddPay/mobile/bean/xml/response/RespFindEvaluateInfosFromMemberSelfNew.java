/*
 * Reads a content reply into a list of ColumnFindEvaluateInfosFromMemberSelfNew items taken from
 * column elements directly under the root. Every field is optional, so the list can be null when
 * no column entry is present.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取商品评价
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindEvaluateInfosFromMemberSelfNew extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<ColumnFindEvaluateInfosFromMemberSelfNew> list;
}
