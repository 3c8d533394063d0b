/*
 * Holds the coupon ID sent when a member claims a coupon.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 会员领取卡券请求bean
 *
 */
@ReqParam({"couponId"})
public class ReqMemberObtainCoupon {
	
	public String couponId;//优惠劵ID
	
	
}
