/*
 * Serialized by Simple XML as a content element: each entry in orders becomes an inline orders
 * element, and the other fields map by name under DefaultType.FIELD, none required.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.entity.XmlRequestEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The string fields start as empty strings rather than null, so they hold a value even when unset;
 * orders stays null until assigned.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class ReqProductOrderOptimize extends XmlRequestEntity {

	/**
	 * 多个订单，见ProductOrderOptimizeOrder对象
	 */
	@ElementList(entry="orders", inline=true, required = false)
	public List<ProductOrderOptimizeOrder> orders;
	
	/**
	 * 优惠券编号 多个优惠券号用”,”隔开
	 */
	public String couponNo = "";//否
	
	/**
	 * 收货人姓名
	 */
	public String receiverName = "";//否
	
	/**
	 * 是否含有海淘订单,0表示不含有,其他任何数字表示含有5
	 */
	public String whetherHaveHaiTaoOrder = "";//否
	
	/**
	 * 是否需要海淘身份验证;大于等于1表示需要
	 */
	public String needValiType = "";//否

}
