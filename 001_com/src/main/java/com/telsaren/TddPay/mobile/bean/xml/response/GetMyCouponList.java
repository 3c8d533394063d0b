package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="column" , strict = false)
@Default (value =DefaultType.FIELD, required = false)
public class GetMyCouponList {
	public String totalCount;
	public String couponId; //总id
	public String memberNo; //用户的会员号
	public String shopMemberNo; //商家会员号（通过该值跳转到具体的商家店铺中）
	// couponNo identifies the user's own copy, while couponId is the shared coupon id. Keep the
	// two apart when looking up a coupon.
	public String couponNo; //我的优惠券id
	public String couponName; //优惠券名字
	public String couponDesc; //描述
	public String couponType; //优惠券类型
	public String couponValue;//优惠券面值
	public String condition; //0：无条件 1：有条件
	public String conditionStr; //条件描述
	public String deadline; //有效截止时间
	public String isEnable; //是否可以使用 1可以 0 表示不能使用（已经使用了）
	public String couponStatus;
	public String customService;
	public String perferentialType; //优惠劵的类型
	public String efficeTime; //优惠劵有效时间
}
