package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 加入购物车弹层
 * 
 * 
 */

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAddShopCart extends ResponseEntity {
//	<whetherEnjoyActivityPrice>false</whetherEnjoyActivityPrice>
	public String whetherEnjoyActivityPrice;

//	<whetherActivityGoods>false</whetherActivityGoods>
	public String whetherActivityGoods;
}
