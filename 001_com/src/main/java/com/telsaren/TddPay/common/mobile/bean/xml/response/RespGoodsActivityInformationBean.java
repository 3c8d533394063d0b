/*
 * Reply for shopping-activity goods information, wrapped in one activityMessage element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询购物活动商品信息
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespGoodsActivityInformationBean extends ResponseEntity {
	/**
	 * Mapped from <activityMessage>, and null when that element is absent.
	 */
	public GoodsActivityMessage activityMessage;
}
