/*
 * Reply to the delivery-fee-by-address query, parsed into a list of AddressInfo entries.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 根据地址查询配送费
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespBuyerTakeGoodsAddress extends ResponseEntity {
	/**
	 * Entries come from <column> elements placed directly under <content>. If entry were renamed,
	 * none of them would match and the list would stay null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<AddressInfo> addressInfoList;
}
