/*
 * Holds the details of one recharge-into record from a mix element: accumulated income, starting
 * amount, annual rate, term, elapsed days, fund type and income record count.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 转入详情
 */
@Root(name = "mix" ,strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixRechargeIntoDetail  implements Serializable{
	public String totalIncome; //	累计收益
	public String tradeAmount; //	起投金额
	public String annualRate; //	年化收益
	public String rechargeIntoId; //转入id
	public String timeLimit; //	期限
	public String expireDay; 
	public String continueDay; //	过去期限
	/**
	 * Only the codes 1 and 2 are defined; the field does not restrict the text it holds.
	 */
	public String fundType; //基金型：1  理财型：2
	public String incomesRecordCount; //	累计收益的条数
}
