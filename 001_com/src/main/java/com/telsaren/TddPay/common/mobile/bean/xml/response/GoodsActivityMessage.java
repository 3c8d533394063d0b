package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Dates, prices and counts all arrive as strings. serverDate, startDate and endDate must be parsed
 * before any countdown comparison, and any of them may be null when absent.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "activityMessage", strict = false)
public class GoodsActivityMessage {
	/**
	 * 营销活动的类型（由活动确定类型）
	 * <p style="color:red;">
	 * (2102,新人专享；注意这个说明和活动接口上有出入，商品接口为准；2802：秒杀)
	 * </p>
	 * <p style="color:red;">秒杀详情页面使用：2802为秒杀商品，2803为非秒杀商品</p>
	 */
	public String activityType;
	/**
	 * <p>
	 * 商品营销活动价格（需要展示时，新人专享取营销活动total_goods_money与营销活动商品表的活动价的乘积；
	 * 秒杀取营销活动总金额 ）
	 * </p>
	 * <p style="color:red;">
	 * capua_express_price商品属性2816，秒杀的商品都不会有这个属性，每个商品的秒杀价格，则由上一个字段的营销活动确定总金额，具体每份的价格则由响应
	 * 的商品实际显示斜杠分开的两个价格确定。
	 * </p>
	 */
	public String activityPrice;
	/**
	 * 针对上面两种不同情况时商品原价
	 * <p style="color:red;">有设定openTemp为集客专享时，必定存在openDiscountPriceShow</p>
	 */
	public String originalPrice;
	/** 营销活动状态（判断活动是否能买） */
	public String state;
	/** 当前服务器时间（做时间比较，用于秒杀详情倒计时，具体规则开始/结束需要前端确定 ） */
	public String serverDate;
	/** 活动可购买数量（秒杀用，是否展示限购） */
	public String activityNum;
	/** 折扣 */
	public String discount;
	/** 活动开始时间 */
	public String startDate;
	/** 活动结束时间 */
	public String endDate;
	/** 活动banner图 */
	public String banner;
	/**
	 * 节省金额（原价-秒杀价）
	 * 
	 * */
	public String saveMoney;
}
