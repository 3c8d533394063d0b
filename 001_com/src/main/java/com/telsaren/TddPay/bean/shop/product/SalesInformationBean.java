package com.telsaren.TddPay.bean.shop.product;

import com.telsaren.TddPay.common.mobile.bean.xml.response.ActivityMessage;

import java.util.List;

/**
 * 商品促销信息模型类
 */
public class SalesInformationBean {
	public List<ActivityMessage> promotionList;//促销活动列表 N	具体参看ActivityMessage

	/**
	 * These three fields hold ready-made display text, not parsed amounts or thresholds.
	 */
	public String couponInfo1;	//receiveCouponFlag为N 拼接字符“减9元”
	public String couponInfo2;	//receiveCouponFlag为N	拼接字符“满200使用”
	public String couponInfo3;	//receiveCouponFlag为N 	拼接字符“所有商家使用”
	
	public String isReceiveCoupon;	// N	领取替代赠券标识 N – 非领取赠券 Y – 领取赠券
}
