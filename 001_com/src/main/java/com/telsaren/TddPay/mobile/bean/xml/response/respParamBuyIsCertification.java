package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 闪惠购买提交订单接口响应
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "respParam", strict = false)
public class respParamBuyIsCertification {
	/*****返回代码*****/
	public String respCode;
	/******交易批次号********/
	public String respBak;

}
