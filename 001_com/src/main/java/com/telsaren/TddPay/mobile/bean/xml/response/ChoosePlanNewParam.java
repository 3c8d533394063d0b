/*
 * Binds one param element describing a deposit plan: display titles, amounts, discount, fund
 * company and a nested treatyList of agreement links. All values are optional strings except
 * treatyList, a ChoosePlanNewTreatData bound from a child treatyList element. Amounts and day
 * counts arrive as text and must be parsed by the caller.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Several fields pair a raw value with a display string, such as discountPrice with
 * discountPriceStr or fundCompanyId with fundCompanyIdStr; each binds to its own element.
 */
@Root(name = "param", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ChoosePlanNewParam {

	/**
	 * 是否是推荐的方案 "0":不推荐，“1”推荐
	 */
	public String isRecom;

	/**
	 * 版块tital 要投资渠道信息
	 */
	public String fundChooseTital;

	/**
	 * 方案tital
	 */
	public String fundPlanTital;

	/**
	 * 第一行第3列表述
	 */
	public String fundPriceTital;

	/**
	 * 存款金额
	 */
	public String fundPriceStr;

	/**
	 * 红包内容
	 */
	public String redOrdersTital;

	/**
	 * 优惠多少天tital
	 */
	public String prestoreDaysStr;

	/**
	 * 优惠方案id
	 */
	public String paramId;

	/**
	 * 参数的描述
	 */
	public String descrip;

	/**
	 * 销量
	 */
	public String sales;

	/**
	 * 优惠价格
	 */
	public String discountPrice;

	/**
	 * 折扣值
	 */
	public String discountStr;

	/**
	 * 折扣优惠价
	 */
	public String discountPriceStr;

	/**
	 * 当前天数
	 */
	public String prestoreDays;

	/**
	 * 当前天数，请求数据的input需要，没用
	 */
	public String prestoreDaysAndDiscountStr;

	/**
	 * 金额范围
	 */
	public String fundPrice;

	/**
	 * 金额范围
	 */
	public String prestoreAmount;

	/**
	 * 是否是选择的银行
	 */
	public String isChooseBank;

	/**
	 * 基金公司id
	 */
	public String fundCompanyId;

	/**
	 * 基金公司id
	 */
	public String fundCompanyIdStr;

	/**
	 * 基金公司码
	 */
	public String fundCode;

	/**
	 * 基金URL
	 */
	public String fundUrl;

	/**
	 * 基金协议
	 */
	public ChoosePlanNewTreatData treatyList;

	/**
	 * 第三行描述
	 */
	public String fundDayTital;

}
