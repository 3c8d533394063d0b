/*
 * Holds the results of a recharge calculation from a mix element as text: a total, an income and
 * an annualised yield. Nothing is computed here; the values come from the response.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix" ,strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixRechargeCalculator implements Serializable{
	public String total;
	public String income;
	public String yield;//年化收益率
}
