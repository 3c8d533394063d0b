package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//提交订单中使用的优惠券

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "coupons", strict = false)
public class ROPNCoupon implements Serializable {
    /**
     * 商家注册的登陆名称
     */
    public String shopMemberNo;
    /**
     * 优惠券id
     */
    public String couponId;
    /**
     * 优惠券编号
     */
    public String couponNO;
    /**
     * 优惠类型：   0:满减；    1：满赠；    2:现金(返利),     3:代金券	4:折扣,    5:截减,    6:赠,    8：手机号直降,    9:0元领,    -1:渠道返利,    -6：限时返利    -4：热销榜单		  -11:集分宝现金券	-2，免费送商品	-7:自定义金额   -8:微信余额
     */
    public String perferentialType;
    /**
     * 按满减 满赠 现金返利 代金券 折扣 截减 赠 手机号直降 0元领 渠道返利 限时返利 热销榜单 集分宝现金券 免费送商品 自定义金额 微信余额的描述字段
     */
    public String conditionStr;
    /**
     * 优惠券描述
     */
    public String couponName;
    /**
     * 优惠券面值
     */
    public String couponValue;
    /**
     * 满多少金额启用
     */
    public String couponAmount;
    /**
     * 优惠券有效结束日期
     */
    public String deadline;
    /**
     * 优惠券有效开始日期
     */
    public String efficeTime;
    /**
     * 优惠券状态描述
     */
    public String condition;
    /**
     * 优惠券类型描述
     */
    public String couponType;
}
