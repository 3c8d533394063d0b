/*
 * Binds one plan column; its params field is read from a child params element, whose inline param
 * entries land in ChoosePlanNewParams.param.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ChoosePlanNew {

	public ChoosePlanNewParams params;

	/**
	 * "1001":推荐的方案 ,："0":不是
	 */
	public String isRecomPlan;
	/**
	 * 销量
	 */
	public String salesToal;
	/**
	 * 折扣
	 */
	public String discount;
	/**
	 * 优惠价
	 */
	public String disCountValue;

}
