/*
 * Binds the recharge query reply into a list of column entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查询充值宝响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryRechargeTreasure extends ResponseEntity {
	/**
	 * Column elements directly under content each become one entry; the list is null, not empty,
	 * when none are sent.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<QueryRechargeTreasureColumn> columnList;
}
