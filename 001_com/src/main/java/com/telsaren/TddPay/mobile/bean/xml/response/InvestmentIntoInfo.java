/*
 * Holds one investment record read from a column element. It carries the fund name, duration,
 * amount paid, id, stage, annual rate, dates, status codes and total return.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class InvestmentIntoInfo implements Serializable {
	
	 public String fundName;//名字
	 /**
	  * Amounts, rates and dates are kept as text as received, and no field here is parsed.
	  */
	 public String continueDay;// 持续时间
	 public String tradeAmount;//支付番茄币
	 public String rechargeIntoId;//投资ID
	 public String consumType;//投资阶段
	 public String annualRate;//年化
	 public String createTime;//时间
	 public String fundType;//投资页面跳转
	 public String rechargeStatus;//状态码
	 public String ordIdState;//状态码（后台）
	 public String ordIdStateStr;//状态码明文(后台)
	 public String totalIncome;//返利
	 public String effecTime;//返利开始时间
	 public String expireDay;//返利结束时间

}
