/*
 * Maps one coupon from a <coupons> element, keeping amounts, conditions and deadlines as strings.
 * It is Serializable rather than Parcelable, so putting it into an Intent or Bundle goes through
 * Java serialization.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//优惠券
@Root(name = "coupons", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNCoupon implements Serializable {
    public String couponId;//df0b0d2310634c44ba64638273a2cfdc,
    public String couponName;//iosbaoyou,
    //条件
    public String condition;//0.01
    public String conditionStr;//无条件
    public String deadline;//截止时间
    //面额
    public String couponAmount;
    public String efficeTime;//七天内
    public String perferentialType;//满
    public String shopMemberNo;
    public String couponNO;
    public String couponValue;
    public String couponType;//商家
}
