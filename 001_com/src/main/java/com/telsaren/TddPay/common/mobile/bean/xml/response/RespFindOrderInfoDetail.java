/*
 * Order-detail reply that groups shops as ShopZoneInfo entries, with a mix block for the rest of
 * the order.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 我的订单详情
 *  <MixFindOrderInfoDetail>
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindOrderInfoDetail extends ResponseEntity {

	/**
	 * Entries repeat as <contents>, not <column>, directly under <content>. Because strict =
	 * false, a wrong entry name silently leaves the list null.
	 */
	@ElementList(entry = "contents", inline = true, required = false)
	public List<ShopZoneInfo> shopZoneList;
	
	/**
	 * Holds the <mix> element parsed as MixFindOrderInfoDetail.
	 */
	public MixFindOrderInfoDetail mix;

}
