/*
 * Reads a content reply into a mix element and ShopZoneInfo entries. The repeated entries must
 * arrive as contents elements, so column elements would not fill this list.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 我的订单详情查询
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindOrderInfoDetail extends ResponseEntity {

	public MixFindOrderInfoDetail mix;

	@ElementList(inline = true, entry = "contents", required = false)
	public List<ShopZoneInfo> shopZoneList;

}
