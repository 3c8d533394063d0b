/*
 * Holds one income entry read from a column element, with an income value and a date, both kept as
 * text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class InvestmentIncomeInfo implements Serializable {
	 
	public String income;
	 
	public String date;
	 
}
