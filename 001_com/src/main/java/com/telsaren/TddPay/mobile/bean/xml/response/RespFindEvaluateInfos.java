/*
 * Holds a content reply made of a mix element and column entries that become FindEvaluateInfos
 * items. Undeclared elements in the reply are ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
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
public class RespFindEvaluateInfos extends ResponseEntity {

	public MixFindEvaluateInfos mix;

	/**
	 * Starts as an empty list, so callers see an empty list rather than null when the reply
	 * carries no column entries.
	 */
	@ElementList(inline = true, entry = "column", required = false)
	public List<FindEvaluateInfos> findEvaluateInfosList = new ArrayList<FindEvaluateInfos>();

}
