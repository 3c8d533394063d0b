package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商圈信息
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ordersListDetail", strict = false)
public class ShopZoneInfo implements Serializable{
	/** 商圈名称 */
	public String shopName ;
	/** 订单信息 */
	public MixOrdersListDetail ordersListDetail ;
	/** 卖家手机号 */
	public String sellerNumber;
	/**订单编号**/
	public String  ordersID;
	/**是否显示电话**/
	public String  isShow;
}
