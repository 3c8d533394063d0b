package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name ="column" ,strict = false)
@Default(value = DefaultType.FIELD, required =false)
public class GetCouponList {
	 public String amount;
	 public String couponId;  //优惠劵id （优惠券面值+店铺会员号+店铺会员号截取）
	 public String shopMemberNo;  //所属商家 会员号
	 public String couponName;  //优惠劵名称
	 public String couponDesc;  //优惠劵描述
	 public String couponType;  //优惠劵类型
	 public String couponValue;  //优惠劵面值
	 /**
	  * Compare with the strings "0" and "1". When the value is "1", conditionStr holds the rule to
	  * show.
	  */
	 public String condition;    //是否有使用条件 0：无条件 1：有条件
	 public String conditionStr;    //条件描述
	 public String efficeTime;    //有效时间
	 public String overplus;    //优惠劵剩余数量
	 public String obtained;    //优惠劵已获得数量
	 public String maxObtion;    //优惠劵最大限制张数
	 public String perferentialType;    //优惠劵类型
	 public String deadline;    //截止时间


}
